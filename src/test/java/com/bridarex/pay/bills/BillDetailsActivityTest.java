package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Bill detail page, BillDetailsActivity: the bill page's charge link opens the pay
 * channel screen with the amount and the bill order; its success link opens the payment finished screen for the
 * trade (paid by a third party) and closes the detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class BillDetailsActivityTest {

    @Test
    public void chargeAndSuccessLinksLeadToPayingAndToTheFinishedScreen() {
        Activity bills = Robolectric.buildActivity(Activity.class).setup().get();
        BillDetailsActivity.startWebViewAct(bills, "https://bill.example.com/detail.html?id=5", "Bill");
        BillDetailsActivity detail = Robolectric.buildActivity(BillDetailsActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();

        assertTrue(detail.shouldOverrideUrlLoading(null, "native://parent/paymodel/bill/charge?data="
                + "{\"amount\":\"320.00\",\"bizOrder\":{\"billNo\":\"B-5\",\"items\":[\"fee\"]}}"));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("320.00", pay.getStringExtra("amount"));
        assertEquals("B-5", JSONObject.parseObject(pay.getStringExtra("data")).getString("billNo"));

        assertTrue(detail.shouldOverrideUrlLoading(null, "native://parent/paymodel/bill/success?data={\"tradeno\":\"T-505\"}"));
        Intent done = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayCompleteActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("T-505", done.getStringExtra(PayCompleteActivity.EXTRA_PAYID));
        assertEquals(PayCompleteActivity.PayType.PAY_NATIVE, done.getSerializableExtra(PayCompleteActivity.EXTRA_PAYTYPE));
        assertTrue(detail.isFinishing());
    }
}
