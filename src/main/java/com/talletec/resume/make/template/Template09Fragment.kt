/*
 * Fills a resume template screen from the data held by previewActivity and can save the rendered
 * page as an image. lazyLoad writes the header (name, age, work years, avatar and contacts), then
 * builds five title-and-text entries for education, work, projects, skills and self-assessment and
 * hands them to a RecyclerView. Every view is looked up through findCachedView, which stores
 * findViewById results in a map that onDestroyView clears. saveToAlbum captures layout_content as
 * a bitmap, writes it on a worker thread, then closes the loading dialog, shows a toast and
 * finishes the activity on the UI thread.
 */
package com.talletec.resume.make.template

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.utils.AgeCalculator
import com.talletec.resume.make.util.ScreenshotUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.concurrent.thread

/**
 * 模板碎片类
 */
class Template09Fragment : BaseTemplateFragment() {
    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // 设置recyclerView宽度，动态适配
        val recyclerView = findCachedView(ViewIds.recycler_view) as RecyclerView
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // The list is made 1.5 times the screen width, so on a 1080 px wide screen it becomes 1620
        // px wide.
        layoutParams.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
        (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutParams = layoutParams

        // 获取个人基本信息的填写数据
        val basicInfoForm = previewActivity.basicInfo
        // With no basic info the header views keep their layout defaults, but the section list
        // below is still built.
        basicInfoForm?.let {
            if (!TextUtils.isEmpty(it.workExperience)) {
                // workExperience reads "year-month" (when work began). For "2015-06" this gives
                // 2015 and 6. A value with no "-" or with non-numeric parts throws here.
                val startYear = it.workExperience.split("-").toTypedArray()[0].toInt()
                val startMonth = it.workExperience.split("-").toTypedArray()[1].toInt()
                // years is compared after toInt, but is appended to the label exactly as returned.
                val years = AgeCalculator.calculateYears(startYear, startMonth)
                val workExpTemp: String
                // A result of "0" shows "不足一年" (less than one year), while "3" shows "3年工作经验".
                workExpTemp = if (years.toInt() < 1) {
                    "不足一年"
                } else {
                    years + "年工作经验"
                }
                (findCachedView(ViewIds.tv_name) as TextView).text = it.name + "　/　" + it.age + "岁　/　" + workExpTemp
            } else {
                (findCachedView(ViewIds.tv_name) as TextView).text = it.name + "　/　" + it.age + "岁"
            }
            Glide.with(context)
                .load(it.avatar)
                .into(findCachedView(ViewIds.iv_avatar) as QMUIRadiusImageView2)
            (findCachedView(ViewIds.tv_mobile) as TextView).text = it.mobile
            (findCachedView(ViewIds.tv_city) as TextView).text = it.city
            (findCachedView(ViewIds.tv_email) as TextView).text = it.email
        }
        // The five entries are always added in this order, even with empty content, so every
        // section title always appears and the list order is fixed here.
        val data = ArrayList<TemplateInfoModel>()
        // 教育背景
        val education = previewActivity.educationBackgrounds
        if (education != null && education.isNotEmpty()) {
            val educationInfoBuilder = StringBuffer()
            //遍历添加内容
            for (educationModel in education) {
                educationInfoBuilder.append(educationModel.startTime)
                    .append("至")
                    .append(educationModel.endTime)
                    .append("　　")
                    .append(educationModel.name)
                    .append("(")
                    .append(educationModel.education)
                    .append(")")
                    .append("　　")
                educationInfoBuilder.append(educationModel.professional)
                educationInfoBuilder.append("\n")
                    .append("\n")
            }
            val eduText = educationInfoBuilder.toString()
            data.add(TemplateInfoModel("教育背景", eduText))
        } else {
            // A null or empty list still adds the title with empty content.
            data.add(TemplateInfoModel("教育背景", ""))
        }

        // 工作经历
        val work = previewActivity.workExperiences
        if (work != null && work.isNotEmpty()) {
            val workBuilder = StringBuffer()
            //遍历添加内容
            for (educationModel in work) {
                // Each job is written as a dates, company and position line, then a "工作内容：" line,
                // then a blank line.
                workBuilder.append(educationModel.startTime)
                    .append("至")
                    .append(educationModel.endTime)
                    .append("　　")
                    .append(educationModel.name)
                    .append("　　")
                    .append(educationModel.position)
                workBuilder.append("\n")
                    .append("工作内容：")
                    .append(educationModel.content)
                workBuilder.append("\n")
                    .append("\n")
            }
            val workText = workBuilder.toString()
            data.add(TemplateInfoModel("工作经历", workText))
        } else {
            data.add(TemplateInfoModel("工作经历", ""))
        }

        // 项目经验
        val project = previewActivity.projectExperiences
        if (project != null && project.isNotEmpty()) {
            val projectBuilder = StringBuffer()
            //遍历添加内容
            for (educationModel in project) {
                // Projects use the same layout as jobs, but the second line starts with "项目介绍：".
                projectBuilder.append(educationModel.startTime)
                    .append("至")
                    .append(educationModel.endTime)
                    .append("　　")
                    .append(educationModel.name)
                    .append("　　")
                    .append(educationModel.position)
                projectBuilder.append("\n")
                    .append("项目介绍：")
                    .append(educationModel.content)
                projectBuilder.append("\n")
                    .append("\n")
            }
            val projectText = projectBuilder.toString()
            data.add(TemplateInfoModel("项目经验", projectText))
        } else {
            data.add(TemplateInfoModel("项目经验", ""))
        }

        // 专业技能
        val professionForm = previewActivity.professionalSkill
        // A missing form and a blank content string are treated the same: the title is shown with
        // empty text.
        if (professionForm != null && !TextUtils.isEmpty(professionForm.content)) {
            data.add(TemplateInfoModel("专业技能", professionForm.content))
        } else {
            data.add(TemplateInfoModel("专业技能", ""))
        }
        // 自我评价
        val evaluateForm = previewActivity.selfAssessment
        if (evaluateForm != null && !TextUtils.isEmpty(evaluateForm.content)) {
            data.add(TemplateInfoModel("自我评价", evaluateForm.content))
        } else {
            data.add(TemplateInfoModel("自我评价", ""))
        }
        setupRecyclerView(data)
    }

