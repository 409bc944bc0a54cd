/*
 * Binds each stored work entry to a list row: the employer name, a start and end time joined by 至,
 * the work type and position separated by full-width spaces, and the job content under a label.
 */
package com.talletec.resume.make.template;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.WorkExperienceModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class WorkExperienceAdapter extends BaseQuickAdapter<WorkExperienceModel, BaseViewHolder> {
    WorkExperienceAdapter(@Nullable List<WorkExperienceModel> data, int layoutResId, List<WorkExperienceModel> data1) {
        // Only the third list is handed to the base adapter; the first parameter is not read.
        super(layoutResId, data1);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull WorkExperienceModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, item.getStartTime() + "至" + item.getEndTime());
        holder.setText(R.id.tv_type, item.getType() + "　　　" + item.getPosition());
        // The label ends in a newline, so the job content starts on the next line. A null content
        // shows as the text "null".
        holder.setText(R.id.tv_context, "工作内容：\n" + item.getContent());
    }
}
