/*
 * Stores a resume's personal details as one LitePal-persisted object with a long id and seventeen
 * text fields. Each field has a plain getter and setter. InfoConfig.getBasicInfoList reads sixteen
 * of these fields, all but age, into display rows, so a field added here appears there only if a
 * row is added too. Nothing here checks format: dates, phone, email, height and weight can be any
 * string.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

/**
 * One LitePal row for the personal details section. Every text field starts as a string, never
 * null, and each setter checks its argument with Intrinsics.checkNotNullParameter before assigning, so
 * getters return non-null strings.
 */
public final class BasicInfoModel extends LitePalSupport {

    /**
     * Row key for LitePal. It is 0 on a new object until something assigns it, and setId accepts
     * any long without checks.
     */
    private long id;

    /**
     * InfoConfig shows this in the only type 0 row, which has an empty hint. The string's format
     * is not checked here.
     */
    private String avatar = "";
    private String name = "";
    private String birthday = "";
    /**
     * Kept as text like the other fields, so a value such as "25" is never parsed or
     * range-checked. InfoConfig builds no row for it.
     */
    private String age = "";
    private String mobile = "";
    private String email = "";
    /**
     * InfoConfig shows this under the type 3 row titled 参加工作时间, next to the other date rows, not
     * as free text.
     */
    private String workExperience = "";
    private String city = "";
    private String politicalLandscape = ""; // 政治面貌
    /**
     * The only field with a non-empty default, so a new object already has a value here.
     * InfoConfig shows it in a type 1 row with an empty hint.
     */
    private String sex = "男";
    private String education = "";
    private String maritalStatus = "";
    private String national = "";
    /**
     * InfoConfig gives this row and the next titles ending in (cm) and (kg). The strings
     * themselves carry no unit and no range check.
     */
    private String height = "";
    private String weight = "";
    private String personalProfile = "";

    private String nativePlace = ""; // 籍贯

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        // A null argument makes checkNotNullParameter throw before the assignment, so the field
        // keeps its old value. Every setter below does the same.
        Intrinsics.checkNotNullParameter(avatar, "<set-?>");
        this.avatar = avatar;
    }

    public final String getSex() {
        return sex;
    }

    public final void setSex(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.sex = value;
    }

    public final String getName() {
        return name;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getEmail() {
        return email;
    }

    public final String getWorkExperience() {
        return workExperience;
    }

    public final String getCity() {
        return city;
    }

    public final String getEducation() {
        return education;
    }

    public final String getPoliticalLandscape() {
        return politicalLandscape;
    }

    public final String getHeight() {
        return height;
    }

    public final String getWeight() {
        return weight;
    }

    public final String getMaritalStatus() {
        return maritalStatus;
    }

    public final String getNational() {
        return national;
    }

    public final String getNativePlace() {
        return nativePlace;
    }

    public final String getPersonalProfile() {
        return personalProfile;
    }

    public final String getAge() {
        return age;
    }

    public final void setAge(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.age = value;
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }

    public final void setBirthday(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.birthday = value;
    }

    public final void setMobile(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.mobile = value;
    }

    public final void setEmail(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.email = value;
    }

    public final void setWorkExperience(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.workExperience = value;
    }

    public final void setCity(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.city = value;
    }

    public final void setEducation(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.education = value;
    }

    public final void setPoliticalLandscape(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.politicalLandscape = value;
    }

    public final void setHeight(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.height = value;
    }

    public final void setWeight(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.weight = value;
    }

    public final void setMaritalStatus(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.maritalStatus = value;
    }

    public final void setNational(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.national = value;
    }

    public final void setNativePlace(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.nativePlace = value;
    }

    public final void setPersonalProfile(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.personalProfile = value;
    }

}
