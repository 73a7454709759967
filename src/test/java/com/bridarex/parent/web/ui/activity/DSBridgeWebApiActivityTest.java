/*
 * Opens DSBridgeWebApiActivity through DSPage with a DSParamBean and drives its JS bridge the way
 * a page script would. The tests check the address passed to the WebView, the retitled top bar,
 * the intent built for the next page, and the dialog shown for sharing. Each test builds its own
 * controller. tearDown destroys the controller only if one was opened, then closes the
 * LocalServer.
 */
package com.bridarex.parent.web.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.web.bean.DSParamBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hybrid H5 page with JS bridge: the page opened with a DSParamBean loads its address; the page's
 * script can retitle the screen (jumpTo "updateTitle") and open another H5 page (jumpTo "html").
 */
@RunWith(RobolectricTestRunner.class)
public class DSBridgeWebApiActivityTest {

    private LocalServer server;
    private ActivityController<DSBridgeWebApiActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // The controller is still null if a test failed before the page was opened.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void thePageLoadsAndItsScriptRetitlesAndOpensPages() throws Exception {
        controller = DSPage.open("https://example.org/pb11-page", "Events");
        DSBridgeWebApiActivity activity = controller.get();

        // The shadow WebView's last loaded URL shows that the bean's address reached the WebView
        // unchanged.
        assertEquals("https://example.org/pb11-page", shadowOf(DSPage.platformView(activity)).getLastLoadedUrl());

        // DSPage.call wraps this JSON as {"data": ...} and idles the main looper, so the new title
        // can be read straight away.
        DSPage.call(activity, "parent.jumpTo", "{\"action\":\"updateTitle\",\"data\":{\"title\":\"Summer camp\"}}");
        assertEquals("Summer camp", activity.mTopbarTv.getText().toString());

        DSPage.call(activity, "parent.jumpTo",
                "{\"action\":\"html\",\"data\":{\"url\":\"https://example.org/pb11-next\",\"title\":\"Next\"}}");
        // Returns the intent this activity started, or null if it started nothing, which is why it
        // is asserted non-null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DSBridgeWebApiActivity.class.getName(), next.getComponent().getClassName());
        // The next page's parameters travel as a Serializable extra under the key "DSParamBean".
        DSParamBean param = (DSParamBean) next.getSerializableExtra("DSParamBean");
        assertEquals("https://example.org/pb11-next", param.getUrl());
        assertEquals("Next", param.getTitle());
    }

    @Test
    public void aPageAddressCarryingAMobidAndMoreParametersIsShared() throws Exception {
        controller = DSPage.open("https://example.org/pb11-page", "Events");
        DSBridgeWebApiActivity activity = controller.get();

        // The shared address carries mobid plus another parameter. This test checks only that a
        // dialog is showing, not what it contains.
        DSPage.call(activity, "parent.share", "{\"url\":\"https://example.org/pb11-page?mobid=m1&from=app\","
                + "\"title\":\"Summer camp\",\"content\":\"Join us\",\"hasRecovery\":true}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
