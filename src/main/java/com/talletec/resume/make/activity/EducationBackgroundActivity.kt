/*
 * Lets the user create or edit one education-background record through a six-row list. Tapping a
 * row opens a text editor overlay, a degree option picker or a year-month date picker, and each
 * edit writes the value back into that row's InfoItemModel and refreshes the row. The "Info" extra
 * carries the record id: -1 means a new record, and any other id loads that row from LitePal and
 * adds a delete button. Saving reads the rows by fixed position (0 school, 1 degree, 2 major, 3
 * start, 4 end, 5 experience), validates them, inserts or updates, and finishes with RESULT_OK.
 * The list is built in a posted runnable, so the lateinit adapter exists only after initView has
 * returned and that queued task has run.
 */
package com.talletec.resume.make.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.EducationBackgroundModel
import com.talletec.resume.make.entity.InfoConfig
import com.talletec.resume.make.entity.InfoItemModel
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.YearMonthFormatter
import org.litepal.LitePal
import java.text.SimpleDateFormat
import java.util.Locale

class EducationBackgroundActivity : BaseAdActivity() {

    /**
     * Id of the record being edited, read from the "Info" extra in initView; -1 marks a new
     * record, and saveEducation uses infoId > -1 to choose update over insert.
     */
    private var infoId = -1L

    /**
     * Set by every edit path (text confirm, degree picker, date picker), so the exit prompt in
     * doOnBackPressed() appears once anything was touched, even if the value ended up unchanged.
     */
    private var hasUnsavedChanges = false

