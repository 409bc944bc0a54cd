/*
 * Lets the user create or edit one project-experience record that is stored through LitePal.
 * initView reads an optional record id from the intent and sets up the top bar, then in a posted
 * block loads either that record or a blank model into rows of InfoItemModel shown in a
 * RecyclerView. Tapping a row opens the text input panel or a year-month wheel picker, and each
 * confirmed edit is written back into the row and sets hasUnsavedChanges. saveProject reads rows 0
 * to 4 by position as name, role, start time, end time and introduction, then updates or inserts
 * the record. Both saving and deleting finish with RESULT_OK and the extra "Type" set to 7.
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
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.YearMonthFormatter
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.talletec.resume.make.R
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.InfoConfig
import com.talletec.resume.make.entity.InfoItemModel
import com.talletec.resume.make.entity.ProjectExperienceModel

import java.text.SimpleDateFormat
import java.util.Locale

import org.litepal.LitePal

class ProjectExperienceActivity : BaseAdActivity() {

    companion object {
        @JvmOverloads
        fun createIntent(context: Context, id: Long = -1L): Intent {
            return Intent(context, ProjectExperienceActivity::class.java).apply {
                if (id != -1L) {
                    putExtra("Info", id)
                }
            }
        }
    }

    /**
     * Holds -1 while a new record is being created; any other value is the LitePal id of the
     * record being edited, and later decides between update and save.
     */
    private var infoId: Long = -1
    /**
     * Set by a committed text edit and by a confirmed date pick, and read only by doOnBackPressed
     * to decide whether to ask before leaving.
     */
    private var hasUnsavedChanges = false

    /**
     * Assigned only in setupAdapter, which runs inside the posted block in initView, so every
     * reader depends on that block having run first.
     */
    private lateinit var mAdapter: BaseQuickAdapter<InfoItemModel, BaseViewHolder>

    override fun initView() {
        infoId = intent.getLongExtra("Info", -1L)

        // title, back button and save button
        findViewById<QMUITopBarLayout>(R.id.top_bar).apply {
            setTitle("项目经验")
            addLeftBackImageButton().setOnClickListener { onBackPressed() }
            addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
                .setOnClickListener {
                    saveProject()
                }
        }

        showBannerAd(findViewById<FrameLayout>(R.id.adContainer))

        // hide the input panel once the keyboard is gone
        QMUIKeyboardHelper.setVisibilityEventListener(this) { isVisible, _ ->
            if (!isVisible) findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.GONE
            false
        }

        findViewById<ConstraintLayout>(R.id.cl_info_input).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_content))
        }

        // The posted block runs after initView returns, so the adapter and the optional delete
        // button are created only then.
        findViewById<QMUITopBarLayout>(R.id.top_bar).post {
            val infoList = loadInfoList()
            setupAdapter(infoList)
        }

    }

    /**
     * For an existing id this also adds the delete button, so that button exists only when a
     * stored record is being edited; the model is then turned into rows by InfoConfig.
     */
    private fun loadInfoList(): ArrayList<InfoItemModel> {
        val model = if (infoId == -1L) {
            ProjectExperienceModel()
        } else {
            // an existing record can also be deleted
            findViewById<QMUITopBarLayout>(R.id.top_bar)
                .addRightImageButton(R.mipmap.ic_delete, R.id.top_bar_right_image1)
                .setOnClickListener { showDeleteDialog() }
            LitePal.find(ProjectExperienceModel::class.java, infoId)
        }
        return InfoConfig.INSTANCE.getProjectExperienceList(model)
    }

    /**
     * A fresh model is filled rather than the loaded one. The checks run in row order, and the
     * first empty field shows a tip and stops the save, so nothing is written unless all five rows
     * are filled and the dates are in order.
     */
    private fun saveProject() {

        val projectExperience = ProjectExperienceModel()

        val name = mAdapter.getItem(0).content
        if (name.isEmpty()) {
            showFailTip(findViewById(R.id.top_bar), "请输入项目名称")
            return
        } else {
            projectExperience.name = name
        }

        val position = mAdapter.getItem(1).content
        if (position.isEmpty()) {
            showFailTip(findViewById(R.id.top_bar), "请输入担任角色")
            return
        } else {
            projectExperience.position = position
        }

        val startTime = mAdapter.getItem(2).content
        if (startTime.isEmpty()) {
            showFailTip(findViewById(R.id.top_bar), "请选择开始时间")
            return
        } else {
            projectExperience.startTime = startTime
        }

        val endTime = mAdapter.getItem(3).content
        if (endTime.isEmpty()) {
            showFailTip(findViewById(R.id.top_bar), "请选择结束时间")
            return
        } else {
            projectExperience.endTime = endTime
        }

        // Both times come from the picker as "yyyy-MM", so they parse to the first day of their
        // month. For example, a start of 2020-05 and an end of 2019-12 give end < start and are
        // rejected, while equal months pass.
        val sdf = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val startDate = sdf.parse(projectExperience.startTime)?.time ?: 0L
        val endDate = sdf.parse(projectExperience.endTime)?.time ?: 0L

        if (endDate < startDate) {
            showFailTip(findViewById(R.id.top_bar), "结束时间不能早于开始时间")
            return
        }

        val content = mAdapter.getItem(4).content
        if (content.isEmpty()) {
            showFailTip(findViewById(R.id.top_bar), "请输入项目介绍")
            return
        } else {
            projectExperience.content = content
        }

        // A positive id updates the stored row in place, and -1 inserts a new row.
        if (infoId > -1) {
            projectExperience.id = infoId
            projectExperience.update(infoId)
        } else {
            projectExperience.save()
        }

        showResultAndFinish("保存成功")

    }

    private fun setupAdapter(dataList: ArrayList<InfoItemModel>) {

        mAdapter = InfoItemAdapter(dataList, R.layout.item_project_experience, dataList)
        // The handler branches on the row's title text, not its position, so each title must match
        // one of these labels exactly for its row to react to taps.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.getItem(position).title) {
                "项目名称", "担任角色", "项目介绍" -> {
                    showInputPanel(mAdapter.getItem(position), position)
                }
                "开始时间" -> {
                    createAndShowDateWheelLayout(mAdapter.getItem(position), position, "")
                }
                "结束时间" -> {
                    // the end time can only be picked after the start time
                    val startTime = mAdapter.getItem(2).content
                    // Blocking the end picker until a start exists guarantees that a non-empty
                    // startTime is always passed as the lower bound below.
                    if (startTime.isEmpty()) {
                        showFailTip(findViewById(R.id.top_bar), "请先选择开始时间")
                    } else {
                        createAndShowDateWheelLayout(mAdapter.getItem(position), position, startTime)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@ProjectExperienceActivity.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
        }

    }

    private class InfoItemAdapter(data: ArrayList<InfoItemModel>, layoutId: Int, dataList: MutableList<InfoItemModel>) :
        BaseQuickAdapter<InfoItemModel, BaseViewHolder>(layoutId, dataList) {
        /**
         * The hint shows only while the content is empty, so blank rows display their prompt text.
         */
        override fun convert(helper: BaseViewHolder, item: InfoItemModel) {
            helper.setText(R.id.tv_title, item.title)
            val contentView = helper.getView<TextView>(R.id.tv_context)
            contentView.hint = item.hint
            contentView.text = item.content
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    // shows the text input panel for the tapped item
    private fun showInputPanel(item: InfoItemModel, position: Int) {
        val etContent = findViewById<EditText>(R.id.et_content)
        findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(etContent, false)
        etContent.hint = item.hint
        etContent.setText(item.content)
        // The commit listener is replaced on every call, so it always writes to the item and
        // position that opened the panel.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            item.content = etContent.text.toString()
            mAdapter.setData(position, item)
            QMUIKeyboardHelper.hideKeyboard(etContent)
            findViewById<ConstraintLayout>(R.id.cl_info_input).visibility = View.GONE
            hasUnsavedChanges = true
        }
        // Puts the cursor after any existing text so the user continues typing at the end.
        etContent.setSelection(etContent.length())
    }

    override fun doOnBackPressed() {
        // With unsaved edits, "取消" only closes the dialog, and "确认" proceeds with the normal back
        // handling.
        if (hasUnsavedChanges) {
            QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("编辑的资料未保存，是否退出？")
                .addAction("取消", CancelDialogListener)
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }
                .show()
        } else {
            super.doOnBackPressed()
        }
    }

    /**
     * An empty startTime means the start field is being picked, and any other value is the chosen
     * start used as the lower bound for the end field.
     */
    private fun createAndShowDateWheelLayout(item: InfoItemModel, position: Int, startTime: String) {

        val dialog = DatePicker(activity)
        val wheelLayout: DateWheelLayout = dialog.wheelLayout

        val startValue: DateEntity
        val defaultValue: DateEntity

        // An empty startTime means the start field is being picked: the range begins at
        // 1900-01-01, and an empty field opens at 2000-01.
        if (startTime == "") {
            // Existing content "2018-03" opens the picker at 2018-03-01; an empty field opens it
            // at 2000-01-01.
            val startYear = if (item.content.isEmpty()) 2000 else item.content.split("-")[0].toInt()
            val startMonth = if (item.content.isEmpty()) 1 else item.content.split("-")[1].toInt()
            startValue = DateEntity.target(1900, 1, 1)
            defaultValue = DateEntity.target(startYear, startMonth, 1)
        } else {
            // the given start time is the lower bound of the range
            val startYear = startTime.split("-")[0].toInt()
            val startMonth = startTime.split("-")[1].toInt()
            // With a start of "2020-05" the range is 2020-05-01 to today, and an empty end field
            // opens at today.
            startValue = DateEntity.target(startYear, startMonth, 1)
            defaultValue = if (item.content.isEmpty()) {
                DateEntity.today()
            } else {
                DateEntity.target(item.content.split("-")[0].toInt(), item.content.split("-")[1].toInt(), 1)
            }
        }

        // Today is the upper bound in both cases, so no future month can be chosen.
        wheelLayout.setRange(startValue, DateEntity.today())
        wheelLayout.setDateMode(1)
        wheelLayout.setDateFormatter(YearMonthFormatter())
        wheelLayout.setDefaultValue(defaultValue)


        dialog.setOnDatePickedListener(object : OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Pads single-digit months, so March becomes "03" and the stored value "2021-03"
                // matches the "yyyy-MM" parsing and the "-" splitting used elsewhere.
                val m = if (month > 9) {
                    month.toString()
                } else {
                    "0$month"
                }
                val content = "$year-$m"
                item.content = content
                mAdapter.setData(position, item)
                // Any confirmed edit makes doOnBackPressed ask before leaving.
                hasUnsavedChanges = true
            }
        })
        dialog.wheelLayout.setResetWhenLinkage(false)
        dialog.show()

    }

    /**
     * A stateless listener shared by the discard and delete dialogs; it only dismisses.
     */
    private object CancelDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("确定删除？")
            .addAction("取消", CancelDialogListener)
            .addAction("确认") { dialog, _ ->
                dialog.dismiss()
                // Deletes the row with infoId; this dialog is reachable only through the delete
                // button, which exists only when infoId is not -1.
                LitePal.delete(ProjectExperienceModel::class.java, infoId)
                showResultAndFinish("删除成功")
            }
            .show()
    }

    /**
     * The toast is shown and the result set before finish, so the calling screen receives
     * RESULT_OK with "Type" 7 after either a save or a delete.
     */
    private fun showResultAndFinish(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        val intent = Intent()
        intent.putExtra("Type", 7)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
