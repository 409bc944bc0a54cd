// Stand-in for the ad SDK's TTAdSdk (not served): keeps the config it was given and hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        if (callback != null) callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** Like the SDK, an update replaces the data the SDK holds. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config == null) config = adConfig;
        else config.data = adConfig.getData();
    }

    public static TTAdConfig getAdConfig() {
        return config;
    }
}
