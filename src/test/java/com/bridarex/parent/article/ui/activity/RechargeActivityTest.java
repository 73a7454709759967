package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Recharge coins: RechargeActivity asks /appOpenServer/coin/priceList (osType 1, coin product type 15)
 * on the https API host and shows each price (fen shown as yuan) with its coins and the pay ways.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private static final String PRICES = "/appOpenServer/coin/priceList/v1.0";
    private LocalServer server;
    private String savedHttpsUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHttpsUrl = HostConfig.getInstance().getApiHttpsUrl();
        setHttpsUrl(server.base()); // the https host has no setter; the test server speaks plain http
    }

    @After
    public void tearDown() throws Exception {
        setHttpsUrl(savedHttpsUrl);
        server.close();
    }

    @Test
    public void pricesAndPayWaysAreLoadedAndShown() throws Exception {
        server.answer(PRICES, "{\"priceList\":[{\"price\":600,\"showPrice\":700,\"productId\":\"coin-rc-6\"},"
                + "{\"price\":3000,\"showPrice\":3300,\"productId\":\"coin-rc-30\"}],"
                + "\"payWays\":[{\"payId\":\"11\",\"payName\":\"WeChat RC\"}],\"description\":\"\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeActivity.start(caller);
        final RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject request = server.awaitBody(PRICES);
        assertEquals(1, request.getIntValue("osType"));
        assertEquals(15, request.getIntValue("productType"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                return hasText(root, "6元") && hasText(root, "30元") && hasText(root, "赠7");
            }
        }));
        // the buy button gets room below the price list: it has a size and lies inside the window
        View buy = activity.findViewById(R.id.tv_recharge_buy);
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        assertTrue(buy.getHeight() > 0 && at[1] + buy.getHeight() <= activity.getWindow().getDecorView().getHeight());
        // the page's own toolbar title lies below any action bar of the window, not under it
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        activity.findViewById(R.id.tv_center).getLocationInWindow(at);
        assertTrue(bar == null || !bar.isShown() || at[1] >= bar.getBottom());
    }

    private static void setHttpsUrl(String url) throws Exception {
        Field field = HostConfig.class.getDeclaredField("apiHttpsUrl");
        field.setAccessible(true);
        field.set(HostConfig.getInstance(), url);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
