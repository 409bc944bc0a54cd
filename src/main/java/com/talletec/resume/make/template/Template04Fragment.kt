/*
 * Renders one résumé template and can save it as an image. The fragment reads basic info, job
 * intentions and résumé sections from previewActivity and writes them into fixed TextViews. It
 * joins each section's entries into one string and shows the sections as rows of a RecyclerView
 * through TemplateAdapter. saveToAlbum captures the CL_SAVE layout as a bitmap, writes it on a
 * worker thread, then closes the preview activity.
 */
package com.talletec.resume.make.template

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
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
import com.talletec.resume.make.ViewIds.CL_SAVE
import com.talletec.resume.make.ViewIds.IV_AVATAR
import com.talletec.resume.make.ViewIds.RV_EXPERIENCE
import com.talletec.resume.make.ViewIds.TV_CITY
import com.talletec.resume.make.ViewIds.TV_EDUCATION
import com.talletec.resume.make.ViewIds.TV_INTENTION
import com.talletec.resume.make.ViewIds.TV_MOBILE
import com.talletec.resume.make.ViewIds.TV_NAME
import com.talletec.resume.make.ViewIds.TV_NATIONAL
import com.talletec.resume.make.ViewIds.TV_POLITICS_STATUS
import com.talletec.resume.make.ViewIds.TV_SCHOOL
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.entity.WorkExperienceModel
import com.talletec.resume.make.util.ScreenshotUtils
import kotlin.concurrent.thread

