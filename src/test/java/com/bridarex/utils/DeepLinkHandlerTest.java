package com.bridarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Deep links: a link ztjy.parent.applink://&lt;Base64 JSON call&gt; that opened the launcher is kept
 * and run once by the main screen (a tel: call opens the dialer); a ?token= link's token is handed out once.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void pendingCallFromTheLinkRunsOnceOnTheMainScreen() throws Exception {
        String call = Base64.encodeToString("{\"call\":\"tel:4008001234\"}".getBytes("UTF-8"), Base64.NO_WRAP);
        DeepLinkHandler.getInstance().parseDeepLink("ztjy.parent.applink://" + call);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        DeepLinkHandler.getInstance().executePendingCall(main);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        DeepLinkHandler.getInstance().executePendingCall(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void linkTokenIsHandedOutOnce() {
        DeepLinkHandler.getInstance().saveToken("ztjy.parent.applink://?token=dl-token-31");
        assertEquals("dl-token-31", DeepLinkHandler.getInstance().consumeToken());
        assertEquals("", DeepLinkHandler.getInstance().consumeToken());
    }
}
