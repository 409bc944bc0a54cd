/*
 * Fills a résumé preview screen from the data held by previewActivity, then can save a picture of
 * it to the photo album. lazyLoad first widens the list, then writes the personal details into
 * fixed header text views, and then builds title/content pairs for the RecyclerView through
 * setupAdapter and InfoAdapter. saveToAlbum captures the container on the UI thread and writes the
 * bitmap on a background thread. It then returns to the UI thread to hide the loading dialog and
 * close the activity.
 */
package com.talletec.resume.make.template

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import kotlin.concurrent.thread

class Template05Fragment : BaseTemplateFragment() {
    override fun getLayoutId() = R.layout.fragment_template05

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // 调整列表宽度
        val rv = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        // The cast requires the RecyclerView's parent to be a ConstraintLayout. Reassigning
        // layoutParams, instead of only mutating them, makes the view request a new layout with
        // the wider width.
        rv.layoutParams = (rv.layoutParams as ConstraintLayout.LayoutParams).also {
            // The width is 1.5 times the screen width, truncated, so 720 gives 1080.
            it.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
        }

        // Exactly five entries are always added, in this order: education, work, projects, skills,
        // self-assessment. A missing or empty section still gets an entry with empty content, so
        // its title is still shown.
        val infoList = ArrayList<TemplateInfoModel>()
        // When basicInfo is null, the header views keep whatever text and image the layout gives
        // them.
        previewActivity.basicInfo?.let {
            requireView().findViewById<TextView>(ViewIds.tv_name).text = "姓名：${it.name}"
            Glide.with(context).load(it.avatar).into(requireView().findViewById<ImageView>(ViewIds.iv_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_national).text = "民族：${it.national}"
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text =
                "政治面貌：${it.politicalLandscape}"
            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = "电话：${it.mobile}"
            requireView().findViewById<TextView>(ViewIds.tv_city).text = "住址：${it.city}"
            requireView().findViewById<TextView>(ViewIds.tv_education).text = "学　　历：${it.education}"
        }
        previewActivity.jobIntentions?.let {
            // Only the first job intention is shown, and an empty list leaves the field unchanged.
            if (it.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tv_job_intention).text =
                    "求职意向：${it[0].expectedPosition}"
            }
        }

        val educationBackgrounds = previewActivity.educationBackgrounds
        if (!educationBackgrounds.isNullOrEmpty()) {
            requireView().findViewById<TextView>(ViewIds.tv_graduate_school).text =
                "毕业院校：${educationBackgrounds[0].name}"
            val sb = StringBuffer()
            educationBackgrounds.forEach {
                sb.append(it.startTime).append("至").append(it.endTime)
                    .append("　　").append(it.name).append("(").append(it.education)
                    .append(")").append("\n\n")
            }
            infoList.add(TemplateInfoModel("教育背景", sb.toString()))
        } else {
            infoList.add(TemplateInfoModel("教育背景", ""))
        }

        val workExperiences = previewActivity.workExperiences
        if (!workExperiences.isNullOrEmpty()) {
            val sb = StringBuffer()
            // Each work entry becomes two lines: the dates, employer and position, then "工作内容："
            // and the content. A blank line follows each entry, the last one included.
            workExperiences.forEach {
                sb.append(it.startTime).append("至").append(it.endTime)
                    .append("　　").append(it.name).append("　　").append(it.position)
                    .append("\n").append("工作内容：").append(it.content).append("\n\n")
            }
            infoList.add(TemplateInfoModel("工作经历", sb.toString()))
        } else {
            infoList.add(TemplateInfoModel("工作经历", ""))
        }

        val projectExperiences = previewActivity.projectExperiences
        if (!projectExperiences.isNullOrEmpty()) {
            val sb = StringBuffer()
            projectExperiences.forEach {
                sb.append(it.startTime).append("至").append(it.endTime)
                    .append("　　").append(it.name).append("　　").append(it.position)
                    .append("\n").append("项目介绍：").append(it.content).append("\n\n")
            }
            infoList.add(TemplateInfoModel("项目经验", sb.toString()))
        } else {
            infoList.add(TemplateInfoModel("项目经验", ""))
        }

        // The let block ends with add(), which returns a non-null Boolean. So the elvis branch
        // runs only when professionalSkill is null, and exactly one entry is added.
        previewActivity.professionalSkill?.let {
            if (!TextUtils.isEmpty(it.content)) {
                infoList.add(TemplateInfoModel("专业技能", it.content))
            } else {
                infoList.add(TemplateInfoModel("专业技能", ""))

            }
        } ?: infoList.add(TemplateInfoModel("专业技能", ""))

        previewActivity.selfAssessment?.let {
            if (!TextUtils.isEmpty(it.content)) {
                infoList.add(TemplateInfoModel("自我评价", it.content))
            } else {
                infoList.add(TemplateInfoModel("自我评价", ""))

            }
        } ?: infoList.add(TemplateInfoModel("自我评价", ""))

        setupAdapter(infoList)


    }


    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        val container = requireView().findViewById<ConstraintLayout>(ViewIds.container)
        // post runs the capture after the work already queued on the main thread, including
        // pending layout, so the container is measured at its widened size.
        container.post {
            val bitmap = ScreenshotUtils.captureView(container)
            // Only the bitmap save happens off the main thread. The dialog, the toast and finish()
            // are sent back through runOnUiThread because they touch views.
            thread {
                ScreenshotUtils.saveBitmap(activity, bitmap)
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT)
                        .show()
                    previewActivity.finish()
                }
            }
        }
    }

    fun setupAdapter(data: ArrayList<TemplateInfoModel>) {
        // Each row is inflated from item_layout05, and the rows appear in the order of infoList.
        val adapter = InfoAdapter(data, R.layout.item_layout05, data)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager =
            LinearLayoutManager(context)

    }

    class InfoAdapter(
        list: ArrayList<TemplateInfoModel>,
        layoutResId: Int,
        data: MutableList<TemplateInfoModel>
    ) : BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutResId, data) {
        /**
         * An entry with empty content still shows its title with a blank body.
         */
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }
    }
}
