/*
 * Renders the resume data held by the hosting PreviewTemplateActivity into a one-column template,
 * and saves a screenshot of it. lazyLoad fills the fixed header views straight from the activity's
 * basic info, skills, certificates and job intentions. It then turns education, work, project and
 * self-assessment data into four titled TemplateInfoModel entries, in that fixed order.
 * showTemplateList hands those entries to TemplateInfoAdapter, which binds each title and text
 * into a RecyclerView row. saveToAlbum expects lazyLoad to have run so the captured container
 * holds filled views; it captures on the UI thread, writes on a worker thread, then returns to the
 * UI thread to close the activity.
 */
package com.talletec.resume.make.template

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.talletec.resume.make.R
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import kotlin.concurrent.thread

class Template01Fragment : BaseTemplateFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_template01
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // The list is forced to the full screen width, replacing the width carried in its
        // constraint layout params.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = QMUIDisplayHelper.getScreenWidth(activity)
            }
        }
        //基本信息
        previewActivity.basicInfo?.run {
            requireView().findViewById<TextView>(R.id.tv_name).text = "姓名：$name"
            Glide.with(context).load(avatar).into(requireView().findViewById<QMUIRadiusImageView>(R.id.iv_avatar))
            requireView().findViewById<TextView>(R.id.tv_national).run {
                // Only the ethnicity and political status rows are hidden when empty; the other
                // basic fields show their label even when the value is blank.
                visibility = if (national.isNotEmpty()) View.VISIBLE else View.GONE
                text = "民族：$national"
            }
            requireView().findViewById<TextView>(R.id.tv_birthday).text = "出生年月：$birthday"
            requireView().findViewById<TextView>(R.id.tv_political_landscape).run {
                visibility =
                    if (politicalLandscape.isNotEmpty()) View.VISIBLE else View.GONE
                text = "政治面貌：$politicalLandscape"
            }

            requireView().findViewById<TextView>(R.id.tv_mobile).text = "电话：$mobile"
            requireView().findViewById<TextView>(R.id.tv_email).text = "邮箱：$email"
            requireView().findViewById<TextView>(R.id.tv_city).text = "住址：$city"

        }



        //专业技能
        requireView().findViewById<TextView>(R.id.tv_professional_skill).run {
            // Hidden when the skill object is null, its content is null, or the content is empty;
            // the non-null assertion below is reached only after this check passes.
            visibility = if (previewActivity.professionalSkill?.content?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE)
                text = previewActivity.professionalSkill!!.content
        }
        //荣誉证书
        requireView().findViewById<TextView>(R.id.tv_honorary_certificate).run {
            visibility = if (previewActivity.honoraryCertificate?.name?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                val stringBuffer = StringBuffer()
                // Each line of the certificate text becomes a numbered entry, e.g. "A\nB" becomes
                // "1、A\n2、B".
                for ((index, value) in previewActivity.honoraryCertificate!!.name.split("\n").withIndex()) {
                    stringBuffer.append("${index + 1}、")
                    stringBuffer.append(value)
                    stringBuffer.append("\n")
                }
                // Drops the trailing newline left by the last entry; the buffer is never empty
                // here because split always yields at least one part.
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                requireView().findViewById<TextView>(R.id.tv_honorary_certificate).text = stringBuffer.toString()
            }
        }

        //求职意向
        previewActivity.jobIntentions?.run {
            // Only the first job intention's expected position is shown; any later entries are
            // ignored.
            if(isNotEmpty()){
                requireView().findViewById<TextView>(R.id.tv_job_intention).text = "求职意向：${get(0).expectedPosition}"
            }
        }
        // Always receives exactly four entries in the order education, work, project,
        // self-assessment, so every section title appears even without data.
        val models = ArrayList<TemplateInfoModel>()
        //教育背景

        previewActivity.educationBackgrounds?.run {
            if (isNotEmpty()){
                val stringBuffer = StringBuffer()
                // Each record becomes start 至 end, two wide spaces, school, two wide spaces, major
                // with degree in parentheses, then its school experience; records are separated by
                // a blank line.
                forEach {
                    stringBuffer.run {
                        append(it.startTime)
                        append("至")
                        append(it.endTime)
                        append("　　")
                        append(it.name)
                        append("　　")
                        append(it.professional)
                        append("(")
                        append(it.education)
                        append(")")
                        append("\n在校经历：")
                        append(it.experience)
                        append("\n\n")
                    }
                }
                models.add(TemplateInfoModel("教育背景",stringBuffer.toString()))
            }else{
                models.add(TemplateInfoModel("教育背景",""))
            }
        } ?: models.add(TemplateInfoModel("教育背景",""))


        //工作经历
        previewActivity.workExperiences?.run {
            if(isNotEmpty()){
                val stringBuffer = StringBuffer()
                // Work records follow the education layout but show company and position, then the
                // work content.
                forEach {
                    stringBuffer.run {
                        append(it.startTime)
                        append("至")
                        append(it.endTime)
                        append("　　")
                        append(it.name)
                        append("　　")
                        append(it.position)
                        append("\n工作内容：")
                        append(it.content)
                        append("\n\n")
                    }
                }
                models.add(TemplateInfoModel("工作经历",stringBuffer.toString()))
            }else{
                models.add(TemplateInfoModel("工作经历",""))
            }
        } ?: models.add(TemplateInfoModel("工作经历",""))


        //项目经验
        previewActivity.projectExperiences?.run {
            if(isNotEmpty()){
                val stringBuffer = StringBuffer()
                // Project records use the same layout as work records, ending with the project
                // description.
                forEach {
                    stringBuffer.run {
                        append(it.startTime)
                        append("至")
                        append(it.endTime)
                        append("　　")
                        append(it.name)
                        append("　　")
                        append(it.position)
                        append("\n项目介绍：")
                        append(it.content)
                        append("\n\n")
                    }
                }
                models.add(TemplateInfoModel("项目经验",stringBuffer.toString()))
            }else{
                models.add(TemplateInfoModel("项目经验",""))
            }
        } ?: models.add(TemplateInfoModel("项目经验",""))


        //自我评价
        previewActivity.selfAssessment?.run {
            // Empty content still yields the section with empty text, just as a null
            // self-assessment does.
            if(content.isNotEmpty()){
                models.add(TemplateInfoModel("自我评价",content))
            }else{
                models.add(TemplateInfoModel("自我评价",""))
            }
        } ?: models.add(TemplateInfoModel("自我评价",""))
        showTemplateList(models)
    }


    fun showTemplateList(data: ArrayList<TemplateInfoModel>) {
        // The list is passed both as data and as datas; the adapter's contents come from datas.
        val infoAdapter = TemplateInfoAdapter(data, R.layout.item_layout01, data)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = infoAdapter
            layoutManager= LinearLayoutManager(context)
        }

    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // Posting to the container defers the capture until after its pending layout pass, so the
        // bitmap reflects the filled views.
        requireView().findViewById<ConstraintLayout>(R.id.layout_container).post {
            val bitmap =
                    ScreenshotUtils.captureView(requireView().findViewById<ConstraintLayout>(R.id.layout_container))
            // The bitmap write runs off the UI thread; dismissing the dialog, the toast and finish
            // must go back through runOnUiThread.
            thread {
               ScreenshotUtils.saveBitmap(activity, bitmap)
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    // Closes the preview activity once the save call returns.
                    previewActivity.finish()
                }
            }
        }
    }


    class TemplateInfoAdapter(
        data: ArrayList<TemplateInfoModel>,
        layoutResId: Int,
        datas: MutableList<TemplateInfoModel>
    ) : BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(
        layoutResId,
        datas
    ) {
        /**
         * Binds one section per row: the title into tv_title and the combined text into
         * tv_context.
         */
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_context, item.content)
        }
    }

}
