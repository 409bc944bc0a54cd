/*
 * Robolectric tests drive PreviewTemplateActivity with each of the ten template indexes, passed in
 * the "Info" extra. They check the text its content fragment shows from seeded LitePal rows, and
 * that the top-bar save writes one PNG into the public Pictures folder. Every test first saves a
 * basic-info row with seedBasic, then calls open, which keeps the activity's controller in a
 * static field so a test can later pause, stop and destroy that same activity. open and waitFor
 * idle the main looper in a loop until the fragment view or the save has finished. The HeldScanner
 * shadow lets one test end the activity while its save is still blocked in the media scan.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

/** The preview job: ten templates show the saved resume; the save button writes a picture to the album. */
@RunWith(RobolectricTestRunner.class)
public class PreviewJobTest {

    /**
     * The ad fields are static and outlive a test, so each is set to the same start before every
     * test, clearing any ad timing or pending activity name left by an earlier one.
     */
    @Before
    public void resetAds() {
        AdConfig.adsEnabled = true;
        AdConfig.adsBlocked = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
        ShadowEnvironment.addExternalDir("sdcard"); // Robolectric has no primary storage, which isExternalStorageManager reads
    }

    @Test
    public void eachTemplateShowsTheResumeAndSavesItToTheAlbum() {
        // The work-since value 2015-06 is what template index 8 turns into a years-of-work line,
        // checked in the loop below.
        seedBasic("2015-06");
        JobIntentionModel job = new JobIntentionModel();
        job.setExpectedPosition("安卓工程师");
        job.save();
        EducationBackgroundModel edu = new EducationBackgroundModel();
        edu.setName("清华大学");
        edu.save();
        WorkExperienceModel work = new WorkExperienceModel();
        work.setName("星辰公司");
        work.save();
        ProjectExperienceModel project = new ProjectExperienceModel();
        project.setName("简历项目");
        project.save();
        ProfessionalSkillModel skill = new ProfessionalSkillModel();
        skill.setContent("熟悉Kotlin");
        skill.save();
        SelfAssessmentModel self = new SelfAssessmentModel();
        self.setContent("认真负责");
        self.save();
        HonoraryCertificateModel certificate = new HonoraryCertificateModel();
        certificate.setName("三好学生");
        certificate.save();
        // Each pass below deletes the file it finds here, so the next pass can again require
        // exactly one file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // info runs over the indexes 0 to 9. For the certificate check, '0' + info is the digit
        // character of info, so indexOf finds it only for 0, 1, 2, 3, 5 and 7; for example info 4
        // gives '4', indexOf returns -1, and template 05 must not show 1、三好学生.
        for (int info = 0; info < 10; info++) {
            PreviewTemplateActivity activity = open(info);
            // text flattens every TextView under the fragment view into one newline-joined string,
            // so the checks below are substring searches that don't depend on layout, and a
            // failing message prints everything shown.
            String shown = text(content(activity).getView());
            for (String entered : new String[]{"张三", "清华大学", "星辰公司", "简历项目", "熟悉Kotlin", "认真负责"})
                assertTrue(info + " shows " + entered + ": " + shown, shown.contains(entered));
            // Template 09 shows no job intention but the years of work since 2015-06.
            assertTrue(info + ": " + shown, shown.contains(info == 8 ? "年工作经验" : "安卓工程师"));
            // Templates 05, 07, 09 and 10 have no place for certificates.
            assertEquals(info + ": " + shown, "012357".indexOf('0' + info) >= 0, shown.contains("1、三好学生"));

            // The click starts the save, and waitFor idles the looper until the activity finishes,
            // which this test takes as the end of the save.
            activity.findViewById(R.id.top_bar_right_image).performClick();
            waitFor(activity::isFinishing);
            // The toast and the file are checked only after finishing, so they reflect the
            // completed save.
            assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
            File[] saved = pictures.listFiles();
            assertEquals(1, saved.length);
            // The single file must have a .png name and a non-zero length.
            assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
            assertTrue(saved[0].delete());
        }
    }

