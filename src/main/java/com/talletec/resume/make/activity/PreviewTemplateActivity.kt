/*
 * Shows a resume preview in one of ten template layouts, chosen by an integer passed in the
 * launching intent, and lets the user save it to the photo album. While setting up the view it
 * reads every resume section from the LitePal database on an IO coroutine and stores them in
 * public fields. It then returns to the main thread to hide the loading dialog and install the
 * matching template fragment. Saving goes through the fragment's saveToAlbum, either after the
 * storage permission is granted or when an ad completes, so both paths depend on the load step
 * having installed the fragment.
 */
package com.talletec.resume.make.activity

import android.content.Context
import android.widget.FrameLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talletec.resume.make.R
import com.talletec.resume.make.ViewIds
import com.talletec.resume.make.ads.BaseAdActivity
import com.talletec.resume.make.entity.BasicInfoModel
import com.talletec.resume.make.entity.EducationBackgroundModel
import com.talletec.resume.make.entity.HonoraryCertificateModel
import com.talletec.resume.make.entity.JobIntentionModel
import com.talletec.resume.make.entity.ProfessionalSkillModel
import com.talletec.resume.make.entity.ProjectExperienceModel
import com.talletec.resume.make.entity.SelfAssessmentModel
import com.talletec.resume.make.entity.WorkExperienceModel
import com.talletec.resume.make.util.PermissionHelper
import com.talletec.resume.make.template.BaseTemplateFragment
import com.talletec.resume.make.template.Template01Fragment
import com.talletec.resume.make.template.Template02Fragment
import com.talletec.resume.make.template.Template03Fragment
import com.talletec.resume.make.template.Template04Fragment
import com.talletec.resume.make.template.Template05Fragment
import com.talletec.resume.make.template.Template07Fragment
import com.talletec.resume.make.template.Template08PreviewFragment
import com.talletec.resume.make.template.Template09Fragment
import com.talletec.resume.make.template.Template10Fragment
import com.talletec.resume.make.template.ResumeTemplate06Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class PreviewTemplateActivity : BaseAdActivity() {


    /**
     * Assigned only in replaceFragment, which runs after the database load finishes.
     */
    private lateinit var mFragment: BaseTemplateFragment

    /**
     * Filled by the IO coroutine in initView. Single-record sections use findFirst and can be
     * null; list sections use findAll.
     */
    var basicInfo: BasicInfoModel? = null
    var jobIntentions: List<JobIntentionModel>? = null
    var educationBackgrounds: List<EducationBackgroundModel>? = null
    var workExperiences: List<WorkExperienceModel>? = null
    var professionalSkill: ProfessionalSkillModel? = null
    var honoraryCertificate: HonoraryCertificateModel? = null
    var projectExperiences: List<ProjectExperienceModel>? = null
    var selfAssessment: SelfAssessmentModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_preview_template
    }

    /**
     * -1 means no template index was supplied, and initView closes the activity on it.
     */
    private var templateType = -1
    private val scope = MainScope()

    companion object {
        // Passes the template index under the "Info" extra key; a null context makes the safe call
        // do nothing.
        fun start(context: Context?, info: Int) {
            context?.startActivity<PreviewTemplateActivity>("Info" to info)
        }
    }

    override fun initView() {
        templateType = intent.getIntExtra("Info", -1)

        // A missing extra defaults to -1, so the activity finishes before building any UI or
        // starting the load.
        if (templateType == -1) {
            finish()
            return
        }

        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)
        topBar.setTitle("预览简历")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        //发起存储权限
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener {
            // Saving happens only inside onGranted, so nothing is written unless the requested
            // permission is granted.
            PermissionHelper.requestPermission(
                this,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        mFragment.saveToAlbum()
                    }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }

        showBannerAd(findViewById<FrameLayout>(ViewIds.contentFrame))

        showLoadingDialog("加载中")
        //查询本地数据库
        scope.launch(Dispatchers.IO) {
            basicInfo = LitePal.findFirst(BasicInfoModel::class.java)
            jobIntentions = LitePal.findAll(JobIntentionModel::class.java)
            educationBackgrounds = LitePal.findAll(EducationBackgroundModel::class.java)
            workExperiences = LitePal.findAll(WorkExperienceModel::class.java)
            professionalSkill = LitePal.findFirst(ProfessionalSkillModel::class.java)
            honoraryCertificate = LitePal.findFirst(HonoraryCertificateModel::class.java)
            projectExperiences = LitePal.findAll(ProjectExperienceModel::class.java)
            selfAssessment = LitePal.findFirst(SelfAssessmentModel::class.java)
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                replaceFragment()
            }
        }

    }

    override fun onAdComplete() {
        super.onAdComplete()
        // post defers the save to a later pass of the main message queue rather than running it
        // inside the ad callback.
        findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            mFragment.saveToAlbum()
        }
    }

    private fun replaceFragment() {
        val ft = supportFragmentManager.beginTransaction()
        // Maps the zero-based index to a template, so 0 gives Template01 and 5 gives
        // ResumeTemplate06Fragment. Any value outside 0 to 9 falls back to Template01.
        mFragment = when (templateType) {
            0 -> {
                Template01Fragment()
            }

            1 -> {
                Template02Fragment()
            }

            2 -> {
                Template03Fragment()
            }

            3 -> {
                Template04Fragment()
            }

            4 -> {
                Template05Fragment()
            }

            5 -> {
                ResumeTemplate06Fragment()
            }

            6 -> {
                Template07Fragment()
            }

            7 -> {
                Template08PreviewFragment()
            }

            8 -> {
                Template09Fragment()
            }

            9 -> {
                Template10Fragment()
            }

            else -> Template01Fragment()
        }
        // replace swaps out whatever fragment already occupies fl_content, so only one template is
        // shown at a time.
        ft.replace(R.id.fl_content, mFragment)
        ft.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a database load that is still running, so its Main block never touches
        // a destroyed activity.
        scope.cancel()
    }
}
