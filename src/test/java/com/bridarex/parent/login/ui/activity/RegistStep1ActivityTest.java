package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Register a parent account, step 1: with the agreement unticked "next" sends nothing; ticked, the
 * phone gets a register SMS (/user/registery/sms) and step 2 opens with the answered register number (from 1001);
 * the agreement's name opens the service agreement page. The agreement box, "next" and the agreement name are bound
 * by the numeric ids of the screen's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistStep1ActivityTest {

    private static final String SMS = "/user/registery/sms/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        AppParams.getInstance().getParamsCache().saveSp("is_agree_protocol", true);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tickedAgreementSendsTheRegisterSmsAndOpensStepTwo() throws Exception {
        server.answer(SMS, "{\"registerno\":\"R-step1-5\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegistStep1Activity.start(caller);
        final RegistStep1Activity activity = Robolectric.buildActivity(RegistStep1Activity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText("13800138005");

        click(activity, R.id.iv_agree_selected);
        assertFalse(activity.findViewById(R.id.iv_agree_selected).isSelected());
        click(activity, R.id.tv_next_step);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.bodies.containsKey(SMS));

        click(activity, R.id.iv_agree_selected);
        assertTrue(activity.findViewById(R.id.iv_agree_selected).isSelected());
        click(activity, R.id.tv_next_step);
        assertEquals("13800138005", server.awaitBody(SMS).getString("phone"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && RegistStep2Activity.class.getName().equals(next.getComponent().getClassName());
            }
        }));
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals("R-step1-5", step2.getStringExtra(RegistStep2Activity.REGISTER_NO));
        assertEquals("13800138005", step2.getStringExtra(RegistStep2Activity.PHONE_NO));
        assertEquals(1001, step2.getIntExtra(RegistStep2Activity.FROM, 0));

        click(activity, R.id.ftv_agree_name);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertNotNull(agreement);
        assertEquals(DSBridgeWebApiActivity.class.getName(), agreement.getComponent().getClassName());
    }

    /** A tap, then the main looper runs (the binder's click debounce lets the next tap through). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
