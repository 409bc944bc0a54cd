/*
 * Robolectric tests for the self-assessment editor, reusing ProfessionalSkillJobTest's static
 * helpers through the static import. One test saves text from the home page, reopens it through
 * the home text and saves again, expecting Type 8 and a single stored row. The other expects an
 * empty save to show the 请输入自我评价 dialog and back to prompt after typing.
 */
package com.talletec.resume.make.activity;

import static com.talletec.resume.make.activity.ProfessionalSkillJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.SelfAssessmentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-assessment job from the home page. */
@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentJobTest {

    @Before
    public void reset() {
        // These ad fields are static and outlive each test, so they are reset as in the skill
        // tests.
        AdConfig.adsBlocked = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
    }

    @Test
    public void writeSaveReopenAndSaveAgainKeepsOneRowShownOnHome() {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity editor = open(main, R.id.btn_self_assessment, SelfAssessmentActivity.class);
        type(editor, "踏实肯干");
        save(main, editor, 8);
        assertEquals("踏实肯干", text(main, R.id.tv_self_assessment));

        // Reopening through the shown text must load the saved row into et_content.
        editor = open(main, R.id.tv_self_assessment, SelfAssessmentActivity.class);
        assertEquals("踏实肯干", text(editor, R.id.et_content));
        type(editor, "善于沟通");
        save(main, editor, 8);
        // After two saves there must still be one row; the second updates the first.
        assertEquals(1, LitePal.findAll(SelfAssessmentModel.class).size());
        assertEquals("善于沟通", text(main, R.id.tv_self_assessment));
    }

    @Test
    public void emptyTextIsRefusedAndBackAfterTypingAsks() {
        Activity editor = Robolectric.buildActivity(SelfAssessmentActivity.class).setup().get();
        editor.findViewById(R.id.top_bar_right_image).performClick();
        dialog("请输入自我评价", false);
        assertFalse(editor.isFinishing());
        assertNull(LitePal.findFirst(SelfAssessmentModel.class));
        backAsks(SelfAssessmentActivity.class);
    }
}
