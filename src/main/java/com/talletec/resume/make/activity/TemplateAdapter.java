/*
 * Binds each TemplateModel in the template grid to an item_template cell by setting its small
 * image (getIconS) on iv_item; BaseQuickAdapter handles view holders and item clicks.
 */
package com.talletec.resume.make.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;
import com.talletec.resume.make.entity.TemplateModel;

import java.util.List;

public final class TemplateAdapter extends BaseQuickAdapter<TemplateModel, BaseViewHolder> {
    TemplateAdapter(int layoutResId, List<TemplateModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateModel item) {
        helper.setImageResource(R.id.iv_item, item.getIconS());
    }
}
