/*
 * Renders a resume preview from the data held by the hosting preview activity and can save the
 * rendered layout as an image. lazyLoad fills the header fields directly from basic info, the
 * first job intention and the first school. It then turns the education, work, project, skill and
 * self-assessment data into exactly five title/content models, in that fixed order, which
 * setupRecyclerView hands to TemplateAdapter. saveToAlbum captures the root layout on the main
 * thread, writes the bitmap on a background thread, then returns to the main thread to dismiss the
 * dialog, show a toast and finish the activity.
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
import com.talletec.resume.make.entity.TemplateInfoModel
import com.talletec.resume.make.util.ScreenshotUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.concurrent.thread

class Template10Fragment : BaseTemplateFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_template10
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // The list is laid out at 1.5 times the screen width
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let { recyclerView ->
            val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            // Width is the screen width times 1.5, truncated toward zero by toInt(); for example,
            // 1080 gives 1620.
            params.width = (QMUIDisplayHelper.getScreenWidth(activity) * 1.5).toInt()
            recyclerView.layoutParams = params
        }

        // Header fields are set only when basic info exists; otherwise they keep whatever text the
        // layout defines.
        previewActivity.basicInfo?.let {
            requireView().findViewById<TextView>(R.id.tv_name).text = "姓名：${it.name}"
            Glide.with(context)
                .load(it.avatar)
                .into(requireView().findViewById<ImageView>(R.id.civ_avatar))
            requireView().findViewById<TextView>(R.id.tv_national).text = "民族：${it.national}"
            requireView().findViewById<TextView>(R.id.tv_political_landscape).text =
                "政治面貌：${it.politicalLandscape}"
            requireView().findViewById<TextView>(R.id.tv_mobile).text = "电话：${it.mobile}"
            requireView().findViewById<TextView>(R.id.tv_city).text = "住址：${it.city}"
            requireView().findViewById<TextView>(R.id.tv_education).text = "学　　历：${it.education}"
        }

        // Only the first job intention's expected position is shown; a null or empty list leaves
        // the field untouched.
        previewActivity.jobIntentions?.apply {
            if (this.isNotEmpty()) {
                val itemModel = this[0]
                requireView().findViewById<TextView>(R.id.tv_job_intention).text =
                    "求职意向：${itemModel.expectedPosition}"
            }
        }

        // Each section below adds exactly one model whether its source is null, empty or filled,
        // so the list always holds five entries and the section order never shifts.
        val models = arrayListOf<TemplateInfoModel>()
        previewActivity.educationBackgrounds?.apply {
            if (this.isNotEmpty()) {
                // The graduate school field shows the first entry's name, however many entries
                // follow.
                requireView().findViewById<TextView>(R.id.tv_graduate_school).text =
                    "毕业院校：${this[0].name}"
                val stringBuffer = StringBuffer()
                for (i in this) {
                    stringBuffer.append("${i.startTime}至${i.endTime}　　${i.name}(${i.education})　　")
                    stringBuffer.append(i.professional)
                    stringBuffer.append("\n在校经历：")
                    stringBuffer.append(i.experience)
                    stringBuffer.append("\n\n")
                }
                models.add(TemplateInfoModel("教育背景", stringBuffer.toString()))
            } else {
                models.add(TemplateInfoModel("教育背景", ""))
            }
        } ?: models.add(TemplateInfoModel("教育背景", ""))

        previewActivity.workExperiences?.apply {
            if (this.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                for (i in this) {
                    stringBuffer.append(i.startTime)
                        .append("至")
                        .append(i.endTime)
                        .append("　　")
                        .append(i.name)
                        .append("　　")
                        .append(i.position)
                        .append("\n工作内容：")
                        .append(i.content)
                        .append("\n\n")
                }
                // Drops the last character, one newline of the final "\n\n", so this section ends
                // with a single newline; the buffer is non-empty here because at least one entry
                // was appended.
                stringBuffer.delete(stringBuffer.length - 1, stringBuffer.length)
                models.add(TemplateInfoModel("工作经历", stringBuffer.toString()))
            } else {
                models.add(TemplateInfoModel("工作经历", ""))
            }
        } ?: models.add(TemplateInfoModel("工作经历", ""))

        // Built the same way as the work section, but the last entry keeps both trailing newlines.
        previewActivity.projectExperiences?.apply {
            if (this.isNotEmpty()) {
                val stringBuffer = StringBuffer()
                for (i in this) {
                    stringBuffer.append(i.startTime)
                        .append("至")
                        .append(i.endTime)
                        .append("　　")
                        .append(i.name)
                        .append("　　")
                        .append(i.position)
                        .append("\n项目介绍：")
                        .append(i.content)
                        .append("\n\n")
                }
                models.add(TemplateInfoModel("项目经验", stringBuffer.toString()))
            } else {
                models.add(TemplateInfoModel("项目经验", ""))
            }
        } ?: models.add(TemplateInfoModel("项目经验", ""))

        previewActivity.professionalSkill?.let {
            // TextUtils.isEmpty treats null and "" alike, so the !! below only runs on non-null
            // content.
            if (!TextUtils.isEmpty(it.content)) {
                models.add(TemplateInfoModel("专业技能", it.content!!))
            } else {
                models.add(TemplateInfoModel("专业技能", ""))
            }
        } ?: models.add(TemplateInfoModel("专业技能", ""))

        previewActivity.selfAssessment?.let {
            if (!TextUtils.isEmpty(it.content)) {
                models.add(TemplateInfoModel("自我评价", it.content!!))
            } else {
                models.add(TemplateInfoModel("自我评价", ""))
            }
        } ?: models.add(TemplateInfoModel("自我评价", ""))

        setupRecyclerView(models)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        // post queues the capture on the main thread's message queue, so it runs after saveToAlbum
        // has returned rather than inside it.
        requireView().findViewById<ConstraintLayout>(R.id.rootView).post {
            val bitmap = ScreenshotUtils.captureView(requireView().findViewById<ConstraintLayout>(R.id.rootView))
            // The bitmap is captured before the thread starts, so the background work only writes
            // the file and never touches the view.
            thread {
                ScreenshotUtils.saveBitmap(activity, bitmap)
                // The UI calls go back to the main thread, and finishing the activity closes the
                // preview once saving has returned.
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity, "保存到相册成功", Toast.LENGTH_SHORT).show()
                    previewActivity.finish()
                }
            }
        }
    }

    /**
     * Replaces any existing adapter with a new one over the given list and sets a linear layout
     * manager.
     */
    fun setupRecyclerView(data: ArrayList<TemplateInfoModel>) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = TemplateAdapter(data)
            layoutManager = LinearLayoutManager(this@Template10Fragment.context)
        }
    }

    /**
     * Each row binds a model's title and content to the two text views of item_layout10, so a
     * section with empty content still shows its title.
     */
    class TemplateAdapter(modelList: ArrayList<TemplateInfoModel>) :
        BaseQuickAdapter<TemplateInfoModel, BaseViewHolder>(R.layout.item_layout10, modelList) {
        override fun convert(helper: BaseViewHolder, item: TemplateInfoModel) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_context, item.content)
        }

    }
}
