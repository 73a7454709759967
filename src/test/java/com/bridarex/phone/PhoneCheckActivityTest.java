/*
 * Starts PhoneCheckActivity directly with the "phone" extra and types two codes into edtMsg. The
 * three-digit code is refused on the device: a toast is shown and the server records nothing for
 * PATH. The four-digit code is sent. After the next activity has been started, the test reads the
 * recorded body and the started intent.
 */
package com.bridarex.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

/**
 * Change the bound phone, PhoneChangeActivity -> PhoneCheckActivity with the new number: a code
 * that is not 4 digits is refused without a request; the 4-digit SMS code goes to /group/2.2 1040, and the
 * accepted change opens PhoneSuccessActivity with the new number.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckActivityTest {
    /**
     * Path under which the server records the 1040 change request.
     */
    private static final String PATH = "/ZTHServer/group/2.2";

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
    public void fourDigitCodeChangesThePhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class)
                .putExtra("phone", "13900002222");
        final PhoneCheckActivity activity = Robolectric.buildActivity(PhoneCheckActivity.class, intent).setup().get();
        EditText code = (EditText) activity.findViewById(R.id.edtMsg);

        // Three digits fail the four-digit rule before any request is made.
        code.setText("123");
        activity.findViewById(R.id.btnFunction).performClick();
        assertEquals("验证码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // This holds because setUp creates a fresh server for each test; a body left at PATH by an
        // earlier request would break the check.
        assertFalse(server.bodies.containsKey(PATH));

        code.setText("1234");
        activity.findViewById(R.id.btnFunction).performClick();
        // PhoneSuccessActivity is started only after the 1040 answer is handled, so the body is
        // read only once a started activity appears.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // The body is read but not removed, and it is decoded because it is form-encoded.
        String sent = URLDecoder.decode(server.bodies.get(PATH), "UTF-8");
        assertTrue(sent, sent.startsWith("reqcode=1040&"));
        assertTrue(sent, sent.contains("\"code\":\"1234\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhoneSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The number passed in as "phone" is handed on unchanged to the success screen.
        assertEquals("13900002222", next.getStringExtra("phone"));
    }
}
