/*
 * Robolectric tests open PrivacyActivity, either from the start dialog's links or directly with
 * extras, and check which page its WebView loads and which scripts it runs. The JsWebView shadow
 * appends every evaluateJavascript script to a static list. That list is cleared before each test
 * and again before each open, and open polls the main looper until the list is non-empty, so a
 * page counts as loaded once its first script arrives. A local JDK HttpServer answers the policy
 * request: PolicyServer serves a temp file, reply builds per-path endpoints with chosen status
 * codes and bodies, and RxHttp's base URL points at the one a test needs.
 */
package com.talletec.resume.make.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.talletec.resume.make.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import server.policy.PolicyServer;

/** The documents job: the privacy dialog's links, the policy from the server or the bundled page, the page scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyJobTest.JsWebView.class)
public class PrivacyJobTest {
    /**
     * The asset page expected whenever the server's policy can't be used.
     */
    private static final String BUNDLED = "file:///android_asset/privacy_policy.html";
    /**
     * The last script in both expected script lists below.
     */
    private static final String NOTICE = "setNotice('穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')";
    /**
     * Started by a test and stopped in stop; null when no server is running, including after the
     * first test stops its own.
     */
    private HttpServer server;

    /** Records every script call; pages finish loading as on a device. */
    @Implements(WebView.class)
    public static class JsWebView extends ShadowWebView {
        /**
         * Static because Robolectric makes a shadow per WebView, while the tests read the scripts
         * without holding that shadow.
         */
        static final List<String> js = new ArrayList<>();

        { performSuccessfulPageLoadClientCallbacks(); }

        /**
         * Only records the script; the callback is never called.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            js.add(script);
        }
    }

    @Before
    public void clear() {
        // The list is static, so scripts from an earlier test would otherwise remain.
        JsWebView.js.clear();
    }

    @After
    public void stop() {
        // Stops with no delay any server a test left running.
        if (server != null) server.stop(0);
    }

    @Test
    public void dialogLinksOpenThePolicyFromTheServerOrTheBundledPageAndTheAgreement() throws Exception {
        // The temp file holds the policy HTML the server sends; deleteOnExit removes it when the
        // JVM ends.
        Path file = Files.createTempFile("policy", ".html");
        Files.writeString(file, "<html><body><p>服务器隐私政策</p></body></html>");
        file.toFile().deleteOnExit();
        // Port 0 lets the system choose a free port, which getAddress reads back for the base URL.
        server = PolicyServer.start(0, file);
        RxHttp.setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        // Starting StartActivity shows the privacy dialog, taken here as the latest dialog.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_privacy_policy).performClick();
        Intent policy = shadowOf(start).getNextStartedActivity();
        ShadowWebView web = open(policy, "隐私政策");
        // The server's HTML must arrive through loadDataWithBaseURL, and the scripts must come in
        // exactly this order.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>服务器隐私政策</p>"));
        assertEquals(List.of("setCompany('Talletec')", "textModify('简历制作')", "setQQ('10000')", NOTICE), JsWebView.js);

        // With the server stopped, the same intent must fall back to the bundled asset URL.
        server.stop(0);
        server = null;
        assertEquals(BUNDLED, open(policy, "隐私政策").getLastLoadedUrl());

        // The agreement link loads its own asset page.
        dialog.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(start).getNextStartedActivity();
        assertEquals("file:///android_asset/user_agreement.html", open(agreement, "用户协议").getLastLoadedUrl());
    }

    @Test
    public void purchaseNotesLoadVipPageAndGetVipScripts() {
        // type 2 selects the purchase-notes page, whose script list adds setVipContent and setqq
        // before the notice.
        Intent intent = new Intent().putExtra("type", 2);
        assertEquals("file:///android_asset/vip.html", open(intent, "购买须知").getLastLoadedUrl());
        assertEquals(List.of("setCompany('Talletec')", "textModify('简历制作')", "setQQ('10000')",
                "setVipContent('电子简历制作，丰富简历模版，一键导出分享，无广告打扰')", "setqq('10000')", NOTICE), JsWebView.js);
    }

    @Test
    public void unusableRepliesAndFailedRequestsShowTheBundledPolicy() throws Exception {
        // One server holds five endpoints, each under its own path prefix; the base URL set in the
        // loop picks one per pass.
        server = HttpServer.create(new InetSocketAddress(0), 0);
        reply("code500", 200, "{\"code\":500,\"obj\":{\"privContent\":\"<p>x</p>\"}}");
        reply("noObj", 200, "{\"code\":200}");
        reply("empty", 200, "{\"code\":200,\"obj\":{\"privContent\":\"\"}}");
        // failed sends status 500 with an otherwise valid body, so the status alone must trigger
        // the fallback.
        reply("failed", 500, "{\"code\":200,\"obj\":{\"privContent\":\"<p>x</p>\"}}");
        reply("notJson", 200, "<html>");
        server.start();
        for (String branch : new String[]{"code500", "noObj", "empty", "failed", "notJson"}) {
            // Each bad reply must end on the bundled URL with no loadDataWithBaseURL call, and the
            // latest dialog must not be showing.
            RxHttp.setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/" + branch + "/"); ShadowWebView web = open(new Intent(), "隐私政策");
            assertEquals(branch, BUNDLED, web.getLastLoadedUrl());
            assertNull(branch, web.getLastLoadDataWithBaseURL());
            assertFalse(branch, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * Registers a handler at /branch/api/getPolicy that sends the given status and the JSON as
     * UTF-8; the body length is declared up front, and try-with-resources closes the stream.
     */
    private void reply(String branch, int status, String json) {
        server.createContext("/" + branch + "/api/getPolicy", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Opens PrivacyActivity with the intent's extras, checks its title and waits for a page to load. */
    private ShadowWebView open(Intent intent, String title) {
        // Clearing first means the wait below ends only on scripts from this activity's page.
        JsWebView.js.clear();
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((QMUITopBarLayout) activity.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // Up to 250 rounds of idling and 20 ms sleeps; the shadow is returned even if no script
        // came, which leaves the caller's asserts to fail.
        for (int i = 0; i < 250 && JsWebView.js.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (JsWebView.js.isEmpty()) sleep();
        }
        return web;
    }

    /**
     * An interrupt is rethrown unchecked.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
