/*
 * Stores one work-experience record as a LitePal row through LitePalSupport. Every text field
 * starts as an empty string except type, which starts as 全职. Each String setter rejects null
 * through Kotlin's null check, so null cannot be stored through them. WorkExperienceActivity fills
 * these fields from its edit rows and sets id before it calls update.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

/**
 * One LitePal row per job held. Type starts as "全职" for the type-1 row of getWorkExperienceList.
 */
public final class WorkExperienceModel extends LitePalSupport {

    /**
     * The id is 0 until it is set; WorkExperienceActivity sets it to the edited record's id before
     * updating.
     */
    private long id;
    private String type = "全职"; // 工作类型
    private String name = ""; // 公司名称
    private String position = ""; // 职位名称
    private String startTime = ""; // 入职时间
    private String endTime = ""; // 离职时间
    private String content = ""; // 工作内容

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String value) {
        // Throws if value is null, naming the parameter "<set-?>". Each setter below makes the
        // same check.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.type = value;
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
