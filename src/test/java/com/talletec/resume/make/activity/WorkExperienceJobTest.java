/*
 * Drives the work-experience editor under Robolectric and checks the rows LitePal stored. One test
 * adds an entry, edits it by id and deletes it. The other saves an incomplete form again and again
 * to walk the hints in field order, then breaks the date rule.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.WorkExperienceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Work experience: rows 0 type tags, 1 company, 2 position, 3 entry, 4 leaving, 5 content. */
@RunWith(RobolectricTestRunner.class)
public class WorkExperienceJobTest extends EditorTestBase {

    /**
     * Id -1 opens a blank editor whose save creates a row; a stored row's id reopens that row for
     * editing.
     */
    private void open(long id) {
        open(WorkExperienceActivity.class, WorkExperienceActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), id));
    }

    /**
     * The tags sit in the list's row 0, whose holder must already be bound, or
     * findViewHolderForAdapterPosition returns null.
     */
    private void tapTag(int tagId) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(tagId).performClick();
        idle();
    }

    private boolean tagSelected(int tagId) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(tagId).isSelected();
    }

    @Test
    public void addEditAndDeleteAnEntry() {
        open(-1);
        tapRow(0);
        // New entries start on the first tag; the third one saves as 实习.
        assertTrue(tagSelected(R.id.tv_type_1));
        tapTag(R.id.tv_type_3);
        type(1, "腾讯");
        type(2, "工程师");
        // Year and month are stored as yyyy-MM, so 2018 and 7 become 2018-07.
        pickDate(3, 2018, 7);
        pickDate(4, 2021, 3);
        type(5, "开发");
        save();
        assertDone("保存成功", 4);
        List<WorkExperienceModel> rows = LitePal.findAll(WorkExperienceModel.class);
        assertEquals(1, rows.size());
        WorkExperienceModel row = rows.get(0);
        assertEquals("实习|腾讯|工程师|2018-07|2021-03|开发", row.getType() + "|" + row.getName() + "|"
                + row.getPosition() + "|" + row.getStartTime() + "|" + row.getEndTime() + "|" + row.getContent());

        open(row.getId());
        // The row count staying 1 shows that saving a reopened entry updates it rather than adding
        // one.
        assertTrue(tagSelected(R.id.tv_type_3));
        assertEquals("2021-03", shown(4));
        tapTag(R.id.tv_type_2);
        type(2, "经理");
        save();
        assertDone("保存成功", 4);
        rows = LitePal.findAll(WorkExperienceModel.class);
        assertEquals(1, rows.size());
        assertEquals("兼职|经理|腾讯", rows.get(0).getType() + "|" + rows.get(0).getPosition() + "|" + rows.get(0).getName());

        open(row.getId());
        delete();
        assertDone("删除成功", 4);
        assertTrue(LitePal.findAll(WorkExperienceModel.class).isEmpty());
    }

    @Test
    public void rulesEachRowsHintInOrderThenLeavingNotBeforeEntry() {
        open(-1);
        save();
        assertTip("请输入公司名称");
        type(1, "腾讯");
        save();
        assertTip("请输入职位名称");
        type(2, "工程师");
        save();
        assertTip("请选择入职时间");
        // The leaving date can't be picked before an entry date exists.
        tapRow(4);
        assertTip("请先选择入职时间");
        pickDate(3, 2018, 7);
        save();
        assertTip("请选择离职时间");
        pickDate(4, 2019, 1);
        save();
        assertTip("请输入工作内容");
        type(5, "开发");
        // Moving entry to 2019-02, after leaving at 2019-01, makes the date rule the last check to
        // fail, and nothing is stored.
        pickDate(3, 2019, 2);
        save();
        assertTip("离职时间不能早于入职时间");
        assertTrue(LitePal.findAll(WorkExperienceModel.class).isEmpty());
    }
}
