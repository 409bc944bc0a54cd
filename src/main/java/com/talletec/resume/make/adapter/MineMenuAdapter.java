/*
 * Shows each integer in the list as an image resource, one row per entry, and hides the row's
 * v_item view on the last row.
 */
package com.talletec.resume.make.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;

import java.util.List;

public class MineMenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MineMenuAdapter(List<Integer> data) {
        super(R.layout.login_item_mine,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
        // With four items, the entry at position 3 equals getItemCount()-1, so its v_item view is
        // hidden.
        helper.setGone(R.id.v_item,getItemPosition(item)==getItemCount()-1);

    }
}
