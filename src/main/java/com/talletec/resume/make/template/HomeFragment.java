/*
 * Shows the saved resume sections from the LitePal database on the home screen, hides each section
 * that has nothing stored, and sends taps to the matching edit screens. lazyLoad reads the saved
 * template index, runs every section loader and then wires the click listeners. Every edit or
 * template screen opens through the one launcher registered in onAttach. Its callback reloads only
 * the section named by the returned "Type" extra (1 to 8), or stores a new template index for 9.
 * All view lookups go through findCachedView, whose id-to-view map is cleared when the view is
 * destroyed.
 */
package com.talletec.resume.make.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.activity.BasicInfoActivity;
import com.talletec.resume.make.activity.EducationBackgroundActivity;
import com.talletec.resume.make.activity.HonoraryCertificateActivity;
import com.talletec.resume.make.activity.JobIntentionActivity;
import com.talletec.resume.make.activity.PreviewTemplateActivity;
import com.talletec.resume.make.activity.ProfessionalSkillActivity;
import com.talletec.resume.make.activity.ProjectExperienceActivity;
import com.talletec.resume.make.activity.SelfAssessmentActivity;
import com.talletec.resume.make.activity.TemplateActivity;
import com.talletec.resume.make.activity.WorkExperienceActivity;
import com.talletec.resume.make.base.BaseFragment;
import com.talletec.resume.make.entity.BasicInfoModel;
import com.talletec.resume.make.entity.EducationBackgroundModel;
import com.talletec.resume.make.entity.HonoraryCertificateModel;
import com.talletec.resume.make.entity.InfoConfig;
import com.talletec.resume.make.entity.JobIntentionModel;
import com.talletec.resume.make.entity.ProfessionalSkillModel;
import com.talletec.resume.make.entity.ProjectExperienceModel;
import com.talletec.resume.make.entity.SelfAssessmentModel;
import com.talletec.resume.make.entity.WorkExperienceModel;
import com.talletec.resume.make.utils.AgeCalculator;
import com.talletec.resume.make.utils.SpUtils;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("SetTextI18n")
public final class HomeFragment extends BaseFragment {

