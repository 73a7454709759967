package com.bridarex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;

/**
 * WeChat Pay (wxapi.WeixinPay, as the recharge/course pay pages hand it a "wxpay280:" link's
 * decoded pay info): the order's WeChat fields are read and its number is kept for the result lookup; WeChat is
 * not installed here, so the app is not registered with it and nothing is handed to WeChat (unpaid). A pay info
 * that lacks a required field sends nothing and keeps no order number from an earlier call.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinPayTest {

    private static final String PAY_INFO = "%7B%22appid%22%3A%22wx-hy11%22%2C%22partnerid%22%3A%22p-hy11%22%2C"
            + "%22prepayid%22%3A%22pre-hy11%22%2C%22noncestr%22%3A%22n1%22%2C%22timestamp%22%3A%221700000000%22%2C"
            + "%22package%22%3A%22Sign%3DWXPay%22%2C%22sign%22%3A%22s1%22%2C%22out_trade_no%22%3A%22HY11-ORDER-1%22%7D";

    @Test
    public void aPayInfoKeepsItsOrderNumberAndReachesNoWechatWhenItIsMissing() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(page);
        WeixinPay pay = new WeixinPay();

        pay.pay(page, URLDecoder.decode(PAY_INFO, "UTF-8"));

        assertEquals("HY11-ORDER-1", pay.getOrderNo());
        assertEquals("wx-hy11", WeixinPay.WX_APPID);
        assertNull(shadow.getNextStartedActivity());
        assertTrue(noWechatBroadcast(page));

        // the next order lacks its prepay id: nothing is sent and the earlier order number is not kept
        pay.pay(page, "{\"appid\":\"wx-hy11\",\"partnerid\":\"p\",\"noncestr\":\"n\",\"timestamp\":\"1\","
                + "\"package\":\"Sign=WXPay\",\"sign\":\"s\",\"out_trade_no\":\"HY11-ORDER-2\"}");
        assertNull(pay.getOrderNo());
        assertNull(shadow.getNextStartedActivity());
    }

    private static boolean noWechatBroadcast(Activity page) {
        for (android.content.Intent intent : Shadows.shadowOf(page.getApplication()).getBroadcastIntents()) {
            if ("com.tencent.mm".equals(intent.getPackage())) {
                return false;
            }
        }
        return true;
    }
}
