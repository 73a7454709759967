/*
 * Tests resending a failed draft. A day-off apply task with a reason attached is added to the
 * UploadManager singleton, and its upload state is set to -1. DraftsActivity is then built and its
 * DraftsFragment found among the support fragments. reloadRemind on the task brings up a dialog:
 * after the main looper is idled, the test clicks the button whose text equals the ok string. It
 * then waits for the task's state to reach 3 and checks that the last request to the leave path
 * carried the reason.
 */
package com.bridarex.personal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.personal.ui.activity.DraftsActivity;
import com.bridarex.school.SchoolServer;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Drafts (old Me screen, DraftsActivity + DraftsFragment): a failed draft whose retry asks about the
 * network; the user confirms, and the draft is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsFragmentTest {

    /**
     * The path the resend is expected to post to; SchoolServer records requests by path.
     */
    private static final String PATH = "/ZTHServer/signmanageserver/leave/appHandle";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void confirmingTheNetworkReminderSendsTheDraftAgain() throws Exception {
        // Created through the shared UploadManager before the activity is built.
        final UploadTask task = UploadManager.getUploadManager().addDayOffApplyTask("fever", "");
        com.bridarex.dayoff_mvp.bean.DayOffDetailBean leave = new com.bridarex.dayoff_mvp.bean.DayOffDetailBean();
        leave.setReason("fever");
        task.setAttachment(leave);
        // -1 is the state this test gives the failed draft; 3 is the state it waits for after the
        // resend.
        task.getEntity().setUploadStates(-1);
        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().visible().get();
        DraftsFragment drafts = null;
        // The loop keeps the last DraftsFragment found; if there is none, drafts stays null and
        // assertNotNull fails.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DraftsFragment) {
                drafts = (DraftsFragment) fragment;
            }
        }
        assertNotNull(drafts);

        drafts.reloadRemind(task.getEntity());
        // Idling runs the posted main-thread work, so the dialog exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();

        assertTrue("draft not sent again", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return task.getEntity().getUploadStates() == 3;
            }
        }));
        // The form's body field holds JSON text, which is parsed to read the reason that was sent.
        assertEquals("fever", new org.json.JSONObject(server.last(PATH).form.get("body")).getString("reason"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly;
     * it returns null when nothing matches, and the caller's performClick then throws a
     * NullPointerException.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order, so the first match in child order wins over
                // later ones.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
