/*
 * Binds each stored education entry to one list row: school name, a start and end time joined by
 * 至, the education level and major separated by full-width spaces, and an optional block of
 * in-school experience.
 */
package com.talletec.resume.make.template;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.EducationBackgroundModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class EducationBackgroundAdapter extends BaseQuickAdapter<EducationBackgroundModel, BaseViewHolder> {

    EducationBackgroundAdapter(@Nullable List<EducationBackgroundModel> data, int layoutResId, List<EducationBackgroundModel> data1) {
        // Only the third list reaches the base adapter, and the first parameter is not read;
        // HomeFragment passes the same list as both arguments.
        super(layoutResId, data1);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull EducationBackgroundModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, item.getStartTime() + "至" + item.getEndTime());
        holder.setText(R.id.tv_type, item.getEducation() + "　　　" + item.getProfessional());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the experience view. The
        // next line still sets its text, whether the view is hidden or not.
        holder.setGone(R.id.tv_experience, TextUtils.isEmpty(item.getExperience()));
        holder.setText(R.id.tv_experience, "在校经历：\n" + item.getExperience());
    }
}
