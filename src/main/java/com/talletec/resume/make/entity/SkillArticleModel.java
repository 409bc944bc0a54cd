/*
 * An immutable record with title, des, browse and content strings, all required to be non-null at
 * construction and exposed only through getters. Unlike the other models here, it does not extend
 * LitePalSupport.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

public final class SkillArticleModel {

    private final String title;
    private final String des;
    private final String browse;
    private final String content;

    /**
     * Every argument is checked before any field is assigned, so one null stops construction and
     * no getter ever returns null.
     */
    public SkillArticleModel(String title, String des, String browse, String content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(browse, "browse");
        Intrinsics.checkNotNullParameter(content, "content");
        this.title = title;
        this.des = des;
        this.browse = browse;
        this.content = content;
    }

    public final String getTitle() {
        return this.title;
    }
    public final String getDes() {
        return this.des;
    }
    public final String getBrowse() {
        return this.browse;
    }
    public final String getContent() {
        return this.content;
    }

}