    /** Holds the save's last step, the media scan, until the test lets it go. */
    @Implements(MediaScannerConnection.class)
    public static class HeldScanner {
        /**
         * Starts with no permits, so the first scanFile call blocks until the test calls release;
         * one release lets exactly one waiting scan return, which matches one save per loop pass.
         */
        static final Semaphore go = new Semaphore(0);

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            // acquireUninterruptibly keeps the saving thread blocked even if that thread is
            // interrupted.
            go.acquireUninterruptibly();
        }
    }

    /**
     * For every template the save is started, the activity is torn down through the same
     * controller, and only then is the scan released; the success toast must still appear
     * afterwards.
     */
    @Test
    @Config(shadows = HeldScanner.class)
    public void leavingThePreviewWhileTheSaveRunsStillReportsIt() {
        seedBasic("");
        for (int info = 0; info < 10; info++) {
            open(info).findViewById(R.id.top_bar_right_image).performClick();
            // Runs the main-thread work the click posted before the activity is torn down.
            shadowOf(Looper.getMainLooper()).idle();
            // controller was just set by open, so this ends the activity whose save is being held.
            controller.pause().stop().destroy();
            // Clearing the toasts means the wait below can only pass on a toast shown after the
            // destroy.
            ShadowToast.reset();
            // Lets the held scan return so the save can finish.
            HeldScanner.go.release();
            // Up to 250 polls of 20 ms, about five seconds, for the success toast.
            waitFor(() -> "保存到相册成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void withoutStoragePermissionSaveOpensTheSystemSetting() {
        seedBasic("");
        Application app = RuntimeEnvironment.getApplication();
        // MODE_IGNORED for the all-files-access op makes the app lack that access, so pressing
        // save has to go to the system setting instead of writing a file.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        PreviewTemplateActivity activity = open(0);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request must use code 1025 and the all-files-access settings action, and the preview
        // must stay open.
        assertEquals(1025, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withOnlyBasicInfoEveryTemplateLeavesTheMissingSectionsBlank() {
        seedBasic("");
        for (int info = 0; info < 10; info++) {
            Fragment fragment = content(open(info));
            View view = fragment.getView();
            ViewGroup rows = view.findViewById(R.id.recycler_view);
            // Every template must build at least four section rows, and each row's tv_context must
            // hold the empty string.
            assertTrue(info + " has section rows", rows.getChildCount() >= 4);
            for (int i = 0; i < rows.getChildCount(); i++)
                assertEquals(info + " row " + i, "", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_context)).getText().toString());
            String shown = text(view);
            assertTrue(info + ": " + shown, shown.contains("张三") && !shown.contains("求职意向："));
        }
        // Template 01 hides the empty ethnicity, skill and certificate lines; template 02 the height and politics lines.
        View first = content(open(0)).getView();
        // open(0) and open(1) build fresh activities; index 0 is template 01 and index 1 is
        // template 02 in the comment above.
        for (int id : new int[]{R.id.tv_national, R.id.tv_professional_skill, R.id.tv_honorary_certificate})
            assertEquals(View.GONE, first.findViewById(id).getVisibility());
        View second = content(open(1)).getView();
        assertEquals(View.GONE, second.findViewById(R.id.tv_height).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_political_landscape).getVisibility());
    }

    @Test
    public void withoutTheTemplateExtraThePreviewCloses() {
        // Built with no Info extra, the activity must already be finishing right after setup.
        assertTrue(Robolectric.buildActivity(PreviewTemplateActivity.class).setup().get().isFinishing());
    }

    /**
     * Saves one BasicInfoModel with name 张三, age 30 and the given work-since text; the tests pass
     * 2015-06 when they need the years-of-work line and the empty string otherwise.
     */
    private static void seedBasic(String workSince) {
        BasicInfoModel basic = new BasicInfoModel();
        basic.setName("张三");
        basic.setAge("30");
        basic.setWorkExperience(workSince);
        basic.save();
    }

    /**
     * Set by each open call and used by the save-while-leaving test to drive the latest activity's
     * lifecycle; each call replaces the previous controller.
     */
    private static ActivityController<PreviewTemplateActivity> controller;

    /**
     * Puts the template index in the Info extra, runs setup, waits until the fl_content fragment
     * and its view exist, then idles once more so posted layout work has run.
     */
    private static PreviewTemplateActivity open(int info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewTemplateActivity.class)
                .putExtra("Info", info);
        controller = Robolectric.buildActivity(PreviewTemplateActivity.class, intent).setup();
        PreviewTemplateActivity activity = controller.get();
        waitFor(() -> content(activity) != null && content(activity).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the fragment in fl_content, or null before one is attached.
     */
    private static Fragment content(PreviewTemplateActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Depth-first walk that appends each TextView's text plus a newline in child order; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms between checks, about five
     * seconds in all; the final assertTrue fails the test if the condition never became true, and
     * an interrupt becomes an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