    /**
     * 适配器
     */
    class TemplateInfoAdapter internal constructor(
        data: ArrayList<TemplateInfoModel>,
        layoutResId: Int,
        data1: MutableList<TemplateInfoModel>
    ) :
        BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutResId, data1) {
        /**
         * Each row shows only the entry's title and text, and the base adapter works on the list
         * passed as data1.
         */
        override fun convert(helper: BaseViewHolder, item: TemplateInfoModel) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_context, item.content)
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_template09

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here means views from the destroyed hierarchy are not returned once
        // the view is created again.
        clearViewCache()
    }

    /**
     * Views are cached by resource id; the map is created lazily on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        (findCachedView(ViewIds.layout_content) as ConstraintLayout).post {
            // This runs inside post on the UI thread, after pending layout, so the capture
            // reflects the measured content.
            val bitmap = ScreenshotUtils.captureView(findCachedView(ViewIds.layout_content) as ConstraintLayout)
            // Only the disk write runs off the main thread; the bitmap was already taken on the UI
            // thread.
            thread {
                // 保存到相册
                ScreenshotUtils.saveBitmap(activity, bitmap)
                // Dismissing the dialog, showing the toast and finishing the activity must all
                // happen on the UI thread, so they are posted back to it.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(
                        previewActivity,
                        "保存到相册成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    // 关闭预览界面
                    previewActivity.finish()
                }
            }
        }
    }

    /**
     * 数据展示
     */
    fun setupRecyclerView(data: ArrayList<TemplateInfoModel>) {
        // The same list is passed as both adapter arguments.
        val adapter = TemplateInfoAdapter(data, R.layout.item_layout09, data)
        (findCachedView(ViewIds.recycler_view) as RecyclerView).adapter = adapter
        (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutManager = LinearLayoutManager(
            context
        )
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        val view = viewCache!![id]
        // A cached null is treated as a miss, so an id that findViewById cannot resolve is
        // searched for again on every call.
        if (view == null) {
            // Before onCreateView returns a view, or after the view is destroyed, this returns
            // null and caches nothing.
            val rootView = this.view ?: return null
            viewCache!![id] = rootView.findViewById(id)
            return viewCache!![id]
        }
        return view
    }
}
