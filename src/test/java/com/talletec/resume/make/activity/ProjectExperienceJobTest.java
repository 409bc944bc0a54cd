/*
 * Robolectric tests for the project-experience editor, using EditorTestBase's row helpers with
 * rows indexed 0 to 4. The first test adds, edits and deletes one project and checks the LitePal
 * table after each step. The second saves with each field missing in turn and expects the tips in
 * a fixed order.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talletec.resume.make.entity.ProjectExperienceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Project experience: rows 0 name, 1 role, 2 start, 3 end, 4 introduction. */
@RunWith(RobolectricTestRunner.class)
public class ProjectExperienceJobTest extends EditorTestBase {

    /**
     * The tests pass -1 to add a new project and a saved row's id to edit that row.
     */
    private void open(long id) {
        open(ProjectExperienceActivity.class, ProjectExperienceActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), id));
    }

    @Test
    public void addEditAndDeleteAProject() {
        open(-1);
        type(0, "简历App");
        type(1, "组长");
        pickDate(2, 2020, 2);
        pickDate(3, 2020, 11);
        type(4, "做简历");
        save();
        assertDone("保存成功", 7);
        List<ProjectExperienceModel> rows = LitePal.findAll(ProjectExperienceModel.class);
        assertEquals(1, rows.size());
        ProjectExperienceModel row = rows.get(0);
        // The five stored fields are joined with | into one assertion; months are stored as
        // yyyy-MM, so pickDate 2020, 2 becomes 2020-02.
        assertEquals("简历App|组长|2020-02|2020-11|做简历", row.getName() + "|" + row.getPosition() + "|"
                + row.getStartTime() + "|" + row.getEndTime() + "|" + row.getContent());

        // Editing the same id must update in place: still one row, the name kept, the introduction
        // changed.
        open(row.getId());
        assertEquals("2020-02", shown(2));
        type(4, "做模板");
        save();
        assertDone("保存成功", 7);
        rows = LitePal.findAll(ProjectExperienceModel.class);
        assertEquals(1, rows.size());
        assertEquals("简历App|做模板", rows.get(0).getName() + "|" + rows.get(0).getContent());

        open(row.getId());
        delete();
        assertDone("删除成功", 7);
        assertTrue(LitePal.findAll(ProjectExperienceModel.class).isEmpty());
    }

    @Test
    public void rulesChecksInOrderEndNotBeforeStartBeforeIntroAndExitWithoutSaving() {
        open(-1);
        save();
        assertTip("请输入项目名称");
        type(0, "简历App");
        save();
        assertTip("请输入担任角色");
        type(1, "组长");
        save();
        assertTip("请选择开始时间");
        // Tapping the end row before a start date exists gives its own tip.
        tapRow(3);
        assertTip("请先选择开始时间");
        pickDate(2, 2020, 2);
        save();
        assertTip("请选择结束时间");
        // End is set to 2020-02, then start moves to 2020-05, so the end is earlier and refused;
        // moving start back to 2020-02 shows that equal dates pass on to the introduction check.
        pickDate(3, 2020, 2);
        pickDate(2, 2020, 5);
        save();
        assertTip("结束时间不能早于开始时间");
        pickDate(2, 2020, 2);
        save();
        assertTip("请输入项目介绍");
        // Leaving with 确认 finishes the editor without writing a row.
        back("确认");
        assertTrue(activity.isFinishing());
        assertNull(LitePal.findFirst(ProjectExperienceModel.class));
    }
}
