/*
 * Shows a resume preview built from the data held by previewActivity. lazyLoad first widens the
 * list, then fills the header views directly. It then turns each of five sections into one
 * title/content pair, in a fixed order, and setRecyclerData hands that list to a RecyclerView.
 * saveToAlbum captures the container view as a bitmap, saves it off the main thread, and then
 * closes the preview activity.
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
import com.talletec.resume.make.R
import com.talletec.resume.make.entity.BasicInfoModel
import com.talletec.resume.make.entity.EducationBackgroundModel
import com.talletec.resume.make.entity.ProfessionalSkillModel
import com.talletec.resume.make.entity.ProjectExperienceModel
import com.talletec.resume.make.entity.SelfAssessmentModel
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.entity.WorkExperienceModel
import com.talletec.resume.make.util.ScreenshotUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_template07.*
import kotlin.concurrent.thread

class Template07Fragment : BaseTemplateFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_template07
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        val layoutParams = recycler_view.layoutParams as ConstraintLayout.LayoutParams

        // 列表宽度为屏幕宽度的1.5倍
        layoutParams.width = ((QMUIDisplayHelper.getScreenWidth(activity)) * 1.5).toInt()
        recycler_view.layoutParams = layoutParams

        val basic: BasicInfoModel? = previewActivity.basicInfo
        // When there is no basic info, the header views keep whatever the layout gives them.
        if (null != basic) {
            tv_name.text = basic.name
            Glide.with(context)
                .load(basic.avatar)
                .into(iv_avatar)
            tv_mobile.text = "电话：" + basic.mobile
            tv_city.text = "住址：" + basic.city
            tv_email.text = "邮箱：" + basic.email
            tv_education.text = "学历：" + basic.education
        }

        val job = previewActivity.jobIntentions
        // Only the first job intention is shown; any others are ignored.
        if (job != null && job.isNotEmpty()) {
            tv_job_intention.text = "求职意向：" + job[0].expectedPosition
        }

        // Sections are added in a fixed order: education, work, projects, skills, self-assessment.
        // An empty section still gets a row with empty content, so the adapter always receives
        // five items.
        val list: ArrayList<TemplateInfoModel> = ArrayList()

        //教育背景
        val edu: List<EducationBackgroundModel>? = previewActivity.educationBackgrounds
        if (edu != null && edu.isNotEmpty()) {
            val strBuilder = StringBuffer()
            val max = edu.size
            for (i in 0 until max) {
                // Each record becomes one line, with its time span, full-width spaces, then the
                // school name and degree in parentheses.
                strBuilder.append(edu[i].startTime + "至" + edu[i].endTime + "　　" + edu[i].name + "(" + edu[i].education + ")")
                strBuilder.append("\n")
            }
            //删除最后一个"\n"
            strBuilder.delete(strBuilder.length - 1, strBuilder.length)
            list.add(TemplateInfoModel("教育背景", strBuilder.toString()))
        } else {
            list.add(TemplateInfoModel("教育背景", ""))
        }

        //工作经验
        val work: List<WorkExperienceModel>? = previewActivity.workExperiences
        if (work != null && work.isNotEmpty()) {
            val strBuilder = StringBuffer()
            val max = work.size
            for (i in 0 until max) {
                // Each job takes two lines and ends with "\n\n", so jobs are separated by a blank
                // line. Removing one character below still leaves a single "\n" after the last
                // job.
                strBuilder.append(work[i].startTime).append("至").append(work[i].endTime)
                    .append("　　")
                    .append(work[i].name)
                    .append("　　").append(work[i].position)
                    .append("\n工作内容：").append(work[i].content)
                    .append("\n\n")
            }
            //删除最后一个"\n"
            strBuilder.delete(strBuilder.length - 1, strBuilder.length)
            list.add(TemplateInfoModel("工作经历", strBuilder.toString()))
        } else {
            list.add(TemplateInfoModel("工作经历", ""))
        }

        //项目经验
        val project: List<ProjectExperienceModel>? = previewActivity.projectExperiences
        if (project != null && project.isNotEmpty()) {
            val strBuilder = StringBuffer()
            val max = project.size
            for (i in 0 until max) {
                // This uses the same layout as work experience, labelled as a project
                // introduction. It also gets the same trimming, which leaves one trailing "\n".
                strBuilder.append(project[i].startTime).append("至").append(project[i].endTime)
                    .append("　　")
                    .append(project[i].name).append("　　").append(project[i].position)
                    .append("\n项目介绍：").append(project[i].content).append("\n\n")
            }
            //删除最后一个"\n"
            strBuilder.delete(strBuilder.length - 1, strBuilder.length)
            list.add(TemplateInfoModel("项目经验", strBuilder.toString()))
        } else {
            list.add(TemplateInfoModel("项目经验", ""))
        }

        //专业技能
        val skill: ProfessionalSkillModel? = previewActivity.professionalSkill
        val skillInfo: TemplateInfoModel
        // Empty skill text is treated the same as a missing skill, giving an empty section.
        skillInfo = if (skill != null && !TextUtils.isEmpty(skill.content)) {
            TemplateInfoModel(
                "专业技能", skill.content
            )
        } else {
            TemplateInfoModel("专业技能", "")
        }
        list.add(skillInfo)

        //自我评价
        val self: SelfAssessmentModel? = previewActivity.selfAssessment
        val assessmentInfo: TemplateInfoModel
        // Self-assessment follows the same rule, so empty or missing content both yield "".
        assessmentInfo = if (self != null && !TextUtils.isEmpty(self.content)) {
            TemplateInfoModel(
                "自我评价", self.content
            )
        } else {
            TemplateInfoModel("自我评价", "")
        }
        list.add(assessmentInfo)

        setRecyclerData(list)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // post defers the capture until the container has been laid out, so captureView sees its
        // measured size and content.
        container.post {
            val screenshot = ScreenshotUtils.captureView(container)
            // 在后台线程保存截图，完成后回到主线程提示
            thread {
                // Writing the bitmap to storage runs on a worker thread so the main thread is not
                // blocked while the loading dialog is shown.
                ScreenshotUtils.saveBitmap(activity, screenshot)

                // The dialog, the toast and finish all touch UI, so they are sent back to the main
                // thread. finish closes the preview once the save call returns.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(
                        previewActivity,
                        "保存到相册成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    previewActivity.finish()
                }
            }
        }
    }


    fun setRecyclerData(data: ArrayList<TemplateInfoModel>) {

        // The adapter renders the items in list order, one item_layout07 row per section.
        val adapter = TemplateAdapter(data, R.layout.item_layout07, data)
        recycler_view.adapter = adapter
        // A vertical LinearLayoutManager stacks the five sections top to bottom.
        recycler_view.layoutManager = LinearLayoutManager(context)

    }

    private class TemplateAdapter(
        list: ArrayList<TemplateInfoModel>,
        layoutId: Int,
        data: MutableList<TemplateInfoModel>
    ) :
        BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(layoutId, data) {
        /**
         * The title and content are bound to the row's two text views; empty content leaves a row
         * showing only the title.
         */
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }
    }
}
