/*
 * Builds a Screen activity, registers an app that resolves the ad's deep link, and parses an
 * AdvBean whose click-tracking address points at the AppServer started in setUp. onAdClick gets an
 * ActivityInterface that reports the screen as live and not paused, together with the tap
 * coordinates. The test then reads the started intent for the deep link and polls the server for
 * the click report. tearDown closes the server.
 */
package com.business.advert.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Ad click: a tapped ad is reported to its third-party click address with the
 * tap's coordinates and the time filled into the address's macros, and opens through its deep link when an
 * app can take it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private AppServer server;

    /**
     * The AppCompat theme is set before super.onCreate so that it is in force when the base class
     * creates the activity.
     */
    public static class Screen extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aTapIsReportedWithItsCoordinatesAndOpensTheDeepLink() throws Exception {
        final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        String deepLink = "szyadtest://goods/5";
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.shop";
        target.activityInfo.name = "com.example.shop.GoodsActivity";
        // Registers a target for the VIEW intent on the deep link, so the package manager reports
        // an app that can take it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), target);
        // Three macros are expected to be filled in: down X with 12.0, up Y with 34.0, and the
        // timestamp with seconds since the epoch.
        String clickUrl = server.base() + "/click?x=_ZTJY_CLK_PNT_DOWN_X_&y=_ZTJY_CLK_PNT_UP_Y_&ts=_ZTJY_UTC_TS_";
        AdvBean bean = JSON.parseObject("{\"ads\":{\"platform\":\"1\",\"advertId\":5,\"orderId\":\"o-5\",\"interact\":"
                + "{\"deepLink\":\"" + deepLink + "\",\"thirdInteract\":{\"click\":[\"" + clickUrl + "\"]}}}}", AdvBean.class);
        CoordinateBean tap = new CoordinateBean();
        // Only down X and up Y are set, matching the two coordinate macros in the address.
        tap.setDownX(12f);
        tap.setUpY(34f);
        // In seconds, like the ts macro, and read before the click so the reported value can be
        // bounded on both sides.
        long before = System.currentTimeMillis() / 1000;

        new AdClickHandler().onAdClick(new ActivityInterface() {
            @Override
            public FragmentActivity getActivity() {
                return screen;
            }

            @Override
            public boolean isDestroyed() {
                return false;
            }

            @Override
            public boolean isPause() {
                return false;
            }
        }, null, bean, tap, 1021, "home");

        // Read straight after the call, so the deep link is expected to start synchronously, while
        // the click report is polled for below.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(deepLink, opened.getDataString());
        // Waits up to about five seconds, 500 sleeps of 10 ms, for the report to reach the server.
        for (int i = 0; i < 500 && server.last("/click") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(server.last("/click"));
        String query = server.last("/click").query;
        assertTrue(query, query.startsWith("x=12.0&y=34.0&ts="));
        // Everything after ts= is the timestamp. It must lie between the seconds read before the
        // click and the current time.
        long ts = Long.parseLong(query.substring(query.indexOf("ts=") + 3));
        assertTrue(ts >= before && ts <= System.currentTimeMillis() / 1000);
    }
}
