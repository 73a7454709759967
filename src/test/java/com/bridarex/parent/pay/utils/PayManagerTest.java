/*
 * Tests PayManager's Alipay flow and its sign check. setUp points HostConfig's private popUrl
 * field at LocalServer by reflection and tearDown restores the saved value, so gateway calls reach
 * the local server and later tests see the original host. The flow test records callback arguments
 * in fields, waits until either outcome is set, then decodes the data query parameter the gateway
 * received. The sign test builds a matching sign from the order fields, then shows that a changed
 * amount, a different sign and a null sign are all rejected.
 */
package com.bridarex.parent.pay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.bridarex.http.HostConfig;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.inter.PayCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Pay an order: an Alipay payment asks the pay gateway (aliAppPay) for the sign of the caller's
 * order, hands it to Alipay, and, as the Alipay stand-in answers unpaid (4000), reports a failed payment, never
 * a paid one. Also the rule an order's server sign is checked by (verifySign).
 */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private static final String PATH = "/gw/com.quatevex.pop.service.PayOrderService.aliAppPay/v1/";
    private LocalServer server;
    /**
     * Read before the override so tearDown can put it back, since HostConfig.getInstance() is
     * shared by every test in the run.
     */
    private String savedPopUrl;
    /**
     * Set from the pay callback and read by the waitFor poll on the test thread.
     */
    private String failCode;
    private String failType;
    private String paid;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedPopUrl = HostConfig.getInstance().getPopUrl();
        popUrl(server.base());
    }

    @After
    public void tearDown() throws Exception {
        popUrl(savedPopUrl);
        server.close();
    }

    /**
     * Writes the private popUrl field directly by reflection. getDeclaredField throws
     * NoSuchFieldException if the field is renamed, which fails setUp.
     */
    private static void popUrl(String url) throws Exception {
        Field field = HostConfig.class.getDeclaredField("popUrl");
        field.setAccessible(true);
        field.set(HostConfig.getInstance(), url);
    }

    @Test
    public void alipayOrderIsSignedByTheGatewayAndEndsUnpaid() throws Exception {
        // The paySign value is the string handed to Alipay after the gateway call.
        server.answers.put(PATH, "{\"success\":true,\"data\":{\"paySign\":\"partner=1&sign=abc\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager manager = new PayManager();
        manager.init(activity);
        manager.setCallBack(new PayCallBack() {
            @Override
            public void onPaySuccess(String orderCode) {
                paid = orderCode;
            }

            @Override
            public void onPayFail(String errorCode, String remark, String orderCode) {
                failType = errorCode;
                failCode = remark;
            }

            @Override
            public void onPayCancel(String orderCode) {
            }
        });
        ShoppingPayInfo order = new ShoppingPayInfo();
        order.setOrderNo("NO-1001");
        order.setAmount("990");
        order.setPayUserId("u-pay");
        order.setBizCode("COURSE");
        order.setPartnerId("p-1");

        manager.payByAli(order);

        // Waits for either outcome, so a wrong success also ends the wait and then fails at
        // assertNull.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failCode != null || paid != null;
            }
        }));
        // The gateway's parameters are recorded as a query string. Prefixing a dummy URL lets
        // Uri.parse read the data parameter, which is then decoded and parsed as JSON.
        String data = Uri.decode(Uri.parse("http://x/?" + server.queries.get(PATH)).getQueryParameter("data"));
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSONObject.parseObject(data);
        assertEquals("NO-1001", sent.getString("orderNo"));
        // The order's amount string "990" reaches the gateway as the number 990.
        assertEquals(990L, sent.getLongValue("amount"));
        assertNull(paid);
        assertEquals("3", failType);
        assertEquals("4000", failCode);
    }

    @Test
    public void serverSignMustMatchTheOrderFields() {
        ShoppingPayInfo order = new ShoppingPayInfo();
        order.setOrderNo("NO-7");
        order.setBizCode("COIN");
        order.setAmount("100");
        order.setPayUserId("u-7");
        order.setPartnerId("p-7");
        order.setServerTime("1700000000");
        // The sign is this prefix followed by the encrypted concatenation of orderNo, bizCode,
        // amount, payUserId, partnerId, serverTime, the prefix and the salt, in that order: "NO-7"
        // + "COIN" + "100" + "u-7" + "p-7" + "1700000000" gives "NO-7COIN100u-7p-71700000000".
        String full = "f00d";
        order.setSign(full + com.bridarex.utils.PasswordEncryptor.encrypt(
                "NO-7COIN100u-7p-71700000000" + full + com.bridarex.utils.Const.PAY_SIGN_SALT));
        PayManager manager = new PayManager();
        assertTrue(manager.verifySign(order));

        // Amount "1" changes the concatenated string, so the unchanged sign no longer matches.
        order.setAmount("1");
        assertTrue(!manager.verifySign(order));
        order.setAmount("100");
        // A fixed 31-character hex string that is not derived from the fields is rejected.
        order.setSign("0123456789abcdef0123456789abcde");
        assertTrue(!manager.verifySign(order));
        // A null sign yields false rather than an exception.
        order.setSign(null);
        assertTrue(!manager.verifySign(order));
    }
}
