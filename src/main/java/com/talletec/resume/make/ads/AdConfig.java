/*
 * Holds process-wide ad settings as static fields: the two switches that AdManager and
 * BaseAdActivity check before loading anything, plus the SDK app id and slot ids. The app id is
 * read when AdSdkHelper builds its config at SDK init, so setAppId must run before that to take
 * effect. Slot ids are read each time a slot is built, so their setters affect later loads.
 */
package com.talletec.resume.make.ads;

public class AdConfig {

    public static int adMode;

    /** 广告总开关 */
    public static boolean adsEnabled = true;

    /** 广告是否被屏蔽 */
    public static boolean adsBlocked = false;

    /** 穿山甲广告 SDK 应用 ID */
    private static String appId = "YOUR_APP_ID";

    private static String feedCodeId = "YOUR_FEED_CODE_ID";

    /** 全屏视频广告位 ID */
    private static String fullscreenCodeId = "YOUR_FULLSCREEN_CODE_ID";

    /** Banner 广告位 ID */
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullscreenCodeId() {
        return fullscreenCodeId;
    }

    public static String getFeedCodeId() {
        return feedCodeId;
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setFullscreenCodeId(String fullscreenCodeId) {
        AdConfig.fullscreenCodeId = fullscreenCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        AdConfig.feedCodeId = feedCodeId;
    }

    public static void setReserved(String key) {
    }
}
