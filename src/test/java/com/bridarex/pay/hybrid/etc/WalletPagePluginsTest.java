package com.bridarex.pay.hybrid.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.szy.windvane.activity.SimpleHybridActivity;
import android.szy.windvane.jsbridge.WVPluginManager;
import android.szy.windvane.webview.HybridWebView;
import android.webkit.WebViewClient;

import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.records.ExChargeRecordActivity;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * JS plugins of the WindVane wallet pages, with the plugins registered under the names
 * the wallet's form helper gives them ("BaseOut" = WVOpenWindow, "WVVideoShow"): a page's openNativeView
 * "fundChangeList" opens the withdrawal records (type 0), openWindow opens the given address in the hybrid web
 * screen, WVVideoShow.show plays the page's video; another native view name opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPagePluginsTest {

    private HybridWebView webView;
    private ShadowApplication app;

    @Before
    public void setUp() {
        WVPluginManager.initPlugins();
        // The page calls the plugin as "BaseOut", so WVOpenWindow must be registered under that
        // name and not under its class name.
        WVPluginManager.registerPlugin("BaseOut", WVOpenWindow.class);
        WVPluginManager.registerPlugin("WVVideoShow", WVVideoShow.class);
        Application application = RuntimeEnvironment.getApplication();
        app = shadowOf(application);
        Intent intent = new Intent(application, SimpleHybridActivity.class)
                .putExtra("URL", "https://m.example.com/wallet/hy11.html");
        SimpleHybridActivity activity = Robolectric.buildActivity(SimpleHybridActivity.class, intent).setup().get();
        webView = findWebView(activity.getWindow().getDecorView());
        // getNextStartedActivity removes the entry it returns, so looping until null empties the
        // queue.
        while (app.getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
    }

    @After
    public void tearDown() {
        // The registry outlives the test, so these names are removed to keep other tests from
        // calling these plugins.
        WVPluginManager.unregisterPlugin("BaseOut");
        WVPluginManager.unregisterPlugin("WVVideoShow");
    }

    private static HybridWebView findWebView(android.view.View view) {
        if (view instanceof HybridWebView) {
            return (HybridWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                HybridWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void call(String plugin, int id, String action, String json) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "hybrid://" + plugin + ":" + id + "/" + action + "?" + json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started activity and fails with the expected screen's name when nothing was
     * opened or another screen was.
     */
    private Intent next(Class<?> screen) {
        Intent next = app.getNextStartedActivity();
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void walletPageCallsOpenTheirNativeScreens() {
        call("BaseOut", 21, "openNativeView", "{\"nativeViewNo\":\"fundChangeList\"}");
        // The default of -1 tells a missing extra apart from the expected type 0.
        assertEquals(0, next(ExChargeRecordActivity.class).getIntExtra("type", -1));

        call("BaseOut", 22, "openWindow", "{\"url\":\"https://m.example.com/wallet/hy11-help.html\"}");
        assertEquals("https://m.example.com/wallet/hy11-help.html",
                next(HyBridWebJSActivity.class).getStringExtra(HyBridWebJSActivity.EXTRA_URL));

        call("WVVideoShow", 23, "show", "{\"title\":\"Hy11 clip\",\"url\":\"https://v.example.com/hy11.mp4\"}");
        assertEquals("https://v.example.com/hy11.mp4", next(MicroVideoPlayActivity.class).getStringExtra("url"));

        call("BaseOut", 24, "openNativeView", "{\"nativeViewNo\":\"somethingElse\"}");
        // After "somethingElse" the queue stays empty, so an unknown view name opens no screen.
        assertFalse(app.getNextStartedActivity() != null);
    }
}
