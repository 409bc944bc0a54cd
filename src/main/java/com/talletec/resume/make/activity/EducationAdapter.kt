/*
 * Binds each InfoItemModel row to the item layout. The title goes to tv_title, and tv_context
 * shows the content, falling back to the hint while the content is empty. BaseQuickAdapter takes
 * its rows from the third constructor argument.
 */
package com.talletec.resume.make.activity

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talletec.resume.make.R
import com.talletec.resume.make.entity.InfoItemModel

class EducationAdapter(list: ArrayList<InfoItemModel>, layoutId: Int, list2: MutableList<InfoItemModel>?) :
    BaseQuickAdapter<InfoItemModel, BaseViewHolder>(layoutId, list2){
    override fun convert(helper: BaseViewHolder, item: InfoItemModel) {
        helper.setText(R.id.tv_title, item.title)
        val context = helper.getView<TextView>(R.id.tv_context)
        context.hint = item.hint
        context.text = item.content

    }

}
