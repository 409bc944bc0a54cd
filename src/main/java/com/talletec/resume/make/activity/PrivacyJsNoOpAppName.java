/*
 * Ignores the result of PrivacyActivity's textModify call, which passes the app name; one shared
 * instance serves every call.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpAppName implements ValueCallback<String> {
    public static final PrivacyJsNoOpAppName instance = new PrivacyJsNoOpAppName();

    @Override
    public final void onReceiveValue(String str) {
    }
}
