/*
 * Checks the new-device login check. The test pushes the verify fragment onto the login activity
 * and expects an SMS-code request (/sms 1030) as soon as the page opens. It then types a 4-digit
 * code and taps next, and expects a /sms 1031 request carrying the code and the device type. A
 * shared polling helper waits for a given reqcode on /sms. Because the map keeps one body per
 * path, each wait sees the latest request.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.login.ui.fragment.VerifyFragment;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.Callable;

/**
 * Verify login on a new device (old login.ui VerifyFragment, pushed onto the old LoginActivity as
 * LoginFragment.changeDeviceLogin does): the page asks for an SMS code on open (/sms 1030); a typed 4-digit code
 * goes to /sms 1031 as checkid with devtype "2".
 */
@RunWith(RobolectricTestRunner.class)
public class OldVerifyLoginTest {

    /**
     * Local server whose recorded /sms bodies the helper and the assertions read.
     */
    private LocalServer server;
    /**
     * The shared core host, kept so tearDown can restore it after the test.
     */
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

    /**
     * Waits until the latest /sms body decodes to "reqcode=<code>&…". For example, after the tap
     * the stored 1030 body is replaced, and sent("1031") then returns true.
     */
    private boolean sent(final String reqcode) throws Exception {
        return LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String body = server.bodies.get("/sms");
                // The null check covers polls that run before any request arrives; the & stops a
                // longer code that begins with the same digits from matching.
                return body != null && URLDecoder.decode(body, "utf-8").startsWith("reqcode=" + reqcode + "&");
            }
        });
    }

    @Test
    public void codeIsAskedOnOpenAndTheTypedCodeIsVerified() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Puts the verify page on top of the login activity's back stack, in the same way the
        // device-change login path does.
        activity.pushFragmentToBackStack(VerifyFragment.class, "login");
        // Lets the fragment finish starting up, which is when it asks for the code.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no captcha request", sent("1030"));

        ((EditText) activity.findViewById(R.id.verify_code)).setText("4321");
        // Sends the code typed into the field.
        activity.findViewById(R.id.next_step_verify).performClick();
        assertTrue("no verify request", sent("1031"));
        // This is the 1031 body, because sent("1031") has just matched it.
        String form = URLDecoder.decode(server.bodies.get("/sms"), "utf-8");
        assertTrue(form, form.contains("\"checkid\":\"4321\""));
        // Here devtype is the quoted string "2", not a number.
        assertTrue(form, form.contains("\"devtype\":\"2\""));
    }
}
