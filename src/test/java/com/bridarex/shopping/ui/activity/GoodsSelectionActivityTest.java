/*
 * Drives the curated goods page through both of its entry points. The first part captures the
 * intent that startWebViewAct fires from a plain host activity, builds the page from it, and
 * checks the loaded URL, the title and the visible More button. The second part does the same
 * through start(), then clicks More and walks the menu dialog to the unfollow confirmation. The
 * controller field holds whichever page is live so tearDown can close it, and ShadowDialog.reset
 * clears the recorded dialogs between tests.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.rendatra.utils.X5WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Curated goods page (GoodsSelectionActivity, on the app's web container): opened by startWebViewAct it
 * loads the page, titled, with More shown; opened by start() it shows More, whose menu offers Unfollow (followed
 * by default), which asks for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSelectionActivityTest {
    /**
     * Page address passed to startWebViewAct and compared, with the appended parameter, against
     * the URL the web view actually loaded.
     */
    private static final String PAGE = "https://m.example.com/goods/selection";

    /**
     * Holds the page currently built so tearDown can finish it; the test closes the first page
     * itself and reassigns this field, so tearDown closes only the second.
     */
    private ActivityController<GoodsSelectionActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // ShadowDialog keeps its record of dialogs statically, so without this reset
        // getLatestDialog in a later test could return a dialog left over from this one.
        ShadowDialog.reset();
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string,
     * checking a view before its children and children in index order; returns null when nothing
     * matches. contentEquals compares CharSequence content, so styled text still matches on its
     * characters.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsThePageAndMoreOffersUnfollow() throws Exception {
        // A bare host activity to start from; shadowOf(from) records the intents it starts, which
        // is how the page's launch intent is captured.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsSelectionActivity.startWebViewAct(from, PAGE, "Picks", "u-5", "Shop", true);
        Intent open = shadowOf(from).getNextStartedActivity();
        // Built with create() alone, so the loaded URL is read right after onCreate, before the
        // rest of the lifecycle runs.
        controller = Robolectric.buildActivity(GoodsSelectionActivity.class, open).create();
        GoodsSelectionActivity page = controller.get();
        X5WebView web = (X5WebView) page.findViewById(R.id.webview);
        // opened with use_api, so the container marks the page as one that talks to the app
        assertEquals(PAGE + "?appcommunicationversion=1", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        controller.start().resume().visible();
        assertEquals("Picks", ((TextView) page.findViewById(R.id.topbarTv)).getText().toString());
        assertTrue(page.findViewById(R.id.ly_title_right).isShown());
        // Closes the first page before the second is built and assigned to controller.
        controller.pause().stop().destroy();

        GoodsSelectionActivity.start(from);
        controller = Robolectric.buildActivity(GoodsSelectionActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().visible();
        page = controller.get();
        assertTrue(page.findViewById(R.id.ly_title_right).isShown());
        // the menu's choices are guarded against taps within 500 ms of the wall clock
        Thread.sleep(600);
        page.findViewById(R.id.ly_title_right).performClick();
        // Idling the main looper runs the work posted by the click, so the menu dialog is shown
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog more = ShadowDialog.getLatestDialog();
        // The menu entry is found by the localized Unfollow string, not by a view id.
        View unfollow = withText(more.getWindow().getDecorView(), page.getString(R.string.cancel_attention));
        assertNotNull("Unfollow not offered", unfollow);
        unfollow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must be a new dialog, not the menu itself, and it must be showing.
        assertTrue(confirm != more && confirm.isShowing());
        assertNotNull(withText(confirm.getWindow().getDecorView(), page.getString(R.string.del_article_follow_message)));
    }
}
