/*
 * Opens WebApiActivity on a page, feeds it a Base64-encoded showShareBtn call through
 * shouldOverrideUrlLoading, then clicks the revealed title-bar button and the dialog's WeChat
 * choice. The main looper is idled after each click so that work posted by the click runs before
 * the checks. The controller is kept in a field so tearDown can pause, stop and destroy the
 * activity. ShadowDialog is reset so later tests do not find this dialog.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.bridarex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Share the current page: after the page's ztjy:// showShareBtn (with the share's
 * title and address) the title bar's share button opens the share dialog for that page; its WeChat choice
 * closes the dialog for the share.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiShareTest {

    private ActivityController<WebApiActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowDialog.reset();
    }

    @Test
    public void shareButtonOffersThePageToWeChat() throws Exception {
        Intent intent = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(),
                "https://m.example.com/h5/a4.html", "Notice");
        controller = Robolectric.buildActivity(WebApiActivity.class, intent).setup();
        WebApiActivity activity = controller.get();
        String api = "{\"call\":\"showShareBtn\",\"args\":{\"title\":\"Spring fair\",\"url\":\"https://m.example.com/s/a4\","
                + "\"content\":\"Come along\"}}";
        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView,
                "ztjy://" + Uri.encode(Base64.encodeToString(api.getBytes("UTF-8"), Base64.NO_WRAP))));
        // The title bar's right-hand view is expected to be visible once the showShareBtn call has
        // been handled.
        View share = activity.getRightStatus();
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = null;
        // Several dialogs may have been shown. The last one that is still showing and has a
        // tv_wechat view is taken as the share dialog, so closed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_wechat) != null) {
                shown = dialog;
            }
        }
        assertNotNull("no share dialog", shown);

        // The click is followed by an idle so that a dismiss posted to the main looper takes
        // effect before the check.
        shown.findViewById(R.id.tv_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The WeChat choice is checked only by the dialog closing.
        assertFalse(shown.isShowing());
    }
}
