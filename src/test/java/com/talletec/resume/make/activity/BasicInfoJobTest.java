/*
 * Drives the basic-information editor from the home page: a full fill, save and reopen, the order
 * of the required-field checks, and the back prompt. Saved data is read back through LitePal to
 * check the stored fields and formats. The qualifier gives a 2000dp-high screen, so rows down to
 * position 9 are laid out and have view holders for the helpers to click.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.BasicInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** Basic information: rows 0 avatar, 1 sex, 2 name, 3 birthday, 4 mobile, ... 8 height. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BasicInfoJobTest extends EditorTestBase {

    /**
     * Builds a fresh launcher each time, so a second call reopens the editor from what was saved
     * rather than from screen state.
     */
    private void openFromHome() {
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        home.findViewById(R.id.btn_basic_info).performClick();
        open(BasicInfoActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Taps the avatar row and answers the media picker with an image. */
    private void pickAvatar() {
        tapRow(0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The returned URI is what the save later stores as the avatar.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/me.png")));
        idle();
    }

    private View woman() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_woman);
    }

    @Test
    public void fillSaveAndReopen() {
        openFromHome();
        pickAvatar();
        woman().performClick();
        idle();
        assertTrue(woman().isSelected());
        type(2, "欧阳娜娜");
        pickDate(3, 1990, 5);
        type(4, "13800000000");
        type(8, "175");
        save();
        assertDone("保存成功", 1);
        Calendar now = Calendar.getInstance();
        // Age for birth month 5 of 1990: in year Y it is Y-1990 from May on and Y-1991 before May;
        // MONTH is zero-based, hence the plus one.
        String age = String.valueOf(now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.MONTH) + 1 < 5 ? 1 : 0));
        BasicInfoModel row = LitePal.findFirst(BasicInfoModel.class);
        // Height 175 is stored as 175cm; weight was never entered, so the trailing field must be
        // an empty string for the expected text to match.
        assertEquals("file:///sdcard/me.png|女|欧阳娜娜|1990-05|" + age + "|13800000000|175cm|", row.getAvatar() + "|" + row.getSex() + "|"
                + row.getName() + "|" + row.getBirthday() + "|" + row.getAge() + "|" + row.getMobile() + "|" + row.getHeight() + "|" + row.getWeight());

        openFromHome();
        assertTrue(woman().isSelected());
        assertEquals("欧阳娜娜", shown(2));
        assertEquals("1990-05", shown(3));
        assertEquals("175cm", shown(8));
        type(9, "60");
        tapRow(2); // opened after the weight's three-digit field, the name comes back whole
        activity.findViewById(R.id.tv_commit).performClick();
        type(4, "13900000000");
        save();
        assertDone("保存成功", 1);
        // The second save updates the same record: the name survives, the mobile is replaced and
        // weight 60 gains the kg suffix.
        row = LitePal.findFirst(BasicInfoModel.class);
        assertEquals("欧阳娜娜|13900000000|175cm|60kg", row.getName() + "|" + row.getMobile() + "|" + row.getHeight() + "|" + row.getWeight());
    }

    /**
     * Each save stops at the first missing field, in the order avatar, name, birthday, mobile; sex
     * is not required before mobile, and no record exists after these failed saves.
     */
    @Test
    public void saveChecksTheRequiredRowsInOrder() {
        openFromHome();
        save();
        assertTip("请选择头像");
        pickAvatar();
        save();
        assertTip("请输入姓名");
        type(2, "张三");
        save();
        assertTip("请选择出生年月");
        pickDate(3, 1990, 5);
        save();
        assertTip("请输入手机号");
        assertFalse(activity.isFinishing());
        assertNull(LitePal.findFirst(BasicInfoModel.class));
    }

    @Test
    public void backAsksOnlyAfterAnEdit() {
        openFromHome();
        // No edits yet, so back closes the screen at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        openFromHome();
        type(2, "张三");
        back("取消");
        assertFalse(activity.isFinishing());
        back("确认");
        assertTrue(activity.isFinishing());
    }
}
