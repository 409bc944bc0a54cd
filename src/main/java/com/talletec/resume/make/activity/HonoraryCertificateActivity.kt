/*
 * Edits a list of certificate names kept in the database as one HonoraryCertificateModel row whose
 * name holds all entries joined by newlines. Loading splits that text into one model per line, and
 * a blank entry is appended before the models feed the adapter. Tapping a row opens the shared
 * input panel, and its confirm button writes the text back into that row. Saving joins the
 * non-empty names again, persists them and returns to the caller. A modified flag, set by adds,
 * edits and confirmed deletions, decides whether leaving asks for confirmation.
 */
package com.talletec.resume.make.activity

import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talletec.resume.make.R
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.HonoraryCertificateModel
import kotlinx.android.synthetic.main.activity_info.*
import org.litepal.LitePal

class HonoraryCertificateActivity : BaseAdActivity() {

    private lateinit var adapter: BaseQuickAdapter<HonoraryCertificateModel, BaseViewHolder>
    /**
     * Set by add, edit and confirmed delete; removing a blank row leaves it unchanged.
     */
    private var modified = false

    private fun addItem() {
        adapter.addData(HonoraryCertificateModel())
        modified = true
    }

    private fun setupRecyclerView(list: MutableList<HonoraryCertificateModel>) {
        // Trailing blank entry for entering a new certificate
        list.add(HonoraryCertificateModel())
        adapter = object : BaseQuickAdapter<HonoraryCertificateModel, BaseViewHolder>(
            R.layout.item_honorary_certificate,
            list
        ) {
            override fun convert(baseViewHolder: BaseViewHolder, model: HonoraryCertificateModel) {
                baseViewHolder.setText(
                    R.id.tv_title,
                    "证书奖项" + (baseViewHolder.adapterPosition + 1)
                )
                baseViewHolder.setText(R.id.tv_context, model.name)
                baseViewHolder.getView<ImageView>(R.id.iv_delete)
                    .setOnClickListener {
                        // Only rows that already hold a name ask for confirmation before removal.
                        if (model.name.isNotEmpty()) {
                            val builder = QMUIDialog.MessageDialogBuilder(activity)
                            builder.setTitle("确定删除？")
                                .addAction("取消", DeleteCancelListener)
                                .addAction("确认") { dialog, _ ->
                                    dialog.dismiss()
                                    // The position is read at click time rather than bind time,
                                    // because earlier removals shift the rows.
                                    adapter.removeAt(baseViewHolder.adapterPosition)
                                    modified = true
                                }.show()
                        } else {
                            adapter.removeAt(baseViewHolder.adapterPosition)
                        }
                    }
            }
        }
        adapter.setOnItemClickListener { _, _, i ->
            val itemModel = adapter.getItem(i)
            showEditInput(itemModel, i)
        }
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        (recycler_view.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recycler_view.setHasFixedSize(true)
    }

    // Certificates are stored as one newline-separated record
    private fun loadItemsFromDb(): MutableList<HonoraryCertificateModel> {
        var model = LitePal.findFirst(HonoraryCertificateModel::class.java)
        // When no row exists yet, a fresh model is used, so the code below needs no null check.
        if (null == model) model = HonoraryCertificateModel()
        val temp = ArrayList<HonoraryCertificateModel>()
        if (model.name.isNotEmpty()) {
            // For example, a stored name "A\nB" yields two models, named A and B.
            model.name.split("\n").forEach { item ->
                temp.add(HonoraryCertificateModel(item))
            }
        }
        return temp
    }

    private fun saveItems() {
        // Rows with empty names are ignored, so a list of only blank rows counts as empty.
        if (adapter.itemCount == 0 || adapter.data.count { it.name.isNotEmpty() } == 0) {
            showFailTip(top_bar, "请至少填写一项")
        } else {
            val stringBuffer = StringBuffer()
            adapter.data.forEach { item ->
                if (item.name.isNotEmpty()) {
                    stringBuffer.append(item.name).append("\n")
                }
            }
            // Drops the final newline; this is safe because at least one name was appended. For
            // names "A", "", "B", the buffer "A\nB\n" becomes "A\nB".
            stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
            val model = HonoraryCertificateModel()
            model.name = stringBuffer.toString()
            if (model.saveOrUpdate()) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                val resultIntent = Intent()
                // The caller receives Type 6 in the result intent.
                resultIntent.putExtra("Type", 6)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The confirm listener is replaced on every call, so it always writes to the row tapped last.
     * The edit modifies the model object in place and then hands it back to the adapter at the
     * same position.
     */
    private fun showEditInput(model: HonoraryCertificateModel, position: Int) {
        cl_info_input.visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(et_content, false)
        et_content.hint = "请输入证书名称"
        et_content.setText(model.name)
        et_content.inputType = InputType.TYPE_CLASS_TEXT
        // The filter caps each certificate name at 30 characters.
        et_content.filters = arrayOf(InputFilter.LengthFilter(30))
        tv_confirm.setOnClickListener {
            model.name = et_content.text.toString()
            adapter.setData(position, model)
            QMUIKeyboardHelper.hideKeyboard(et_content)
            cl_info_input.visibility = View.GONE
            modified = true
        }
        // Moves the cursor to the end of the prefilled text.
        et_content.setSelection(et_content.length())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    override fun initView() {
        top_bar.setTitle("荣誉证书")
        top_bar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        top_bar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
            .setOnClickListener { saveItems() }
        top_bar.addRightImageButton(R.mipmap.ic_add, R.id.top_bar_right_image1).setOnClickListener { addItem() }
        showBannerAd(fl_ad_container)
        // Loading and adapter setup are queued to run after the current pass through the view's
        // message queue.
        top_bar.post { setupRecyclerView(loadItemsFromDb()) }
    }

    override fun doOnBackPressed() {
        // Unsaved changes prompt before leaving, and confirming the dialog continues the normal
        // back handling.
        if (modified) {
            val builder = QMUIDialog.MessageDialogBuilder(activity)
            builder.setTitle("编辑的资料未保存，是否退出？").addAction("取消", ExitCancelListener)
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }.show()
        } else {
            super.doOnBackPressed()
        }
    }
}
