/*
 * Tests registration step 3, built from a hand-made intent with the extras "registerno" and
 * "phoneNumer" instead of through a start method. Setting the password answers code "k-1", which
 * the parent register body must carry. The register answer becomes UserManager's current user,
 * with the phone taken from the intent, and RegistSuccessActivity opens.
 */
package com.bridarex.parent.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.PasswordEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Register a parent account, step 3: the password set for the register number goes to
 * /user/registery/setpwd, the code answered registers the parent (/family/familyuser/parent/register), the new
 * account becomes the current user and the success page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistStep3ActivityTest {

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
    public void passwordIsSetThenTheParentIsRegisteredAndTheSuccessPageOpens() throws Exception {
        server.answer("/user/registery/setpwd/v1.0", "{\"code\":\"k-1\"}");
        // The register answer uses lower-case keys (userid, sessionid, accesstoken, refreshtoken),
        // unlike the camel-case login answers in the other tests.
        server.answer("/family/familyuser/parent/register/v1.0", "{\"userid\":\"u-reg-3\",\"sessionid\":\"s-3\","
                + "\"accesstoken\":\"a3\",\"refreshtoken\":\"r3\",\"ttl\":60}");
        // Extras are set by hand under the keys the screen reads, with "phoneNumer" spelled as
        // shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistStep3Activity.class);
        intent.putExtra("registerno", "R-5");
        intent.putExtra("phoneNumer", "13700137000");
        final RegistStep3Activity activity = Robolectric.buildActivity(RegistStep3Activity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_reset_pwd)).setText("abc12345");
        // Both password fields hold "abc12345", so the click proceeds to setpwd.
        activity.findViewById(R.id.tv_next_step).performClick();

        JSONObject setPwd = server.awaitBody("/user/registery/setpwd/v1.0");
        assertEquals("R-5", setPwd.getString("registerno"));
        // The password is sent as PasswordEncryptor.encrypt's output, together with the register
        // number from the intent.
        assertEquals(PasswordEncryptor.encrypt("abc12345"), setPwd.getString("password"));
        // "k-1" from the setpwd answer chains into the register request.
        assertEquals("k-1", server.awaitBody("/family/familyuser/parent/register/v1.0").getString("code"));
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored in next[0]; waitFor's result
        // is unchecked, and assertNotNull below catches a timeout.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        assertEquals(RegistSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // The user id comes from the register answer, while the phone comes from the intent extra.
        assertEquals("u-reg-3", UserManager.getInstance().getUserInfo().getUserid());
        assertEquals("13700137000", UserManager.getInstance().getUserInfo().getPhonenumber());
    }
}
