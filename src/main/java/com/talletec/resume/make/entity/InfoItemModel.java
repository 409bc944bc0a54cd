/*
 * One editable form row: an int type, a title, a hint and the current content, all mutable and
 * defaulting to 0 or empty strings. InfoConfig fills these from the section models. Each row keeps
 * its own content field, so setContent changes only the row.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InfoItemModel {

    private int type = 0;
    private String title = "";
    private String hint = "";
    private String content = "";

    public InfoItemModel() {
        // Mask 15 is binary 1111, so all four arguments take their defaults, type 0 and three
        // empty strings. The nulls passed here never reach the null checks.
        this(0,null,null,null,15,null);
    }

    public InfoItemModel(int type, String title, String hint, String content) {
        Intrinsics.checkNotNullParameter(title,"title");
        Intrinsics.checkNotNullParameter(hint,"hint");
        Intrinsics.checkNotNullParameter(content,"content");
        this.type = type;
        this.title = title;
        this.hint = hint;
        this.content = content;
    }

    // Each bit set in mask replaces the matching argument with its default
    public InfoItemModel(int type, String title, String hint, String content, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so title and hint become empty while type and content
        // come from the arguments. A null string whose bit is not set still fails the checks.
        this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : hint, (mask & 8) != 0 ? "" : content);
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title,"<set-?>");
        this.title = title;
    }

    public final String getHint() {
        return hint;
    }

    public final void setHint(String hint) {
        Intrinsics.checkNotNullParameter(hint,"<set-?>");
        this.hint = hint;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content,"<set-?>");
        this.content = content;
    }

}
