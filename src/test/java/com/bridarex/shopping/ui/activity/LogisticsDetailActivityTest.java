/*
 * Checks the parcel-tracking screen against a LocalServer. setUp points HostConfig's core URL at
 * that server, and tearDown puts the saved URL back before closing it, so each test sees only the
 * answers it scripted. Each test scripts the /expressTrade/getExpressInfo answer first, then opens
 * the screen with an order number through open(). It polls with LocalServer.waitFor because the
 * reply is applied asynchronously.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Track parcel: LogisticsDetailActivity asks /expressTrade/getExpressInfo for its order_no and shows the
 * carrier with the tracking number and the delivery address; an answer without an address closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailActivityTest {

    private LocalServer server;
    /**
     * Core URL from before the test, restored in tearDown because HostConfig is a shared singleton
     * and later tests would otherwise send requests to a closed server.
     */
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * Builds the screen with the order number under the ORDERNO extra and runs it through setup(),
     * which takes it from create through resume to visible.
     */
    private static LogisticsDetailActivity open(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailActivity.class)
                .putExtra(LogisticsDetailActivity.ORDERNO, orderNo);
        return Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsCarrierNumberAndAddress() throws Exception {
        // Scripted before open() so the answer is in place when the screen's request arrives.
        server.answer("/expressTrade/getExpressInfo", "{\"epsCompany\":\"SF\",\"epsNo\":\"SF-77\","
                + "\"orderAddress\":{\"name\":\"Lin\",\"mobile\":\"13900000077\",\"address\":\"7 Road\"},"
                + "\"trade\":[{\"acceptTime\":\"2020-05-01 10:00:00\",\"acceptStation\":\"Sent\"}]}");
        final LogisticsDetailActivity activity = open("NO-77");
        final TextView number = (TextView) activity.findViewById(R.id.logistics_number);

        // The number field stays empty until the answer has been applied, so non-empty text ends
        // the wait.
        assertTrue("detail not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return number.getText().length() > 0;
            }
        }));
        // bodies maps each path to the body the screen sent; the order number must appear in it.
        String sent = server.bodies.get("/expressTrade/getExpressInfo");
        assertTrue(sent, sent.contains("NO-77"));
        // The number line is the logistics_number format filled with carrier then number, here SF
        // and SF-77.
        assertEquals(activity.getString(R.string.logistics_number, "SF", "SF-77"), number.getText().toString());
        assertEquals("13900000077", ((TextView) activity.findViewById(R.id.phone_txt)).getText().toString());
        assertEquals("7 Road", ((TextView) activity.findViewById(R.id.address_txt)).getText().toString());
    }

    @Test
    public void answerWithoutAddressClosesTheScreen() throws Exception {
        // No orderAddress in this answer, the case in which the screen is expected to finish.
        server.answer("/expressTrade/getExpressInfo", "{\"epsCompany\":\"SF\",\"epsNo\":\"SF-78\"}");
        final LogisticsDetailActivity activity = open("NO-78");

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }
}
