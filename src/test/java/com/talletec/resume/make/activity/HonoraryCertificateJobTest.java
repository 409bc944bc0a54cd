/*
 * Tests the honorary-certificate list editor opened from the home page: entries are filled row by
 * row, blanks are dropped on save, names are joined with newlines into one record, and the home
 * card numbers them. It does not extend EditorTestBase; open, type, save, dialog and idle come
 * from the static import of ProfessionalSkillJobTest, while row, rows, fill, add and delete work
 * on an Activity passed in. A further test covers the save rule, back prompts and deletion.
 */
package com.talletec.resume.make.activity;

import static com.talletec.resume.make.activity.ProfessionalSkillJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ads.AdConfig;
import com.talletec.resume.make.ads.BaseAdActivity;
import com.talletec.resume.make.entity.HonoraryCertificateModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The honorary-certificates job from the home page, and the list's rules. */
@RunWith(RobolectricTestRunner.class)
public class HonoraryCertificateJobTest {

    /**
     * These static fields outlive one test, so each test starts from the same ad state.
     */
    @Before
    public void reset() {
        AdConfig.adsBlocked = false;
        BaseAdActivity.lastAdShowTime = 0;
        BaseAdActivity.pendingActivityName = null;
    }

    private static View row(Activity a, int pos) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The list shows exactly these names, titled 证书奖项1, 证书奖项2, … */
    private static void rows(Activity a, String... names) {
        // Also checks the count, so rows(a) with no names asserts an empty list.
        assertEquals(names.length, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals("证书奖项" + (i + 1), text(row(a, i), R.id.tv_title));
            assertEquals(names[i], text(row(a, i), R.id.tv_context));
        }
    }

    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    private static void fill(Activity a, int pos, String name) {
        row(a, pos).performClick();
        idle();
        assertTrue(a.findViewById(R.id.cl_info_input).isShown());
        type(a, name);
        a.findViewById(R.id.tv_commit).performClick();
        idle();
        assertFalse(a.findViewById(R.id.cl_info_input).isShown());
    }

    private static void add(Activity a) {
        a.findViewById(R.id.top_bar_right_image1).performClick();
        idle();
    }

    private static void delete(Activity a, int pos) {
        row(a, pos).findViewById(R.id.iv_delete).performClick();
        idle();
    }

    @Test
    public void fillSaveReopenAndSaveAgainKeepsOneRowShownNumberedOnHome() {
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Activity editor = open(main, R.id.btn_honorary_certificate, HonoraryCertificateActivity.class);
        rows(editor, "");
        fill(editor, 0, "CET-6");
        // Two adds append two blank rows; only rows 0 and 2 are filled, and the blank row 1 is
        // left out of the saved text.
        add(editor);
        add(editor);
        fill(editor, 2, "一等奖学金");
        rows(editor, "CET-6", "", "一等奖学金");
        save(main, editor, 6);
        assertEquals("CET-6\n一等奖学金", LitePal.findFirst(HonoraryCertificateModel.class).getName());
        // Qualified because this class's own text(View, int) hides every statically imported
        // method named text.
        assertEquals("1、CET-6\n2、一等奖学金", ProfessionalSkillJobTest.text(main, R.id.tv_honorary_certificate));

        editor = open(main, R.id.tv_honorary_certificate, HonoraryCertificateActivity.class);
        // Reopening splits the saved names back into rows and appends one blank row for a new
        // entry.
        rows(editor, "CET-6", "一等奖学金", "");
        fill(editor, 2, "驾照");
        save(main, editor, 6);
        // Saving again updates the one record rather than adding a second.
        assertEquals(1, LitePal.findAll(HonoraryCertificateModel.class).size());
        assertEquals("1、CET-6\n2、一等奖学金\n3、驾照", ProfessionalSkillJobTest.text(main, R.id.tv_honorary_certificate));
    }

    @Test
    public void saveNeedsAFilledEntryAndBlankEntriesGoWithoutAsking() {
        Activity editor = Robolectric.buildActivity(HonoraryCertificateActivity.class).setup().get();
        idle();
        editor.findViewById(R.id.top_bar_right_image).performClick();
        dialog("请至少填写一项", false);
        assertFalse(editor.isFinishing());
        assertNull(LitePal.findFirst(HonoraryCertificateModel.class));
        int shown = ShadowDialog.getShownDialogs().size();
        // Deleting a blank row shows no new dialog, checked by the unchanged count of shown
        // dialogs.
        delete(editor, 0);
        rows(editor);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // With no rows left, back closes the screen without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        editor = Robolectric.buildActivity(HonoraryCertificateActivity.class).setup().get();
        idle();
        add(editor);
        rows(editor, "", "");
        // Two blank rows still count as an edit, so back asks before closing.
        editor.onBackPressed();
        dialog("编辑的资料未保存，是否退出？", false);
        dialog("确认", true);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void filledEntryIsDeletedOnlyAfterConfirmingAndNamesStopAt30() {
        // One stored record with two names gives rows A and B plus the blank row.
        new HonoraryCertificateModel("A\nB").save();
        Activity editor = Robolectric.buildActivity(HonoraryCertificateActivity.class).setup().get();
        idle();
        // A filled row asks 确定删除？ first; cancelling keeps all three rows.
        delete(editor, 0);
        dialog("确定删除？", false);
        dialog("取消", true);
        rows(editor, "A", "B", "");
        delete(editor, 0);
        dialog("确认", true);
        rows(editor, "B", "");
        editor.onBackPressed();
        dialog("编辑的资料未保存，是否退出？", false);
        dialog("取消", true);
        String name = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        // 31 characters typed; the row keeps the first 30.
        fill(editor, 1, name + "多");
        rows(editor, "B", name);
    }
}
