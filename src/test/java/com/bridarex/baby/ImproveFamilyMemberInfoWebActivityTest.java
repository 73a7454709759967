/*
 * Opens ImproveFamilyMemberInfoWebActivity from a bare host activity through startWebViewAct,
 * builds it from the captured intent and drives its JavaScript bridge directly instead of running
 * page script. findWebView walks the decor view depth-first to reach the WebView, whose shadow
 * gives the last loaded URL and the registered bridge. tearDown takes the controller through
 * pause, stop and destroy.
 */
package com.bridarex.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.rendatra.utils.WebViewJavaScriptImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Complete family info (web): ImproveFamilyMemberInfoWebActivity, opened as the home pop-ups open it
 * (startWebViewAct), loads the form page; the page's bridge asks for a contact (a contact pick is started) and,
 * when the form reports it saved (improveResult 1), the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImproveFamilyMemberInfoWebActivityTest {

    /**
     * Only compared as the start of the WebView's last loaded URL.
     */
    private static final String FORM = "https://m.example.com/family/improve.html";
    private ActivityController<ImproveFamilyMemberInfoWebActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first WebView found depth-first under the view, or null if there is none.
     */
    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheFormPicksAContactAndClosesWhenSaved() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ImproveFamilyMemberInfoWebActivity.startWebViewAct(home, FORM, "", "", 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(ImproveFamilyMemberInfoWebActivity.class, open).create();
        ImproveFamilyMemberInfoWebActivity page = controller.get();
        android.webkit.WebView inner = findWebView(page.getWindow().getDecorView());
        // Checked after create() alone, so the load starts in onCreate; startsWith lets the loaded
        // URL carry extra text after the form address.
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().startsWith(FORM));
        // The rest of the lifecycle and a looper idle run posted work before the bridge is used.
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        // The bridge is looked up by the name it was registered under.
        WebViewJavaScriptImp bridge = (WebViewJavaScriptImp) shadowOf(inner).getJavascriptInterface(WebViewJavaScriptImp.APP_FLAVOR);
        // A contact request must start a pick for result on the contacts URI.
        bridge.selectContacts(1);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // improveResult with 1 is the saved case; the looper is idled so a posted finish runs
        // before the check.
        bridge.improveResult(1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("form saved but the page stays", page.isFinishing());
    }
}
