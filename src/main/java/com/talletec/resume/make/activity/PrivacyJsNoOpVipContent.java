/*
 * Ignores the result of PrivacyActivity's setVipContent call, made only for type 2; one shared
 * instance.
 */
package com.talletec.resume.make.activity;

import android.webkit.ValueCallback;

final class PrivacyJsNoOpVipContent implements ValueCallback<String> {
    public static final PrivacyJsNoOpVipContent instance = new PrivacyJsNoOpVipContent();

    @Override
    public final void onReceiveValue(String str) {
    }
}
