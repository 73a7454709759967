/*
 * Each test builds WebApiActivity from getIntentWebViewAct and only creates it, so the page has
 * loaded its url and title before any start or resume. One test calls the JavaScript interface
 * object directly and reads the title bar and the started intents. The others pass urls straight
 * to shouldOverrideUrlLoading. They check which ones the activity takes (true) and what each of
 * those starts or shows, and which ones it leaves to the web view (false).
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.o2o.ui.activity.O2OPayActivtiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Open an H5 page in the X5 container with the app's JS bridge (and the page
 * asks for the share button): the page is loaded with its title, JS setTitle/pay reach the screen, an
 * appcommunicationapi= web jump opens a new web screen, a ztjy:// showShareBtn shows the share button and a
 * tel: link dials.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiActivityTest {
    private static final String PAGE = "https://m.example.com/h5/index.html";

    /**
     * The controller is kept so a test can carry the activity past create when it needs to.
     */
    private ActivityController<WebApiActivity> controller;
    private WebApiActivity activity;

    @Before
    public void setUp() {
        Intent intent = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(), PAGE, "Bills");
        controller = Robolectric.buildActivity(WebApiActivity.class, intent).create();
        // New for each test, so intents recorded by one test never show up in another.
        activity = controller.get();
    }

    private String title() {
        // topbarTv is the title bar the page title and setTitle calls write to.
        return ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString();
    }

    @Test
    public void pageLoadsAndJsBridgeCallsReachTheScreen() {
        android.webkit.WebView inner = (android.webkit.WebView) activity.mWebView.getView();
        // Both checks pass right after create, so the url and title are applied in onCreate.
        assertEquals(PAGE, shadowOf(inner).getLastLoadedUrl());
        assertEquals("Bills", title());
        // Started and resumed before the bridge calls so they act on a running screen.
        controller.start().resume();

        activity.mWebViewJavaScriptImp.setTitle("Order 7");
        // The title changes only after the main looper is idled, so the bridge hands the update to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order 7", title());

        // pay starts the order payment screen at once, with the order id as the orderId extra; no
        // idle is needed.
        activity.mWebViewJavaScriptImp.pay("o-1001");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(O2OPayActivtiy.class.getName(), next.getComponent().getClassName());
        assertEquals("o-1001", next.getStringExtra("orderId"));
    }

    @Test
    public void nativeLinksAreTakenByTheApp() throws Exception {
        // This jump carries a url and a title in extend, which the test expects to become the
        // EXTRA_URL and EXTRA_TITLE of a new WebApiActivity.
        String jump = "{\"type\":1,\"goto\":0,\"extend\":{\"url\":\"https://m.example.com/next.html\",\"title\":\"Next\"}}";
        // The JSON is URI-encoded so it survives as one query parameter value.
        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView,
                PAGE + "?appcommunicationapi=" + Uri.encode(jump)));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebApiActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.example.com/next.html", web.getStringExtra(WebApiActivity.EXTRA_URL));
        assertEquals("Next", web.getStringExtra(WebApiActivity.EXTRA_TITLE));

        View share = activity.getRightStatus();
        // The share view is hidden first, so seeing it VISIBLE afterwards proves that the
        // showShareBtn call made it so.
        share.setVisibility(View.GONE);
        String api = "{\"call\":\"showShareBtn\",\"args\":{\"title\":\"T\",\"url\":\"https://m.example.com/s\"}}";
        // The ztjy payload is the JSON in single-line Base64 (NO_WRAP), then URI-encoded, because
        // Base64 can contain plus, slash and equals signs.
        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView,
                "ztjy://" + Uri.encode(Base64.encodeToString(api.getBytes("UTF-8"), Base64.NO_WRAP))));
        assertEquals(View.VISIBLE, share.getVisibility());

        // A tel link is taken by the app and opens the dialer with ACTION_DIAL on the same number,
        // rather than placing the call.
        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // A plain https page is not taken, so the web view loads it itself.
        assertFalse(activity.shouldOverrideUrlLoading(activity.mWebView, "https://m.example.com/plain.html"));
    }

    @Test
    public void aPlainLinkWithZtjyInItsQueryOpensInThePage() {
        // only a link that starts with ztjy:// is the app's call; this one is a page like any other
        assertFalse(activity.shouldOverrideUrlLoading(activity.mWebView,
                "https://m.example.com/back.html?from=ztjy://home"));
    }
}
