/*
 * Opens RechargeActivity2 the way the app does, through its static start method. It captures the
 * recorded intent and builds the activity from that intent. The local SchoolServer answers 1116
 * with a page address on the same server. The test checks the request's source field, then waits
 * until the web view has loaded that page. setUp and tearDown swap the shared server address and
 * clear the re-login flag.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Recharge through a web page: RechargeActivity2, started through start(activity, BabyInfo), asks
 * /pay/getpage 1116 for the parent's pay page and loads the answered page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRechargeActivity2Test {

    /**
     * Local server that both answers 1116 and gives the page address the web view is told to load.
     */
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        // The address is static for the whole run, so it is saved here and restored in tearDown.
        RequestConfig.httpAddr = server.url();
        // The old BaseActivity re-logs in from saved credentials when an earlier screen left "Srelogin" set.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void payPageIsAskedForAndLoaded() throws Exception {
        // The page address is built from the server's own URL with a distinct path and query, so
        // the load check can match its end.
        final String page = server.url() + "/paypage-1116?child=b1";
        server.answer("/pay/getpage", 1116, "{\"pageurl\":\"" + page + "\"}");
        // A plain activity acts as the caller, because start needs an activity to launch from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RechargeActivity2.start(caller, new BabyInfo());
        // Robolectric records the started activity instead of launching it, so the test builds
        // RechargeActivity2 itself from that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RechargeActivity2.class.getName(), intent.getComponent().getClassName());
        RechargeActivity2 activity = Robolectric.buildActivity(RechargeActivity2.class, intent).setup().get();

        JSONObject body = server.awaitBody("/pay/getpage", 1116);
        // The request names the parent as its source.
        assertEquals("parent", body.getString("source"));
        final WebView web = (WebView) activity.findViewById(R.id.web_view_wb);
        // The address arrives with the answer, after setup returns, so the test waits for the
        // shadow web view's last loaded URL to end with the page path.
        assertTrue("page not loaded", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.endsWith("/paypage-1116?child=b1");
            }
        }));
    }
}
