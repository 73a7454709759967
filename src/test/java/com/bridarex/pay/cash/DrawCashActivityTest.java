package com.bridarex.pay.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.widget.gridpasswordview.GridPasswordView;
import com.quatevex.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Withdraw cash, DrawCashActivity: the default bound card is shown; a withdrawal is
 * first checked against the rules (WithdrawService.checkWithdrawRule, amount in cents), then the pay password is
 * asked for and checked (/wallet/checkPaymentCode), and only then is it created (WithdrawService.create, with the
 * password encrypted); the "submitted" screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawCashActivityTest {
    private static final String CARDS = "com.quatevex.parent.client.service.MerchantBankService.getMerchantBankList";
    private static final String RULE = "com.quatevex.parent.client.service.WithdrawService.checkWithdrawRule";
    private static final String CREATE = "com.quatevex.parent.client.service.WithdrawService.create";

    /**
     * Answers the gateway API calls by name and version; its sent map holds each request body,
     * keyed by MtopServer.path.
     */
    private MtopServer gateway;
    /**
     * Receives the plain HTTP calls such as /wallet/checkPaymentCode; its bodies map is read after
     * the password step.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        server = new LocalServer();
        // ClickUtils keeps lastDoubleClickTime in a static field, which persists across tests in
        // one JVM. Resetting it to 0 by reflection means a click time left by an earlier test
        // cannot change how btn_cash reacts here. The null receiver works only because the field
        // is static.
        Field last = ClickUtils.class.getDeclaredField("lastDoubleClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        server.close();
        gateway.close();
    }

    @Test
    public void withdrawalIsCheckedThenPasswordedThenCreated() throws Exception {
        gateway.answer(CARDS, "v1", "{\"result\":[{\"id\":51,\"bankAccount\":\"Harbour Bank\",\"bankCardNumberEnd\":\"4321\","
                + "\"defaultView\":true}]}");
        gateway.answer(RULE, "v1", "{\"result\":true}");
        gateway.answer(CREATE, "v1", "{\"result\":true,\"msg\":\"Submitted\"}");
        // A plain Activity is enough as the caller; the test needs only the intent it records, not
        // a real wallet screen.
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        // 1250 and "12.50" are the same sum, in cents and as text, and it is more than the 10.5
        // withdrawn below.
        DrawCashActivity.startDrawCashActivity(wallet, 1250, "12.50");
        ActivityController<DrawCashActivity> controller = Robolectric.buildActivity(DrawCashActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        final DrawCashActivity form = controller.get();
        // Gives the screen window focus, as a shown activity would have, before waiting for the
        // card list to fill in.
        controller.windowFocusChanged(true);

        final TextView card = (TextView) form.findViewById(R.id.tv_bankcard);
        // The card label is built as name plus the last four digits in parentheses, so "Harbour
        // Bank" and "4321" give "Harbour Bank(4321)".
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Harbour Bank(4321)".equals(card.getText().toString());
            }
        }));

        ((EditText) form.findViewById(R.id.et_money)).setText("10.5");
        form.findViewById(R.id.btn_cash).performClick();

        // A one-slot array lets the anonymous Callable hand the found view out, since it can only
        // capture effectively final locals.
        final GridPasswordView[] pin = new GridPasswordView[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                pin[0] = dialog != null && dialog.isShowing() ? (GridPasswordView) dialog.findViewById(R.id.gpv_normal) : null;
                return pin[0] != null;
            }
        }));
        // The rule request is read only once the password dialog is up. 10.5 typed gives an amount
        // of 1050, which is the amount in cents, and card id 51 is the default card.
        JSONObject rule = JSONObject.parseObject(gateway.sent.get(MtopServer.path(RULE, "v1")));
        assertEquals(51L, rule.getLongValue("accountBankId"));
        assertEquals(1050L, rule.getLongValue("amount"));
        // No create request yet proves that creation waits for the password and does not go out
        // with the rule check.
        assertFalse(gateway.sent.containsKey(MtopServer.path(CREATE, "v1")));

        // Filling all six cells is the only trigger for the rest of the flow; the test presses no
        // confirm button.
        pin[0].setPassword("135790");

        final Intent[] next = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(form).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        // The password check goes to the plain local server, not to the gateway, so it is read
        // from server.bodies.
        assertNotNull(server.bodies.get("/wallet/checkPaymentCode/v1.0"));
        assertEquals(WalletCashAppliActivity.class.getName(), next[0].getComponent().getClassName());
        // The next screen gets the amount as typed ("10.5"), while both gateway requests carry the
        // cent value.
        assertEquals("10.5", next[0].getStringExtra("AMOUNT"));
        JSONObject created = JSONObject.parseObject(gateway.sent.get(MtopServer.path(CREATE, "v1")));
        assertEquals(1050L, created.getLongValue("amount"));
        assertEquals(51L, created.getLongValue("accountBankId"));
        String sentPassword = created.getString("payPwd");
        // The password must be sent non-empty and must not contain the six typed digits in clear.
        assertTrue(sentPassword != null && !sentPassword.isEmpty() && !sentPassword.contains("135790"));
        assertTrue(form.isFinishing());
    }

    /**
     * Card 50 comes first, has an empty name and is not the default, so the label must come from
     * the default card 51 and not from position 0.
     */
    @Test
    public void defaultCardIsShownAfterACardWithoutName() throws Exception {
        gateway.answer(CARDS, "v1", "{\"result\":[{\"id\":50,\"bankAccount\":\"\",\"bankCardNumberEnd\":\"1111\","
                + "\"defaultView\":false},{\"id\":51,\"bankAccount\":\"Harbour Bank\",\"bankCardNumberEnd\":\"4321\","
                + "\"defaultView\":true}]}");
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        DrawCashActivity.startDrawCashActivity(wallet, 1250, "12.50");
        ActivityController<DrawCashActivity> controller = Robolectric.buildActivity(DrawCashActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup();
        DrawCashActivity form = controller.get();
        controller.windowFocusChanged(true);

        final TextView card = (TextView) form.findViewById(R.id.tv_bankcard);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Harbour Bank(4321)".equals(card.getText().toString());
            }
        }));
    }
}
