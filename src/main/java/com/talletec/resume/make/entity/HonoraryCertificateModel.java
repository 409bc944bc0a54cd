/*
 * Stores the name of a single certificate or honour as a LitePal row with an id.
 */
package com.talletec.resume.make.entity;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.LitePalSupport;

public final class HonoraryCertificateModel extends LitePalSupport {

    private long id;
    private String name = "";

    public HonoraryCertificateModel() {
    }

    /**
     * Creates a named entry in one step, rejecting null before the field is set. The no-argument
     * constructor leaves the name empty.
     */
    public HonoraryCertificateModel(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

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

}
