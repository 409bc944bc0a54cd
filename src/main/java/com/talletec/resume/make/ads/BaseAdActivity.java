/*
 * Base for activities that show ads. It registers for EventBus in onCreate, throttles banner
 * loads, and runs the ad-or-VIP gate whose end comes back as an AdClosedEvent.
 * showInterstitialOrVip records the page's class name in the static pendingActivityName, and
 * adClose calls the subclass's onAdComplete only on the page whose name matches.
 */
package com.talletec.resume.make.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talletec.resume.make.base.BaseActivity;
import com.talletec.resume.make.loginAndVip.ui.RegisterActivity;
import com.talletec.resume.make.loginAndVip.ui.VipActivity;
import com.talletec.resume.make.manager.AccountManager;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广告基类
 *
 * 封装广告展示逻辑和事件订阅逻辑
 *
 * 调用 {@link #showBannerAd(ViewGroup)} 来展示 Banner 广告
 * 包含广告间隔控制
 *
 */
public abstract class BaseAdActivity extends BaseActivity {

    /** 广告间隔（毫秒） */
    public static long adIntervalMillis = 2 * 1000 * 60L;

    public static long adTimestamp;

    /** 上次广告展示时间 */
    public static long lastAdShowTime;

    /** 待处理广告的 Activity 名称 */
    public static String pendingActivityName;

    protected void onAdComplete() {}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 展示 Banner 广告
     *
     * @param adContainer 广告容器
     */
    protected void showBannerAd(final ViewGroup adContainer) {
        if (AdConfig.adsBlocked) {
            return;
        }
        // Timing is static and shared by all subclasses. lastAdShowTime starts at 0, so the first
        // request loads. After a request at time t, any request before t + 120000 ms (two minutes)
        // in any activity is skipped. The time is recorded before the load, whatever its result.
        if (System.currentTimeMillis() - lastAdShowTime >= adIntervalMillis) {
            lastAdShowTime = System.currentTimeMillis();
            final AdManager adManager = AdManager.getInstance();
            adManager.withActivity(this);
            adManager.showBannerAd(adContainer);
        }
    }

    /**
     * 展示插屏广告或 VIP 页面
     */
    protected void showInterstitialOrVip() {
        // When ads are blocked no event is involved: users who are not logged in go to
        // registration, logged-in non-VIP users go to the VIP page, and VIP users proceed at once.
        if (AdConfig.adsBlocked) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                RegisterActivity.start(this, true);
            } else if (!AccountManager.getInstance().isVip()) {
                final Intent intent = new Intent(activity, VipActivity.class);
                activity.startActivity(intent);
            } else {
                onAdComplete();
            }
            return;
        }
        // Set before the request because showAdOrLogin may post the close event synchronously on
        // the main thread, and adClose must already find this name.
        pendingActivityName = getClass().getName();
        final AdManager adManager = AdManager.getInstance();
        adManager.withActivity(activity);
        adManager.showAdOrLogin(true, true);
    }

    /**
     * 接收广告关闭事件，若广告由本页面发起则继续后续处理
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(final AdClosedEvent event) {
        // Clearing the name first means one close event runs onAdComplete at most once.
        if (getClass().getName().equals(pendingActivityName)) {
            pendingActivityName = null;
            onAdComplete();
        }
    }
}
