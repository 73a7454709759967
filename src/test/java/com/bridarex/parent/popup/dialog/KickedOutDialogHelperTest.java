/*
 * Builds a wallet screen with Robolectric and calls the kicked-out helper directly, with a
 * listener that logs each popup callback as a string. The test then finds the server's message and
 * the OK button by their text in the dialog's view tree and taps OK. Last, it checks that the next
 * started screen is the login page and that the log holds the expected start, show and dismiss
 * entries in that order. A LocalServer is opened before each test and closed after it, and the
 * screen is torn down after it.
 */
package com.bridarex.parent.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.ui.activity.LoginActivity;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.popup.PopupManagerListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Signed out elsewhere: the popup queue's S0002 dialog shows the server's message, and its
 * button leads to the login page and reports the popup closed.
 */
@RunWith(RobolectricTestRunner.class)
public class KickedOutDialogHelperTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // controller stays null if setUp or buildActivity throws before it is assigned, so
        // tearDown skips the lifecycle calls and still closes the server.
        if (controller != null) {
            // Walks the screen back down its lifecycle so its listeners do not carry into the next
            // test.
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void confirmingLeadsToLogin() {
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity activity = controller.get();
        // Gets one entry per callback, in call order; the final assertion compares its toString(),
        // for example "[start S0002, show S0002, dismiss S0002 true]".
        final List<String> events = new ArrayList<>();
        PopupManagerListener listener = new PopupManagerListener() {
            @Override
            public void onPopupStart(String showPopupType, String nextPopupType) {
                events.add("start " + nextPopupType);
            }

            @Override
            public void onPopupShow(String currPopupType, String nextPopupType, Dialog showDialog) {
                events.add("show " + nextPopupType);
            }

            @Override
            public boolean onPopupPrepare(String currPopupType, String nextPopupType) {
                // Answers every prepare with true and logs nothing, so prepare never appears in
                // events.
                return true;
            }

            @Override
            public void onPopupDissmis(String currPopupType, String nextPopupType, boolean isEmpty) {
                events.add("dismiss " + nextPopupType + " " + isEmpty);
            }
        };

        KickedOutDialogHelper helper = new KickedOutDialogHelper();
        // The arguments are the message, the page name "MyWallet", the popup code "S0002" and the
        // recording listener.
        helper.showKickedOutDialog(activity, "pb10b: signed in on another phone", "MyWallet", "S0002", listener);

        // Checked with no looper idle in between, so the helper must create and show its dialog
        // within this call.
        assertTrue(helper.dialog.isShowing());
        View root = helper.dialog.getWindow().getDecorView();
        assertNotNull(find(root, "pb10b: signed in on another phone"));
        // The button is found by the text of R.string.home_ok, not by an id.
        find(root, activity.getString(R.string.home_ok)).performClick();
        // Runs the work posted by the click before the started screens are read.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns, so this reads the first screen
        // started after the tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("[start S0002, show S0002, dismiss S0002 true]", events.toString());
    }

    /**
     * Searches the view tree depth-first and returns the first TextView whose text equals the
     * given string. contentEquals also matches styled CharSequence text. It returns null when no
     * view matches, so a missing button fails with a NullPointerException on performClick.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
