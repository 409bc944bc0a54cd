/*
 * Gives code several names for the same layout view ids. Every constant copies an R.id value, and
 * groups of differently spelled names (camelCase, snake_case or upper case) resolve to one id. A
 * view looked up through any name in a group is the same view, so a layout needs to define only
 * the R.id on the right-hand side.
 */
package com.talletec.resume.make;

/**
 * Other names under which the code reaches a layout's views; each is the R.id that the layouts
 * define.
 */
public final class ViewIds {
    /**
     * The constructor is private, so the class only holds constants and is never instantiated.
     */
    private ViewIds() {
    }

    // Top bars, ad boxes and the input panel of the editors
    public static final int topBar = R.id.top_bar;
    /**
     * topBar, top_bar and qtl_1 all name R.id.top_bar, the bar that WorkExperienceActivity also
     * finds directly by that id.
     */
    public static final int top_bar = R.id.top_bar;
    public static final int qtl_1 = R.id.top_bar;
    /**
     * There are four names for the ad box: bannerContainer, flContainer, fl_ad and contentFrame
     * all resolve to R.id.adContainer. This is the frame that WorkExperienceActivity passes to
     * showBannerAd.
     */
    public static final int bannerContainer = R.id.adContainer;
    public static final int flContainer = R.id.adContainer;
    public static final int fl_ad = R.id.adContainer;
    public static final int contentFrame = R.id.adContainer;
    /**
     * This is the input panel that WorkExperienceActivity shows over the list while a text row is
     * edited, and hides when the keyboard closes.
     */
    public static final int clInfoInput = R.id.cl_info_input;
    public static final int cl_info_input = R.id.cl_info_input;
    /**
     * etInput is spelled differently but is the same id as etContent and et_content, the panel's
     * EditText.
     */
    public static final int etContent = R.id.et_content;
    public static final int et_content = R.id.et_content;
    public static final int etInput = R.id.et_content;
    /**
     * Both confirm names point at R.id.tv_commit rather than a tv_confirm id, so a layout only
     * needs to define tv_commit.
     */
    public static final int tvConfirm = R.id.tv_commit;
    public static final int tv_confirm = R.id.tv_commit;
    /**
     * RV_EXPERIENCE is also this shared list id; it has no id of its own.
     */
    public static final int recyclerView = R.id.recycler_view;
    public static final int recycler_view = R.id.recycler_view;
    public static final int RV_EXPERIENCE = R.id.recycler_view;

    // Single screens
    public static final int webView = R.id.web_view;
    public static final int photo_view = R.id.photo_view;
    /**
     * These are the skill page's ids. Each has a single name, unlike the grouped aliases above.
     */
    public static final int tvSkillArticle = R.id.tv_skill_article;
    public static final int recyclerSkillVideo = R.id.recycler_skill_video;
    public static final int recyclerSkillArticle = R.id.recycler_skill_article;

    // Home page
    public static final int btn_template = R.id.btn_template;
    /**
     * The home page has one button per resume section, and each button has only one name.
     */
    public static final int btn_preview = R.id.btn_preview;
    public static final int btn_basic_info = R.id.btn_basic_info;
    public static final int btn_job_intention = R.id.btn_job_intention;
    public static final int btn_education_background = R.id.btn_education_background;
    public static final int btn_work_experience = R.id.btn_work_experience;
    public static final int btn_professional_skill = R.id.btn_professional_skill;
    public static final int btn_honorary_certificate = R.id.btn_honorary_certificate;
    public static final int btn_project_experience = R.id.btn_project_experience;
    public static final int btn_self_assessment = R.id.btn_self_assessment;
    /**
     * These are the home page's section holders: the basic-info block and one list per repeatable
     * section.
     */
    public static final int cl_basic_info = R.id.cl_basic_info;
    public static final int recycler_job_intention = R.id.recycler_job_intention;
    public static final int recycler_education_background = R.id.recycler_education_background;
    public static final int recycler_work_experience = R.id.recycler_work_experience;
    public static final int recycler_project_experience = R.id.recycler_project_experience;
    public static final int tv_self_assessment = R.id.tv_self_assessment;
    public static final int tv_sex = R.id.tv_sex;
    public static final int tv_age = R.id.tv_age;
    public static final int tv_height = R.id.tv_height;
    public static final int tv_weight = R.id.tv_weight;
    public static final int tv_marital_status = R.id.tv_marital_status;
    public static final int tv_native_place = R.id.tv_native_place;
    public static final int tv_personal_profile = R.id.tv_personal_profile;
    public static final int tv_work_experience = R.id.tv_work_experience;

