/*
 * Redirects the core host to a LocalServer and restores it in tearDown. The flow test scripts an
 * answer only for the first step, whose register number then has to reappear in later bodies.
 * awaitBody on each path blocks until that request arrives, so the assertions follow the order the
 * screen sends them in. The second click, on the verify button, starts the second half of the flow
 * only after the code and password fields are filled.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Register with SMS captcha (old login.ui RegisterActivity + RegisterFragment): a valid phone and
 * "get code" ask /user/register 11067 for a register number, which goes on to the SMS request 11068; code and
 * password then go to the verify step 11069 with that number, and its success sends the register request 11070.
 * An invalid phone asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRegisterFlowTest {

    /**
     * The four request paths of the flow, in the order they are sent; both awaitBody and
     * server.bodies key on them.
     */
    private static final String CAPTCHA = "/user/register/11067/v1.0";
    private static final String SMS = "/user/register/11068/v1.0";
    private static final String VERIFY = "/user/register/11069/v1.0";
    private static final String REGISTER = "/user/register/11070/v1.0";
    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmXMCoreHost();
        HostConfig.getHostConfig().setmXMCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmXMCoreHost(savedHost);
        server.close();
    }

    @Test
    public void captchaSmsVerifyAndRegisterFollowEachOther() throws Exception {
        // The register number in this answer is the value every later step must echo back.
        server.answer(CAPTCHA, "{\"registerno\":\"rb10b-reg-77\"}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Drains posted work so the form's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phone_num)).setText("13800138001");
        activity.findViewById(R.id.retry_verify_code).performClick();

        assertEquals("13800138001", server.awaitBody(CAPTCHA).getString("account"));
        // The SMS body can only carry the number after the captcha answer has been read, which
        // proves that order.
        assertEquals("rb10b-reg-77", server.awaitBody(SMS).getString("registerno"));

        ((EditText) activity.findViewById(R.id.verify_code)).setText("1234");
        ((EditText) activity.findViewById(R.id.new_pwd)).setText("abc12345");
        activity.findViewById(R.id.next_step_verify).performClick();
        JSONObject verify = server.awaitBody(VERIFY);
        assertEquals("rb10b-reg-77", verify.getString("registerno"));
        // checkid carries the code typed into the verify field.
        assertEquals("1234", verify.getString("checkid"));
        assertEquals("rb10b-reg-77", server.awaitBody(REGISTER).getString("registerno"));
    }

    @Test
    public void invalidPhoneAsksForNoCaptcha() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phone_num)).setText("12345");
        activity.findViewById(R.id.retry_verify_code).performClick();
        // Nothing is awaited here, so the test idles the looper and sleeps to let any request
        // arrive before it checks that none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertFalse(server.bodies.containsKey(CAPTCHA));
    }
}
