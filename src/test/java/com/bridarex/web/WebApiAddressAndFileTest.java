/*
 * setUp opens the page the way IntegralShopHelper.openWebPage does from a plain activity and
 * builds WebApiActivity from the intent that call started. It then idles the main looper so the
 * screen settles, and tearDown runs the activity to destroy. One test taps the status view,
 * answers the intent it started for result through the activity shadow, and checks the javascript
 * url loaded into the inner web view. The other calls the web chrome client's file chooser
 * directly and answers the picker with a cancel.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.shopping.ui.activity.AddressManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.quatevex.image.picker.activity.ImageGridActivity;

/**
 * Choose an address or a file for an H5 form: "my orders" opened as the Me tab opens it
 * (IntegralShopHelper.openWebPage) shows the address button; a tap opens the address list for its result, and the
 * list's "refresh" answer makes the page reload its address (javascript:isFresh(true)). The page's file chooser
 * opens the single-picture picker, and a cancelled pick hands the page an empty choice.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiAddressAndFileTest {
    private static final String PAGE = "https://m.example.com/hy11/orders.html";

    private ActivityController<WebApiActivity> controller;
    private WebApiActivity page;
    /**
     * The platform WebView inside the X5 wrapper; its shadow records loaded urls and holds the
     * chrome client.
     */
    private android.webkit.WebView inner;

    @Before
    public void setUp() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralShopHelper.openWebPage(me, "My orders", PAGE);
        Intent open = shadowOf(me).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebApiActivity.class, open).setup();
        page = controller.get();
        inner = (android.webkit.WebView) page.mWebView.getView();
        // Idling lets anything the page posted while opening run before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void addressButtonOpensTheListAndItsAnswerRefreshesThePage() {
        // On this page the status view is the address button, labelled 收货地址.
        TextView address = (TextView) page.findViewById(R.id.statusTv);
        assertTrue(address.isShown());
        assertEquals("收货地址", address.getText().toString());

        address.performClick();

        // The address list is started for result, so its answer comes back to this page through
        // the shadow below.
        ShadowActivity.IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(list);
        assertEquals(AddressManageActivity.class.getName(), list.intent.getComponent().getClassName());
        // RESULT_OK with isFresh set to true is the answer that should make the page reload its
        // address; the idle lets that reload run.
        shadowOf(page).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("isFresh", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The reload is a javascript url loaded into the same web view, so it is the last url the
        // shadow saw.
        assertEquals("javascript:isFresh(true)", shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void fileChooserOpensThePickerAndACancelAnswersEmpty() {
        // A one-element holder lets the anonymous callback hand its value back to the test.
        final Uri[][] chosen = new Uri[1][];
        // The chooser is called with null params, so this path relies on the activity not reading
        // them.
        shadowOf(inner).getWebChromeClient().onShowFileChooser(inner, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(picker);
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The cancel carries no data intent, only RESULT_CANCELED.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(chosen[0]);
        // The callback must still run on a cancel, with an empty array rather than null, and these
        // two checks cover both.
        assertEquals(0, chosen[0].length);
    }
}
