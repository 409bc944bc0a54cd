/*
 * Holds the fixed option lists the resume screens use and turns each section model into ordered
 * InfoItemModel rows. The option lists are static ArrayLists built once at class load and returned
 * by reference, so a caller that adds or removes items changes them for every later caller. Each
 * row builder makes a new list on every call and copies the model's current strings into it;
 * editing a row's content later does not change the model. Rows whose hints start with 请输入 use
 * type 2, and rows whose hints start with 请选择 use type 3.
 */
package com.talletec.resume.make.entity;

import com.talletec.resume.make.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InfoConfig {

    /**
     * The single shared instance. All data is static, so the instance holds no state of its own.
     */
    public static final InfoConfig INSTANCE = new InfoConfig();

    private InfoConfig() {
    }

    /**
     * The list is mutable and shared, so a caller that needs a private copy must make one.
     */
    private static final ArrayList<String> educationList = CollectionsKt.arrayListOf(
            "小学",
            "初中",
            "中专",
            "高中",
            "大专",
            "本科",
            "硕士研究生",
            "博士研究生"
    );

    public final ArrayList<String> getEducationList() {
        return educationList;
    }


    private static final ArrayList<String> maritalStatusList = CollectionsKt.arrayListOf(
            "未婚",
            "已婚",
            "离婚",
            "丧偶"
    );

    public final ArrayList<String> getMaritalStatusList() {
        return maritalStatusList;
    }


    private static final ArrayList<String> politicalLandscapeList = CollectionsKt.arrayListOf(
        "中共党员",
        "中共预备党员",
        "共青团员",
        "民革党员",
        "民盟盟员",
        "民建会员",
        "民进会员",
        "农工党党员",
        "致公党党员",
        "九三学社社员",
        "台盟盟员",
        "无党派人士",
        "群众"
    );

    public final ArrayList<String> getPoliticalLandscapeList() {
        return politicalLandscapeList;
    }


    /**
     * Ten TemplateModel entries in order. Each is built from the ic_template_s and ic_template_b
     * mipmaps that share one number, 01 to 10.
     */
    private static final ArrayList<TemplateModel> templateList = CollectionsKt.arrayListOf(
            new TemplateModel(R.mipmap.ic_template_s01, R.mipmap.ic_template_b01),
            new TemplateModel(R.mipmap.ic_template_s02, R.mipmap.ic_template_b02),
            new TemplateModel(R.mipmap.ic_template_s03, R.mipmap.ic_template_b03),
            new TemplateModel(R.mipmap.ic_template_s04, R.mipmap.ic_template_b04),
            new TemplateModel(R.mipmap.ic_template_s05, R.mipmap.ic_template_b05),
            new TemplateModel(R.mipmap.ic_template_s06, R.mipmap.ic_template_b06),
            new TemplateModel(R.mipmap.ic_template_s07, R.mipmap.ic_template_b07),
            new TemplateModel(R.mipmap.ic_template_s08, R.mipmap.ic_template_b08),
            new TemplateModel(R.mipmap.ic_template_s09, R.mipmap.ic_template_b09),
            new TemplateModel(R.mipmap.ic_template_s10, R.mipmap.ic_template_b10)
    );

    public final ArrayList<TemplateModel> getTemplateList() {
        return templateList;
    }


    private static final ArrayList<String> arrivalTimeList = CollectionsKt.arrayListOf(
            "随时到岗",
            "一周内到岗",
            "两周内到岗",
            "月内到岗",
            "一个月后到岗"
    );

    public final ArrayList<String> getArrivalTimeList() {
        return arrivalTimeList;
    }


    /**
     * Filled by the static block below instead of arrayListOf, because its 101 entries follow a
     * rule.
     */
    private static final ArrayList<String> salaryList = new ArrayList();
    static {
        // The bound is inclusive: i runs from 0 to 100, giving 101 strings from "0k" to "100k".
        // Index i holds i + "k", so index 15 is "15k".
        for (int i = 0; i <= 100; i++) {
            salaryList.add(i + "k");
        }
    }

    public final ArrayList<String> getSalaryList() {
        return salaryList;
    }


    /**
     * Returns sixteen rows, one for each field except age. The avatar row is the only type 0 row
     * and the sex row the only type 1 row; both have empty hints. A null model throws before any
     * row is built.
     */
    public final ArrayList<InfoItemModel> getBasicInfoList(BasicInfoModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return CollectionsKt.arrayListOf(
            new InfoItemModel(0, "头像", "", model.getAvatar()),
            new InfoItemModel(1, "性别", "", model.getSex()),
            new InfoItemModel(2, "姓名", "请输入姓名", model.getName()),
            new InfoItemModel(3, "出生年月", "请选择出生年月", model.getBirthday()),
            new InfoItemModel(2, "手机号", "请输入手机号码", model.getMobile()),
            new InfoItemModel(2, "邮箱地址", "请输入邮箱地址", model.getEmail()),
            new InfoItemModel(3, "参加工作时间", "请选择参加工作时间", model.getWorkExperience()),
            new InfoItemModel(3, "最高学历", "请选择最高学历", model.getEducation()),
            new InfoItemModel(2, "身高(cm)", "请输入身高", model.getHeight()),
            new InfoItemModel(2, "体重(kg)", "请输入体重", model.getWeight()),
            new InfoItemModel(3, "婚姻状态", "请选择婚姻状态", model.getMaritalStatus()),
            new InfoItemModel(3, "民族", "请选择民族", model.getNational()),
            new InfoItemModel(3, "政治面貌", "请选择政治面貌", model.getPoliticalLandscape()),
            new InfoItemModel(3, "籍贯", "请选择籍贯", model.getNativePlace()),
            new InfoItemModel(3, "所在城市", "请选择所在城市", model.getCity()),
            new InfoItemModel(2, "个人简介", "请输入个人简介", model.getPersonalProfile())
      );
    }


    /**
     * Six rows that follow the model's fields in their declared order; a new list is built on
     * every call.
     */
    public final ArrayList<InfoItemModel> getEducationBackgroundList(EducationBackgroundModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return CollectionsKt.arrayListOf(
            new InfoItemModel(2, "学校名称", "请输入学校名称", model.getName()),
            new InfoItemModel(3, "学历", "请选择当前学历", model.getEducation()),
            new InfoItemModel(2, "专业", "请输入所学专业", model.getProfessional()),
            new InfoItemModel(3, "入学时间", "请选择入学时间", model.getStartTime()),
            new InfoItemModel(3, "毕业时间", "请选择毕业时间", model.getEndTime()),
            new InfoItemModel(2, "在校经历", "请输入在校经历", model.getExperience())
      );
    }


    /**
     * Six rows. The first is a type 1 work type row with an empty hint, like the sex row in the
     * basic list.
     */
    public final ArrayList<InfoItemModel> getWorkExperienceList(WorkExperienceModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return CollectionsKt.arrayListOf(
            new InfoItemModel(1, "工作类型", "", model.getType()),
            new InfoItemModel(2, "公司名称", "请输入公司名称", model.getName()),
            new InfoItemModel(2, "职位名称", "请输入职位名称", model.getPosition()),
            new InfoItemModel(3, "入职时间", "请选择入职时间", model.getStartTime()),
            new InfoItemModel(3, "离职时间", "请选择离职时间", model.getEndTime()),
            new InfoItemModel(2, "工作内容", "请输入工作内容", model.getContent())
      );
    }


      /**
       * Five rows, mapped field by field from the model in its declared order.
       */
      public final ArrayList<InfoItemModel> getProjectExperienceList(ProjectExperienceModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return CollectionsKt.arrayListOf(
            new InfoItemModel(2, "项目名称", "请输入项目名称", model.getName()),
            new InfoItemModel(2, "担任角色", "请输入担任角色", model.getPosition()),
            new InfoItemModel(3, "开始时间", "请选择开始时间", model.getStartTime()),
            new InfoItemModel(3, "结束时间", "请选择结束时间", model.getEndTime()),
            new InfoItemModel(2, "项目介绍", "请输入项目介绍", model.getContent())
      );
    }


      /**
       * Five rows, starting with a type 1 work type row. The salary and arrival rows are type 3,
       * but nothing here ties them to salaryList or arrivalTimeList.
       */
      public final ArrayList<InfoItemModel> getJobIntentionList(JobIntentionModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        return CollectionsKt.arrayListOf(
            new InfoItemModel(1, "工作类型", "", model.getWorkType()),
            new InfoItemModel(2, "期望职位", "请输入期望职位", model.getExpectedPosition()),
            new InfoItemModel(3, "意向城市", "请选择意向城市", model.getIntentionCity()),
            new InfoItemModel(3, "期望薪资", "请选择期望薪资", model.getExpectedSalary()),
            new InfoItemModel(3, "到岗时间", "请选择到岗时间", model.getArrivalTime())
      );
    }

}
