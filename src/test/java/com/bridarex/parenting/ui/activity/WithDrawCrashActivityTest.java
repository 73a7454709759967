/*
 * Runs the withdraw flow across two screens against a local server. The first screen is built with
 * a balance extra and sends the typed amount. Robolectric does not launch started activities, so
 * the intent it starts is used to build the confirm screen by hand. The confirm screen shows the
 * tax and net figures from the verify answer and submits its order key. setUp and tearDown swap
 * and restore the shared core host.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * My Q&A + income (withdraw): WithDrawCrashActivity shows the balance handed to it and sends the typed
 * amount to /QaExtract/verifyMoney; the answer opens PostWithDrawCrashActivity with tax and net amount, whose
 * submit sends /QaExtract/submitExtract with the order key and closes once accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawCrashActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void verifiesTheAmountAndSubmitsTheOrder() throws Exception {
        server.answer("/QaExtract/verifyMoney", "{\"money\":\"50\",\"taxMoney\":\"5\",\"finallyMoney\":\"45\","
                + "\"explain\":\"Tax withheld\",\"predictAccountTime\":\"3 days\",\"extractOrderKey\":\"ok-991\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawCrashActivity.class).putExtra("balance", "120");
        final WithDrawCrashActivity ask = Robolectric.buildActivity(WithDrawCrashActivity.class, intent).setup().visible().get();
        // The balance label only has to end with the passed balance, 120, so any leading text is
        // allowed.
        assertTrue(((TextView) ask.findViewById(R.id.tv_canwith)).getText().toString().endsWith("120"));

        ((EditText) ask.findViewById(R.id.et_money)).setText("50");
        ask.findViewById(R.id.tv_submit).performClick();
        // The typed amount travels as the string "50" in the body's query object.
        assertEquals("50", server.awaitBody("/QaExtract/verifyMoney").getJSONObject("query").getString("money"));
        assertTrue("confirm page not opened", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(ask).peekNextStartedActivity() != null;
            }
        }));
        Intent confirm = shadowOf(ask).getNextStartedActivity();
        assertEquals(PostWithDrawCrashActivity.class.getName(), confirm.getComponent().getClassName());

        // The confirm screen is built from the started intent, so its tax 5 and net 45 come from
        // the extras the first screen put there.
        final PostWithDrawCrashActivity post = Robolectric.buildActivity(PostWithDrawCrashActivity.class, confirm).setup().visible().get();
        assertEquals("5", ((TextView) post.findViewById(R.id.tv_tax_num)).getText().toString());
        assertEquals("45", ((TextView) post.findViewById(R.id.tv_true_money)).getText().toString());
        // ClickUtils keeps the last tap time in a private static field, reached by reflection and
        // zeroed so the submit tap isn't dropped as too close to the first screen's tap.
        java.lang.reflect.Field last = com.quatevex.common.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L); // a new tap on another page, not a double tap
        post.findViewById(R.id.tv_submit).performClick();
        // The order key from the verify answer, ok-991, must reach the submit request as
        // extract_order_key.
        assertEquals("ok-991", server.awaitBody("/QaExtract/submitExtract").getJSONObject("query").getString("extract_order_key"));
        assertTrue("confirm page stays", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing turning true shows the screen called finish after the accepted
                // submit.
                return post.isFinishing();
            }
        }));
    }
}
