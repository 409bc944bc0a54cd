/*
 * Shows a five-row form for one job intention record, either blank or loaded from LitePal by the
 * id passed in the "Info" extra. InfoConfig turns the record into InfoItemModel rows. Row type 1
 * shows three toggle labels, while types 2 and 3 show a text value. Tapping a row opens a picker
 * or the inline editor, chosen by the row's title. Every edit writes into that row's content,
 * refreshes the row and sets dataChanged, which makes leaving ask for confirmation. Saving reads
 * rows 0 to 4 by position, so it relies on the order InfoConfig returns; it then updates or
 * inserts the record and finishes with RESULT_OK.
 */
package com.talletec.resume.make.activity

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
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
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.InfoConfig
import com.talletec.resume.make.entity.InfoItemModel
import com.talletec.resume.make.entity.JobIntentionModel
import com.talletec.resume.make.view.SalaryDialog

import org.litepal.LitePal

/**
 * 求职意向
 */
class JobIntentionActivity : BaseAdActivity() {

    /**
     * Database id of the record being edited; -1 means a new record, and it decides both whether a
     * delete button is added and whether saving updates or inserts.
     */
    private var infoId = -1L
    /**
     * Assigned only in setupRecycler, which runs from a posted task, so any use before that task
     * has run fails as uninitialised.
     */
    private lateinit var adapter: BaseQuickAdapter<InfoItemModel, BaseViewHolder>
    /**
     * Set by every edit handler and never cleared, so after one edit leaving always asks, even if
     * the value was changed back.
     */
    private var dataChanged = false

    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    override fun initView() {
        // A missing extra keeps -1, which matches createIntent leaving the extra out for new
        // records.
        infoId = intent.getLongExtra("Info", -1L)
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.top_bar)
        topBar.setTitle("求职意向")
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener {
            saveJobIntention()
        }

        showBannerAd(findViewById<FrameLayout>(ViewIds.fl_ad))

