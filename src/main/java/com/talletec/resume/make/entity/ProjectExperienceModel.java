/*
 * Stores one project entry as a LitePal row: name, role, start and end times, and a description,
 * all strings that start empty. InfoConfig.getProjectExperienceList maps these to five rows in the
 * same order. Setters throw on null and keep the old value.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class ProjectExperienceModel extends LitePalSupport {

    private long id;
    private String name = ""; // 项目名称
    private String position = ""; // 担任角色
    /**
     * Times are stored as given and never parsed, so nothing checks their format or that the end
     * comes after the start.
     */
    private String startTime = ""; // 开始时间
    private String endTime = ""; // 结束时间
    private String content = ""; // 项目介绍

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

    public final String getPosition() {
        return position;
    }

    public final void setPosition(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.position = value;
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

    public final String getContent() {
        return content;
    }

    public final void setContent(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.content = value;
    }

}
