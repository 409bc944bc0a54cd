/*
 * Holds one education entry of a resume as a LitePal row: school name, level, major, start and end
 * times, and free-text experience, all strings that start empty.
 * InfoConfig.getEducationBackgroundList turns one instance into six rows in this same order.
 * Setters reject null. Nothing checks that education matches an entry of InfoConfig's
 * educationList.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class EducationBackgroundModel extends LitePalSupport {

    private long id;
    private String name = ""; // 学校名称
    private String education = ""; // 学历
    private String professional = ""; // 专业
    /**
     * Both times are plain strings that are never parsed, so any format is stored as given and
     * nothing checks that the end comes after the start.
     */
    private String startTime = ""; // 入学时间
    private String endTime = ""; // 毕业时间
    private String experience = ""; // 在校经历

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }

    public final String getEducation() {
        return education;
    }

    public final void setEducation(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.education = value;
    }

    public final String getProfessional() {
        return professional;
    }

    public final void setProfessional(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.professional = value;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setStartTime(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.startTime = value;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.endTime = value;
    }

    public final String getExperience() {
        return experience;
    }

    public final void setExperience(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.experience = value;
    }

}
