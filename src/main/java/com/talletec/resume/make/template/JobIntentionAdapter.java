/*
 * Binds each stored job intention to a list row: expected position, expected salary, and one line
 * with work type, city and arrival time separated by full-width spaces.
 */
package com.talletec.resume.make.template;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.JobIntentionModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class JobIntentionAdapter extends BaseQuickAdapter<JobIntentionModel, BaseViewHolder> {
    JobIntentionAdapter(@Nullable List<JobIntentionModel> data, int layoutResId, List<JobIntentionModel> data1) {
        // The base adapter receives only the third list; the first parameter is not read.
        super(layoutResId, data1);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull JobIntentionModel item) {

        holder.setText(R.id.tv_position, item.getExpectedPosition());
        holder.setText(R.id.tv_salary, item.getExpectedSalary());
        // Shows the second dash-separated part of the intention city, so "A-B" shows "B". A city
        // value with no dash makes index 1 throw.
        holder.setText(R.id.tv_type, item.getWorkType() + "　　　" + item.getIntentionCity().split("-", -1)[1]
                + "　　　" + item.getArrivalTime());
    }
}