    // Home page and templates
    public static final int iv_avatar = R.id.iv_avatar;
    /**
     * Each avatar and basic-info field has up to three spellings. All of a field's names resolve
     * to one id, so the home page and the templates find the same view whichever spelling they
     * use.
     */
    public static final int IV_AVATAR = R.id.iv_avatar;
    public static final int ivAvatar = R.id.iv_avatar;
    public static final int iv_image = R.id.iv_image;
    public static final int tv_name = R.id.tv_name;
    public static final int TV_NAME = R.id.tv_name;
    public static final int tvName = R.id.tv_name;
    public static final int tv_birthday = R.id.tv_birthday;
    public static final int tvBirthday = R.id.tv_birthday;
    public static final int tv_city = R.id.tv_city;
    public static final int TV_CITY = R.id.tv_city;
    public static final int tvCity = R.id.tv_city;
    public static final int tv_email = R.id.tv_email;
    public static final int tvEmail = R.id.tv_email;
    public static final int tv_mobile = R.id.tv_mobile;
    public static final int TV_MOBILE = R.id.tv_mobile;
    public static final int tvMobile = R.id.tv_mobile;
    public static final int tv_national = R.id.tv_national;
    public static final int TV_NATIONAL = R.id.tv_national;
    public static final int tv_education = R.id.tv_education;
    public static final int TV_EDUCATION = R.id.tv_education;
    public static final int tv_graduate_school = R.id.tv_graduate_school;
    /**
     * TV_SCHOOL is the alias for tv_graduate_school: the name differs but the id is the same.
     */
    public static final int TV_SCHOOL = R.id.tv_graduate_school;
    public static final int tv_professional = R.id.tv_professional;
    public static final int tv_political_landscape = R.id.tv_political_landscape;
    /**
     * TV_POLITICS_STATUS and tvPoliticalLandscape are both aliases of tv_political_landscape.
     */
    public static final int TV_POLITICS_STATUS = R.id.tv_political_landscape;
    public static final int tvPoliticalLandscape = R.id.tv_political_landscape;
    public static final int tv_job_intention = R.id.tv_job_intention;
    /**
     * TV_INTENTION resolves to tv_job_intention, not to tv_job_intention_1 or tv_job_intention_2,
     * which are separate ids.
     */
    public static final int TV_INTENTION = R.id.tv_job_intention;
    public static final int tvJobIntention = R.id.tv_job_intention;
    public static final int tv_job_intention_1 = R.id.tv_job_intention_1;
    public static final int tv_job_intention_2 = R.id.tv_job_intention_2;
    public static final int tv_education_background_1 = R.id.tv_education_background_1;
    public static final int tv_education_background_2 = R.id.tv_education_background_2;
    public static final int tv_professional_skill = R.id.tv_professional_skill;
    public static final int tvProfessionalSkill = R.id.tv_professional_skill;
    public static final int tv_honorary_certificate = R.id.tv_honorary_certificate;
    public static final int tvHonoraryCertificate = R.id.tv_honorary_certificate;

    // The part of a template that is saved as a picture
    public static final int container = R.id.layout_container;
    /**
     * container, layout_content, cl_content, contentLayout and CL_SAVE all resolve to
     * R.id.layout_container. A template may use any of these names and still refers to that one
     * view.
     */
    public static final int layout_content = R.id.layout_container;
    public static final int cl_content = R.id.layout_container;
    public static final int contentLayout = R.id.layout_container;
    public static final int CL_SAVE = R.id.layout_container;
}
