/*
 * The tests open the pay sheet on a real ControlConterActivity, once through
 * ParentingPresenter.showPayDialog and once through ParentingPayDlgHelper directly. The sheet is
 * read back with ShadowDialog.getLatestDialog and its buttons are pressed with performClick. The
 * order request goes to a LocalServer that the subscription HostConfig core host points at.
 * Because the request and its answer arrive asynchronously, each step is polled with
 * LocalServer.waitFor: first the recorded request body, then the started pay activity.
 */
package com.bridarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.modelex.ParentingPayModel;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.parent.LocalServer;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.ParentingPayActivity;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Parenting pay sheet: paying for an expert question shows the bottom sheet with the service rows
 * and the amount; Confirm asks /questionOrder/addAskOrder for the order of that question and price, and the order
 * that comes back opens ParentingPayActivity with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingPayDlgHelperTest {

    private LocalServer server;
    /**
     * Holds the process-wide core host so tearDown can restore it after each test.
     */
    private String savedCoreHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
        // Clears dialogs left from earlier tests, so getLatestDialog returns only a sheet shown by
        // this test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedCoreHost);
        server.close();
    }

    @Test
    public void confirmOrdersTheQuestionAndOpensThePayScreen() throws Exception {
        // The orderNo in this answer must reach the pay screen inside its QaOrderPayInfo extra.
        server.answer("/questionOrder/addAskOrder", "{\"orderNo\":\"QA-20261215-7\",\"amount\":\"9.90\"}");
        final ControlConterActivity host = Robolectric.buildActivity(ControlConterActivity.class).setup().get();
        ParentingPayModel service = new ParentingPayModel();
        service.setServiceName("Service");
        service.setServiceContent("One expert answer");

        // Arguments: question id, price, the service rows, and fromPos 2, which the pay intent
        // carries on as its fromPos extra.
        new ParentingPresenter(host).showPayDialog("question-771", "9.90", Collections.singletonList(service), 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        LinearLayout rows = sheet.findViewById(R.id.layout_content);
        // One service model gives two rows: the service row, then an amount row formatted with
        // price_format.
        assertEquals(2, rows.getChildCount());
        assertEquals("One expert answer", ((TextView) rows.getChildAt(0).findViewById(R.id.view_service_content)).getText().toString());
        assertEquals(host.getString(R.string.price_format, "9.90"),
                ((TextView) rows.getChildAt(1).findViewById(R.id.view_service_content)).getText().toString());

        // Pressing Confirm starts the order request; the pay screen opens only after the answer
        // arrives.
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/questionOrder/addAskOrder");
            }
        }));
        String body = server.bodies.get("/questionOrder/addAskOrder");
        // Only checks that the id and the price appear somewhere in the body, not under which
        // field names.
        assertTrue(body, body.contains("question-771") && body.contains("9.90"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in the queue, so getNextStartedActivity below can still
                // read it.
                return shadowOf(host).peekNextStartedActivity() != null;
            }
        }));
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(ParentingPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("question-771", pay.getStringExtra("objId"));
        assertEquals(2, pay.getIntExtra("fromPos", -1));
        QaOrderPayInfo order = pay.getParcelableExtra("qaOrderPayInfo");
        assertNotNull(order);
        assertEquals("QA-20261215-7", order.getOrderNo());
        // The sheet must be dismissed once the pay screen has started.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void confirmOrdersAgainWhenTheSameHelperShowsTheSheetAfterItWasClosed() throws Exception {
        server.answer("/questionOrder/addAskOrder", "{\"orderNo\":\"QA-20261215-8\",\"amount\":\"9.90\"}");
        ControlConterActivity host = Robolectric.buildActivity(ControlConterActivity.class).setup().get();
        // One helper instance shows the sheet twice; its objId and price are set only once, before
        // the first showing.
        ParentingPayDlgHelper helper = new ParentingPayDlgHelper(host);
        helper.setObjId("question-772");
        helper.setTotalPrice("9.90");
        helper.showDlgShare();
        // The sheet is closed through its close view, then the main looper is idled so queued
        // dismiss work finishes before the sheet is shown again.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_close_dlg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        helper.showDlgShare();
        // Confirm on the second showing must still send an order that names question-772.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/questionOrder/addAskOrder");
            }
        }));
        assertTrue(server.bodies.get("/questionOrder/addAskOrder").contains("question-772"));
    }
}
