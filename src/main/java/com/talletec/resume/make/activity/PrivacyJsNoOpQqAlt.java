/*
 * Ignores the result of PrivacyActivity's lowercase setqq call, made only for type 2; one shared
 * instance.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpQqAlt implements ValueCallback<String> {
    public static final PrivacyJsNoOpQqAlt instance = new PrivacyJsNoOpQqAlt();

    @Override
    public final void onReceiveValue(String str) {
    }
}
