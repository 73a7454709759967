/*
 * Drives the tuition-bill pay flow from inside the DSBridge web screen against a local server. The
 * test finds the JavaScript interface registered as _dsbridge on the screen's WebView and invokes
 * its call method by reflection with parent.jumpTo and an openPay action, as page script would. It
 * then polls Robolectric's shown dialogs for the pay-way dialog's list and clicks the first pay
 * type. Finally it waits for the web screen to start another DSBridge screen whose DSParamBean
 * carries the pay URL from the answer. setUp starts the server and tearDown closes it.
 */
package com.bridarex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Pay an FMS tuition bill from H5: the school page's "openPay" bridge call opens the
 * pay-way dialog, which lists the pay types that /fms/h5/parent/tuitionbillcharge/paytype names; choosing Alipay
 * asks /alik12/pay for the bill and opens the returned pay page in the DSBridge web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPayWayDialogTest {
    private static final String TYPES = "/fms/h5/parent/tuitionbillcharge/paytype";
    private static final String ALIPAY = "/fms/h5/parent/tuitionbillcharge/alik12/pay";
    /**
     * The pay URL the pay answer returns; the started screen must carry exactly this value.
     */
    private static final String PAY_URL = "https://pay.example.com/k12?bill=B-77";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void billIsPaidThroughTheChosenWay() throws Exception {
        server.answer(TYPES, "{\"enableAppletPay\":false,\"result\":[{\"payType\":1,\"name\":\"Alipay K12\"},"
                + "{\"payType\":0,\"name\":\"WeChat\"}]}");
        server.answer(ALIPAY, "{\"payUrl\":\"" + PAY_URL + "\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSBridgeWebApiActivity.class)
                .putExtra("DSParamBean", new DSParamBean("https://m.example.com/bill.html", "Bill"));
        DSBridgeWebApiActivity activity = Robolectric.buildActivity(DSBridgeWebApiActivity.class, intent).setup().get();

        // the page calls parent.jumpTo through the bridge, as its script does
        Object bridge = shadowOf((android.webkit.WebView) activity.mWebView.getView()).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets reflection invoke the method even when the interface class is not
        // public.
        call.setAccessible(true);
        // The argument nests the action and the bill number inside two data objects; billNo B-77
        // is what the pay request must later carry.
        call.invoke(bridge, "parent.jumpTo", "{\"data\":{\"action\":\"openPay\",\"data\":{\"billNo\":\"B-77\"}}}");

        final ListView[] list = new ListView[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Each shown dialog is checked, and the list of the last SelectPayWayDialog
                    // found is kept; other dialogs leave the value unchanged.
                    list[0] = dialog instanceof SelectPayWayDialog ? (ListView) dialog.findViewById(R.id.lv_payway) : list[0];
                }
                // Two pay types in the answer give two rows once the list is filled.
                return list[0] != null && list[0].getAdapter().getCount() == 2;
            }
        }));
        // Building row 0 binds the first pay type, payType 1, whose name must be shown as given.
        TextView first = (TextView) list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.tv_name);
        assertEquals("Alipay K12", first.getText().toString());

        // Clicking position 0 chooses that first pay type, which is expected to ask the pay
        // endpoint for the bill.
        list[0].performItemClick(null, 0, 0);

        final Intent[] next = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(DSBridgeWebApiActivity.class.getName(), next[0].getComponent().getClassName());
        // The started screen's page comes as the serializable DSParamBean extra, the same key used
        // to open this screen.
        DSParamBean page = (DSParamBean) next[0].getSerializableExtra("DSParamBean");
        assertNotNull(page);
        assertEquals(PAY_URL, page.getUrl());
        // Body and query are joined and URL-decoded, so the bill number is found whether it was
        // sent as form, JSON or query parameters.
        String sent = Uri.decode(server.bodies.get(ALIPAY) + server.queries.get(ALIPAY));
        assertTrue(sent, sent.contains("B-77"));
    }
}