        /**
         * 监听软键盘的收起  并且通过点击空白区域来收起键盘
         */
        QMUIKeyboardHelper.setVisibilityEventListener(this) { isShow, _ ->
            if (!isShow) {
                // Whenever the keyboard closes, by any means, the input panel is hidden as well,
                // so the editor panel does not stay visible without a keyboard.
                findViewById<ConstraintLayout>(ViewIds.cl_info_input).visibility = View.GONE
            }
            false
        }
        //空白区域点击收起键盘
        findViewById<ConstraintLayout>(ViewIds.cl_info_input).setOnClickListener {
            // Tapping the panel's background only hides the keyboard; the visibility listener
            // above then hides the panel.
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(ViewIds.et_content))
        }

        // Posting defers loading until after initView returns; loadIntentionList also adds the
        // delete button to the top bar at that point.
        topBar.post {
            setupRecycler(loadIntentionList())
        }
    }

    private fun loadIntentionList(): ArrayList<InfoItemModel> {
        // A new record starts from an empty model; an existing one is read by id and also gains a
        // delete button beside the save button.
        val mJobIntentionModel: JobIntentionModel = if (infoId == -1L) {
            JobIntentionModel()
        } else {
            findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightImageButton(R.mipmap.ic_delete, R.id.top_bar_right_image1)
                .setOnClickListener {
                    showDeleteConfirm()
                }
            LitePal.find(JobIntentionModel::class.java, infoId)
        }
        // The save code expects the returned rows in this order: work type, position, city,
        // salary, arrival time.
        return InfoConfig.INSTANCE.getJobIntentionList(mJobIntentionModel)
    }

    //设置适配器数据
    private fun setupRecycler(mData: ArrayList<InfoItemModel>) {

        adapter = object : BaseQuickAdapter<InfoItemModel, BaseViewHolder>(
            R.layout.item_job_intention,
            mData
        ) {
            override fun convert(helper: BaseViewHolder, item: InfoItemModel) {
                helper.setText(R.id.tv_title, item.title)
                when (item.type) {
                    1 -> {
                        // setGone(true) hides a view: type 1 hides the text value and shows the
                        // three work-type labels.
                        helper.setGone(R.id.tv_context, true)
                            .setGone(R.id.tv_type_1, false)
                            .setGone(R.id.tv_type_2, false)
                            .setGone(R.id.tv_type_3, false)

                        val typeView1 = helper.getView<TextView>(R.id.tv_type_1)
                        val typeView2 = helper.getView<TextView>(R.id.tv_type_2)
                        val typeView3 = helper.getView<TextView>(R.id.tv_type_3)
                        // All three labels are cleared before one is selected because holders are
                        // rebound; content "兼职" selects only the second label, and empty or other
                        // content selects none.
                        typeView1.isSelected = false
                        typeView2.isSelected = false
                        typeView3.isSelected = false
                        when (item.content) {
                            "全职" -> {
                                typeView1.isSelected = true
                            }
                            "兼职" -> {
                                typeView2.isSelected = true
                            }
                            "实习" -> {
                                typeView3.isSelected = true
                            }
                        }

                        // Each label stores its own text as the row content and rebinds the row,
                        // so the selection logic above moves the highlight; the position is read
                        // at click time.
                        typeView1.setOnClickListener {
                            item.content = "全职"
                            notifyItemChanged(helper.adapterPosition)
                            dataChanged = true
                        }
                        typeView2.setOnClickListener {
                            item.content = "兼职"
                            notifyItemChanged(helper.adapterPosition)
                            dataChanged = true
                        }
                        typeView3.setOnClickListener {
                            item.content = "实习"
                            notifyItemChanged(helper.adapterPosition)
                            dataChanged = true
                        }
                    }
                    2, 3 -> {
                        // The hint shows while content is empty, for example before a city has
                        // been picked.
                        val view = helper.getView<TextView>(R.id.tv_context)
                        view.hint = item.hint
                        view.text = item.content
                        helper.setGone(R.id.tv_context, false)
                            .setGone(R.id.tv_type_1, true)
                            .setGone(R.id.tv_type_2, true)
                            .setGone(R.id.tv_type_3, true)
                    }

                }
            }
        }


        adapter.setOnItemClickListener { _, _, position ->
            val itemData = adapter.getItem(position)
            // Rows are dispatched by title text; a title not listed here, such as the work-type
            // row, does nothing on row click because its labels handle input.
            when (itemData.title) {
                "到岗时间" -> {
                    showArrivalTimePicker(itemData, position)
                }
                "意向城市" -> {
                    showCityPicker(itemData, position)
                }
                "期望职位" -> {
                    showPositionEditor(itemData, position)
                }
                "期望薪资" -> {
                    showSalaryPicker(itemData, position)
                }
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter

        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(context)
        (findViewById<RecyclerView>(ViewIds.recycler_view).itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(ViewIds.recycler_view).setHasFixedSize(true)
    }


    //显示到岗时间选择器
    private fun showArrivalTimePicker(model: InfoItemModel, position: Int) {
        val picker = OptionPicker(activity)
        picker.setData(InfoConfig.INSTANCE.arrivalTimeList)
        // The current choice is found by value, so empty or unmatched content gives index -1.
        picker.setDefaultPosition(InfoConfig.INSTANCE.arrivalTimeList.indexOf(model.content))
        picker.setOnOptionPickedListener { _, item ->
            model.content = item.toString()
            // setData puts the same edited object back at its position, which refreshes that row.
            adapter.setData(position, model)
            dataChanged = true
        }
        picker.show()
    }

    //显示城市选择器
    private fun showCityPicker(model: InfoItemModel, position: Int) {
        val picker = AddressPicker(activity)
        picker.setAddressMode(1)

        // Content is stored as "province-city" or just a province, as written by the listener
        // below; "广东-深圳" splits into "广东" and "深圳".
        if (model.content.isEmpty()) {
            picker.setDefaultValue("", "", "")
        } else {
            if (model.content.contains("-")) {
                picker.setDefaultValue(model.content.split("-")[0], model.content.split("-")[1], "")
            } else {
                picker.setDefaultValue(model.content, "", "")
            }
        }
        // A pick without a city stores only the province name, which the parsing above reads back
        // through its no-dash branch.
        picker.setOnAddressPickedListener { province, city, _ ->
            if (city != null) {
                model.content = (province.name + "-" + city.name)
            } else {
                model.content = (province.name)
            }
            adapter.setData(position, model)
            dataChanged = true
        }
        picker.show()
    }

    //显示期望薪资选择器
    private fun showSalaryPicker(model: InfoItemModel, position: Int) {
        val picker = SalaryDialog(activity)
        picker.setData(InfoConfig.INSTANCE.salaryList)
        picker.setDefaultValue(model.content)
        // The two choices are compared by index: a first index of 3 and a second of 1 shows an
        // error and keeps the old content, while equal indexes are accepted and stored as
        // "first-second".
        picker.setOnOptionPickedListener { firstSelected, first, secondSelected, second ->
            if (secondSelected < firstSelected) {
                Toast.makeText(this, "期望薪资选择错误", Toast.LENGTH_SHORT).show()
                return@setOnOptionPickedListener
            }
            model.content = ("$first-$second")
            adapter.setData(position, model)
            dataChanged = true
        }
        picker.show()
    }

    //显示修改期望职位
    private fun showPositionEditor(model: InfoItemModel, position: Int) {
        val layout = findViewById<ConstraintLayout>(ViewIds.cl_info_input)
        // The expected position is typed into the shared bottom input panel instead of a dialog.
        layout.visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(findViewById<EditText>(ViewIds.et_content), false)
        findViewById<EditText>(ViewIds.et_content).hint = model.hint
        findViewById<EditText>(ViewIds.et_content).setText(model.content)
        findViewById<EditText>(ViewIds.et_content).inputType = InputType.TYPE_CLASS_TEXT
        // Input is limited to 20 characters.
        findViewById<EditText>(ViewIds.et_content).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))

        // The listener is replaced on each open, so confirm writes into the row that opened the
        // editor most recently; empty text is accepted here, and saving later rejects it.
        findViewById<TextView>(ViewIds.tv_confirm).setOnClickListener {
            model.content = findViewById<EditText>(ViewIds.et_content).text.toString()
            adapter.setData(position, model)
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(ViewIds.et_content))
            findViewById<ConstraintLayout>(ViewIds.cl_info_input).visibility = (View.GONE)
            dataChanged = true
        }
        // Puts the cursor after the existing text.
        findViewById<EditText>(ViewIds.et_content).setSelection(findViewById<EditText>(ViewIds.et_content).length())
    }

    //保存求职意向
    private fun saveJobIntention() {
        // A fresh model is built on each save; for an existing record it is given the stored id
        // before updating.
        val model = JobIntentionModel()

        // Rows are checked in order, and the first empty one shows its tip and stops without
        // writing anything.
        if (adapter.getItem(0).content.isEmpty()) {
            showFailTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请选择工作类型")
            return
        }
        model.workType = adapter.getItem(0).content

        if (adapter.getItem(1).content.isEmpty()) {
            showFailTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请输入期望职位")
            return
        }
        model.expectedPosition = adapter.getItem(1).content
        if (adapter.getItem(2).content.isEmpty()) {
            showFailTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请选择意向城市")
            return
        }
        model.intentionCity = adapter.getItem(2).content

        if (adapter.getItem(3).content.isEmpty()) {
            showFailTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请选择期望薪资")
            return
        }
        model.expectedSalary = adapter.getItem(3).content

        if (adapter.getItem(4).content.isEmpty()) {
            showFailTip(findViewById<QMUITopBarLayout>(ViewIds.top_bar), "请选择到岗时间")
            return
        }
        model.arrivalTime = adapter.getItem(4).content

        // With an id this updates the existing row by id; otherwise it inserts a new one.
        if (infoId > -1) {
            model.id = infoId
            model.update(infoId)
        } else
            model.save()

        showResultAndFinish("保存成功")
    }

    /**
     * Both saving and deleting end here, returning RESULT_OK with a "Type" extra of 2 before
     * closing.
     */
    private fun showResultAndFinish(content: String) {
        val toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
        toast.show()
        val intent = Intent()
        intent.putExtra("Type", 2)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun doOnBackPressed() {
        // With unsaved edits, back first shows a dialog, and the base back handling runs only
        // after the confirm action.
        if (dataChanged) {
            val builder = QMUIDialog.MessageDialogBuilder(activity)
            builder.setTitle("编辑的资料未保存，是否退出？")
            builder.addAction("取消") { dialog, _ ->
                dialog.dismiss()
            }
            builder.addAction("确认") { dialog, _ ->
                dialog.dismiss()
                super.doOnBackPressed()
            }
            builder.show()
        } else {
            super.doOnBackPressed()
        }
    }

    private fun showDeleteConfirm() {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setTitle("确定删除？")
        builder.addAction("取消") { dialog, _ ->
            dialog.dismiss()
        }
        builder.addAction("确认") { dialog, _ ->
            dialog.dismiss()
            // Deletes by the stored id; the button that leads here is only added when infoId is
            // not -1.
            LitePal.delete(JobIntentionModel::class.java, infoId)
            showResultAndFinish("删除成功")
        }
        builder.show()
    }

    companion object {
        /**
         * JvmOverloads also gives Java callers a one-argument version; the default -1 leaves out
         * the extra, so initView treats the screen as a new record.
         */
        @JvmOverloads
        fun createIntent(context: Context, infoId: Long = -1L): Intent {
            val intent = Intent(context, JobIntentionActivity::class.java)
            if (infoId != -1L)
                intent.putExtra("Info", infoId)
            return intent
        }
    }
}
