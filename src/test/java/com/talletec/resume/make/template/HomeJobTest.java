/*
 * Tests the launcher's home page by saving LitePal rows directly and then delivering an editor's
 * result through receiveResult, as if the editor had finished. The result's Type extra names the
 * section to reload: 1 for basic info through 8 for self assessment, and 9 for the template, whose
 * position travels in Info. All tests share one activity field that open() replaces, which is also
 * how a restart is simulated.
 */
package com.talletec.resume.make.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.activity.*;
import com.talletec.resume.make.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The home page: stored sections shown after each editor returns, every button opens its editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    /**
     * Every view helper reads from this field, so after open() they see the newest activity.
     */
    private LauncherActivity a;

    private LauncherActivity open() {
        a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private View v(int id) { return a.findViewById(id); }

    private String text(int id) { return ((TextView) v(id)).getText().toString(); }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each started editor can
     * be read only once; the class name check fails at once when a view opens the wrong screen.
     */
    private Intent click(int id, Class<?> editor) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(editor.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Type always goes into the result, but only the first info value is used, so back(x,
     * RESULT_OK, 9, 2) sends Type 9 and Info 2.
     */
    private void back(Intent started, int result, int type, int... info) {
        Intent data = new Intent().putExtra("Type", type);
        if (info.length > 0) data.putExtra("Info", info[0]);
        shadowOf(a).receiveResult(started, result, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Without this forced 1000-pixel-wide measure and layout the list has no child views and
     * getChildAt(0) gives null; the text comes from the first row.
     */
    private String row(int id, int child) {
        RecyclerView list = (RecyclerView) v(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return ((TextView) list.getChildAt(0).findViewById(child)).getText().toString();
    }

    private static BasicInfoModel basic(String workSince) {
        BasicInfoModel m = new BasicInfoModel();
        m.setName("张三"); m.setAge("25"); m.setEducation("本科"); m.setMobile("13800000000");
        m.setEmail("a@b.cn"); m.setWorkExperience(workSince); m.setCity("广东省-深圳市");
        m.setNativePlace("湖南省-长沙市"); m.setNational("汉族");
        return m;
    }

    /**
     * Unlike basic(), this saves its row, so callers can use its id at once.
     */
    private static JobIntentionModel job() {
        JobIntentionModel job = new JobIntentionModel();
        job.setIntentionCity("广东省-广州市"); job.setWorkType("全职"); job.setArrivalTime("随时到岗");
        job.save();
        return job;
    }

    @Test
    public void sectionsHiddenUntilEditorsReturnThenStoredRowsShow() {
        open();
        int[] sections = {R.id.cl_basic_info, R.id.recycler_job_intention, R.id.recycler_education_background,
                R.id.recycler_work_experience, R.id.tv_professional_skill, R.id.tv_honorary_certificate,
                R.id.recycler_project_experience, R.id.tv_self_assessment};
        for (int s : sections) assertEquals(View.GONE, v(s).getVisibility());

        // The result carries only Type, so the page must reload the saved row from the database.
        basic("2015-01").save();
        back(click(R.id.btn_basic_info, BasicInfoActivity.class), Activity.RESULT_OK, 1);
        assertEquals("张三", text(R.id.tv_name));
        // Age gets 岁, and the three parts are joined with full-width spaces.
        assertEquals("25岁　　　本科　　　13800000000", text(R.id.tv_age));
        // Work years count calendar years only, so the expected text follows the clock.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2015;
        assertEquals("工作经验：" + years + "年", text(R.id.tv_work_experience));
        // City, native place and the job intention's city show only the part after the hyphen, for
        // example 深圳市 from 广东省-深圳市.
        assertEquals("所在城市：深圳市", text(R.id.tv_city));
        assertEquals("籍　　贯：长沙市", text(R.id.tv_native_place));
        assertEquals("民　　族：汉族", text(R.id.tv_national));

        JobIntentionModel job = job();
        back(click(R.id.btn_job_intention, JobIntentionActivity.class), Activity.RESULT_OK, 2);
        assertEquals("全职　　　广州市　　　随时到岗", row(R.id.recycler_job_intention, R.id.tv_type));

        EducationBackgroundModel edu = new EducationBackgroundModel();
        edu.setName("某大学"); edu.setStartTime("2010-09"); edu.setEndTime("2014-06"); edu.save();
        back(click(R.id.btn_education_background, EducationBackgroundActivity.class), Activity.RESULT_OK, 3);
        assertEquals("2010-09至2014-06", row(R.id.recycler_education_background, R.id.tv_time));

        WorkExperienceModel work = new WorkExperienceModel();
        work.setName("某公司"); work.setType("全职"); work.setPosition("开发"); work.save();
        back(click(R.id.btn_work_experience, WorkExperienceActivity.class), Activity.RESULT_OK, 4);
        assertEquals("全职　　　开发", row(R.id.recycler_work_experience, R.id.tv_type));

        ProfessionalSkillModel skill = new ProfessionalSkillModel();
        skill.setContent("Java"); skill.save();
        back(click(R.id.btn_professional_skill, ProfessionalSkillActivity.class), Activity.RESULT_OK, 5);
        assertEquals("Java", text(R.id.tv_professional_skill));

        new HonoraryCertificateModel("奖学金\n三好学生").save();
        back(click(R.id.btn_honorary_certificate, HonoraryCertificateActivity.class), Activity.RESULT_OK, 6);
        // Honours are split on newlines and numbered from 1.
        assertEquals("1、奖学金\n2、三好学生", text(R.id.tv_honorary_certificate));

        ProjectExperienceModel project = new ProjectExperienceModel();
        project.setName("项目A"); project.setContent("做了什么"); project.save();
        back(click(R.id.btn_project_experience, ProjectExperienceActivity.class), Activity.RESULT_OK, 7);
        // The project row prefixes its content with 项目介绍： and a line break.
        assertEquals("项目介绍：\n做了什么", row(R.id.recycler_project_experience, R.id.tv_context));

        SelfAssessmentModel self = new SelfAssessmentModel();
        self.setContent("踏实"); self.save();
        back(click(R.id.btn_self_assessment, SelfAssessmentActivity.class), Activity.RESULT_OK, 8);
        assertEquals("踏实", text(R.id.tv_self_assessment));
        for (int s : sections) assertEquals(View.VISIBLE, v(s).getVisibility());

        // Besides the buttons, the filled sections themselves open their editors.
        click(R.id.btn_template, TemplateActivity.class);
        click(R.id.cl_basic_info, BasicInfoActivity.class);
        click(R.id.tv_honorary_certificate, HonoraryCertificateActivity.class);
        click(R.id.tv_professional_skill, ProfessionalSkillActivity.class);
        click(R.id.tv_self_assessment, SelfAssessmentActivity.class);
        int[] lists = {R.id.recycler_job_intention, R.id.recycler_education_background,
                R.id.recycler_work_experience, R.id.recycler_project_experience};
        long[] ids = {job.getId(), edu.getId(), work.getId(), project.getId()};
        // Tapping the first row of each list starts its editor with that row's database id as a
        // long Info, read with -1 as the default.
        for (int i = 0; i < 4; i++) {
            ((RecyclerView) v(lists[i])).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ids[i], shadowOf(a).getNextStartedActivity().getLongExtra("Info", -1));
        }
        // A fresh activity with no result still shows every section, so the home page loads stored
        // rows on start.
        open();
        for (int s : sections) assertEquals(View.VISIBLE, v(s).getVisibility());
        assertEquals("张三", text(R.id.tv_name));
    }

    @Test
    public void onlyTheSectionNamedByTypeReloads() {
        open();
        basic("2015-01").save();
        job();
        new EducationBackgroundModel().save();
        Intent editor = click(R.id.btn_job_intention, JobIntentionActivity.class);
        back(editor, Activity.RESULT_CANCELED, 3);
        shadowOf(a).receiveResult(editor, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, v(R.id.recycler_education_background).getVisibility());
        back(editor, Activity.RESULT_OK, 2);
        assertEquals(View.VISIBLE, v(R.id.recycler_job_intention).getVisibility());
        assertEquals(View.GONE, v(R.id.recycler_education_background).getVisibility());
        assertEquals(View.GONE, v(R.id.cl_basic_info).getVisibility());

        Calendar now = Calendar.getInstance();
        // A start in the current year and month, written without zero padding, counts as under a
        // year and shows 不足一年.
        basic(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1)).saveOrUpdate();
        back(editor, Activity.RESULT_OK, 1);
        assertEquals("工作经验：不足一年", text(R.id.tv_work_experience));
    }

    @Test
    public void templateChoiceIsStoredShownAndKeptAfterRestart() {
        open();
        // Type 9 with Info 2 stores position 2 in the Template preferences and shows that
        // template's small icon; the reopened page reads the same preference.
        back(click(R.id.btn_template, TemplateActivity.class), Activity.RESULT_OK, 9, 2);
        assertEquals(2, a.getSharedPreferences("Template", 0).getInt("position", -1));
        int icon = InfoConfig.INSTANCE.getTemplateList().get(2).getIconS();
        assertEquals(icon, shadowOf(((ImageView) v(R.id.btn_template)).getDrawable()).getCreatedFromResId());
        open();
        assertEquals(icon, shadowOf(((ImageView) v(R.id.btn_template)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void previewNeedsBasicInfoThenATemplate() {
        open();
        v(R.id.btn_preview).performClick();
        assertTrue(tipShown("请填写个人信息"));
        // Basic info with an empty work-since date already clears the first check.
        basic("").save();
        back(click(R.id.btn_basic_info, BasicInfoActivity.class), Activity.RESULT_OK, 1);
        v(R.id.btn_preview).performClick();
        assertTrue(tipShown("请选择模板"));
        back(click(R.id.btn_template, TemplateActivity.class), Activity.RESULT_OK, 9, 3);
        // The preview gets the chosen template position, here 3, as Info.
        assertEquals(3, click(R.id.btn_preview, PreviewTemplateActivity.class).getIntExtra("Info", -1));
    }

    /**
     * Looks for the tip anywhere in the latest dialog's view tree; if no dialog has been shown,
     * getLatestDialog gives null and this throws.
     */
    private static boolean tipShown(String tip) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tip);
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals tip.
     */
    private static boolean find(View view, String tip) {
        if (view instanceof TextView && tip.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (find(((ViewGroup) view).getChildAt(i), tip)) return true;
        }
        return false;
    }
}
