package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Pay an H5 order with Alipay or WeChat: the page's ztjy:// "recharge" call reaches
 * the screen's pay step; payId "3" asks the POP gateway (aliAppPay) for the order's sign and hands it to Alipay,
 * which here answers unpaid, so the screen says the payment failed; payId "11" takes the WeChat way (no WeChat
 * here: the screen asks to install it).
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiPayTest {
    /**
     * Key under which the local server both answers and records the aliAppPay request.
     */
    private static final String ALI_PATH = "/gw/com.quatevex.pop.service.PayOrderService.aliAppPay/v1/";

    private LocalServer server;
    private String savedPopUrl;
    private WebApiActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Saved before it is overwritten so tearDown can restore it, because HostConfig is reached
        // through getInstance and the changed address would otherwise reach later tests.
        savedPopUrl = HostConfig.getInstance().getPopUrl();
        popUrl(server.base());
        // Cleared before the activity opens so that getTextOfLatestToast only sees toasts raised
        // in this test.
        ShadowToast.reset();
        Intent intent = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(),
                "https://m.example.com/h5/order.html", "Order");
        activity = Robolectric.buildActivity(WebApiActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        popUrl(savedPopUrl);
        server.close();
    }

    /**
     * Writes the private popUrl field directly, since HostConfig only offers getPopUrl. It is used
     * both to redirect to the server and to restore the saved value.
     */
    private static void popUrl(String url) throws Exception {
        Field field = HostConfig.class.getDeclaredField("popUrl");
        field.setAccessible(true);
        field.set(HostConfig.getInstance(), url);
    }

    private boolean recharge(String payId, String orderNo) throws Exception {
        String api = "{\"call\":\"recharge\",\"args\":{\"args\":{\"payId\":\"" + payId + "\",\"payInfo\":{\"orderNo\":\""
                + orderNo + "\",\"amount\":\"1200\",\"bizCode\":\"VIP\",\"payUserId\":\"u-web-pay\",\"partnerId\":\"p-9\"}}}}";
        return activity.shouldOverrideUrlLoading(activity.mWebView,
                "ztjy://" + Uri.encode(Base64.encodeToString(api.getBytes("UTF-8"), Base64.NO_WRAP)));
    }

    @Test
    public void alipayOrderIsSignedByTheGatewayAndEndsUnpaid() throws Exception {
        // A successful answer carrying a paySign. Alipay then reports the order unpaid here, which
        // is why the expected toast is pay_failed and not a success text.
        server.answers.put(ALI_PATH, "{\"success\":true,\"data\":{\"paySign\":\"partner=p-9&sign=abc\"}}");
        final String failed = activity.getString(R.string.pay_failed);

        assertTrue(recharge("3", "WEB-3001"));

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // The recorded query is put behind a dummy host so that Uri can pull out its data
        // parameter. That value is decoded again and parsed as JSON to check which payInfo fields
        // the screen forwarded.
        String data = Uri.decode(Uri.parse("http://x/?" + server.queries.get(ALI_PATH)).getQueryParameter("data"));
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSONObject.parseObject(data);
        assertEquals("WEB-3001", sent.getString("orderNo"));
        // The amount was sent as the string "1200", and getLongValue reads it back as the number
        // 1200.
        assertEquals(1200L, sent.getLongValue("amount"));
        assertEquals("VIP", sent.getString("bizCode"));
    }

    /** The gateway's refusal comes back through HttpManager.requestPostingToMainThread and is toasted (main thread only). */
    @Test
    public void refusedOrderIsToldWithTheGatewaysMessage() throws Exception {
        // A refusal with success false. The toast is expected to carry this errorMsg rather than
        // pay_failed.
        server.answers.put(ALI_PATH, "{\"success\":false,\"errorCode\":4002,\"errorMsg\":\"order closed\"}");

        assertTrue(recharge("3", "WEB-3002"));

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "order closed".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void wechatPayIdTakesTheWechatWay() throws Exception {
        assertTrue(recharge("11", "WEB-1101"));

        // Checked straight after the call without waiting, so the WeChat branch is expected to
        // toast synchronously.
        assertEquals(activity.getString(R.string.pay_weixin_uninstalled), ShadowToast.getTextOfLatestToast());
        // No recorded aliAppPay query shows that payId "11" never reached the gateway.
        assertTrue(!server.queries.containsKey(ALI_PATH));
    }
}
