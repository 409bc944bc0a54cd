/*
 * Fills a résumé preview template with data held by PreviewTemplateActivity and can save a
 * screenshot of it to the photo album. lazyLoad takes the host activity, widens the list and image
 * to 1.5 screen widths, and writes the header fields into fixed TextViews. It then builds an
 * ordered list of titled sections and hands it to showTemplateList, where TemplateAdapter binds
 * one row per section. saveToAlbum uses the previewActivity field that lazyLoad assigns. It
 * captures layout_content on the main thread, saves the image on a worker thread, then returns to
 * the main thread to close the dialog and the preview.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.activity.PreviewTemplateActivity
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import kotlin.concurrent.thread

class Template02Fragment : BaseTemplateFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_template02
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // The cast throws if another activity hosts this fragment. Every later read of résumé data
        // goes through this field, including the reads in saveToAlbum.
        previewActivity = activity as PreviewTemplateActivity

        //动态适配宽度
        val layoutParams1 = requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams as ConstraintLayout.LayoutParams
        // The width becomes 1.5 × the screen width, so a 1080 px screen gives 1620 px and the
        // content runs past the screen edge. The params must be reassigned on the next line for
        // the new width to take effect.
        layoutParams1.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutParams = layoutParams1

        //动态适配宽度
        val layoutParams2 = requireView().findViewById<ImageView>(ViewIds.iv_image).layoutParams as ConstraintLayout.LayoutParams
        // This matches the list width computed above.
        layoutParams2.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
        requireView().findViewById<ImageView>(ViewIds.iv_image).layoutParams = layoutParams2

        //设置基本信息
        val basicInfo = previewActivity.basicInfo
        if (basicInfo != null) {
            // Fields are joined with full-width spaces. If a field is null, string concatenation
            // writes the text "null" after its label.
            requireView().findViewById<TextView>(ViewIds.tv_name).text = "姓名：" + basicInfo.name + "　　性别：" + basicInfo.sex + "　　民族：" + basicInfo.national
            Glide.with(context).load(basicInfo.avatar).into(requireView().findViewById<QMUIRadiusImageView2>(ViewIds.iv_avatar))
            requireView().findViewById<TextView>(ViewIds.tv_birthday).text = "出生年月：" + basicInfo.birthday
            // The row shows when either height or weight is non-empty, and TextUtils.isEmpty
            // counts null as empty. The text still includes both values, so a missing one leaves a
            // bare label.
            requireView().findViewById<TextView>(ViewIds.tv_height).visibility = if (!TextUtils.isEmpty(basicInfo.height) || !TextUtils.isEmpty(basicInfo.weight)) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_height).text = "身高：" + basicInfo.height + "　　体重：" + basicInfo.weight

            // Visibility depends only on politicalLandscape. nativePlace shares this row, so it is
            // hidden too whenever politicalLandscape is empty.
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).visibility = if (!TextUtils.isEmpty(basicInfo.politicalLandscape)) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_political_landscape).text = "政治面貌：" + basicInfo.politicalLandscape + "　　籍贯：" + basicInfo.nativePlace

            requireView().findViewById<TextView>(ViewIds.tv_mobile).text = "联系电话：" + basicInfo.mobile + "　　电子邮箱：" + basicInfo.email
        }

        //设置教育背景
        val educationBackgroundList = previewActivity.educationBackgrounds
        // The `== true` check skips both a null list and an empty one. In that case these header
        // views keep whatever the layout gives them.
        if (educationBackgroundList?.isNotEmpty() == true) {
            // The header shows the last education entry, while the job-intention header uses the
            // first entry. The section list below includes every entry.
            val educationBackground = educationBackgroundList[educationBackgroundList.size - 1]
            requireView().findViewById<TextView>(ViewIds.tv_education_background_1).text = educationBackground.name + "(" + educationBackground.education + ")　　" + educationBackground.professional + "　　" + educationBackground.startTime + "至" + educationBackground.endTime
            requireView().findViewById<TextView>(ViewIds.tv_education_background_2).text = "在校经历：" + educationBackground.experience
        }

        //设置求职意向
        val jobIntentionList = previewActivity.jobIntentions
        if (jobIntentionList?.isNotEmpty() == true) {
            val jobIntention = jobIntentionList[0]
            requireView().findViewById<TextView>(ViewIds.tv_job_intention_1).text = "到岗时间：" + jobIntention.arrivalTime + "　　工作性质：" + jobIntention.workType + "　　期望职位：" + jobIntention.expectedPosition
            requireView().findViewById<TextView>(ViewIds.tv_job_intention_2).text = "目标城市：" + jobIntention.intentionCity + "　　期望月薪：" + jobIntention.expectedSalary
        }

        //设置布局
        val templateInfoList: ArrayList<TemplateInfoModel> = ArrayList()
        if (educationBackgroundList?.isNotEmpty() == true) {
            val stringBuffer = StringBuffer()
            for (item in educationBackgroundList) {
                stringBuffer.append(item.startTime)
                        .append("至")
                        .append(item.endTime)
                        .append("　　")
                        .append(item.name)
                        .append("(")
                        .append(item.education)
                        .append(")")
                        .append("　　")
                        .append(item.professional)
                        .append("\n")
                        .append("在校经历：")
                        .append(item.experience)
                        .append("\n")
                        .append("\n")
            }
            templateInfoList.add(TemplateInfoModel("教育背景", stringBuffer.toString()))
        } else {
            templateInfoList.add(TemplateInfoModel("教育背景", ""))
        }

        val honoraryCertificate = previewActivity.honoraryCertificate
        if (honoraryCertificate != null && !TextUtils.isEmpty(honoraryCertificate.name)) {
            val strBuilder = StringBuilder()
            // Each line becomes a numbered item followed by a blank line. For example, "A\nB"
            // gives "1、A\n\n2、B\n\n". A trailing newline in name yields an extra numbered item
            // with no text.
            val strLinkShows: Array<String> = honoraryCertificate.name.split("\n").toTypedArray()
            for ((index, item) in strLinkShows.withIndex()) {
                strBuilder.append(index + 1).append("、").append(item).append("\n").append("\n")
            }
            templateInfoList.add(TemplateInfoModel("荣誉证书", strBuilder.toString()))
        } else {
            templateInfoList.add(TemplateInfoModel("荣誉证书", ""))
        }

        val workExperienceList = previewActivity.workExperiences
        if (workExperienceList?.isNotEmpty() == true) {
            val stringBuffer = StringBuffer()
            for (item in workExperienceList) {
                // This uses the same layout as education, with position in place of the degree and
                // "工作内容：" before content.
                stringBuffer.append(item.startTime)
                        .append("至")
                        .append(item.endTime)
                        .append("　　")
                        .append(item.name)
                        .append("　　")
                        .append(item.position)
                        .append("\n")
                        .append("工作内容：")
                        .append(item.content)
                        .append("\n")
                        .append("\n")
            }
            templateInfoList.add(TemplateInfoModel("工作经历", stringBuffer.toString()))
        } else {
            templateInfoList.add(TemplateInfoModel("工作经历", ""))
        }

        val projectExperienceList = previewActivity.projectExperiences
        if (projectExperienceList?.isNotEmpty() == true) {
            val stringBuffer = StringBuffer()
            for (item in projectExperienceList) {
                // Project entries use the same position and content fields as work entries, with
                // the label "项目介绍：".
                stringBuffer.append(item.startTime)
                        .append("至")
                        .append(item.endTime)
                        .append("　　")
                        .append(item.name)
                        .append("　　")
                        .append(item.position)
                        .append("\n")
                        .append("项目介绍：")
                        .append(item.content)
                        .append("\n")
                        .append("\n")
            }
            templateInfoList.add(TemplateInfoModel("项目经验", stringBuffer.toString()))
        } else {
            templateInfoList.add(TemplateInfoModel("项目经验", ""))
        }

        val professionalSkill = previewActivity.professionalSkill
        if (professionalSkill != null && !TextUtils.isEmpty(professionalSkill.content)) {
            // Skill text is shown as stored, with no numbering or reformatting.
            templateInfoList.add(TemplateInfoModel("专业技能", professionalSkill.content))
        } else {
            templateInfoList.add(TemplateInfoModel("专业技能", ""))
        }


        val selfAssessment = previewActivity.selfAssessment
        if (selfAssessment != null && !TextUtils.isEmpty(selfAssessment.content)) {
            templateInfoList.add(TemplateInfoModel("自我评价", selfAssessment.content))
        } else {
            templateInfoList.add(TemplateInfoModel("自我评价", ""))
        }

        showTemplateList(templateInfoList)
    }

    override fun saveToAlbum() {
        // The dialog stays open until the main-thread block below runs after the save.
        showLoadingDialog("正在保存...")
        // post runs the capture on the main thread after already queued work. The bitmap is
        // therefore taken from the view as it is currently laid out, including the widened list
        // and image.
        requireView().findViewById<ConstraintLayout>(ViewIds.layout_content).post(Runnable {
            val bitmap = ScreenshotUtils.captureView(requireView().findViewById<ConstraintLayout>(ViewIds.layout_content))
            // 截图在主线程完成，保存到相册放到后台线程
            thread {
                // Only the file write runs off the main thread. The bitmap is already fully
                // captured before this thread starts.
                ScreenshotUtils.saveBitmap(activity, bitmap)
                // The dialog, toast and finish must run on the main thread. Finishing the preview
                // only happens after saveBitmap returns.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    // Finishing the host activity also ends this fragment, so the user leaves the
                    // preview once the save returns.
                    previewActivity.finish()
                }
            }
        })
    }

    /**
     * 展示信息列表
     */
    fun showTemplateList(data: ArrayList<TemplateInfoModel>) {
        // Each call builds a new adapter from the given list. Rows appear in the list's order, one
        // per TemplateInfoModel.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).adapter = TemplateAdapter(data, R.layout.item_layout02, data)
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(context)
    }

    /**
     * BaseQuickAdapter inflates layoutResId for every row and calls convert with that row's model.
     * Only the data argument is passed to the base class.
     */
    class TemplateAdapter(list: ArrayList<TemplateInfoModel>, layoutResId: Int, data: MutableList<TemplateInfoModel>?) : BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            // Title and content go straight into the row's TextViews. An empty content string
            // leaves only the section heading visible.
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }
    }

}
