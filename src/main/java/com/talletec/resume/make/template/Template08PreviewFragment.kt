/*
 * Fills a resume template layout with the data held by previewActivity and can save a screenshot
 * of it to the photo album. lazyLoad writes basic info, job intention and skills straight into
 * TextViews, then builds five titled sections as TemplateInfoModel items in a fixed order and
 * hands them to a RecyclerView through TemplateInfoAdapter. Every view lookup goes through
 * findCachedView, an id-to-view map that onDestroyView clears. findCachedView returns null when
 * the fragment has no view, so lazyLoad and saveToAlbum must run while the view exists.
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
import com.talletec.resume.make.util.ScreenshotUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.concurrent.thread

class Template08PreviewFragment : BaseTemplateFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_template08
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoad() {
        // The list is widened to the full screen width, and the params are assigned back on the
        // next line so the view picks up the changed width.
        val layoutParams = (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width=QMUIDisplayHelper.getScreenWidth(activity)
        (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutParams=layoutParams
        // If basicInfo is null, these fields keep whatever text the layout defines.
        previewActivity.basicInfo?.let {
            (findCachedView(ViewIds.tv_name) as TextView).text=it.name
            Glide.with(context).load(it.avatar).into(findCachedView(ViewIds.iv_avatar) as QMUIRadiusImageView2)
            (findCachedView(ViewIds.tv_sex) as TextView).text="性　　别：${it.sex}"

            (findCachedView(ViewIds.tv_age) as TextView).text="年　　龄：${it.age}"
            (findCachedView(ViewIds.tv_political_landscape) as TextView).text="政治面貌：${it.politicalLandscape}"
            (findCachedView(ViewIds.tv_native_place) as TextView).text="籍　　贯：${it.nativePlace}"
            (findCachedView(ViewIds.tv_mobile) as TextView).text="电　　话：${it.mobile}"
            (findCachedView(ViewIds.tv_city) as TextView).text="住　　址：${it.city}"
            (findCachedView(ViewIds.tv_email) as TextView).text="邮　　箱：${it.email}"
            (findCachedView(ViewIds.tv_education) as TextView).text="学　　历：${it.education}"
        }
        // Only the first job intention is shown, and an empty list leaves the field untouched.
        previewActivity.jobIntentions?.let {
            if (it.isNotEmpty()) {
                (findCachedView(ViewIds.tv_job_intention) as TextView).text="求职意向：${it[0].expectedPosition}"
            }
        }

        previewActivity.professionalSkill?.let {
            if (!TextUtils.isEmpty(it.content)){
                (findCachedView(ViewIds.tv_professional_skill) as TextView).text= it.content
            }
        }

        // models always ends up with exactly five sections in this order. A missing section still
        // gets its title with empty content, so every heading is rendered.
        val models= arrayListOf<TemplateInfoModel>()
        val educationBackgrounds = previewActivity.educationBackgrounds
        // The major field is taken from the first education entry only.
        if (!educationBackgrounds.isNullOrEmpty()){
            (findCachedView(ViewIds.tv_professional) as TextView).text="专　　业：${educationBackgrounds[0].professional}"
            val stringBuffer= StringBuffer()
            for (educationBackgroundInfo in educationBackgrounds) {
                // Each entry becomes one line of "start至end", then "name(education)", then the
                // major, with full-width spaces between parts and a blank line after it. For
                // example, two entries yield two such lines, each followed by "\n\n".
                stringBuffer.append(educationBackgroundInfo.startTime+"至"+educationBackgroundInfo.endTime+"　　")
                        .append(educationBackgroundInfo.name+"("+educationBackgroundInfo.education+")"+"　　")
                stringBuffer.append(educationBackgroundInfo.professional)
                stringBuffer.append("\n\n")
            }
            models.add(TemplateInfoModel("教育背景",stringBuffer.toString()))
        }else{
            models.add(TemplateInfoModel("教育背景",""))
        }
        val workExperiences = previewActivity.workExperiences
        if (!workExperiences.isNullOrEmpty()){
            val stringBuffer= StringBuffer()
            for (workExperienceInfo in workExperiences) {
                // Each job gives a header line of dates, company and position, then a line with
                // the work content, then a blank line.
                stringBuffer.append(workExperienceInfo.startTime+"至"+workExperienceInfo.endTime+"　　"+workExperienceInfo.name+"　　"+workExperienceInfo.position)
                        .append("\n")
                        .append("工作内容：")
                stringBuffer.append(workExperienceInfo.content)
                stringBuffer.append("\n\n")
            }
            models.add(TemplateInfoModel("工作经历",stringBuffer.toString()))
        }else{
            models.add(TemplateInfoModel("工作经历",""))
        }

        val projectExperiences = previewActivity.projectExperiences
        if (!projectExperiences.isNullOrEmpty()){
            val stringBuffer= StringBuffer()
            for (projectExperienceInfo in projectExperiences) {
                stringBuffer.append(projectExperienceInfo.startTime+"至"+projectExperienceInfo.endTime+"　　"+projectExperienceInfo.name+"　　"+projectExperienceInfo.position)
                        .append("\n")
                        .append("项目介绍：")
                stringBuffer.append(projectExperienceInfo.content)
                stringBuffer.append("\n\n")
            }
            stringBuffer.delete(stringBuffer.length-1,stringBuffer.length)//去掉末尾一个换行符
            models.add(TemplateInfoModel("项目经验",stringBuffer.toString()))
        }else{
            models.add(TemplateInfoModel("项目经验",""))
        }

        val honoraryCertificate = previewActivity.honoraryCertificate
        if (honoraryCertificate != null && !TextUtils.isEmpty(honoraryCertificate.name)){
            // The numbering starts at 1. For the name "a\nb", the loop builds "1、a\n2、b\n".
            var index=1
            val stringBuffer =StringBuffer()
            for (splitStr in honoraryCertificate.name.split("\n")) {
                stringBuffer.append("$index、")
                        .append(splitStr)
                        .append("\n")
                index++
            }
            // split always returns at least one piece, so there is a trailing newline to drop
            // here. In the example above this leaves "1、a\n2、b".
            stringBuffer.delete(stringBuffer.length-1,stringBuffer.length)
            models.add(TemplateInfoModel("个人荣誉",stringBuffer.toString()))
        }else{
            models.add(TemplateInfoModel("个人荣誉",""))
        }

        val selfAssessment = previewActivity.selfAssessment
        if (selfAssessment != null && !TextUtils.isEmpty(selfAssessment.content)){
            models.add(TemplateInfoModel("自我评价",selfAssessment.content))
        }else{
            models.add(TemplateInfoModel("自我评价",""))

        }

        //填充数据
        setupRecyclerView(models)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views keeps a recreated view hierarchy from receiving views that
        // belonged to the destroyed one.
        clearViewCache()
    }

    /**
     * This map is created lazily by findCachedView, and its entries may hold null.
     */
    private var viewCache: HashMap<Int, View?>?=null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun saveToAlbum() {
        showLoadingDialog("正在保存...")
        (findCachedView(ViewIds.cl_content) as ConstraintLayout).post {
            val bitmap=ScreenshotUtils.captureView(findCachedView(ViewIds.cl_content) as ConstraintLayout)
            // Only the file write runs off the main thread. The dialog, the toast and finish go
            // back to the UI thread, and the preview activity closes once the save is done.
            thread {
                ScreenshotUtils.saveBitmap(activity,bitmap)
                previewActivity.runOnUiThread {
                    dismissLoadingDialog()
                    Toast.makeText(previewActivity,"保存到相册成功",Toast.LENGTH_SHORT).show()
                    previewActivity.finish()
                }
            }
        }

    }

    /**
     * Binds each model's title and content to the two TextViews in the item layout. The data
     * argument is the list that gets displayed.
     */
    class TemplateInfoAdapter internal constructor(list:ArrayList<TemplateInfoModel>,layoutId:Int,data: MutableList<TemplateInfoModel>?)
        :BaseQuickAdapter<TemplateInfoModel,BaseViewHolder>(layoutId,data){
        override fun convert(holder: BaseViewHolder, item: TemplateInfoModel) {
            holder.setText(R.id.tv_title,item.title)
            holder.setText(R.id.tv_context,item.content)
        }

    }

    fun setupRecyclerView(models:ArrayList<TemplateInfoModel>) {
        // The same list is passed as the adapter's data, so each model becomes one row in a
        // vertical list.
        val adapter = TemplateInfoAdapter(models,R.layout.item_layout08,models)
        (findCachedView(ViewIds.recycler_view) as RecyclerView).adapter = adapter
        (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutManager = LinearLayoutManager(context)
    }

    // 按id缓存已查找到的视图，根视图不存在时返回null
    fun findCachedView(id:Int):View? {
        // The map is created on first use, so lookups made before any view exists also get a map.
        if (viewCache == null){
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!!.get(id)
        // A missing key and a stored null both count as misses, so an id that was not found is
        // searched for again on the next call.
        if (view == null){
            // Before onCreateView or after onDestroyView there is no root view, and the method
            // returns null without caching anything.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
