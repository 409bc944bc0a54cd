/*
 * Sets up process-wide state at start. onCreate stores the application as the static context that
 * getContext returns, initialises LitePal, sets RxHttp's base URL from a string resource, and
 * starts the ad SDK with callbacks that do nothing.
 */
package com.talletec.resume.make;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talletec.resume.make.ads.AdSdkHelper;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

/**
 * The application: keeps the context for code that has none at hand and starts the database.
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is stored before anything else runs, so code that reaches the context statically
        // gets a value once onCreate has begun.
        context = this;
        LitePal.initialize(this);
        RxHttp.setBaseUrl(getString(R.string.policy_base_url));
        AdSdkHelper.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }
}
