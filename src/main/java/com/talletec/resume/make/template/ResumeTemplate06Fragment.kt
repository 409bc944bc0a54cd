/*
 * Renders a resume preview from the data held by previewActivity, and can save that preview as an
 * image. lazyLoad widens the list to screen width and fills fixed text views with basic info, the
 * first job intention, skills and numbered certificates. It then builds titled sections
 * (education, work, projects, self-assessment) in a fixed order and passes them to a RecyclerView
 * adapter, which binds a title and content to each row. saveToAlbum captures the content layout
 * after pending layout work, writes the bitmap on a background thread, then returns to the UI
 * thread to close the dialog, show a toast and finish the activity.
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
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import java.util.ArrayList
import kotlin.concurrent.thread

/**
 * 简历模版06
 */
class ResumeTemplate06Fragment : BaseTemplateFragment() {

    override fun getLayoutId() = R.layout.fragment_template06

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        ((requireView().findViewById<RecyclerView>(ViewIds.recyclerView)).layoutParams as ConstraintLayout.LayoutParams).run {
            // The list is set to the full screen width in pixels, and the params are assigned back
            // so the view applies the new width.
            this.width = QMUIDisplayHelper.getScreenWidth(activity)
            (requireView().findViewById<RecyclerView>(ViewIds.recyclerView)).layoutParams = this
        }
        // 展示基本信息
        previewActivity.basicInfo?.run {
            requireView().findViewById<TextView>(ViewIds.tvName).text = this.name
            Glide.with(context).load(this.avatar).into(requireView().findViewById<ImageView>(ViewIds.ivAvatar))
            requireView().findViewById<TextView>(ViewIds.tvBirthday).text = "出生年月：" + this.birthday
            requireView().findViewById<TextView>(ViewIds.tvPoliticalLandscape).text = "政治面貌：" + this.politicalLandscape
            requireView().findViewById<TextView>(ViewIds.tvMobile).text = "电　　话：" + this.mobile
            requireView().findViewById<TextView>(ViewIds.tvEmail).text = "邮　　箱：" + this.email
            requireView().findViewById<TextView>(ViewIds.tvCity).text = "住　　址：" + this.city
        }
        // 展示求职意向
        previewActivity.jobIntentions?.run {
            // Only the first job intention is shown; an empty list leaves whatever text the layout
            // already has.
            if (this.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tvJobIntention).text =
                    "求职意向：" + this[0].expectedPosition
            }
        }
        // 展示个人技能
        previewActivity.professionalSkill?.run {
            if (!TextUtils.isEmpty(this.content)) {
                requireView().findViewById<TextView>(ViewIds.tvProfessionalSkill).text = this.content
            }
        }
        // 展示荣誉证书
        previewActivity.honoraryCertificate?.run {
            // Each line of the certificate text gets a 1-based number, and the final trailing
            // newline is removed, so "A\nB" becomes "1、A\n2、B". A trailing newline in the input
            // still gets its own number, so "A\n" gives "1、A\n2、".
            if (!TextUtils.isEmpty(this.name)) {
                val stringBuffer = StringBuffer()
                var index = 1
                for (s in this.name.split("\n")) {
                    stringBuffer.append("${index++}、")
                    stringBuffer.append(s)
                    stringBuffer.append("\n")
                }
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                requireView().findViewById<TextView>(ViewIds.tvHonoraryCertificate).text = stringBuffer.toString()
            }
        }
        // 展示教育背景
        val list: ArrayList<TemplateInfoModel> = ArrayList()
        // orEmpty turns a null list into an empty one, so this section always adds exactly one
        // row, with empty content when there is no data. The work and project blocks follow the
        // same rule.
        previewActivity.educationBackgrounds.orEmpty().run {
            if (this.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                this.forEach {
                    stringBuffer.append("${it.startTime}至${it.endTime}　　${it.name}(${it.education})")
                    stringBuffer.append("\n\n")
                }
                val content = stringBuffer.toString()
                val model = TemplateInfoModel("教育背景", content)
                list.add(model)
            } else {
                list.add(TemplateInfoModel("教育背景", ""))
            }
        }
        // 展示工作经历
        previewActivity.workExperiences.orEmpty().run {
            if (this.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                this.forEach {
                    // Work entries add a second line holding the job content, so each entry takes
                    // three lines including the separating blank line.
                    stringBuffer.append("${it.startTime}至${it.endTime}　　${it.name}　　${it.position}")
                    stringBuffer.append("\n工作内容：${it.content}")
                    stringBuffer.append("\n\n")
                }
                val content = stringBuffer.toString()
                val model = TemplateInfoModel("工作经历", content)
                list.add(model)
            } else {
                list.add(TemplateInfoModel("工作经历", ""))
            }
        }
        // 展示项目经验
        previewActivity.projectExperiences.orEmpty().run {
            if (this.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                this.forEach {
                    stringBuffer.append("${it.startTime}至${it.endTime}　　${it.name}　　${it.position}")
                    stringBuffer.append("\n项目介绍：${it.content}")
                    stringBuffer.append("\n\n")
                }
                val content = stringBuffer.toString()
                val model = TemplateInfoModel("项目经验", content)
                list.add(model)
            } else {
                list.add(TemplateInfoModel("项目经验", ""))
            }
        }
        // 展示自我评价
        previewActivity.selfAssessment?.run {
            if (!TextUtils.isEmpty(this.content)) {
                val content = this.content
                val model = TemplateInfoModel("自我评价", content)
                list.add(model)
            } else {
                val model = TemplateInfoModel("自我评价", "")
                list.add(model)
            }
        } ?: list.add(TemplateInfoModel("自我评价", ""))
        // 展示列表
        showTemplateList(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // Posting to the view's queue delays the capture until after pending layout, so the bitmap
        // shows the bound rows rather than an unmeasured view.
        requireView().findViewById<ConstraintLayout>(ViewIds.contentLayout).post {
            val bitmap = ScreenshotUtils.captureView(requireView().findViewById<ConstraintLayout>(ViewIds.contentLayout))
            // Saving runs off the main thread. The dialog, toast and finish calls go back through
            // runOnUiThread, and finish closes the preview once saving returns.
            thread {
                ScreenshotUtils.saveBitmap(activity, bitmap)
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    previewActivity.finish()
                }
            }
        }
    }

    fun showTemplateList(data: ArrayList<TemplateInfoModel>) {
        // Rows come from the list passed as dataList, in the order lazyLoad added them.
        val adapter = TemplateInfoAdapter(data, R.layout.item_layout06, data)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
    }

    // 简历模板数据适配
    class TemplateInfoAdapter(data: ArrayList<TemplateInfoModel>, layoutResId: Int, dataList: MutableList<TemplateInfoModel>) :
        BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutResId, dataList) {

        /**
         * Each row binds only its title and content text, so section formatting comes entirely
         * from the strings built in lazyLoad.
         */
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }
    }
}
