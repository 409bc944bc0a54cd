/*
 * Robolectric tests for the professional-skill editor reached from the launcher's home page, plus
 * static helpers that SelfAssessmentJobTest imports. open taps a home view, checks the started
 * intent and builds the editor with it. type fills et_content. save clicks the top-bar save,
 * checks the toast, the finished state and the result Type, then delivers that result to the
 * launcher so its home text updates. dialog finds a view by leading text in the latest dialog, and
 * backAsks checks the leave-without-saving prompt. dialog, open and save idle the main looper
 * after acting, so posted work has run before the next assert.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.ProfessionalSkillModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The professional-skill job from the home page; helpers shared by the section tests. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionalSkillJobTest {

    @Before
    public void reset() {
        // The ad state is static, so it is reset for each test to start from the same ad timing.
        AdConfig.adsBlocked = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first TextView whose text starts with the given prefix, or
     * null; a prefix match lets a caller find a longer message by its start.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The latest dialog shows the text; clicks it when asked. */
    static void dialog(String text, boolean click) {
        // Searches the latest dialog's whole decor view and fails with the text as the message
        // when nothing matches.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        if (click) v.performClick();
        idle();
    }

    /** Taps a home-page view, opens the editor it starts and returns it. */
    static <T extends Activity> T open(LauncherActivity main, int id, Class<T> cls) {
        // The started intent must name cls, and the editor is built from that same intent so its
        // extras reach it.
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T editor = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return editor;
    }

    /** Saves through the top bar, checks the toast and result Type, and hands the result to the home page. */
    static void save(LauncherActivity main, Activity editor, int type) {
        // The top-bar right image is the save button in these editors.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(type, result.getIntExtra("Type", 0));
        // The launcher receives the result as if from an activity started with a new intent naming
        // the editor; Type tells it which section changed, 5 for skills and 8 for self-assessment
        // in these tests.
        shadowOf(main).receiveResult(new Intent(editor, editor.getClass()), Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Sets et_content directly; the back prompt that backAsks expects depends on this edit.
     */
    static void type(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
    }

    /**
     * Text of the TextView with this id, as a String.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void writeSaveReopenAndSaveAgainKeepsOneRowShownOnHome() {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Before any save, the home skill text is not shown.
        assertFalse(main.findViewById(R.id.tv_professional_skill).isShown());
        Activity editor = open(main, R.id.btn_professional_skill, ProfessionalSkillActivity.class);
        assertEquals("请描述专业技能", ((EditText) editor.findViewById(R.id.et_content)).getHint().toString());
        type(editor, "Java, Kotlin");
        save(main, editor, 5);
        assertEquals("Java, Kotlin", text(main, R.id.tv_professional_skill));

        // Reopening through the home text must load the saved content.
        editor = open(main, R.id.tv_professional_skill, ProfessionalSkillActivity.class);
        assertEquals("Java, Kotlin", text(editor, R.id.et_content));
        type(editor, "Android");
        save(main, editor, 5);
        // The second save must update the one row rather than add another.
        assertEquals(1, LitePal.findAll(ProfessionalSkillModel.class).size());
        assertEquals("Android", LitePal.findFirst(ProfessionalSkillModel.class).getContent());
        assertEquals("Android", text(main, R.id.tv_professional_skill));
    }

    @Test
    public void emptyTextIsRefusedAndBackAfterTypingAsks() {
        // Built without a launch intent, so the editor starts empty.
        Activity editor = Robolectric.buildActivity(ProfessionalSkillActivity.class).setup().get();
        editor.findViewById(R.id.top_bar_right_image).performClick();
        // An empty save shows a dialog starting with the hint text; nothing is clicked, and no row
        // may be written.
        dialog("请描述专业技能", false);
        assertFalse(editor.isFinishing());
        assertEquals(null, LitePal.findFirst(ProfessionalSkillModel.class));
        backAsks(ProfessionalSkillActivity.class);
    }

    /** Back leaves at once while untouched; after typing it asks: 取消 stays, 确认 leaves. */
    static void backAsks(Class<? extends Activity> cls) {
        // A fresh, untouched editor must finish on back with no prompt.
        Activity editor = Robolectric.buildActivity(cls).setup().get();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        editor = Robolectric.buildActivity(cls).setup().get();
        type(editor, "x");
        editor.onBackPressed();
        // The prompt is only checked here; then 取消 keeps the editor open and 确认 finishes it.
        dialog("编辑的资料未保存，是否退出？", false);
        dialog("取消", true);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        dialog("确认", true);
        assertTrue(editor.isFinishing());
    }
}
