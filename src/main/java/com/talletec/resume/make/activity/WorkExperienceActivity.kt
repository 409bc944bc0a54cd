/*
 * Edits one work-experience record shown as a six-row list. The rows come from
 * InfoConfig.getWorkExperienceList, applied either to a blank WorkExperienceModel or to the
 * LitePal row whose id arrived in the "Info" extra. Tapping a row opens the text panel or a
 * year-month picker, and the type row instead toggles among three tags. Each edit writes into that
 * row's InfoItemModel and sets hasUnsavedChanges. saveWork copies the rows back by index into a
 * new model, then updates or inserts it. Save and delete both return RESULT_OK with Type 4 and
 * finish, and going back asks for confirmation while edits are unsaved.
 */
package com.talletec.resume.make.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.YearMonthFormatter
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talletec.resume.make.R
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.InfoConfig
import com.talletec.resume.make.entity.InfoItemModel
import com.talletec.resume.make.entity.WorkExperienceModel
import org.litepal.LitePal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 工作经历: rows 0 type, 1 company, 2 position, 3 entry, 4 leaving, 5 content.
 */
class WorkExperienceActivity : BaseAdActivity() {

    companion object {
        @JvmOverloads
        fun createIntent(context: Context, id: Long = -1L): Intent {
            return Intent(context, WorkExperienceActivity::class.java).apply {
                if (id != -1L) putExtra("Info", id)
            }
        }
    }

