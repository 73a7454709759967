/*
 * Starts SimpleHybridActivity with a page in the "URL" extra and drives its web view client
 * directly. call passes a URL to shouldOverrideUrlLoading, and lastJs reads what the bridge sent
 * back to the page. Plugins are registered before the activity is built, so WVUIToast is there to
 * be reached.
 */
package android.szy.windvane.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.szy.windvane.jsbridge.WVJsBridge;
import android.szy.windvane.jsbridge.WVPluginManager;
import android.szy.windvane.webview.HybridWebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Generic WindVane screens, SimpleHybridActivity: the hybrid container opens the page it is started with, and a page's bridge call reaches the plugin
 * registered for it; calls the plugin cannot take, or that a preprocessor refuses, are answered with
 * an error in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleHybridActivityTest {
    private static final String PAGE = "https://m.example.com/wallet/index.html";

    private SimpleHybridActivity activity;
    private HybridWebView webView;

    @Before
    public void setUp() {
        WVPluginManager.initPlugins();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleHybridActivity.class)
                .putExtra("URL", PAGE);
        activity = Robolectric.buildActivity(SimpleHybridActivity.class, intent).setup().get();
        webView = activity.mViewController.getWebview();
    }

    private boolean call(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void pageOpensAndToastCallReachesPlugin() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        boolean taken = call("hybrid://WVUIToast:7/toast?" + Uri.encode("{\"message\":\"已保存\",\"duration\":1}"));

        assertTrue(taken);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPluginOrActionIsAnsweredWithError() {
        call("hybrid://WVUIToast:8/shake?{}");
        String js = lastJs();
        // A method the plugin lacks and a plugin that is not registered both come back as
        // onFailure carrying the call's id and the no-method code.
        assertTrue(js, js.contains("onFailure") && js.contains("\"8\"") && js.contains(WVResultCodes.NO_HANDLER));

        call("hybrid://NoSuchPlugin:9/anything?{}");
        js = lastJs();
        assertTrue(js, js.contains("onFailure") && js.contains("\"9\"") && js.contains(WVResultCodes.NO_HANDLER));
    }

    @Test
    public void refusedCallDoesNotReachPlugin() {
        WVJsBridge.WVJsPreprocessor denyToast = new WVJsBridge.WVJsPreprocessor() {
            @Override
            public boolean beforeCall(String url, String objName, String methodName, String args) {
                // Returning false refuses the call, and only WVUIToast calls are refused here.
                return !"WVUIToast".equals(objName);
            }
        };
        WVJsBridge.getInstance().addPreprocessor(denyToast);
        try {
            // Clears toasts from earlier steps so the count below covers only this call.
            ShadowToast.reset();
            call("hybrid://WVUIToast:10/toast?{\"message\":\"hi\"}");
            assertEquals(0, ShadowToast.shownToastCount());
            assertTrue(lastJs().contains("HY_NO_PERMISSION"));
        } finally {
            // The bridge is a singleton, so the preprocessor is removed even when an assert fails;
            // otherwise it would refuse toasts in later tests.
            WVJsBridge.getInstance().removePreprocessor(denyToast);
        }
    }

    @Test
    public void ordinaryLinksLoadNormally() {
        // A plain https link is not consumed, so the web view loads it itself.
        assertEquals(false, call("https://m.example.com/wallet/detail.html"));
    }

    private String lastJs() {
        ShadowWebView shadow = shadowOf(webView);
        String js = shadow.getLastEvaluatedJavascript();
        // Falls back to the last loaded URL when nothing was evaluated, which catches answers sent
        // as a javascript: URL load.
        return js == null ? String.valueOf(shadow.getLastLoadedUrl()) : js;
    }

    /**
     * Keeps the expected failure code, WVResult.NO_METHOD, in one place.
     */
    private static final class WVResultCodes {
        static final String NO_HANDLER = android.szy.windvane.jsbridge.WVResult.NO_METHOD;
    }
}
