/*
 * Reaches WebShopActivity the way the app does: a plain Activity calls a startWebViewAct overload,
 * and the started intent is taken from its shadow to build the shop screen. The test then reads
 * the last URL loaded into the shop's web view. The invite test sets a LocalServer answer for the
 * invite path, calls the bridge object registered under APP_FLAVOR, and waits for the share
 * dialog. The address test seeds h5_url_integral_shop and removes it again in finally.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.rendatra.utils.WebViewJavaScriptImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Points mall, WebShopActivity: the mall page opens in the shop's web view; the
 * page's invite-to-mall call asks the score server for the invite texts (reqcode 11652) and shows the invite
 * share dialog, whose WeChat choice closes it for the share.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShopActivityTest {
    private static final String INVITE = "/ZTHServer/scoreserver/ads/appHandle.action";
    /**
     * The mall address already has its own query, so the check only requires the loaded URL to
     * start with it.
     */
    private static final String MALL = "https://mall.example.com/home?from=app";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void mallOpensAndItsInviteShowsTheShareDialog() throws Exception {
        // Invite texts returned for the request to INVITE. Their arrival is what lets the share
        // dialog appear.
        server.answer(INVITE, "{\"wechatfriendtitle\":\"Points mall\",\"wechatfriendcontext\":\"Come and swap\","
                + "\"wechatfriendurl\":\"https://mall.example.com/i\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebShopActivity.startWebViewAct(caller, MALL, "Mall");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebShopActivity shop = Robolectric.buildActivity(WebShopActivity.class, intent).setup().get();

        WebView page = (WebView) shop.findViewById(R.id.web_view_wb);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(MALL));

        // The object the activity registered on the web view under APP_FLAVOR. Calling it directly
        // does what the page's JavaScript call would do.
        WebViewJavaScriptImp bridge = (WebViewJavaScriptImp) shadowOf(page).getJavascriptInterface(WebViewJavaScriptImp.APP_FLAVOR);
        bridge.creditMallInviteFamily("{}");

        // A one-slot array so that the anonymous Callable can hand the dialog it found back to the
        // test.
        final Dialog[] shown = new Dialog[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog.findViewById(R.id.tv_wechat) != null) {
                        shown[0] = dialog;
                    }
                }
                return shown[0] != null;
            }
        }));
        // The reqcode may travel in the body or in the query, so both recorded parts are joined
        // and decoded before looking for 11652.
        assertTrue(Uri.decode(server.bodies.get(INVITE) + server.queries.get(INVITE)).contains("11652"));

        shown[0].findViewById(R.id.tv_wechat).performClick();
        // Unlike the share test, no looper idle comes between the click and this check, so the
        // dismiss is expected to happen within the click.
        assertEquals(false, shown[0].isShowing());
    }

    @Test
    public void defaultMallAddressKeepsItsOwnParameters() {
        // Seeds a configured mall address that already carries a query. This checks that the shop
        // appends its own parameters with & instead of starting a second query.
        AppParams.getInstance().getParamsCache().putParam("h5_url_integral_shop", "https://mall.example.com/list?sort=new");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            WebShopActivity.startWebViewAct(caller, "Mall");
            Intent intent = shadowOf(caller).getNextStartedActivity();
            WebShopActivity shop = Robolectric.buildActivity(WebShopActivity.class, intent).setup().get();

            WebView page = (WebView) shop.findViewById(R.id.web_view_wb);
            String loaded = shadowOf(page).getLastLoadedUrl();
            assertTrue(loaded, loaded != null && loaded.startsWith("https://mall.example.com/list?sort=new&"));
            // The appended parameters are expected to include t.
            assertTrue(loaded, Uri.parse(loaded).getQueryParameter("t") != null);
        } finally {
            // Removed both through removeMemory and through removeSp so that neither copy of the
            // seeded address outlives this test.
            AppParams.getInstance().getParamsCache().removeMemory("h5_url_integral_shop");
            AppParams.getInstance().getParamsCache().removeSp("h5_url_integral_shop");
        }
    }
}
