/*
 * Ignores the result of PrivacyActivity's setNotice call for one channel; one shared instance
 * serves every call.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpNotice implements ValueCallback<String> {
    public static final PrivacyJsNoOpNotice instance = new PrivacyJsNoOpNotice();

    @Override
    public final void onReceiveValue(String str) {
    }
}
