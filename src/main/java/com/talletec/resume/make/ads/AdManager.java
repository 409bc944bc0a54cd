/*
 * Singleton that loads and shows ads from the SDK and signals the end of a gated flow by posting
 * an AdClosedEvent on EventBus. Subscribers match that event against the pending page name.
 * withActivity stores the activity that hosts the full-screen ad, prompt dialog, dislike dialog
 * and VIP page, so it must be called before showFullScreenAd, showBannerAd or showAdOrLogin.
 * showAdOrLogin offers a prompt whose two choices either post the event at once or play a
 * full-screen ad that posts it on close or on load error.
 */
package com.talletec.resume.make.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talletec.resume.make.App;
import com.talletec.resume.make.loginAndVip.ui.AdPromptDialog;
import com.talletec.resume.make.loginAndVip.ui.AdPromptListener;
import com.talletec.resume.make.loginAndVip.ui.RegisterActivity;
import com.talletec.resume.make.loginAndVip.ui.VipActivity;
import com.talletec.resume.make.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 广告管理器
 *
 */
public class AdManager {

    /**
     * Created lazily; its constructor needs AdSdkHelper.init to have run, because getAdManager
     * throws otherwise.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    private void postAdClosed() {
        EventBus.getDefault().post(new AdClosedEvent());
    }

    /**
     * Also rebuilds adNative whenever the cached instance holds null.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    private TTAdNative adNative;

    /**
     * Set by withActivity and kept until the next withActivity call; it hosts the full-screen ad,
     * dislike dialog, prompt dialog and VIP page.
     */
    private Activity activity;

    /**
     * Each early exit and the load-error path post AdClosedEvent, so the page waiting for the ad
     * still reaches onAdComplete when no ad is shown.
     */
    public void showFullScreenAd() {
        if (adNative == null
                || !AdConfig.adsEnabled
                || AdConfig.adsBlocked) {
            postAdClosed();
            return;
        }

        // 全屏广告
        final AdSlot fullScreenVideoSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullscreenCodeId())
                //模板广告期望的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                //支持deeplink
                .setSupportDeepLink(true)
                //广告方向
                .setOrientation(1)
                .build();

        // 调用广告 SDK
        adNative.loadFullScreenVideoAd(fullScreenVideoSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                postAdClosed();
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " close");
                        postAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " skipped");
                    }
                });
                // Shown on the activity from the last withActivity call; the onAdClose callback
                // above is what lets the waiting page continue.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    public AdManager withActivity(final Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Posts no event, since a banner only fills adFrame and nothing waits on it.
     */
    public void showBannerAd(final ViewGroup adFrame) {
        if (!AdConfig.adsEnabled
                || AdConfig.adsBlocked) {
            return;
        }

        // Asks for up to three banners at an accepted size of 600 by 90, but onNativeExpressAdLoad
        // uses only the first.
        final AdSlot slot = new AdSlot.Builder()
                // 广告位 ID
                .setCodeId(AdConfig.getBannerCodeId())
                //支持deeplink
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd ad;
                // A null or empty list, or a null first entry, leaves the frame untouched.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                ad = ads.get(0);
                // 15000 ms gives a slide interval of 15 seconds.
                ad.setSlideIntervalTime(15000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(final View view, final int type) {
                    }

                    @Override
                    public void onAdShow(final View view, final int type) {
                    }

                    @Override
                    public void onRenderFail(final View view, final String msg, final int code) {
                    }

                    @Override
                    public void onRenderSuccess(final View view, final float width, final float height) {
                        // Replaces whatever the frame held, such as an earlier banner, with the
                        // rendered view.
                        if (adFrame != null) {
                            adFrame.removeAllViews();
                            adFrame.addView(view);
                        }
                    }
                });
                final DislikeInfo dislikeInfo = ad.getDislikeInfo();
                // A dislike dialog is attached only when the ad offers at least one filter word,
                // and picking any word empties the frame.
                if (dislikeInfo != null
                        && dislikeInfo.getFilterWords() != null
                        && !dislikeInfo.getFilterWords().isEmpty()) {
                    final DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                    dialog.setCallback(option -> adFrame.removeAllViews());
                    ad.setDislikeDialog(dialog);
                }
                // Starts rendering; the frame is filled only from onRenderSuccess.
                ad.render();
            }
        });
    }

    /**
     * There are three outcomes. With ads enabled and not blocked, a prompt lets the user proceed,
     * which posts the event at once, or watch a full-screen ad, which posts it on close or error.
     * With ads enabled but blocked and forceVip set, it opens registration or the VIP page and
     * posts nothing. Otherwise it posts the event directly. closeable is passed to the prompt
     * dialog.
     */
    public void showAdOrLogin(final boolean forceVip, final boolean closeable) {
        if (AdConfig.adsEnabled
                && !AdConfig.adsBlocked) {
            AdPromptDialog.show(
                    activity,
                    new AdPromptListener() {
                        @Override
                        public void onProceed() {
                            postAdClosed();
                        }

                        @Override
                        public void onShowAd() {
                            showFullScreenAd();
                        }

                    },
                    closeable
            );
        } else if (forceVip && AdConfig.adsEnabled) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                RegisterActivity.start(activity, true);
            } else {
                final Intent intent = new Intent(activity, VipActivity.class);
                activity.startActivity(intent);
            }
        } else {
            postAdClosed();
        }
    }
}
