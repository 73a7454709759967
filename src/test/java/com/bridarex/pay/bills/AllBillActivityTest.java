/*
 * Opens the tuition bill screen with two canned gateway answers: one says refunds are open, the
 * other names the charge and refund pages. The test waits until the tab strip holds two tabs, then
 * waits until the web view has loaded the charge page. The refund URL is answered but never
 * asserted.
 */
package com.bridarex.pay.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Tuition bills (charge and refund tabs, AllBillActivity): the screen asks the
 * gateway whether refunds are open (AccountBillDetailService.isOpenReturn) and for the bill pages
 * (AccountBillDetailService.getUrl v3.0); with refunds open it shows the two tabs and loads the charge page.
 */
@RunWith(RobolectricTestRunner.class)
public class AllBillActivityTest {
    private static final String OPEN = "com.quatevex.parent.client.service.AccountBillDetailService.isOpenReturn";
    private static final String URLS = "com.quatevex.parent.client.service.AccountBillDetailService.getUrl";
    private static final String PAY_PAGE = "https://bill.example.com/charge.html";

    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void openRefundsShowTwoTabsAndTheChargePageLoads() throws Exception {
        gateway.answer(OPEN, "v1", "{\"result\":true}");
        gateway.answer(URLS, "v3.0", "{\"payUrl\":\"" + PAY_PAGE + "\",\"returnUrl\":\"https://bill.example.com/refund.html\"}");
        // No starter method is used here; the screen is opened with a plain explicit intent that
        // carries no extras.
        final AllBillActivity bills = Robolectric.buildActivity(AllBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBillActivity.class)).setup().get();

        final SlidingTabLayout tabs = (SlidingTabLayout) bills.findViewById(R.id.slidingTabLayout);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two tabs appear only after the isOpenReturn answer has come back, so the count
                // is waited for rather than asserted right after setup.
                return tabs.getTabCount() == 2;
            }
        }));
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // With the two tabs shown, the plain title view is hidden.
        assertEquals(View.GONE, bills.findViewById(R.id.slide_title).getVisibility());

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The web view is looked up again on every check. The null check lets the wait go
                // on while no view with that id exists yet.
                View page = bills.findViewById(R.id.webView);
                return page != null && PAY_PAGE.equals(shadowOf((WebView) page).getLastLoadedUrl());
            }
        }));
    }
}
