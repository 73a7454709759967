/*
 * Drives PayDispatcher's Alipay and WeChat app-pay calls against a local AppServer that the Mtop
 * gateway is pointed at, then checks what reached the server and which callback fired. Each test
 * puts a whole gateway answer for one path into server.answers, starts a payment, and waits in
 * waitFor until the success or error callback fills its AtomicReference. The request is then read
 * back with server.last: its form field data holds the order as JSON, and its headers hold what
 * the IPayProvider from setUp returns. setUp must run before any payment, because it points the
 * gateway at the server and registers that provider.
 */
package szy.poppay.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;
import mtopsdk.mtop.intf.Mtop;
import szy.poppay.http.IPayProvider;
import szy.poppay.http.PopFactroy;
import szy.poppay.model.AliAppPayModel;
import szy.poppay.model.WeChatModel;
import szy.poppay.protocol.ProtocolAliAppPay;
import szy.poppay.protocol.ProtocolWechatPay;
import szy.poppay.sdk.callBack.AliAppPayInfo;
import szy.poppay.sdk.callBack.WechatPayInfo;
import szy.poppay.utils.PaySingleInstance;

/**
 * POP pay SDK through PayDispatcher -> PaySolImpl: an app-pay order goes to the POP gateway with the order's fields and the host's version and session;
 * the Alipay answer here is always "not paid". Gateway failures reach the caller's error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDispatcherTest {
    /**
     * These paths are both the keys under which answers are put and the keys that last looks up,
     * matched against the request path alone.
     */
    private static final String ALI_APP_PAY = "/gw/com.quatevex.pop.service.PayOrderService.aliAppPay/v1/";
    private static final String WECHAT_PAY = "/gw/com.quatevex.pop.service.PayOrderService.wechatPay/v1/";

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // start makes both listening sockets accept, so each test gets a fresh pair of free ports.
        server = new AppServer().start();
        // All three Mtop domains go to the plain http side, so every gateway call in these tests
        // reaches this server.
        Mtop.setMtopDomain(server.address(), server.address(), server.address());
        PopFactroy.run(RuntimeEnvironment.getApplication(), 1);
        // The provider's two values are what the first test expects in the appversion and jsession
        // request headers.
        PaySingleInstance.getInstance().setmIPayProvider(new IPayProvider() {
            @Override
            public String getAppVersion() {
                return "5.2.0";
            }

            @Override
            public String getPayJSession() {
                return "js-77";
            }
        });
    }

    @After
    public void tearDown() {
        server.close();
        // Clearing the domains keeps a later test from reaching this closed server's port.
        Mtop.setMtopDomain(null, null, null);
    }

    @Test
    public void aliAppPayOrderLeavesWithItsFieldsAndAlipayAnswersUnpaid() throws Exception {
        // A key put straight into answers is served as the whole answer, so this JSON goes back
        // unchanged, without the envelope that answer(key, body) would add.
        server.answers.put(ALI_APP_PAY, "{\"success\":true,\"data\":{\"paySign\":\"app_id=1&biz_content=order-9\"}}");
        ProtocolAliAppPay order = new ProtocolAliAppPay();
        order.setOrderNo("SO-9");
        order.setAmount(1990L);
        order.setPayUserId("u-3");
        order.setBizCode("shop");
        order.setProductName("绘本");
        final AtomicReference<AliAppPayModel> paid = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();

        PayDispatcher.payByAliApp(order, new AliAppPayInfo() {
            @Override
            public void success(AliAppPayModel model) {
                paid.set(model);
            }

            @Override
            public void error(String msg) {
                failed.set(msg);
            }
        });
        waitFor(paid, failed);

        AppServer.Request sent = server.last(ALI_APP_PAY);
        assertNotNull(sent);
        // The order travels JSON-encoded in the form field data; AppServer decodes form fields, so
        // this parses the order itself.
        JSONObject data = JSON.parseObject(sent.form.get("data"));
        assertEquals("SO-9", data.getString("orderNo"));
        assertEquals(1990L, data.getLongValue("amount"));
        assertEquals("u-3", data.getString("payUserId"));
        assertEquals("shop", data.getString("bizCode"));
        assertEquals("绘本", data.getString("productName"));
        // The order JSON carries only order fields, with no API_NAME or VERSION keys.
        assertTrue(!data.containsKey("API_NAME") && !data.containsKey("VERSION"));
        assertEquals("5.2.0", sent.headers.get("appversion"));
        assertEquals("js-77", sent.headers.get("jsession"));
        assertNull(failed.get());
        assertEquals("app_id=1&biz_content=order-9", paid.get().getPaySign());

        // The order string goes to Alipay; no payment service is here, so the answer is "not paid".
        final AtomicReference<String> status = new AtomicReference<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A message with what == 1 carries the raw result string, from which Result takes
        // resultStatus; other messages are ignored.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    status.set(new Result((String) msg.obj).resultStatus);
                }
            }
        };
        new AliPay(handler, activity).pay(paid.get().getPaySign());
        // The second reference is never set, so this waits for a status or for the ten-second
        // limit.
        waitFor(status, new AtomicReference<String>());
        // Any status other than 9000 or 8000 passes, including null if no message arrived within
        // the wait.
        assertTrue(!"9000".equals(status.get()) && !"8000".equals(status.get()));
    }

    @Test
    public void wechatOrderCarriesPackageFromTheRawAnswer() throws Exception {
        // The raw answer names its field package, a Java keyword, and the model exposes that field
        // as getSpackage.
        server.answers.put(WECHAT_PAY, "{\"success\":true,\"data\":{\"partnerId\":\"p1\",\"prepayId\":\"wx-pre\",\"nonceStr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"paySign\":\"s\"}}");
        ProtocolWechatPay order = new ProtocolWechatPay();
        order.setOrderNo("SO-10");
        final AtomicReference<WeChatModel> paid = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();

        PayDispatcher.payByWechat(order, new WechatPayInfo() {
            @Override
            public void success(WeChatModel model) {
                paid.set(model);
            }

            @Override
            public void error(String msg) {
                failed.set(msg);
            }
        });
        waitFor(paid, failed);

        assertNotNull(server.last(WECHAT_PAY));
        assertEquals("wx-pre", paid.get().getPrepayId());
        assertEquals("Sign=WXPay", paid.get().getSpackage());
        assertEquals("s", paid.get().getPaySign());
    }

    @Test
    public void wechatAnswerWithoutPackageEndsInError() throws Exception {
        // This answer lacks package, nonceStr and timestamp, and the test expects error with an
        // empty message and no call to success.
        server.answers.put(WECHAT_PAY, "{\"success\":true,\"data\":{\"partnerId\":\"p1\",\"prepayId\":\"wx-pre\",\"paySign\":\"s\"}}");
        final AtomicReference<WeChatModel> paid = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();

        PayDispatcher.payByWechat(new ProtocolWechatPay(), new WechatPayInfo() {
            @Override
            public void success(WeChatModel model) {
                paid.set(model);
            }

            @Override
            public void error(String msg) {
                failed.set(msg);
            }
        });
        waitFor(paid, failed);

        assertNull(paid.get());
        assertEquals("", failed.get());
    }

    @Test
    public void gatewayRefusalEmptyAnswerAndNoNetworkEndInError() throws Exception {
        // Three cases run in order on one path: a refusal yields its errorMsg, a success without
        // data yields an empty message, and once the server is closed the request cannot connect.
        server.answers.put(ALI_APP_PAY, "{\"success\":false,\"errorCode\":\"3001\",\"errorMsg\":\"订单已关闭\"}");
        assertEquals("订单已关闭", payExpectingError());

        server.answers.put(ALI_APP_PAY, "{\"success\":true}");
        assertEquals("", payExpectingError());

        server.close();
        assertEquals("网络错误", payExpectingError());
    }

    private String payExpectingError() throws Exception {
        final AtomicReference<AliAppPayModel> paid = new AtomicReference<>();
        final AtomicReference<String> failed = new AtomicReference<>();
        // An empty order is enough, because only the gateway's answer decides the outcome here.
        PayDispatcher.payByAliApp(new ProtocolAliAppPay(), new AliAppPayInfo() {
            @Override
            public void success(AliAppPayModel model) {
                paid.set(model);
            }

            @Override
            public void error(String msg) {
                failed.set(msg);
            }
        });
        waitFor(paid, failed);
        assertNull(paid.get());
        return failed.get();
    }

    /**
     * Polls every 10 ms for up to 10 s until either reference is set, idling the main looper each
     * time so that work posted to it runs. On timeout it returns without failing and leaves the
     * callers' assertions to fail.
     */
    private static void waitFor(AtomicReference<?> a, AtomicReference<?> b) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (a.get() == null && b.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Runs whatever is still queued on the main looper when the loop ends, such as work posted
        // just as a reference was set.
        ShadowLooper.idleMainLooper();
    }
}
