/*
 * Renders a resume preview in a fixed layout and can save that preview as an image. lazyLoad
 * widens the list, fills the header views from previewActivity's basic info and its first job
 * intention, then builds five titled sections into a TemplateInfoModel list that setupRecycler
 * hands to Template03Adapter. saveToAlbum captures screenshot_container on the main thread, writes
 * the bitmap on a worker thread, then returns to the UI thread to report and close the preview
 * activity.
 */
package com.talletec.resume.make.template

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.talletec.resume.make.R
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.fragment_template03.*

class Template03Fragment : BaseTemplateFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_template03
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // The recycler is sized to 1.5 times the screen width, so on a 1080 px screen it becomes
        // 1620 px wide.
        recycler_view.layoutParams = (recycler_view.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
                }

        previewActivity.basicInfo?.let {
            tv_name.text = "姓名：${it.name}"
            Glide.with(context)
                    .load(it.avatar)
                    .into(iv_avatar)
            tv_national.text = "民族：${it.national}"
            tv_birthday.text = "出生年月：${it.birthday}"
            tv_political_landscape.text = "政治面貌：${it.politicalLandscape}"
            tv_mobile.text = "电话：${it.mobile}"
            tv_email.text = "邮箱：${it.email}"
            tv_city.text = "住址：${it.city}"
        }
        previewActivity.jobIntentions?.let {
            // Only the first job intention is shown; with an empty list the view keeps whatever
            // text the layout gives it.
            if (it.isNotEmpty()) tv_job_intention.text = "求职意向：${it[0].expectedPosition}"
        }

        // Every branch below adds exactly one entry, so the list always holds five sections in a
        // fixed order, and a missing or empty source still yields a titled section with empty
        // content.
        val list = ArrayList<TemplateInfoModel>()
        // 教育背景
        previewActivity.educationBackgrounds?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            it.forEach {
                sb.append(it.startTime).append("至").append(it.endTime).append("　　")
                        .append(it.name).append("(").append(it.education).append(")　　")
                        .append(it.professional).append("\n")
                        .append("在校经历：").append(it.experience).append("\n\n")
            }
            // Certificates are appended only inside the education branch, so they are not shown
            // when there are no education entries.
            previewActivity.honoraryCertificate?.let {
                if (!TextUtils.isEmpty(it.name)) {
                    var index = 0
                    sb.append("荣誉证书：\n")
                    // Each line of the certificate text becomes a numbered, indented item starting
                    // at 1, so "a\nb" yields "1、a" and "2、b" on separate lines.
                    it.name.split("\n").forEach {
                        sb.append("　　　　").append(++index).append("、").append(it).append("\n")
                    }
                }
            }
            list.add(TemplateInfoModel("教育背景", sb.toString()))
        } ?: let {
            list.add(TemplateInfoModel("教育背景", ""))
        }

        // 工作经历
        previewActivity.workExperiences?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            it.forEach {
                sb.append(it.startTime).append("至").append(it.endTime).append("　　")
                        .append(it.name).append("　　").append(it.position).append("\n")
                        .append("工作内容：").append(it.content).append("\n\n")
            }
            // Each entry ends with two newlines, and this drops only the final character, so the
            // section ends with a single newline; the education and project sections keep both.
            sb.delete(sb.length - 1, sb.length)
            list.add(TemplateInfoModel("工作经历", sb.toString()))
        } ?: let {
            list.add(TemplateInfoModel("工作经历", ""))
        }

        // 项目经验
        previewActivity.projectExperiences?.takeIf { it.isNotEmpty() }?.let {
            val sb = StringBuffer()
            it.forEach {
                sb.append(it.startTime).append("至").append(it.endTime).append("　　")
                        .append(it.name).append("　　").append(it.position).append("\n")
                        .append("项目介绍：").append(it.content).append("\n\n")
            }
            list.add(TemplateInfoModel("项目经验", sb.toString()))
        } ?: let {
            list.add(TemplateInfoModel("项目经验", ""))
        }
        // 专业技能
        previewActivity.professionalSkill?.let {
            if (!TextUtils.isEmpty(it.content)) list.add(TemplateInfoModel("专业技能", it.content))
            else list.add(TemplateInfoModel("专业技能", ""))
        } ?: let {
            list.add(TemplateInfoModel("专业技能", ""))
        }
        // 自我评价
        previewActivity.selfAssessment?.let {
            if (!TextUtils.isEmpty(it.content)) list.add(TemplateInfoModel("自我评价", it.content))
            else list.add(TemplateInfoModel("自我评价", ""))
        } ?: let {
            list.add(TemplateInfoModel("自我评价", ""))
        }

        setupRecycler(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // Posting to the view's queue defers the capture until pending layout on the main thread
        // has run, and the bitmap is taken there before the worker thread starts.
        screenshot_container.post {
            val bitmap = ScreenshotUtils.captureView(screenshot_container)
            // Saving runs on a background thread; UI updates go back to the main thread
            thread {
                ScreenshotUtils.saveBitmap(activity, bitmap)
                // The dialog, toast and finish must run on the UI thread, and the activity closes
                // only after the save call has returned.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    previewActivity.finish()
                }
            }
        }
    }

    fun setupRecycler(data: ArrayList<TemplateInfoModel>) {
        // The same list is passed as both the first and the third argument, and the base adapter
        // receives the third one as its data.
        val adapter = Template03Adapter(data, R.layout.item_layout03, data)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)
    }

    class Template03Adapter(list: ArrayList<TemplateInfoModel>, layoutResId: Int, data: MutableList<TemplateInfoModel>?) :
            BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutResId, data) {
        /**
         * Each row binds only the section title and its prebuilt text, so all formatting happens
         * earlier in lazyLoad.
         */
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }

    }

}