    /**
     * -1 marks a new record. Any other value is the LitePal id being edited, and it also causes
     * the delete button to be added.
     */
    private var infoId: Long = -1
    private var hasUnsavedChanges = false
    private lateinit var mAdapter: BaseQuickAdapter<InfoItemModel, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    override fun initView() {
        infoId = intent.getLongExtra("Info", -1L)
        val topBar = findViewById<QMUITopBarLayout>(R.id.top_bar)
        topBar.setTitle("工作经历")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener { saveWork() }
        showBannerAd(findViewById<FrameLayout>(R.id.adContainer))
        // Whenever the keyboard closes, the input panel is hidden too, so the panel does not stay
        // up once the keyboard is gone.
        QMUIKeyboardHelper.setVisibilityEventListener(this) { isVisible, _ ->
            if (!isVisible) findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.GONE
            false
        }
        findViewById<ConstraintLayout>(R.id.cl_info_input).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_content))
        }
        // Building the rows is deferred with post until after the current main-thread work.
        // loadInfoList may also add the delete button to this bar.
        topBar.post { setupAdapter(loadInfoList()) }
    }

    private fun loadInfoList(): ArrayList<InfoItemModel> {
        val model = if (infoId == -1L) {
            WorkExperienceModel()
        } else {
            // The delete button is added only when a stored record is being edited.
            findViewById<QMUITopBarLayout>(R.id.top_bar)
                .addRightImageButton(R.mipmap.ic_delete, R.id.top_bar_right_image1)
                .setOnClickListener { showDeleteDialog() }
            LitePal.find(WorkExperienceModel::class.java, infoId)
        }
        return InfoConfig.INSTANCE.getWorkExperienceList(model)
    }

    private fun setupAdapter(dataList: ArrayList<InfoItemModel>) {
        mAdapter = object : BaseQuickAdapter<InfoItemModel, BaseViewHolder>(R.layout.item_job_intention, dataList) {
            override fun convert(holder: BaseViewHolder, item: InfoItemModel) {
                holder.setText(R.id.tv_title, item.title)
                // Row type 1 is the work-type row: its value text is hidden and the three tags are
                // shown. Every other row is the reverse.
                holder.setGone(R.id.tv_context, item.type == 1)
                holder.getView<TextView>(R.id.tv_context).apply {
                    hint = item.hint
                    text = item.content
                }
                // the work-type row shows the three tags instead of a value
                intArrayOf(R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3).forEachIndexed { i, id ->
                    val type = arrayOf("全职", "兼职", "实习")[i]
                    holder.setGone(id, item.type != 1)
                    holder.getView<TextView>(id).apply {
                        // A tag looks selected when the row's content equals its label. For
                        // example, content 兼职 selects only the second tag.
                        isSelected = item.content == type
                        setOnClickListener {
                            item.content = type
                            // Only this row is rebound, so the selection moves to the tapped tag.
                            // Change animations are turned off below.
                            notifyItemChanged(holder.adapterPosition)
                            hasUnsavedChanges = true
                        }
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Rows are dispatched by title. The type row has no branch here because its tags
            // handle the clicks.
            when (item.title) {
                "公司名称", "职位名称", "工作内容" -> showInputPanel(item, position)
                "入职时间" -> showDatePicker(item, position, "")
                "离职时间" -> {
                    // Row 3 holds the entry time, which the leaving-time picker uses as its lower
                    // bound. Leaving time is refused until entry time is set.
                    val startTime = mAdapter.getItem(3).content
                    if (startTime.isEmpty()) showFailTip(findViewById(R.id.top_bar), "请先选择入职时间")
                    else showDatePicker(item, position, startTime)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@WorkExperienceActivity.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
        }
    }

    private fun showInputPanel(item: InfoItemModel, position: Int) {
        val etContent = findViewById<EditText>(R.id.et_content)
        // All text rows share this panel. The commit listener is replaced on each open, so it
        // always writes to the row that was just tapped.
        findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(etContent, false)
        etContent.hint = item.hint
        etContent.setText(item.content)
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            item.content = etContent.text.toString()
            mAdapter.setData(position, item)
            QMUIKeyboardHelper.hideKeyboard(etContent)
            findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.GONE
            hasUnsavedChanges = true
        }
        etContent.setSelection(etContent.length())
    }

    // An empty start picks the entry time (from 1900-01); otherwise the range starts at the entry time.
    private fun showDatePicker(item: InfoItemModel, position: Int, start: String) {
        // Parses "yyyy-MM" text into a year, a month and day 1; for example, 2019-07 becomes 2019,
        // 7, 1. It expects that form, which the picker's listener below writes.
        fun toDate(s: String) = DateEntity.target(s.split("-")[0].toInt(), s.split("-")[1].toInt(), 1)
        val picker = DatePicker(activity)
        picker.wheelLayout.apply {
            // The range always ends today. For leaving time it starts at the entry month; for
            // example, entry 2019-07 allows 2019-07 up to now.
            setRange(if (start.isEmpty()) DateEntity.target(1900, 1, 1) else toDate(start), DateEntity.today())
            setDateMode(1)
            setDateFormatter(YearMonthFormatter())
            // The default is the stored value if there is one. Otherwise it is 2000-01 for the
            // entry picker and today for the leaving picker.
            setDefaultValue(
                if (item.content.isNotEmpty()) toDate(item.content)
                else if (start.isEmpty()) DateEntity.target(2000, 1, 1) else DateEntity.today()
            )
            setResetWhenLinkage(false)
        }
        picker.setOnDatePickedListener { year, month, _ ->
            item.content = "$year-" + (if (month > 9) "$month" else "0$month")
            mAdapter.setData(position, item)
            hasUnsavedChanges = true
        }
        picker.show()
    }

    private fun saveWork() {
        // rows are checked in order, each with its hint as the tip
        for (i in 0..5) {
            // Row 0 gets a fixed tip instead of its hint. The method returns at the first empty
            // row, so only one tip shows.
            if (mAdapter.getItem(i).content.isEmpty()) {
                showFailTip(findViewById(R.id.top_bar), if (i == 0) "请选择工作类型" else mAdapter.getItem(i).hint)
                return
            }
        }
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // A leaving month equal to the entry month passes. Only an earlier month is refused; for
        // example, entry 2020-05 with leaving 2020-04 fails.
        if (sdf.parse(mAdapter.getItem(4).content)!!.time < sdf.parse(mAdapter.getItem(3).content)!!.time) {
            showFailTip(findViewById(R.id.top_bar), "离职时间不能早于入职时间")
            return
        }
        // Rows map to fields by index 0 to 5, in the order given in the class comment. If
        // getWorkExperienceList reorders its rows, this copy must change with it.
        val model = WorkExperienceModel()
        model.type = mAdapter.getItem(0).content
        model.name = mAdapter.getItem(1).content
        model.position = mAdapter.getItem(2).content
        model.startTime = mAdapter.getItem(3).content
        model.endTime = mAdapter.getItem(4).content
        model.content = mAdapter.getItem(5).content
        // A stored record is updated in place by its id; otherwise a new row is inserted.
        if (infoId > -1) {
            model.id = infoId
            model.update(infoId)
        } else {
            model.save()
        }
        showResultAndFinish("保存成功")
    }

    private fun showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("确定删除？")
            .addAction("取消", DeleteCancelListener)
            .addAction("确认") { dialog, _ ->
                dialog.dismiss()
                LitePal.delete(WorkExperienceModel::class.java, infoId)
                showResultAndFinish("删除成功")
            }
            .show()
    }

    private fun showResultAndFinish(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK, Intent().putExtra("Type", 4))
        finish()
    }

    override fun doOnBackPressed() {
        // With unsaved edits the user is asked first. Confirming runs the inherited back handling,
        // and cancelling keeps the screen open.
        if (hasUnsavedChanges) {
            QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("编辑的资料未保存，是否退出？")
                .addAction("取消", ExitCancelListener)
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }
                .show()
        } else {
            super.doOnBackPressed()
        }
    }
}
