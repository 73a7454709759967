/*
 * Drives PhoneChangeActivity against a LocalServer that gives the same attempts JSON for every
 * request to the single /ZTHServer/app path. The sent() helper hands LocalServer.waitFor a
 * condition on the recorded bodies, then removes and URL-decodes the body for that path. Because
 * it removes the body, the count request read after setup and the code request read after the
 * valid tap are taken one at a time, and the second is never the first read again. The tip text
 * and the started activity may arrive after the triggering call returns, so the test polls for
 * each before asserting on it.
 */
package com.bridarex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

/**
 * Change the bound phone, PhoneActivity -> PhoneChangeActivity: the screen asks /app 1346
 * for today's attempts and shows the server's tip; a short number is refused; a valid new number asks /app 1345
 * for a code (newmobile, type 0) and opens PhoneCheckActivity with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeActivityTest {
    /**
     * Both requests, the 1346 count and the 1345 code, are recorded under this one path, so the
     * tests can tell them apart only by their reqcode prefix.
     */
    private static final String PATH = "/ZTHServer/app";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // This is registered before the activity is built, so the count request made during setup
        // already finds the answer; the same body also answers the later 1345 request.
        server.answer(PATH, "{\"title\":\"2 tries left today\",\"surplus\":\"2\"}");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Returns the next request sent to PATH. Removing the entry means a second call waits for a
     * new request instead of returning the old one. It fails with a message naming the path when
     * nothing was recorded.
     */
    private String sent() throws Exception {
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(PATH);
            }
        });
        String body = server.bodies.remove(PATH);
        assertNotNull("no request to " + PATH, body);
        // The body is form-encoded, so it is decoded first; the quoted JSON fragments that the
        // checks search for only appear after decoding.
        return URLDecoder.decode(body, "UTF-8");
    }

    @Test
    public void countIsShownAndCodeIsAskedForTheNewNumber() throws Exception {
        final PhoneChangeActivity activity = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        // The count request goes out while the activity starts, before any input, so it is the
        // first body read.
        String count = sent();
        assertTrue(count, count.startsWith("reqcode=1346&"));
        final TextView tip = (TextView) activity.findViewById(R.id.tvTip);
        // tvTip is filled when the answer is handled, which can happen after setup returns, so the
        // text is polled rather than read once.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2 tries left today".equals(tip.getText().toString());
            }
        });
        assertEquals("2 tries left today", tip.getText().toString());

        EditText phone = (EditText) activity.findViewById(R.id.edtPhone);
        // A seven-digit number is refused with a toast; the eleven-digit number below is the first
        // one to get through.
        phone.setText("1390000");
        activity.findViewById(R.id.btnFunction).performClick();
        assertEquals("请输入11位有效手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText("13900001111");
        activity.findViewById(R.id.btnFunction).performClick();
        String code = sent();
        assertTrue(code, code.startsWith("reqcode=1345&"));
        assertTrue(code, code.contains("\"newmobile\":\"13900001111\""));
        assertTrue(code, code.contains("\"type\":\"0\""));
        // PhoneCheckActivity starts only after the code request is handled. peek leaves the intent
        // queued, so getNextStartedActivity below still returns it.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhoneCheckActivity.class.getName(), next.getComponent().getClassName());
        // The number typed on this screen travels on as the "phone" extra, the same extra
        // PhoneCheckActivityTest supplies by hand.
        assertEquals("13900001111", next.getStringExtra("phone"));
    }
}
