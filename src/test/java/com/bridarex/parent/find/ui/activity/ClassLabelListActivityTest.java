/*
 * Answers the album-list path with one audio album and opens the label list the way
 * ClassLabelListActivity.start does. It checks the page, channel, sort and label ids posted, then
 * waits for the album title to be shown. It clicks the row holding that title and expects
 * AudioAlbumActivity to be started. findText returns the matching view itself, so the test can
 * climb from the title to its list row.
 */
package com.bridarex.parent.find.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Course albums by label: ClassLabelListActivity, opened as the elite-parent channel opens a block's
 * "more" (list form, channel 2), asks /appOpenServer/course/getAlbumList for page 0 of the block's labels, lists the
 * albums, and a tapped audio album (content type 13) opens its album page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassLabelListActivityTest {

    /**
     * Versioned path keying the canned answer and the recorded request body.
     */
    private static final String ALBUMS = "/appOpenServer/course/getAlbumList/v3.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Sets a logged-in user for the test; tearDown puts the earlier user info back.
        LoginSession.saveUserInfo("u-clabel-32", "13500135032", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void albumsOfTheLabelsAreListedAndOneOpens() throws Exception {
        // contentType 13 is the audio-album case that must open AudioAlbumActivity.
        server.answer(ALBUMS, "{\"data\":[{\"contentType\":13,\"contentId\":\"alb-cl-1\",\"title\":\"Bedtime songs CL\","
                + "\"mediaTotal\":12,\"viewType\":601}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Argument mapping seen in the request: "77,78" becomes fakeIds, 2 becomes channel and 1
        // becomes sortBy; the title "Sleep CL" is not posted.
        ClassLabelListActivity.start(caller, "77,78", "Sleep CL", 2, 1);
        final ClassLabelListActivity activity = Robolectric.buildActivity(ClassLabelListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject request = server.awaitBody(ALBUMS);
        assertEquals("77,78", request.getString("fakeIds"));
        // The first request always asks for page 0.
        assertEquals(0, request.getIntValue("page"));
        assertEquals(2, request.getIntValue("channel"));
        assertEquals(1, request.getIntValue("sortBy"));
        // A one-element array lets the anonymous Callable hand the found view back, since it may
        // capture only effectively final locals.
        final View[] row = new View[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                row[0] = findText(activity.getWindow().getDecorView(), "Bedtime songs CL");
                return row[0] != null;
            }
        }));
        View item = row[0];
        // Climbs from the title TextView to the view that is the RecyclerView's direct child, so
        // the click lands on the whole row. The title must sit inside the RecyclerView; otherwise
        // the climb reaches a parent that is not a View and the cast throws.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Read right after the click: the start is expected to have happened synchronously.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AudioAlbumActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first shown TextView with exactly the given text, or
     * null when the tree holds none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
