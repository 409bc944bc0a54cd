/*
 * Holds one block of professional skill text as a LitePal row with an id. The content starts empty
 * and its setter rejects null.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class ProfessionalSkillModel extends LitePalSupport {

    private long id;
    private String content = "";

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.content = value;
    }

}
