/*
 * Binds each stored project entry to a list row: the project name, a start and end time joined by
 * 至, the role held, and the project description under a label.
 */
package com.talletec.resume.make.template;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.ProjectExperienceModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ProjectExperienceAdapter extends BaseQuickAdapter<ProjectExperienceModel, BaseViewHolder> {
    ProjectExperienceAdapter(@Nullable List<ProjectExperienceModel> data, int layoutResId, List<ProjectExperienceModel> data1) {
        // Only the third list reaches the base adapter. HomeFragment passes the same list in both
        // list positions.
        super(layoutResId, data1);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull ProjectExperienceModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, item.getStartTime() + "至" + item.getEndTime());
        holder.setText(R.id.tv_type, item.getPosition());
        // The newline after the label starts the description on its own line. A null content is
        // turned into the text "null".
        holder.setText(R.id.tv_context, "项目介绍：\n" + item.getContent());
    }


}