class Template04Fragment : BaseTemplateFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_template04
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // Sets the RecyclerView to 1.5 times the screen width (a 1080 px screen gives 1620 px), so
        // the template can be wider than the screen; reading and writing back layoutParams makes
        // the new width take effect.
        val layoutParams = requireView().findViewById<RecyclerView>(RV_EXPERIENCE).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
        requireView().findViewById<RecyclerView>(RV_EXPERIENCE).layoutParams = layoutParams

        //个人信息
        previewActivity.basicInfo?.let { basicInfo ->
            requireView().findViewById<TextView>(TV_NAME).text = "姓名：" + basicInfo.name
            // Glide loads the avatar asynchronously, so the image may appear after the text fields
            // are filled.
            Glide.with(context).load(basicInfo.avatar).into(requireView().findViewById<View>(IV_AVATAR) as ImageView)
            requireView().findViewById<TextView>(TV_NATIONAL).text = "民族：" + basicInfo.national
            requireView().findViewById<TextView>(TV_POLITICS_STATUS).text = "政治面貌：" + basicInfo.politicalLandscape
            requireView().findViewById<TextView>(TV_MOBILE).text = "电话：" + basicInfo.mobile
            requireView().findViewById<TextView>(TV_CITY).text = "住址：" + basicInfo.city
            requireView().findViewById<TextView>(TV_EDUCATION).text = "学　　历：" + basicInfo.education
        }

        //求职意向
        previewActivity.jobIntentions?.let { jobIntentions ->
            if (jobIntentions.isNotEmpty()) {
                // Shows only the expectedPosition of the first intention; when the list is null or
                // empty, the field keeps its layout default.
                requireView().findViewById<TextView>(TV_INTENTION).text = "求职意向：" + jobIntentions[0].expectedPosition
            }
        }

        // Exactly five models are added, in the order education, work, projects, skills and
        // self-assessment. Each has a fixed title, and its content is empty when the source data
        // is null or empty, so the list always has five rows.
        val models = ArrayList<TemplateInfoModel>()
        models.add(previewActivity.educationBackgrounds?.run {
            if (isNotEmpty()) {
                val stringBuffer = StringBuffer()
                // The school field uses only the first education entry, while the loop below lists
                // every entry.
                requireView().findViewById<TextView>(TV_SCHOOL).text = "毕业院校：" + this[0].name
                this.forEach { educationBackgroundInfo ->
                        stringBuffer.append(educationBackgroundInfo.startTime).append("至").append(educationBackgroundInfo.endTime).append("　　")
                        .append(educationBackgroundInfo.name).append("(").append(educationBackgroundInfo.education).append(")")
                        .append("　　").append("\n在校经历：").append(educationBackgroundInfo.experience).append("\n\n")
                }
                // Certificates are appended inside the education section and only when education
                // entries exist; a certificate on its own is not shown.
                val honoraryCertificate = previewActivity.honoraryCertificate
                if (honoraryCertificate != null && !TextUtils.isEmpty(honoraryCertificate.name)) {
                    stringBuffer.append("荣誉证书：\n")
                    // Each line of the certificate name becomes a numbered, indented item; for
                    // example, "A\nB" gives items numbered 1 and 2, each ending in a newline.
                    honoraryCertificate.name.split("\n").forEachIndexed { index, s ->
                        stringBuffer.append("　　　　").append(index + 1).append("、").append(s).append("\n")
                    }
                    // Drops the newline after the last numbered item so the section ends on text.
                    stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                }
                return@run TemplateInfoModel(
                    "教育背景", stringBuffer.toString()
                )
            }
            // Reached when the list is non-null but empty; the elvis branch after the block covers
            // a null list.
            TemplateInfoModel("教育背景", "")
        } ?: TemplateInfoModel("教育背景", ""))
        //工作经历

        models.add(previewActivity.workExperiences?.run {
            if (isNotEmpty()) {
                val stringBuffer = StringBuffer()
                // Each job ends with two newlines, so entries are separated by a blank line and
                // the final string ends with one too.
                forEach { workExperienceInfo: WorkExperienceModel ->
                    stringBuffer.append(workExperienceInfo.startTime).append("至").append(workExperienceInfo.endTime).append("　　")
                        .append(workExperienceInfo.name).append("　　")
                        .append(workExperienceInfo.position)
                        .append("\n工作内容：")
                        .append(workExperienceInfo.content).append("\n\n")
                }
                return@run TemplateInfoModel("工作经历", stringBuffer.toString())
            }
            TemplateInfoModel("工作经历", "")
        } ?: TemplateInfoModel("工作经历", ""))

        models.add(previewActivity.projectExperiences?.run {
            if (isNotEmpty()) {
                val stringBuffer = StringBuffer()
                forEach {
                    stringBuffer.append(it.startTime).append("至").append(it.endTime).append("　　")
                        .append(it.name).append("　　")
                        .append(it.position)
                        .append("\n项目介绍：")
                        .append(it.content).append("\n\n")
                }
                return@run TemplateInfoModel("项目经验", stringBuffer.toString())
            }
            TemplateInfoModel("项目经验", "")
        } ?: TemplateInfoModel("项目经验", ""))

        models.add(previewActivity.professionalSkill?.run {
            // TextUtils.isEmpty treats null and "" the same, so both give an empty section.
            if (!TextUtils.isEmpty(this.content)) {
                return@run TemplateInfoModel("专业技能", this.content)
            }
            TemplateInfoModel("专业技能", "")
        } ?: TemplateInfoModel("专业技能", ""))

        models.add(previewActivity.selfAssessment?.run {
            if (!TextUtils.isEmpty(this.content)) {
                return@run TemplateInfoModel("自我评价", this.content)
            }
            TemplateInfoModel("自我评价", "")
        } ?: TemplateInfoModel("自我评价", ""))

        showTemplateList(models)
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // post defers capture until after the pending layout pass, so the view has its measured
        // size. The bitmap is taken on the main thread, and only the file write runs on a
        // background thread.
        requireView().findViewById<ConstraintLayout>(CL_SAVE).post {
            val bitmap = ScreenshotUtils.captureView(requireView().findViewById(CL_SAVE))
            thread {
                ScreenshotUtils.saveBitmap(activity, bitmap)
                // The dialog, toast and finish need the main thread. finish is called only after
                // saveBitmap returns, so the preview closes once writing is done.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    previewActivity.finish()
                }
            }
        }
    }

    fun showTemplateList(models: ArrayList<TemplateInfoModel>) {
        // The rows come from the third argument, which BaseQuickAdapter receives as its data, and
        // the models are passed by reference, not copied.
        val adapter: TemplateAdapter = TemplateAdapter(models, R.layout.item_layout04, models)
        with(requireView().findViewById<RecyclerView>(RV_EXPERIENCE)) {
            setAdapter(adapter)
            // A vertical LinearLayoutManager stacks the five sections top to bottom.
            layoutManager = LinearLayoutManager(context)
        }
    }

    class TemplateAdapter(list: ArrayList<TemplateInfoModel>, layoutId: Int, data: MutableList<TemplateInfoModel>?) :
        BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutId, data) {
        /**
         * Binds each model's title and content to the row's two TextViews; an empty content leaves
         * only the title visible.
         */
        override fun
                convert(helper: BaseViewHolder, item: TemplateInfoModel) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_context, item.content)
        }
    }
}
