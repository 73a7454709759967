/*
 * Shows ActivationReportDialog directly with a stub host and a PopupManagerListener that records
 * the dialog handed to onPopupShow. The report request is answered with one parent. Because the
 * answer comes back asynchronously, the test waits for onPopupShow before reading the dialog's
 * phone and password fields.
 */
package com.bridarex.parent.home.ui.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.inter.ActivityInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Family activation report popup: PopupManager's popup 1104 asks /invite/parent/1356 for the family's
 * parents; with one parent the popup shows that parent's login phone and is handed back to the manager as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationReportDialogTest {

    /**
     * The report path that LocalServer answers and records.
     */
    private static final String REPORT = "/invite/parent/1356/v1.0";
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
    public void oneParentsLoginPhoneIsShown() throws Exception {
        // A single parent entry; its phone is what the dialog must print after the account label.
        server.answer(REPORT, "{\"parents\":[{\"relationcode\":\"2\",\"name\":\"Dad AR\",\"phone\":\"13800138104\"}]}");
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a value that the test method then
        // reads.
        final Dialog[] shown = new Dialog[1];
        PopupManagerListener listener = new PopupManagerListener() {
            @Override
            public void onPopupStart(String showPopupType, String nextPopupType) {
            }

            @Override
            public void onPopupShow(String currPopupType, String nextPopupType, Dialog showDialog) {
                shown[0] = showDialog;
            }

            @Override
            public boolean onPopupPrepare(String currPopupType, String nextPopupType) {
                // Returning true lets the popup go ahead; the start and dismiss callbacks stay
                // empty because only the shown dialog is checked.
                return true;
            }

            @Override
            public void onPopupDissmis(String currPopupType, String nextPopupType, boolean isEmpty) {
            }
        };
        // The host always reports itself alive and not paused, so neither state can hold the popup
        // back.
        ActivityInterface host = new ActivityInterface() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public boolean isDestroyed() {
                return false;
            }

            @Override
            public boolean isPause() {
                return false;
            }
        };

        // 1104 is passed as the current popup type, with no next type.
        new ActivationReportDialog(activity).show(host, "home", "1104", listener);

        // The failure message lists the requested paths, to tell a missing request apart from a
        // dialog that never showed.
        assertTrue("popup not shown; requests " + server.queries.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown[0] != null;
            }
        }));
        assertTrue(shown[0].isShowing());
        TextView phone = (TextView) shown[0].findViewById(R.id.tv_login_phone);
        assertNotNull(phone);
        // endsWith is used because the text before the number comes from the app; only the label
        // and the phone must match.
        assertTrue(phone.getText().toString(), phone.getText().toString().endsWith("账号：13800138104"));
        // The password field shows the fixed default string resource, not anything taken from the
        // answer.
        assertEquals(activity.getString(R.string.activation_default_pwd),
                ((TextView) shown[0].findViewById(R.id.tv_login_pwd)).getText().toString());
        // Dismissed so the dialog window does not outlive the test.
        shown[0].dismiss();
    }
}
