/*
 * Builds a ParentingPayActivity from a QaOrderPayInfo extra, picks the only pay way, presses
 * submit and confirms the dialog. It then watches the local server for a /beansPay/pay request.
 * setUp points HostConfig's core URL at the server and resets ShadowDialog; tearDown restores the
 * URL. The order factory computes the sign either from the order's own fields or from those fields
 * plus one extra character, so one path gives a matching order and the other a mismatched one.
 */
package com.bridarex.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.parent.LocalServer;
import com.bridarex.parenting.ui.activity.ParentingPayActivity;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Pay-with-beans base screen (base.ui.PayBaseActivity, as ParentingPayActivity pays an expert
 * question with beans): after the confirm dialog a signed order goes to /beansPay/pay with its order fields and a
 * 10000 answer closes the pay screen as paid; an order whose sign does not match its fields is never sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBaseActivityBeanPayTest {

    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        // Clears dialogs from earlier tests so that getLatestDialog returns this test's confirm
        // dialog.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * With signed true the sign covers the exact field string. With false, "x" is appended before
     * hashing, so the sign no longer matches the fields the order carries.
     */
    private static QaOrderPayInfo order(boolean signed) {
        QaOrderPayInfo order = new QaOrderPayInfo();
        order.setOrderNo("QA-881");
        order.setBizCode("qa");
        order.setAmount("9.90");
        order.setOrderShowAmount("9.90");
        order.setPayUserId("u-881");
        order.setPartnerId("p-1");
        order.setServerTime("20261215110000");
        // The sign is built as the prefix, then the md5 of fields + prefix + salt, so the
        // resulting sign starts with "k7".
        String prefix = "k7";
        // Field order: orderNo, bizCode, amount, payUserId, partnerId, serverTime.
        // orderShowAmount, features and the bean counts are not part of it.
        String src = "QA-881" + "qa" + "9.90" + "u-881" + "p-1" + "20261215110000";
        order.setSign(prefix + PasswordEncryptor.md5((signed ? src : src + "x") + prefix + Const.SIGN_SALT));
        com.alibaba.fastjson.JSONObject features = new com.alibaba.fastjson.JSONObject();
        features.put("questionId", "question-881");
        order.setFeatures(features);
        order.setBeansCount(10);
        order.setUserUsableBeans(30);
        PayWaysBean beans = new PayWaysBean();
        beans.setPayId("100");
        beans.setPayName("Beans");
        beans.setTypeFlag("1");
        ArrayList<PayWaysBean> ways = new ArrayList<PayWaysBean>();
        ways.add(beans);
        order.setPayWays(ways);
        return order;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It returns
     * null if none matches, so a missing button fails as a NullPointerException at the click.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ParentingPayActivity payWithBeans(boolean signed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentingPayActivity.class)
                .putExtra("objId", "question-881").putExtra("fromPos", 1).putExtra("qaOrderPayInfo", order(signed));
        ParentingPayActivity page = Robolectric.buildActivity(ParentingPayActivity.class, intent).setup().get();
        shadowOf(page).setIsTaskRoot(false); // opened over the question screen
        ((ViewGroup) page.findViewById(R.id.rg_payway)).getChildAt(0).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Finds the OK button in the dialog's view tree by its string-resource text and clicks it;
        // this click is what leads to the payment request.
        withText(confirm.getWindow().getDecorView(), page.getString(R.string.ok)).performClick();
        return page;
    }

    @Test
    public void signedOrderIsPaidWithBeansAndTheScreenCloses() throws Exception {
        final ParentingPayActivity page = payWithBeans(true);
        // The request and its answer do not complete on the test thread, so the test polls until
        // the activity finishes instead of checking at once.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        }));
        String sent = server.bodies.get("/beansPay/pay");
        // On failure the message lists the paths the server did receive.
        assertNotNull("no bean payment; got " + server.bodies.keySet(), sent);
        assertTrue(sent, sent.contains("QA-881") && sent.contains("9.90") && sent.contains("u-881"));
    }

    @Test
    public void orderWithAForgedSignIsNotSent() throws Exception {
        ParentingPayActivity page = payWithBeans(false);
        // Runs one second of main-looper work and sleeps 300 ms, giving a request time to reach
        // the server before the test checks that none came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        assertFalse(server.bodies.containsKey("/beansPay/pay"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void anOrderWithoutPayWaysKeepsTheScreenOnSubmit() throws Exception {
        QaOrderPayInfo order = order(true);
        // With an empty pay-way list there is nothing to select, so submit is pressed with no
        // choice made and no dialog confirmed.
        order.setPayWays(new ArrayList<PayWaysBean>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentingPayActivity.class)
                .putExtra("objId", "question-881").putExtra("fromPos", 1).putExtra("qaOrderPayInfo", order);
        ParentingPayActivity page = Robolectric.buildActivity(ParentingPayActivity.class, intent).setup().get();

        page.findViewById(R.id.btn_submit).performClick();
        assertFalse(page.isFinishing());
        assertFalse(server.bodies.containsKey("/beansPay/pay"));
    }
}
