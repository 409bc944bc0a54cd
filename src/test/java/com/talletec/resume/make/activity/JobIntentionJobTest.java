/*
 * Drives the job-intention editor: adding from the home page, reopening from the home list,
 * editing the arrival time and deleting, plus the order of the save checks. Results carry type 2.
 * stored() joins the saved fields so one assertion covers the whole record, and it also checks
 * that only one record exists.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.LauncherActivity;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.JobIntentionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job intention: rows 0 work type tags, 1 position, 2 city, 3 salary, 4 arrival time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class JobIntentionJobTest extends EditorTestBase {

    private LauncherActivity home() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private String stored() {
        List<JobIntentionModel> rows = LitePal.findAll(JobIntentionModel.class);
        assertEquals(1, rows.size());
        JobIntentionModel r = rows.get(0);
        return r.getWorkType() + "|" + r.getExpectedPosition() + "|" + r.getIntentionCity() + "|" + r.getExpectedSalary() + "|" + r.getArrivalTime();
    }

    @Test
    public void addFromHomeThenOpenEditAndDelete() {
        LauncherActivity home = home();
        home.findViewById(R.id.btn_job_intention).performClick();
        open(JobIntentionActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Work type is a tag inside row 0 rather than a row tap; this tag is stored as 兼职.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_type_2).performClick();
        idle();
        type(1, "Android开发");
        tapRow(2);
        pick(18, 2);
        tapRow(3);
        pick(5, 10);
        tapRow(4);
        pick(1);
        save();
        assertDone("保存成功", 2);
        // City and salary are each stored as two labels joined by a dash.
        assertEquals("兼职|Android开发|广东省-深圳市|5k-10k|一周内到岗", stored());

        home = home();
        list = home.findViewById(R.id.recycler_job_intention);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        open(JobIntentionActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("广东省-深圳市", shown(2));
        tapRow(3);
        List<NumberPicker> wheels = wheels();
        // Reopening puts the salary wheels back on the saved indexes 5 and 10.
        assertEquals("5,10", wheels.get(0).getValue() + "," + wheels.get(1).getValue());
        // Cancel leaves the salary unchanged.
        click(ShadowDialog.getLatestDialog(), "取消");
        tapRow(4);
        pick(4);
        save();
        assertDone("保存成功", 2);
        assertEquals("兼职|Android开发|广东省-深圳市|5k-10k|一个月后到岗", stored());

        long id = LitePal.findFirst(JobIntentionModel.class).getId();
        // Opening by id with createIntent reaches the same record as the home list.
        open(JobIntentionActivity.class, JobIntentionActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), id));
        delete();
        assertDone("删除成功", 2);
        assertTrue(LitePal.findAll(JobIntentionModel.class).isEmpty());
    }

    @Test
    public void saveChecksRowsInOrderAndRefusesAReversedSalary() {
        open(JobIntentionActivity.class, JobIntentionActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        save();
        // Work type was never picked, yet the first tip asks for the position.
        assertTip("请输入期望职位");
        type(1, "测试");
        save();
        assertTip("请选择意向城市");
        tapRow(2);
        pick(0, 0);
        save();
        assertTip("请选择期望薪资");
        tapRow(3);
        // A lower bound above the upper is refused with a toast and the row stays empty; equal
        // bounds, as in the next pick, are accepted, since the next tip moves on to arrival time.
        pick(10, 5);
        assertEquals("期望薪资选择错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(3));
        tapRow(3);
        pick(5, 5);
        save();
        assertTip("请选择到岗时间");
        // Four failed saves stored nothing.
        assertNull(LitePal.findFirst(JobIntentionModel.class));

        back("取消");
        assertFalse(activity.isFinishing());
    }
}
