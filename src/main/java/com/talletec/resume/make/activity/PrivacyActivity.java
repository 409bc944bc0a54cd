/*
 * Shows one of three documents in a web view, chosen by the integer "type" extra that the
 * companion's launch puts on the intent. A type of 0 (also the default when the extra is absent)
 * gives the privacy policy, 2 gives the purchase notice from vip.html, and any other value gives
 * the user agreement asset. Only the privacy policy is fetched from the server, by loadPolicy,
 * which falls back to the bundled privacy_policy.html when the reply is not usable or the request
 * fails. After each page load a listener fills app values into the page through JavaScript calls,
 * so JavaScript is enabled before any page loads.
 */
package com.talletec.resume.make.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.talletec.resume.make.R;
import com.talletec.resume.make.ViewIds;
import com.talletec.resume.make.base.BaseActivity;
import com.talletec.resume.make.config.AppConfig;
import com.talletec.resume.make.loginAndVip.model.PolicyModel;
import com.talletec.resume.make.view.ProgressWebView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public final class PrivacyActivity extends BaseActivity {
    /**
     * Static entry point for starting this screen; the marker argument only reaches the private
     * constructor.
     */
    public static final PrivacyCompanion companion = new PrivacyCompanion(null);
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Requests the policy while a loading dialog is shown; every terminal path of the subscription
     * (content, fallback, completion, error) dismisses it.
     */
    private final void loadPolicy() {
        showLoadingDialog("加载中...");
        RxHttpFormParam p = RxHttp.postForm("api/getPolicy");
        p.add("umengid", "com.talletec.resume.make");
        ((ObservableLife<PolicyModel>) p.asClass(PolicyModel.class).to(RxLife.toMain(this))).subscribe(new Observer<PolicyModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PolicyModel policyModel) {
                dismissLoadingDialog();
                // Server content is used only when code is 200, obj is non-null and privContent is
                // non-empty; for example, code 500, or 200 with an empty privContent, both reach
                // the asset fallback below.
                if (policyModel.code == 200 && policyModel.obj != null) {
                    String privContent = policyModel.obj.privContent;
                    if (!TextUtils.isEmpty(privContent)) {
                        // Html.fromHtml parses the server text and toString keeps its plain-text
                        // form, which is then loaded with no base URL.
                        String obj = Html.fromHtml(privContent).toString();
                        ((ProgressWebView) findCachedView(ViewIds.webView)).loadDataWithBaseURL(null, obj, "text/html", "UTF-8", null);
                        return;
                    }
                }
                // Fall back to the bundled policy page
                ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable th) {
                // A network or parsing failure shows the same bundled page as an unusable reply.
                dismissLoadingDialog();
                ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/privacy_policy.html");
            }
        });

    }

    public static final class PrivacyCompanion {
        private PrivacyCompanion() {
        }

        public PrivacyCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context is ignored, so callers need no null check; otherwise the activity starts
         * with i stored as the "type" extra.
         */
        public final void launch(Context context, int i) {
            if (context == null) {
                return;
            }
            AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", Integer.valueOf(i))});
        }
    }

    public static final void start(Context context, int i) {
        companion.launch(context, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
        // Final so the page-finished listener below can read it on every load.
        final int type = getIntent().getIntExtra("type", 0);
        WebView webView = (WebView) findCachedView(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        // Required because the page-finished listener calls JavaScript functions in the loaded
        // page.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        ((ProgressWebView) findCachedView(ViewIds.webView)).setOnPageFinishedListener(new ProgressWebView.OnPageFinishedListener() {
            @Override
            public final void onPageFinished() {
                WebView webView = (WebView) PrivacyActivity.this.findCachedView(ViewIds.webView);
                // Each value is spliced into the script text inside single quotes, and its result
                // is dropped by a no-op callback.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", PrivacyJsNoOpCompany.instance);
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", PrivacyJsNoOpAppName.instance);
                webView.evaluateJavascript("setQQ('" + AppConfig.qq + "')", PrivacyJsNoOpQq.instance);
                // Type 2 pages get two extra calls for the purchase notice; all other types get
                // only the three common calls.
                if (type == 2) {
                    webView.evaluateJavascript("setVipContent('电子简历制作，丰富简历模版，一键导出分享，无广告打扰')", PrivacyJsNoOpVipContent.instance);
                    webView.evaluateJavascript("setqq('" + AppConfig.qq + "')", PrivacyJsNoOpQqAlt.instance);
                }
                // An extra notice is injected only for builds whose channel string resource equals
                // this one value.
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", PrivacyJsNoOpNotice.instance);
                }
            }
        });
        // Branch order: 0 goes to the server-loaded privacy policy, 2 goes to vip.html, and
        // anything else, such as 1, goes to user_agreement.html.
        if (type != 0) {
            if (type != 2) {
                ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("用户协议");
                ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/user_agreement.html");
                return;
            }
            ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("购买须知");
            ((ProgressWebView) findCachedView(ViewIds.webView)).loadUrl("file:///android_asset/vip.html");
            return;
        }
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("隐私政策");
        loadPolicy();
    }

    /**
     * Checks viewCache first and calls findViewById only on a miss; a null result is stored but
     * reads back as a miss, so an absent view is searched for again on every call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
