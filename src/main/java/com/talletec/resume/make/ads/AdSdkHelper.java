/*
 * Initializes the ad SDK once per process and hands out its manager. The init config takes the app
 * id from AdConfig and a personalization flag from the SharedPreferences file "ADNotice", key
 * "isOpen". setAdNoticeOpen saves a new flag and sends it to the running SDK. getAdManager throws
 * until init has run, so init must come before the first AdManager.getInstance.
 */
package com.talletec.resume.make.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talletec.resume.make.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {

    /**
     * Set to true as soon as TTAdSdk.init has been called; it blocks repeat init calls and unlocks
     * getAdManager.
     */
    private static boolean initialized = false;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalizationData(isAdNoticeOpen()))
                //使用TextureView控件播放视频
                .useTextureView(true)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                .debug(false)
                //是否支持多进程，true支持
                .supportMultiProcess(false)
                .build();
    }

    /**
     * 初始化穿山甲广告 SDK
     *
     * @param callback 初始化回调
     */
    private static void initSdk(final TTAdSdk.InitCallback callback) {
        // Only the first call initializes; callbacks from later calls are not passed to the SDK.
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds a one-element JSON array. For example, true gives
     * [{"name":"personal_ads_type","value":"1"}], and false gives the same with value "0".
     */
    private static String buildPersonalizationData(final boolean withTraditionalAd) {
        try {
            final JSONArray array = new JSONArray();
            final JSONObject object = new JSONObject();
            object.put(
                    "name",
                    "personal_ads_type"
            );
            object.put(
                    "value",
                    withTraditionalAd ? "1" : "0"
            );
            array.put(object);
            return array.toString();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取保存的开关状态
     */
    public static boolean isAdNoticeOpen() {
        // Defaults to true when the switch was never saved, so personalization data starts as "1".
        return App
                .getContext()
                .getSharedPreferences(
                        "ADNotice",
                        Context.MODE_PRIVATE
                )
                .getBoolean(
                        "isOpen",
                        true
                );
    }

    public static void init(final TTAdSdk.InitCallback callback) {
        AdSdkHelper.initSdk(callback);
    }

    /**
     * 保存开关状态并更新 SDK 配置
     *
     * @param open 开关状态
     */
    public static void setAdNoticeOpen(final boolean open) {
        App
                .getContext()
                .getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", open)
                .apply();
        // Builds a config carrying only the new personalization data and hands it to the running
        // SDK.
        TTAdSdk.updateAdConfig(
                new TTAdConfig.Builder()
                        .data(buildPersonalizationData(open))
                        .build()
        );
    }
}