    /**
     * Assigned only in setupRecyclerView; every click handler and saveEducation read rows from it
     * by position.
     */
    private lateinit var adapter: BaseQuickAdapter<InfoItemModel, BaseViewHolder>
    /**
     * Runs each time the editor opens and replaces the previous confirm listener, so confirm
     * always writes into the row that was opened last.
     */
    private fun bindConfirmButton(model: InfoItemModel, index: Int) {
        findViewById<TextView>(ViewIds.tvConfirm).setOnClickListener {
            // The row model is changed in place and then handed back to setData, so the adapter
            // redraws just that position.
            model.content = findViewById<EditText>(ViewIds.etContent).text.toString()
            adapter.setData(index, model)
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(ViewIds.etContent))
            findViewById<ConstraintLayout>(ViewIds.clInfoInput).visibility = View.GONE
            hasUnsavedChanges = true
        }
    }

    /**
     * Shared end point of save and delete: it shows the message, returns RESULT_OK with a Type
     * extra of 3 to the caller, then finishes.
     */
    private fun showToastAndExit(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK, Intent().also {
            it.putExtra("Type", 3)
        })
        finish()
    }

    private fun showDeleteConfirm() {
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("确定删除？")
            .addAction("取消", CancelDialogListener)
            .addAction("确认") { dialog, _ ->
                dialog.dismiss()
                // Deletes by primary key; the screen then closes through the same result path as a
                // save.
                LitePal.delete(EducationBackgroundModel::class.java, infoId)
                showToastAndExit("删除成功")
            }
            .show()
    }

    private fun setupRecyclerView(list: ArrayList<InfoItemModel>) {
        // The same list fills both list parameters; the third argument is the one BaseQuickAdapter
        // keeps as its data.
        adapter = EducationAdapter(list, R.layout.item_education_background, list)


        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)
            // Dispatches on the row's title text, so these strings must match the titles
            // InfoConfig produces; any other title does nothing.
            when (model.title) {
                "入学时间" -> {
                    showDatePicker(model, position, "")
                }
                "毕业时间" -> {
                    // Position 3 is the enrollment row, which saveEducation also reads as
                    // startTime; its "yyyy-MM" value becomes the graduation picker's lower bound.
                    val startTimeModel = adapter.getItem(3)
                    val startTime = startTimeModel.content
                    // Graduation needs a lower bound, so it is blocked until an enrollment month
                    // exists.
                    if (startTime.isEmpty()) {
                        showFailTip(
                            findViewById(ViewIds.topBar),
                            "请先选择入学时间"
                        )
                        return@setOnItemClickListener
                    }
                    showDatePicker(model, position, startTime)
                }
                "学历" -> {
                    showEducationPicker(model, position)
                }
                "学校名称" -> {
                    showInputEditor(model, position)
                }
                "专业" -> {
                    showInputEditor(model, position)
                }
                "在校经历" -> {
                    showInputEditor(model, position)
                }
                else -> {}
            }


        }
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@EducationBackgroundActivity.adapter
            layoutManager = LinearLayoutManager(this@EducationBackgroundActivity.context)
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            setHasFixedSize(true)
        }
    }

    private fun loadEducationItems(): ArrayList<InfoItemModel> {
        // With -1 a blank model feeds the rows; otherwise the stored record is loaded and a delete
        // button is added, so delete appears only for saved records.
        val model = if (infoId == -1L) {
            EducationBackgroundModel()
        } else {
            findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(
                R.mipmap.ic_delete,
                R.id.top_bar_right_image1
            ).setOnClickListener {
                showDeleteConfirm()
            }
            LitePal.find(EducationBackgroundModel::class.java, infoId)
        }
        // InfoConfig turns the model into the ordered row list that the position-based reads in
        // saveEducation rely on.
        return InfoConfig.INSTANCE.getEducationBackgroundList(model)
    }

    private fun showEducationPicker(model: InfoItemModel, index: Int) {
        OptionPicker(activity).apply {
            setData(InfoConfig.INSTANCE.educationList)
            // indexOf gives -1 when the row is still empty or holds a value that is not in
            // educationList.
            setDefaultPosition(InfoConfig.INSTANCE.educationList.indexOf(model.content))
            setOnOptionPickedListener(object : OnOptionPickedListener {
                override fun onOptionPicked(position: Int, item: Any?) {
                    model.content = item.toString()
                    adapter.setData(index, model)
                    hasUnsavedChanges = true
                }
            })
            show()
        }
    }

    /**
     * Required rows are checked in order, and the first empty one stops the save with its own tip;
     * row 5 (experience) may stay empty.
     */
    private fun saveEducation() {
        val educationBackgroundModel = EducationBackgroundModel()
        if (adapter.getItem(0).content.isEmpty()) {
            showFailTip(findViewById(ViewIds.topBar), "请输入学校名称")
            return
        }
        educationBackgroundModel.name =
            adapter.getItem(0).content
        if (adapter.getItem(1).content.isEmpty()) {
            showFailTip(findViewById(ViewIds.topBar), "请选择当前学历")
            return
        }
        educationBackgroundModel.education =
            adapter.getItem(1).content
        if (adapter.getItem(2).content.isEmpty()) {
            showFailTip(findViewById(ViewIds.topBar), "请输入所学专业")
            return
        }
        educationBackgroundModel.professional =
            adapter.getItem(2).content
        if (adapter.getItem(3).content.isEmpty()) {
            showFailTip(findViewById(ViewIds.topBar), "请选择入学时间")
            return
        }
        educationBackgroundModel.startTime =
            adapter.getItem(3).content
        if (adapter.getItem(4).content.isEmpty()) {
            showFailTip(findViewById(ViewIds.topBar), "请选择毕业时间")
            return
        }
        educationBackgroundModel.endTime =
            adapter.getItem(4).content

        // Both values are "yyyy-MM" strings from the date picker. For example, start "2016-09"
        // with end "2016-06" gives endDate < startDate and is rejected, while equal months pass.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // A null parse result falls back to 0L, which places that side at the epoch in the
        // comparison.
        val startDate = simpleDateFormat.parse(educationBackgroundModel.startTime)?.time ?: 0L
        val endDate = simpleDateFormat.parse(educationBackgroundModel.endTime)?.time ?: 0L
        if (endDate < startDate) {
            showFailTip(findViewById(ViewIds.topBar), "毕业时间不能早于入学时间")
            return
        }

        educationBackgroundModel.experience =
            adapter.getItem(5).content
        // A fresh model is filled on every save; for an existing record its id is set and
        // update(infoId) overwrites that row, otherwise save() inserts a new one.
        if (infoId > -1) {
            educationBackgroundModel.id = infoId
            educationBackgroundModel.update(infoId)
        } else {
            educationBackgroundModel.save()
        }
        showToastAndExit("保存成功")
    }

    /**
     * One overlay EditText serves all text rows, so hint, content, input type, length limit and
     * confirm target are all reset on every open.
     */
    private fun showInputEditor(model: InfoItemModel, index: Int) {
        findViewById<ConstraintLayout>(ViewIds.clInfoInput).visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(findViewById<EditText>(ViewIds.etContent), false)
        findViewById<EditText>(ViewIds.etContent).hint = model.hint
        findViewById<EditText>(ViewIds.etContent).setText(model.content)
        findViewById<EditText>(ViewIds.etContent).inputType = InputType.TYPE_CLASS_TEXT
        // Length limits: school name and major 30 characters, in-school experience 300.
        when (model.title) {
            "学校名称" -> {
                findViewById<EditText>(ViewIds.etContent).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                bindConfirmButton(model, index)
            }
            "专业" -> {
                findViewById<EditText>(ViewIds.etContent).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(30))
                bindConfirmButton(model, index)
            }
            "在校经历" -> {
                findViewById<EditText>(ViewIds.etContent).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(300))
                bindConfirmButton(model, index)
            }
        }
        // Puts the cursor at the end of the loaded text.
        findViewById<EditText>(ViewIds.etContent).setSelection(findViewById<EditText>(ViewIds.etContent).length())
    }

    /**
     * startTime is used as the lower bound of the range. An empty string means no bound, and the
     * range then starts at 1900-01-01.
     */
    private fun showDatePicker(model: InfoItemModel, index: Int, startTime: String) {

        val picker = DatePicker(activity)
        val layout = picker.wheelLayout
        val startDate: DateEntity
        val endDate: DateEntity
        val initDate: DateEntity
        // Enrollment case: the range is 1900-01 to today, and the initial month is the saved
        // value, or 2000-01 when the row is empty.
        if (startTime == "") {
            startDate = if (model.content.isEmpty()) {
                initDate = DateEntity.target(
                    2000, 1, 1
                )
                DateEntity.target(
                    1900, 1, 1
                )
            } else {
                // Stored values are "yyyy-MM", so "2018-09" splits into year 2018 and month 9,
                // with the day fixed at 1.
                initDate = DateEntity.target(
                    model.content.split("-")[0].toInt(), model.content.split("-")[1].toInt(), 1
                )
                DateEntity.target(
                    1900, 1, 1
                )
            }
            endDate = DateEntity.today()
        } else {
            // Graduation case: the range runs from the enrollment month to today, and the initial
            // month is the saved value, or today when the row is empty.
            startDate = if (model.content.isEmpty()) {
                initDate = DateEntity.today()
                DateEntity.target(
                    startTime.split("-")[0].toInt(), startTime.split("-")[1].toInt(), 1
                )
            } else {
                initDate = DateEntity.target(
                    model.content.split("-")[0].toInt(), model.content.split("-")[1].toInt(), 1
                )
                DateEntity.target(
                    startTime.split("-")[0].toInt(), startTime.split("-")[1].toInt(), 1
                )
            }
            endDate = DateEntity.today()
        }
        layout.setRange(startDate, endDate)
        // year-month mode
        layout.setDateMode(1)
        layout.setDateFormatter(YearMonthFormatter())
        layout.setDefaultValue(initDate)
        picker.setOnDatePickedListener(object : OnDatePickedListener {
            override fun onDatePicked(year: Int, month: Int, day: Int) {
                // Months are zero-padded to keep the "yyyy-MM" form that the split parsing and
                // SimpleDateFormat expect: month 9 gives "2018-09" and month 10 gives "2018-10".
                val monthTxt = if (month > 9) {
                    month.toString()
                } else {
                    "0$month"
                }
                model.content = "$year-$monthTxt"
                adapter.setData(index, model)
                hasUnsavedChanges = true
            }
        })
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    override fun initView() {
        // A missing extra yields -1, the new-record marker; createIntent leaves the extra out for
        // -1, so both cases agree.
        infoId = intent.getLongExtra("Info", -1)
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("教育背景")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton()
            .setOnClickListener { onBackPressed() }
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
            .setOnClickListener {
                saveEducation()
            }
        showBannerAd(findViewById(ViewIds.flContainer))


        // Whenever the keyboard closes, the editor overlay is hidden, so text that was never
        // confirmed does not reach the row.
        QMUIKeyboardHelper.setVisibilityEventListener(this, object : QMUIKeyboardHelper.KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isShowKeyboard: Boolean, keyboardHeight: Int): Boolean {
                if (!isShowKeyboard) {
                    findViewById<ConstraintLayout>(ViewIds.clInfoInput).visibility = View.GONE
                }
                return false
            }
        })
        // Tapping the overlay background hides the keyboard, and the listener above then hides the
        // overlay as well.
        findViewById<ConstraintLayout>(ViewIds.clInfoInput).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(ViewIds.etContent))
        }
        // Deferred onto the top bar's message queue, so the rows and the lateinit adapter are
        // created after initView returns.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            setupRecyclerView(loadEducationItems())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    companion object {
        @JvmOverloads
        fun createIntent(context: Context, infoId: Long = -1): Intent {
            return Intent(context, EducationBackgroundActivity::class.java).also {
                if (infoId != -1L) {
                    it.putExtra("Info", infoId)
                }
            }
        }

    }

    override fun doOnBackPressed() {
        // Confirmation is requested only while edits are pending; confirming continues with
        // super.doOnBackPressed().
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
