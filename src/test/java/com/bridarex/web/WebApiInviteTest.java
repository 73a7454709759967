/*
 * Starts a LocalServer with a canned invite reply and opens WebApiActivity. It then passes
 * shouldOverrideUrlLoading a url whose appcommunicationapi parameter holds the pointJoinFamily
 * jump. Next it polls the dialogs Robolectric has seen until one is showing with a bottom_invite
 * view, and reads the body the server recorded for the invite path. Last, it taps that view and
 * checks the next started activity.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Invite family from a web page: the page's "pointJoinFamily" app jump asks
 * /invite/parent for the invite share text (resource type 13 for the from-value "2"), shows the invite dialog
 * with it, and the phone invite at its bottom opens the add-family-member screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiInviteTest {
    private static final String INVITE = "/invite/parent/1352/v2.0";

    /**
     * A new server per test, closed in tearDown.
     */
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
    public void pointJoinFamilyShowsTheInviteDialogAndPhoneInviteOpensTheForm() throws Exception {
        // The reply has the share fields the invite dialog uses: title, content, record id and a
        // sharewxinfo block.
        server.answer(INVITE, "{\"title\":\"Join Mia's family\",\"content\":\"Come and see\",\"shareRecordId\":\"r-41\","
                + "\"sharewxinfo\":{\"wxtitle\":\"Mia\",\"wxcontent\":\"Join\",\"sharemsgurl\":\"https://m.example.com/i\"}}");
        Intent intent = WebApiActivity.getIntentWebViewAct(RuntimeEnvironment.getApplication(),
                "https://m.example.com/points.html", "Points");
        final WebApiActivity activity = Robolectric.buildActivity(WebApiActivity.class, intent).setup().get();

        // This jump names the page and the from value; unlike a web jump, it carries no url.
        String jump = "{\"type\":2,\"goto\":0,\"extend\":{\"pagename\":\"pointJoinFamily\",\"from\":\"2\"}}";
        assertTrue(activity.shouldOverrideUrlLoading(activity.mWebView,
                "https://m.example.com/points.html?appcommunicationapi=" + Uri.encode(jump)));

        // A one-element holder lets the polling callback hand the found dialog back to the test.
        final Dialog[] shown = new Dialog[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getShownDialogs also lists dialogs already dismissed, so a match must be showing
                // and must contain a view only the invite dialog has.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && dialog.findViewById(R.id.bottom_invite) != null) {
                        shown[0] = dialog;
                    }
                }
                return shown[0] != null;
            }
        }));
        // The recorded body is decoded before matching, so an encoded body reads the same as a
        // plain one.
        String sent = Uri.decode(server.bodies.get(INVITE));
        // Spaces are stripped, (?s) lets the pattern cross line breaks and the quotes are
        // optional, so type 13 matches whether sent as a number or a string.
        assertTrue(sent, sent.replace(" ", "").matches("(?s).*\"type\"\\s*:\\s*\"?13\"?.*"));

        View phoneInvite = shown[0].findViewById(R.id.bottom_invite);
        assertEquals(View.VISIBLE, phoneInvite.getVisibility());
        // Tapping the phone invite should start the add-family-member screen, recorded as the
        // activity's next started intent.
        phoneInvite.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFamilyMemberActivity.class.getName(), next.getComponent().getClassName());
    }
}
