package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Change the pay password: a new password equal to the old one sends nothing; otherwise the old
 * password is checked first (/wallet/checkPaymentCode, encrypted), and only on the server's yes the change
 * (/wallet/modifyPaymentCode, new and current password encrypted) leaves and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePayPasswordActivityTest {

    private static final String CHECK = "/wallet/checkPaymentCode/v1.0";
    private static final String MODIFY = "/wallet/modifyPaymentCode/v1.0";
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
    public void oldPasswordIsCheckedThenTheChangeIsSent() throws Exception {
        server.answer(CHECK, "{\"result\":true}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePayPasswordActivity.start(caller, "change");
        final ChangePayPasswordActivity activity = Robolectric.buildActivity(ChangePayPasswordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        fill(activity, "123456", "123456");
        click(activity);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey(CHECK));

        fill(activity, "123456", "654321");
        click(activity);
        JSONObject check = server.awaitBody(CHECK);
        assertFalse(TextUtils.isEmpty(check.getString("cipher")));
        assertFalse("123456".equals(check.getString("cipher")));
        JSONObject modify = server.awaitBody(MODIFY);
        assertFalse(TextUtils.isEmpty(modify.getString("newCipher")));
        assertFalse(TextUtils.isEmpty(modify.getString("currentCipher")));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    private static void fill(Activity activity, String old, String fresh) {
        ((EditText) activity.findViewById(R.id.et_oldppw)).setText(old);
        ((EditText) activity.findViewById(R.id.et_newppw)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_newppw_once)).setText(fresh);
    }

    /** A tap on "confirm", then the main looper runs (the binder's click debounce lets the next tap through). */
    private static void click(Activity activity) {
        activity.findViewById(R.id.btn_change_ppw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
