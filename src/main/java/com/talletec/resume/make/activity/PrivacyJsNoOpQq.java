/*
 * Ignores the result of PrivacyActivity's setQQ call after a page load; one shared instance.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpQq implements ValueCallback<String> {
    public static final PrivacyJsNoOpQq instance = new PrivacyJsNoOpQq();

    @Override
    public final void onReceiveValue(String str) {
    }
}
