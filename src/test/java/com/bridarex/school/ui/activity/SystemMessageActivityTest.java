/*
 * Checks the system-message web screen's static starter and the page it loads. The Intent fired
 * from the application context is captured and its flags are checked. The Intent is then replayed
 * into a real activity, whose web view URL and top-bar title are inspected.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridarex.R;
import com.rendatra.utils.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * System message H5: SystemMessageActivity.startWebViewAct opens the system-message page as a
 * new task kept out of the recent list; the screen loads the given page under the given title.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void startedPageIsLoadedUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The start comes from the application rather than an activity, which is why the new-task
        // flag asserted below is required for it.
        SystemMessageActivity.startWebViewAct(app, "https://h5.example.invalid/sysmsg/list?uid=61", "System messages");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        // Flags are tested bit by bit, so any other flags the starter adds do not fail the test.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0);

        // Only create and start are run before the checks; the URL and title are already in place
        // by then.
        ActivityController<SystemMessageActivity> controller = Robolectric.buildActivity(SystemMessageActivity.class, intent).create().start();
        SystemMessageActivity activity = controller.get();
        // The X5WebView wrapper exposes its inner view through getView, and that WebView's shadow
        // records the last loaded URL.
        WebView page = (WebView) ((X5WebView) activity.findViewById(R.id.webview)).getView();
        assertEquals("https://h5.example.invalid/sysmsg/list?uid=61", shadowOf(page).getLastLoadedUrl());
        assertEquals("System messages", ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString());
        // Completes the lifecycle so the activity does not outlive the test.
        controller.resume().pause().stop().destroy();
    }
}
