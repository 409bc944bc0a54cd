/*
 * Drives the education editor: a new entry is filled, saved, reopened by id, changed and deleted,
 * and a second test walks the save checks and field rules. Results carry type 3, and LitePal is
 * read to check that the same single record is updated in place.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talletec.resume.make.R;

import com.talletec.resume.make.entity.EducationBackgroundModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Education background: rows 0 school, 1 degree, 2 major, 3 enrolment, 4 graduation, 5 experience. */
@RunWith(RobolectricTestRunner.class)
public class EducationJobTest extends EditorTestBase {

    private void openNew() {
        open(EducationBackgroundActivity.class, EducationBackgroundActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void addEditAndDeleteAnEntry() {
        openNew();
        type(0, "北京大学");
        tapRow(1);
        pick(5);
        type(2, "计算机");
        pickDate(3, 2015, 9);
        pickDate(4, 2019, 6);
        type(5, "学生会主席");
        save();
        assertDone("保存成功", 3);
        List<EducationBackgroundModel> rows = LitePal.findAll(EducationBackgroundModel.class);
        assertEquals(1, rows.size());
        EducationBackgroundModel row = rows.get(0);
        assertEquals("北京大学|本科|计算机|2015-09|2019-06|学生会主席", row.getName() + "|" + row.getEducation() + "|"
                + row.getProfessional() + "|" + row.getStartTime() + "|" + row.getEndTime() + "|" + row.getExperience());

        // Opening with the record id edits that record; unchanged fields such as the experience
        // stay as saved.
        open(EducationBackgroundActivity.class, EducationBackgroundActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), row.getId()));
        assertEquals("本科", shown(1));
        assertEquals("2019-06", shown(4));
        type(0, "清华大学");
        save();
        assertDone("保存成功", 3);
        rows = LitePal.findAll(EducationBackgroundModel.class);
        assertEquals(1, rows.size());
        assertEquals("清华大学", rows.get(0).getName());
        assertEquals("学生会主席", rows.get(0).getExperience());

        open(EducationBackgroundActivity.class, EducationBackgroundActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), row.getId()));
        delete();
        assertDone("删除成功", 3);
        assertTrue(LitePal.findAll(EducationBackgroundModel.class).isEmpty());
    }

    @Test
    public void rulesChecksInOrderGraduationAfterEnrolmentExperienceOptional() {
        openNew();
        save();
        assertTip("请输入学校名称");
        // Graduation before enrolment is refused with a tip and no picker.
        tapRow(4);
        assertTip("请先选择入学时间");
        tapRow(0);
        ((EditText) activity.findViewById(R.id.et_content)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十超");
        activity.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals(30, shown(0).length());
        save();
        assertTip("请选择当前学历");
        tapRow(1);
        pick(0);
        save();
        assertTip("请输入所学专业");
        type(2, "数学");
        save();
        assertTip("请选择入学时间");
        pickDate(3, 2015, 9);
        save();
        assertTip("请选择毕业时间");
        tapRow(4);
        // The graduation year wheel starts at the chosen enrolment year.
        assertEquals(2015, wheels().get(0).getMinValue());
        pick(2016, 6);
        // Moving enrolment to 2017-01 after graduation 2016-06 was picked leaves the dates
        // reversed, which the save refuses with the tip below.
        pickDate(3, 2017, 1);
        save();
        assertTip("毕业时间不能早于入学时间");
        assertTrue(LitePal.findAll(EducationBackgroundModel.class).isEmpty());
        back("取消");
        assertFalse(activity.isFinishing());
        // Back at 2015-09, the same graduation date passes, and the empty experience row does not
        // block saving.
        pickDate(3, 2015, 9);
        save();
        assertDone("保存成功", 3);
        // Experience, never filled, is saved as an empty string.
        assertEquals("小学|", LitePal.findFirst(EducationBackgroundModel.class).getEducation() + "|"
                + LitePal.findFirst(EducationBackgroundModel.class).getExperience());
    }
}
