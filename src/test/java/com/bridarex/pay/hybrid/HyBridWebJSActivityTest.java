package com.bridarex.pay.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.pay.bills.PayCompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Hybrid web page with a payment bridge, HyBridWebJSActivity.startWebViewAct: the page opens
 * titled in the container; its bill "charge" link asks the gateway for the pay types
 * (AccountBillDetailService.getPayTypes) and offers them in the pay-way dialog; its "success" link opens the
 * payment finished screen for the trade and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HyBridWebJSActivityTest {
    private static final String TYPES = "com.quatevex.parent.client.service.AccountBillDetailService.getPayTypes";

    private MtopServer gateway;
    private ActivityController<HyBridWebJSActivity> controller;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        // The dialog check reads the latest dialog, so one shown in an earlier test must not be
        // mistaken for the pay-way dialog.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        gateway.close();
        // Null when the test failed before the page was built, so the lifecycle calls are skipped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void chargeLinkOffersTheGatewaysPayTypesAndSuccessLinkOpensTheFinishedScreen() throws Exception {
        // The pay types are answered under version "v2", so a request made under another version
        // gets no answer.
        gateway.answer(TYPES, "v2", "{\"result\":[{\"payType\":1,\"name\":\"Alipay\",\"summary\":\"Fast\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Started from the Application context, so the intent is read from the application's
        // shadow and not from an activity's.
        HyBridWebJSActivity.startWebViewAct(app, "https://m.example.com/bill/e34.html", "Bills", "e34");
        Intent opened = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(HyBridWebJSActivity.class, opened).setup();
        final HyBridWebJSActivity page = controller.get();
        assertEquals("Bills", ((TextView) page.findViewById(R.id.topbarTv)).getText().toString());
        assertEquals("https://m.example.com/bill/e34.html", shadowOf(page.mWebView).getLastLoadedUrl());

        // Uri.encode escapes the quotes and braces so the JSON survives as the single data query
        // parameter.
        String charge = "{\"amount\":\"150.00\",\"bizOrder\":{\"billNo\":\"BILL-34\"}}";
        // A true return means the client took over the link instead of letting the WebView load
        // it.
        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView,
                "native://parent/paymodel/bill/charge?data=" + Uri.encode(charge)));
        // The adapter is set only after the gateway answers, so the wait needs the dialog, its
        // list and an adapter all present.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.listview) != null
                        && ((ListView) dialog.findViewById(R.id.listview)).getAdapter() != null;
            }
        }));
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // One pay type answered gives exactly one row, and its tv_way text is that type's name.
        assertEquals(1, ways.getAdapter().getCount());
        assertEquals("Alipay", ((TextView) ways.getAdapter().getView(0, null, ways).findViewById(R.id.tv_way))
                .getText().toString());
        assertNotNull(gateway.sent.get(MtopServer.path(TYPES, "v2")));

        String success = "{\"tradeno\":\"TR-34\"}";
        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView,
                "native://parent/paymodel/bill/success?data=" + Uri.encode(success)));
        // Runs the work the success link posted to the main thread, so the started activity and
        // finish() are in place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(PayCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The tradeno from the link's JSON, "TR-34", is passed on as
        // PayCompleteActivity.EXTRA_PAYID.
        assertEquals("TR-34", done.getStringExtra(PayCompleteActivity.EXTRA_PAYID));
        assertTrue(page.isFinishing());
    }
}
