/*
 * Ignores the result of PrivacyActivity's setCompany call after a page load; one shared instance
 * serves every call.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpCompany implements ValueCallback<String> {
    public static final PrivacyJsNoOpCompany instance = new PrivacyJsNoOpCompany();

    @Override
    public final void onReceiveValue(String str) {
    }
}