    /**
     * Registered in onAttach, before the fragment starts, as the Activity Result API requires, so
     * every click listener and item click can launch through it.
     */
    private ActivityResultLauncher<Intent> turnInfoLauncher;//跳转成功信息
    /**
     * Set only when loadBasicInfo finds a row. It is never reset to null, so a later empty load
     * keeps the earlier record. The preview button checks it for null.
     */
    private BasicInfoModel basicInfo;//基本信息
    /**
     * Created in lazyLoad. The type-9 result branch writes through it, so lazyLoad must have run
     * before a template result arrives.
     */
    private SpUtils spUtils;
    /**
     * Created on first lookup and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Index into InfoConfig's template list, where -1 means no template chosen. It is saved under
     * the key "position" in the "Template" preferences and passed to the preview screen.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyLoad() {
        spUtils = new SpUtils(context, "Template");
        // Keeps -1 as the default, so a first run shows the default button image and the preview
        // is blocked until a template is picked.
        position = spUtils.getInt("position", position);
        if (position != -1) {
            ((QMUIAlphaImageButton) findCachedView
                    (ViewIds.btn_template)).setImageResource(InfoConfig.INSTANCE.getTemplateList().get(position).getIconS());
        }

        //基本信息加载
        loadBasicInfo();

        //求职意向加载
        loadJobIntention();

        //教育背景加载
        loadEducationBackground();

        //工作经验加载
        loadWorkExperience();

        //专业技能加载
        loadProfessionalSkill();

        //荣誉证书加载
        loadHonoraryCertificate();

        //项目经验加载
        loadProjectExperience();

        //自我评价加载
        loadSelfAssessment();

        //点击事件处理
        setupClickListeners();
    }

    //加载基本信息
    private void loadBasicInfo() {
        // findFirst gives null when the table is empty, and that null hides the whole card.
        BasicInfoModel info = LitePal.findFirst(BasicInfoModel.class);
        ConstraintLayout clBasicInfo = (ConstraintLayout) findCachedView(ViewIds.cl_basic_info);
        clBasicInfo.setVisibility(info == null ? View.GONE : View.VISIBLE);

        // The visibility just set serves as the empty check, so the rest of the method runs only
        // with a non-null record.
        if (clBasicInfo.getVisibility() == View.GONE) {
            return;
        }

        this.basicInfo = info;

        TextView tvName = (TextView) findCachedView(ViewIds.tv_name);
        tvName.setText(basicInfo.getName());

        TextView tvAge = (TextView) findCachedView(ViewIds.tv_age);
        // Age, education and mobile share one line, separated by runs of full-width spaces.
        tvAge.setText(basicInfo.getAge() + "岁" + "　　　" + basicInfo.getEducation()
                + "　　　" + basicInfo.getMobile());


        TextView tvSex = (TextView) findCachedView(ViewIds.tv_sex);
        tvSex.setText("性　　别：" + basicInfo.getSex());

        Glide.with(context).load(basicInfo.getAvatar()).into((QMUIRadiusImageView)
                findCachedView(ViewIds.iv_avatar));

        TextView tvEmail = (TextView) findCachedView(ViewIds.tv_email);
        tvEmail.setText("邮　　箱：" + basicInfo.getEmail());

        //工作经验
        if (basicInfo.getWorkExperience().length() > 0) {
            // This expects getWorkExperience() as "year-month", when work began. With no
            // dash, [1] is out of bounds. A non-numeric part makes parseInt throw.
            int startYear = Integer.parseInt(basicInfo.getWorkExperience().split("-", -1)[0]);
            // With a value such as "2018-6" the two parses give startYear 2018 and startMonth 6.
            int startMonth = Integer.parseInt(basicInfo.getWorkExperience().split("-", -1)[1]);
            String workExperience = AgeCalculator.calculateYears(startYear, startMonth);
            // calculateYears returns a string that is parsed back to an int. Below 1 it becomes
            // the under-one-year label; otherwise a year suffix is added, so "3" shows as "3年".
            if (Integer.parseInt(workExperience) < 1) {
                workExperience = "不足一年";
            } else {
                workExperience += "年";
            }
            // This and the city and native-place views are written only when the source field is
            // non-empty. An emptied field leaves the text from an earlier load in the view.
            TextView tvWorkExperience = (TextView) findCachedView(ViewIds.tv_work_experience);
            tvWorkExperience.setText("工作经验：" + workExperience);
        }

        //城市
        if (basicInfo.getCity().length() > 0) {
            TextView tvCity = (TextView) findCachedView(ViewIds.tv_city);
            // Shows the second dash-separated part, so "A-B" shows "B". A value without a dash
            // makes index 1 throw.
            tvCity.setText("所在城市：" + basicInfo.getCity().split("-", -1)[1]);
        }

        //政治面貌
        TextView tvPoliticalLandscape = (TextView) findCachedView(ViewIds.tv_political_landscape);
        tvPoliticalLandscape.setText("政治面貌：" + basicInfo.getPoliticalLandscape());

        //体重
        TextView tvWeight = (TextView) findCachedView(ViewIds.tv_weight);
        tvWeight.setText("体　　重：" + basicInfo.getWeight());

        //身高
        TextView tvHeight = (TextView) findCachedView(ViewIds.tv_height);
        tvHeight.setText("身　　高：" + basicInfo.getHeight());

        //籍贯
        if (basicInfo.getNativePlace().length() > 0) {
            TextView tvNativePlace = (TextView) findCachedView(ViewIds.tv_native_place);
            // Same split rule as the city: the part after the first dash is shown.
            tvNativePlace.setText("籍　　贯：" + basicInfo.getNativePlace().split("-", -1)[1]);
        }

        //婚姻状态
        TextView tvMaritalStatus = (TextView) findCachedView(ViewIds.tv_marital_status);
        tvMaritalStatus.setText("婚姻状态：" + basicInfo.getMaritalStatus());

        //民族
        TextView tvNational = (TextView) findCachedView(ViewIds.tv_national);
        tvNational.setText("民　　族：" + basicInfo.getNational());

        //個人簡介
        TextView tvPersonalProfile = (TextView) findCachedView(ViewIds.tv_personal_profile);
        tvPersonalProfile.setText("个人简介：\n" + basicInfo.getPersonalProfile());
    }

    //加载教育背景
    private void loadEducationBackground() {
        List<EducationBackgroundModel> data = LitePal.findAll(EducationBackgroundModel.class);
        RecyclerView recyclerView =
                (RecyclerView) findCachedView
                        (ViewIds.recycler_education_background);
        // A null or empty result hides the list, and the early return leaves any earlier adapter
        // in place.
        recyclerView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);

        if (recyclerView.getVisibility() == View.GONE) {
            return;
        }

        // A new adapter is built on every call, so a reload after editing replaces the whole list
        // instead of updating rows.
        EducationBackgroundAdapter adapter = new EducationBackgroundAdapter(data, R.layout.item_home_education_background, data);
        // The lambda's position is the clicked row and shadows the template-index field. The edit
        // screen opens for that row's id, and its result comes back through the shared launcher.
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> turnInfoLauncher.launch(EducationBackgroundActivity.Companion
                .createIntent(context, adapter.getItem(position).getId())));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
    }

    //加载荣誉证书
    private void loadHonoraryCertificate() {
        // Only the first certificate row is read. Its name holds every certificate, one per line.
        HonoraryCertificateModel honoraryCertificate = LitePal.findFirst(HonoraryCertificateModel.class);
        TextView tvHonoraryCertificate = (TextView) findCachedView
                (ViewIds.tv_honorary_certificate);
        tvHonoraryCertificate.setVisibility(honoraryCertificate == null ? View.GONE : View.VISIBLE);


        if (tvHonoraryCertificate.getVisibility() == View.GONE) {
            return;
        }

        //按行编号
        StringBuffer sb = new StringBuffer();
        int index = 1;
        // The -1 limit keeps trailing empty strings, so a trailing newline becomes its own
        // numbered empty entry. For example, "A\nB" builds "1、A\n2、B\n".
        for (String info : honoraryCertificate.getName().split("\n", -1)) {
            sb.append(index + "、").append(info).append("\n");
            index++;
        }
        // Drops the final newline, so "1、A\n2、B\n" becomes "1、A\n2、B". split always returns at
        // least one element, even for "", so there is always a character to remove.
        sb.delete(sb.length() - 1, sb.length());

        //荣誉证书
        tvHonoraryCertificate = (TextView) findCachedView(ViewIds.tv_honorary_certificate);
        tvHonoraryCertificate.setText(sb.toString());
    }

    //加载求职意向
    private void loadJobIntention() {
        List<JobIntentionModel> data = LitePal.findAll(JobIntentionModel.class);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_job_intention);
        // Same hide-when-empty rule as the other list sections.
        recyclerView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);

        if (recyclerView.getVisibility() == View.GONE) {
            return;
        }

        // The same list goes in as both the first and third argument; only the third is used by
        // the adapter.
        JobIntentionAdapter adapter = new JobIntentionAdapter(data, R.layout.item_home_job_intention, data);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> turnInfoLauncher.launch
                (JobIntentionActivity.Companion.createIntent(context, adapter.getItem(position).getId())));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    //加载专业技能
    private void loadProfessionalSkill() {
        ProfessionalSkillModel model = LitePal.findFirst(ProfessionalSkillModel.class);
        TextView tvProfessionalSkill = (TextView) findCachedView(ViewIds.tv_professional_skill);
        tvProfessionalSkill.setVisibility(model == null ? View.GONE : View.VISIBLE);

        if (tvProfessionalSkill.getVisibility() == View.GONE) {
            return;
        }

        // The stored content is shown unchanged, with no numbering, unlike the certificates.
        tvProfessionalSkill.setText(model.getContent());
    }

    //加载项目经验
    private void loadProjectExperience() {
        List<ProjectExperienceModel> data = LitePal.findAll(ProjectExperienceModel.class);
        RecyclerView recyclerView =
                (RecyclerView) findCachedView
                        (ViewIds.recycler_project_experience);
        recyclerView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);

        if (recyclerView.getVisibility() == View.GONE) {
            return;
        }

        // Each row click opens the project editor for that row's id, and the result comes back
        // through the shared launcher.
        ProjectExperienceAdapter adapter = new ProjectExperienceAdapter(data, R.layout.item_home_project_experience, data);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> turnInfoLauncher.launch
                (ProjectExperienceActivity.Companion.createIntent(context, adapter.getItem(position).getId())));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
    }

    //加载自我评价
    private void loadSelfAssessment() {
        SelfAssessmentModel model = LitePal.findFirst(SelfAssessmentModel.class);
        TextView tvSelfAssessment = (TextView) findCachedView
                (ViewIds.tv_self_assessment);
        tvSelfAssessment.setVisibility(model == null ? View.GONE : View.VISIBLE);

        if (tvSelfAssessment.getVisibility() == View.GONE) {
            return;
        }

        // Shown as stored. Tapping the text reopens the editor through setupClickListeners.
        tvSelfAssessment.setText(model.getContent());
    }

    //加载工作经验
    private void loadWorkExperience() {
        List<WorkExperienceModel> data = LitePal.findAll(WorkExperienceModel.class);
        RecyclerView recyclerView =
                (RecyclerView) findCachedView
                        (ViewIds.recycler_work_experience);
        recyclerView.setVisibility(data == null || data.isEmpty() ? View.GONE : View.VISIBLE);

        if (recyclerView.getVisibility() == View.GONE) {
            return;
        }

        // Same pattern as the other list sections: a fresh adapter on each load, and row clicks
        // pass the row id.
        WorkExperienceAdapter adapter = new WorkExperienceAdapter(data, R.layout.item_home_work_experience, data);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> turnInfoLauncher.launch
                (WorkExperienceActivity.Companion.createIntent(context, adapter.getItem(position).getId())));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
    }

    //注册编辑页返回结果的处理，按返回的类型刷新对应模块
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback runs on the main thread after an edit screen closes. Only RESULT_OK is
        // handled, so a cancelled edit leaves the screen as it was.
        turnInfoLauncher = registerForActivityResult
                (new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // A missing extra gives 0 and a missing intent gives null. Neither matches
                        // a branch, so nothing is reloaded.
                        Integer type = intent != null ? intent.getIntExtra("Type", 0) : null;
                        if (type != null && type == 1) {
                            loadBasicInfo();
                        } else if (type != null && type == 2) {
                            loadJobIntention();
                        } else if (type != null && type == 3) {
                            loadEducationBackground();
                        } else if (type != null && type == 4) {
                            loadWorkExperience();
                        } else if (type != null && type == 5) {
                            loadProfessionalSkill();
                        } else if (type != null && type == 6) {
                            loadHonoraryCertificate();
                        } else if (type != null && type == 7) {
                            loadProjectExperience();
                        } else if (type != null && type == 8) {
                            loadSelfAssessment();
                        } else if (type != null && type == 9) {
                            // The template screen returns the chosen index in "Info", with -1 when
                            // that extra or the intent is absent.
                            int chosenPosition = result.getData() != null ? result.getData().getIntExtra("Info", -1) : -1;
                            // Acts only on a change. It saves the index so lazyLoad restores it
                            // next time and swaps the button icon to the new template.
                            if (this.position != chosenPosition) {
                                this.position = chosenPosition;
                                spUtils.putInt("position", position);
                                ((QMUIAlphaImageButton) findCachedView
                                        (ViewIds.btn_template)).setImageResource(InfoConfig.INSTANCE.getTemplateList().get(position).getIconS());
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the map would keep views from the destroyed hierarchy and return them
        // after the view is recreated.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    //按id查找视图并缓存，视图未创建时返回null
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null stored for an id can't be told apart from a miss, so ids that were not found are
        // searched again on every call.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, this returns null without
                // caching. Callers cast and dereference the result directly, so they must run
                // while the view is alive.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * 点击事件设置
     */
    private void setupClickListeners() {

        //模板更改
        ((QMUIAlphaImageButton) findCachedView
                (ViewIds.btn_template)).setOnClickListener(s -> turnInfoLauncher.launch(new Intent(context, TemplateActivity.class)));

        //修改基本信息
        View.OnClickListener contactInfoListener = s -> turnInfoLauncher.launch(new Intent(context, BasicInfoActivity.class));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_basic_info)).setOnClickListener(contactInfoListener);
        ((ConstraintLayout) findCachedView(ViewIds.cl_basic_info)).setOnClickListener(contactInfoListener);

        //修改求职意向
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_job_intention)).setOnClickListener
                (s -> turnInfoLauncher.launch(JobIntentionActivity.Companion.createIntent(context)));

        //修改教育经历
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_education_background)).setOnClickListener
                (s -> turnInfoLauncher.launch(EducationBackgroundActivity.Companion.createIntent(context)));

        //修改工作经验
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_work_experience)).setOnClickListener
                (s -> turnInfoLauncher.launch(WorkExperienceActivity.Companion.createIntent(context)));

        //修改专业技能
        View.OnClickListener professionalSkillListener = s -> turnInfoLauncher.launch(new Intent(context, ProfessionalSkillActivity.class));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_professional_skill)).setOnClickListener(professionalSkillListener);
        ((TextView) findCachedView(ViewIds.tv_professional_skill)).setOnClickListener(professionalSkillListener);

        //修改荣誉证书
        View.OnClickListener honoraryCertificateListener = s -> turnInfoLauncher.launch(new Intent(context, HonoraryCertificateActivity.class));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_honorary_certificate)).setOnClickListener(honoraryCertificateListener);
        ((TextView) findCachedView(ViewIds.tv_honorary_certificate)).setOnClickListener(honoraryCertificateListener);

        //修改项目经验
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_project_experience)).setOnClickListener
                (s -> turnInfoLauncher.launch(ProjectExperienceActivity.Companion.createIntent(context)));

        //修改自我评价
        View.OnClickListener selfAssessmentListener = s -> turnInfoLauncher.launch(new Intent(context, SelfAssessmentActivity.class));
        ((QMUIAlphaImageButton) findCachedView(ViewIds.btn_self_assessment)).setOnClickListener(selfAssessmentListener);
        ((TextView) findCachedView(ViewIds.tv_self_assessment)).setOnClickListener(selfAssessmentListener);

        //预览简历
        ((QMUIAlphaImageButton) findCachedView
                (ViewIds.btn_preview)).setOnClickListener(s -> {
            // Preview needs a loaded basic-info record and a chosen template. Whichever is missing
            // first shows a tip anchored on the preview button, and the tap stops there.
            if (basicInfo == null) {
                showTipDialog((QMUIAlphaImageButton)
                        findCachedView(ViewIds.btn_preview), "请填写个人信息");
                return;
            }
            if (position == -1) {
                showTipDialog((QMUIAlphaImageButton)
                        findCachedView(ViewIds.btn_preview), "请选择模板");
                return;
            }
            // Started directly, not through the launcher, so returning from the preview reloads
            // nothing.
            PreviewTemplateActivity.Companion.start(context, position);
        });
    }
}
