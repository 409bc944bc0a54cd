/*
 * Stores the job intention section as a LitePal row: work type, expected position, target city,
 * expected salary and arrival time, all strings. InfoConfig.getJobIntentionList turns an instance
 * into five rows in this field order. Setters reject null.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class JobIntentionModel extends LitePalSupport {

    private long id;
    /**
     * The only field with a non-empty default, so a new object already has a work type. InfoConfig
     * shows it in a type 1 row with no hint.
     */
    private String workType = "全职";
    private String expectedPosition = ""; // 期望职位
    private String intentionCity = ""; // 意向城市
    /**
     * Accepts any string. Nothing here limits it to the "0k" to "100k" values of InfoConfig's
     * salaryList.
     */
    private String expectedSalary = ""; // 期望薪资
    private String arrivalTime = ""; // 到岗时间

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getWorkType() {
        return workType;
    }

    public final void setWorkType(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.workType = value;
    }

    public final String getExpectedPosition() {
        return expectedPosition;
    }

    public final void setExpectedPosition(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.expectedPosition = value;
    }

    public final String getIntentionCity() {
        return intentionCity;
    }

    public final void setIntentionCity(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.intentionCity = value;
    }

    public final String getExpectedSalary() {
        return expectedSalary;
    }

    public final void setExpectedSalary(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.expectedSalary = value;
    }

    public final String getArrivalTime() {
        return arrivalTime;
    }

    public final void setArrivalTime(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.arrivalTime = value;
    }

}
