package com.talletec.resume.make.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talletec.resume.make.R;

import java.util.List;

public class MineMenuAdapter extends com.chad.library.a.a.a<Integer, BaseViewHolder> {

    public MineMenuAdapter(List<Integer> data) {
        super(R.layout.login_item_mine,data);
    }

    @Override
    protected void i(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
        helper.setGone(R.id.v_item,z(item)==getItemCount()-1);

    }
}
