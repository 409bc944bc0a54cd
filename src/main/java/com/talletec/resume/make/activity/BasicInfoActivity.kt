/*
 * Shows the user's basic résumé profile as an editable list and saves it to the local LitePal
 * database. loadBasicInfoList turns the first stored BasicInfoModel, or a blank one, into
 * InfoItemModel rows. The adapter draws each row by its type, and a row tap is routed by its title
 * to an image picker, a wheel picker or the bottom input panel. Every editor writes back into the
 * row's content, refreshes that row and sets dirty. saveInfo reads the rows by fixed position into
 * a new BasicInfoModel, and doOnBackPressed asks for confirmation while dirty is set.
 */
package com.talletec.resume.make.activity

import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.EthnicPicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.entity.EthnicEntity
import com.github.gzuliyujiang.wheelpicker.impl.YearMonthFormatter
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.talletec.resume.make.R
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.BasicInfoModel
import com.talletec.resume.make.entity.InfoConfig
import com.talletec.resume.make.entity.InfoItemModel
import com.talletec.resume.make.utils.AgeCalculator

import kotlinx.android.synthetic.main.activity_info.*

import org.litepal.LitePal

class BasicInfoActivity : BaseAdActivity() {

    /**
     * Assigned only inside setupRecyclerView, which runs from a posted runnable, so anything
     * reading it must run after that.
     */
    private lateinit var adapter: BaseQuickAdapter<InfoItemModel, BaseViewHolder>
    /**
     * Registered in initView because AndroidX only allows registerForActivityResult before the
     * activity is started; launched from the avatar row.
     */
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Set by every edit callback and read only by doOnBackPressed; it is never cleared, because a
     * successful save finishes the activity.
     */
    private var dirty: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.activity_info
    }

    override fun initView() {
        topBar.setTitle("基本信息")
        topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        topBar.addRightImageButton(
            R.mipmap.ic_save,
            R.id.top_bar_right_image
        ).setOnClickListener {
            saveInfo()
        }

        showBannerAd(fl_container)
        // A successful pick stores the first chosen path in row 0, so the avatar row must stay at
        // index 0 of the list.
        pickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                val model = adapter.getItem(0)
                model.content = result.firstPath
                adapter.notifyItemChanged(0)
                dirty = true
            }
        }

        //监听键盘的显示和隐藏
        QMUIKeyboardHelper.setVisibilityEventListener(this) { isOpen, _ ->
            if (!isOpen) {
                // Closing the keyboard also hides the input panel, so an entry is only kept if the
                // user pressed the confirm button first.
                cl_info_input.visibility = View.GONE
            }
            false
        }
        //点击输入框之外，收起键盘
        cl_info_input.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_content)
        }

        //加载列表内容
        topBar.post { setupRecyclerView(loadBasicInfoList()) }
    }

    private fun setupRecyclerView(data: ArrayList<InfoItemModel>) {

        adapter =
            object :
                BaseQuickAdapter<InfoItemModel, BaseViewHolder>(R.layout.item_basic_info, data) {
                // Rows are recycled, so every branch sets the visibility of all four widgets
                // instead of relying on the previous row's state.
                override fun convert(holder: BaseViewHolder, item: InfoItemModel) {
                    holder.setText(R.id.tv_title, item.title)
                    when (item.type) {
                        0 -> {
                            holder.setGone(R.id.iv_image, false)
                            holder.setGone(R.id.tv_context, true)
                            holder.setGone(R.id.tv_woman, true)
                            holder.setGone(R.id.tv_man, true)
                            // An empty content means no avatar has been picked yet, so the bundled
                            // default image is shown; otherwise Glide loads the stored path.
                            if (item.content.isEmpty()) {
                                holder.setImageResource(
                                    R.id.iv_image,
                                    R.mipmap.ic_default_avatar
                                )
                            } else {
                                Glide.with(context).load(item.content)
                                    .into(holder.getView<ImageView>(R.id.iv_image))
                            }
                        }
                        1 -> {
                            holder.setGone(R.id.iv_image, true)
                            holder.setGone(R.id.tv_context, true)
                            holder.setGone(R.id.tv_woman, false)
                            holder.setGone(R.id.tv_man, false)

                            val tvMan = holder.getView<TextView>(R.id.tv_man)
                            val tvWoman = holder.getView<TextView>(R.id.tv_woman)
                            // Both toggles are cleared first so a recycled holder does not keep
                            // the old selection; content other than "男" or "女", such as empty,
                            // leaves neither selected.
                            tvMan.isSelected = false
                            tvWoman.isSelected = false

                            when (item.content) {
                                "男" -> tvMan.isSelected = true
                                "女" -> tvWoman.isSelected = true
                            }
                            tvMan.setOnClickListener {
                                item.content = "男"
                                // Uses the holder's current adapter position rather than a
                                // captured index, so the refresh hits the right row even after the
                                // list shifts.
                                notifyItemChanged(holder.adapterPosition)
                                dirty = true
                            }
                            tvWoman.setOnClickListener {
                                item.content = "女"
                                notifyItemChanged(holder.adapterPosition)
                                dirty = true
                            }
                        }
                        // Types 2 and 3 render the same way: stored content as text with the row's
                        // hint shown when it is empty.
                        2, 3 -> {
                            val tv = holder.getView<TextView>(R.id.tv_context)
                            tv.hint = item.hint
                            tv.text = item.content
                            holder.setGone(R.id.iv_image, true)
                            holder.setGone(R.id.tv_context, false)
                            holder.setGone(R.id.tv_woman, true)
                            holder.setGone(R.id.tv_man, true)
                        }
                    }
                }
            }
        // Dispatch is by the row title, not by position or type, so titles here must match exactly
        // the ones produced by InfoConfig; an unmatched title does nothing on tap.
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)
            when (model.title) {
                "头像" -> {
                    pickerMedia.launch(MediaPickerParameter())
                }
                "所在城市", "籍贯" -> {
                    showCityPicker(model, position)
                }
                "姓名", "手机号", "邮箱地址", "个人简介", "身高(cm)", "体重(kg)" -> {
                    showInputPanel(model, position)
                }
                "出生年月", "参加工作时间" -> {
                    showDatePicker(model, position)
                }
                "民族" -> {
                    val picker = EthnicPicker(activity)
                    picker.setDefaultValue(model.content)
                    picker.setOnOptionPickedListener { _, item ->
                        model.content = (item as EthnicEntity).name
                        adapter.setData(position, model)
                        dirty = true
                    }
                    picker.show()
                }
                "最高学历" -> {
                    showListPicker(model, position, InfoConfig.INSTANCE.getEducationList())
                }
                "婚姻状态" -> {
                    showListPicker(model, position, InfoConfig.INSTANCE.getMaritalStatusList())
                }
                "政治面貌" -> {
                    showListPicker(model, position, InfoConfig.INSTANCE.getPoliticalLandscapeList())
                }
            }

        }
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)
        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_view.setHasFixedSize(true)
    }

    //获取基本信息列表
    private fun loadBasicInfoList(): ArrayList<InfoItemModel> {
        // Only the first stored record is read, so the profile is treated as a single record.
        var model = LitePal.findFirst(BasicInfoModel::class.java)
        if (model == null) {
            //没有本地基本信息数据添加一个对象
            model = BasicInfoModel()
        }
        return InfoConfig.INSTANCE.getBasicInfoList(model)
    }

    //监听输入完成事件
    private fun bindInputConfirm(model: InfoItemModel, position: Int) {
        //监听确定事件
        btn_confirm.setOnClickListener {
            model.content = et_content.text.toString()
            // setData replaces the item at the position and refreshes that row.
            adapter.setData(position, model)
            QMUIKeyboardHelper.hideKeyboard(et_content)
            cl_info_input.visibility = View.GONE
            dirty = true
        }
    }

    //显示属性输入面板
    private fun showInputPanel(model: InfoItemModel, position: Int) {
        cl_info_input.visibility = View.VISIBLE
        QMUIKeyboardHelper.showKeyboard(et_content, false)
        et_content.hint = model.hint
        // Filters are cleared before setText because TextView applies input filters to setText
        // too; otherwise a 3-character limit left from the height row would cut a longer name or
        // email.
        et_content.filters = arrayOf()
        et_content.setText(model.content)

        when (model.title) {
            "姓名" -> {
                et_content.inputType = InputType.TYPE_CLASS_TEXT
                et_content.filters = arrayOf(InputFilter.LengthFilter(12))
                bindInputConfirm(model, position)
            }
            "手机号" -> {
                et_content.inputType = InputType.TYPE_CLASS_PHONE
                et_content.filters = arrayOf(InputFilter.LengthFilter(20))
                bindInputConfirm(model, position)
            }
            "邮箱地址" -> {
                et_content.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                et_content.filters = arrayOf(InputFilter.LengthFilter(200))
                bindInputConfirm(model, position)
            }
            "个人简介" -> {
                et_content.inputType = InputType.TYPE_CLASS_TEXT
                et_content.filters = arrayOf(InputFilter.LengthFilter(200))
                bindInputConfirm(model, position)
            }
            "身高(cm)" -> {
                // The unit is stripped for editing, so "175cm" shows as "175"; saveInfo adds the
                // suffix back.
                et_content.setText(model.content.replace("cm", ""))
                et_content.inputType = InputType.TYPE_CLASS_NUMBER
                et_content.filters = arrayOf(InputFilter.LengthFilter(3))
                bindInputConfirm(model, position)
            }
            "体重(kg)" -> {
                et_content.setText(model.content.replace("kg", ""))
                et_content.inputType = InputType.TYPE_CLASS_NUMBER
                et_content.filters = arrayOf(InputFilter.LengthFilter(3))
                bindInputConfirm(model, position)
            }
        }
        // Puts the cursor after the preloaded text; this runs after the per-title setText, so it
        // measures the final text.
        et_content.setSelection(et_content.length())
    }

    //最高学历，政治面貌，婚姻状态 选择框
    private fun showListPicker(
        model: InfoItemModel,
        position: Int,
        list: ArrayList<String>
    ) {
        val picker = OptionPicker(activity)
        picker.setData(list)
        // When the stored content is not in the list, such as an empty value, indexOf gives -1.
        picker.setDefaultPosition(list.indexOf(model.content))
        picker.setOnOptionPickedListener { _, item ->
            model.content = item.toString()
            adapter.setData(position, model)
            dirty = true
        }
        picker.show()
    }

    //出生日期，参加工作时间
    private fun showDatePicker(model: InfoItemModel, position: Int) {
        val picker = DatePicker(activity)
        // Stored dates have the form year-month, such as "1995-03"; an empty value starts the
        // wheel at 2000-01, and the day is always fixed to 1.
        val defaultDate = if (model.content.isEmpty()) {
            DateEntity.target(2000, 1, 1)
        } else {
            DateEntity.target(
                model.content.split("-")[0].toInt(),
                model.content.split("-")[1].toInt(),
                1
            )
        }
        val wheelLayout = picker.wheelLayout
        wheelLayout.setDateMode(1)
        wheelLayout.setDateFormatter(YearMonthFormatter())
        // Choices are limited to the span from 1900-01-01 up to the current date.
        wheelLayout.setRange(
            DateEntity.target(1900, 1, 1),
            DateEntity.today()
        )
        wheelLayout.setDefaultValue(defaultDate)
        // The month is padded to two digits, so year 1995 and month 3 give "1995-03" and month 11
        // gives "1995-11".
        picker.setOnDatePickedListener { year: Int, month: Int, _: Int ->
            val tmp = if (month > 9) {
                "$month"
            } else {
                "0$month"
            }
            model.content = "$year-$tmp"

            adapter.setData(position, model)
            dirty = true
        }
        // Called on the picker's wheel layout before show, after the listener is attached.
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    //所在城市、籍贯选择框
    private fun showCityPicker(model: InfoItemModel, position: Int) {
        val picker = AddressPicker(this)
        picker.setAddressMode(1)
        // Stored cities look like "province-city"; content without a dash is treated as a province
        // alone, and an empty value gives no preset.
        if (model.content.isEmpty()) {
            picker.setDefaultValue("", "", "")

        } else if (model.content.contains("-")) {
            picker.setDefaultValue(model.content.split("-")[0], model.content.split("-")[1], "")
        } else {
            picker.setDefaultValue(model.content, "", "")
        }
        // When the picker reports no city, only the province name is stored, which matches the
        // no-dash case read back above.
        picker.setOnAddressPickedListener { province, city, _ ->
            model.content = if (city != null) {
                "${province.name}-${city.name}"
            } else {
                province.name
            }
            adapter.setData(position, model)
            dirty = true
        }
        picker.show()
    }

    /**
     * Builds a new record from the rows by fixed index, from 0 (avatar) through 15 (profile), so
     * the row order from InfoConfig must match these indexes.
     */
    private fun saveInfo() {
        try {
            val model = BasicInfoModel()
            // Hides the keyboard before validation so the failure tip is not covered.
            QMUIKeyboardHelper.hideKeyboard(et_content)

            //头像
            val avatar = adapter.getItem(0).content
            // Avatar, sex, name, birthday and mobile are required; the first empty one shows a tip
            // and returns without saving.
            if (avatar.isEmpty()) {
                showFailTip(topBar, "请选择头像")
                return
            }
            model.avatar = avatar

            //性别
            val sex = adapter.getItem(1).content
            if (sex.isEmpty()) {
                showFailTip(topBar, "请选择性别")
                return
            }
            model.sex = sex

            //姓名
            val name = adapter.getItem(2).content
            if (name.isEmpty()) {
                showFailTip(topBar, "请输入姓名")
                return
            }
            model.name = name

            //出生年月
            val birthday = adapter.getItem(3).content
            if (birthday.isEmpty()) {
                showFailTip(topBar, "请选择出生年月")
                return
            }
            // The age is computed from the year and month parts, so "1995-03" passes 1995 and 3 to
            // AgeCalculator.
            model.birthday = birthday
            //获取年龄
            model.age = AgeCalculator.calculateYears(
                birthday.split("-")[0].toInt(),
                birthday.split("-")[1].toInt()
            )

            //手机号
            val mobile = adapter.getItem(4).content
            if (mobile.isEmpty()) {
                showFailTip(topBar, "请输入手机号")
                return
            }
            model.mobile = mobile

            //邮箱地址
            model.email = adapter.getItem(5).content

            //参加工作时间
            model.workExperience = adapter.getItem(6).content

            //最高学历
            model.education = adapter.getItem(7).content

            //身高
            val height = adapter.getItem(8).content
            if (height.isNotEmpty()) {
                // removeSuffix before appending keeps one unit whether or not the row already has
                // it: "175" and "175cm" both become "175cm".
                model.height = "${height.removeSuffix("cm")}cm"
            } else {
                model.height = ""
            }

            //体重
            val weight = adapter.getItem(9).content
            if (weight.isNotEmpty()) {
                model.weight = "${weight.removeSuffix("kg")}kg"
            } else {
                model.weight = ""
            }

            //婚姻状态
            model.maritalStatus = adapter.getItem(10).content

            //民族
            model.national = adapter.getItem(11).content

            //政治面貌
            model.politicalLandscape = adapter.getItem(12).content

            //籍贯
            model.nativePlace = adapter.getItem(13).content

            //所在城市
            model.city = adapter.getItem(14).content

            //个人简介
            model.personalProfile = adapter.getItem(15).content

            // On success the caller receives RESULT_OK with extra "Type" set to 1, and the
            // activity closes; on failure it stays open with the edits kept.
            if (model.saveOrUpdate()) {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.putExtra("Type", 1)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                showFailTip(topBar, "保存失败")
            }

        } catch (e: Exception) {
            // Any exception, for example a birthday without a dash making the split index fail, is
            // only printed; no tip is shown and nothing is saved.
            e.printStackTrace()
        }

    }


    //资料有改动时，退出前弹窗确认
    override fun doOnBackPressed() {
        // Every edit path sets dirty. When set, super.doOnBackPressed() only runs after "确认"; "取消" just closes
        // the dialog.
        if (dirty) {
            val builder = QMUIDialog.MessageDialogBuilder(activity)
            builder.setTitle("编辑的资料未保存，是否退出？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                    // Calls the base implementation from inside the confirm action, so the normal
                    // back handling runs only after the dialog is dismissed.
                    super.doOnBackPressed()
                }
                .show()
        } else {
            super.doOnBackPressed()
        }
    }
}
