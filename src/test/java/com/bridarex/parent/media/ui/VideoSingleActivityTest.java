/*
 * Logs a user in and opens VideoSingleActivity for one media id against the local server. The
 * server gives canned answers for the media detail and the top comments. The test waits until the
 * answered comment text is shown somewhere in the window. The detail request is checked through
 * its query string. The top-comment request is checked on its query and body joined together, so
 * the check holds whichever of the two carries the ids. setUp stores the user held by UserManager,
 * and tearDown restores it.
 */
package com.bridarex.parent.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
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
 * Single video with comments: VideoSingleActivity, opened for a video, asks
 * /appOpenServer/course/getMediaDetail for it (content type 3) and /commentserver/comment/getallcomment/top for its
 * top comments, and lists the answered comment under the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSingleActivityTest {

    private static final String DETAIL = "/appOpenServer/course/getMediaDetail/v2.0";
    private static final String TOP = "/commentserver/comment/getallcomment/top/v1";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // A logged-in user is saved before the page opens; the stored user is put back in
        // tearDown.
        LoginSession.saveUserInfo("u-vsingle-34", "13500135034", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theVideoAndItsTopCommentsAreLoaded() throws Exception {
        server.answer(DETAIL, "{\"title\":\"Bath time VS\",\"largeImage\":\"\"}");
        // One top comment on the same media id and content type 3 that the page asks for, written
        // by a different user id.
        server.answer(TOP, "{\"list\":[{\"id\":\"c-vs-1\",\"contentId\":\"m-vs-1\",\"contentType\":3,"
                + "\"content\":\"Lovely video VS\",\"userName\":\"Mom VS\",\"userId\":\"u-other\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSingleActivity.start(caller, "m-vs-1");
        final VideoSingleActivity activity = Robolectric.buildActivity(VideoSingleActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when both the detail query is recorded and the comment text
                // is visible.
                return server.queries.containsKey(DETAIL) && hasText(activity.getWindow().getDecorView(), "Lovely video VS");
            }
        }));
        Uri sent = Uri.parse("http://x/?" + server.queries.get(DETAIL));
        assertEquals("m-vs-1", sent.getQueryParameter("mediaId"));
        assertEquals("3", sent.getQueryParameter("contentType"));
        // Joins the recorded query and body of the top-comment call with a space. If one of them
        // was not recorded, it appears as the text "null".
        String top = server.queries.get(TOP) + " " + server.bodies.get(TOP);
        // Each pattern allows optional quotes and either = or :. So contentId=m-vs-1 from a query
        // and "contentId":"m-vs-1" from JSON both match, and (?s) lets .* run across line breaks.
        // The joined text is the failure message.
        assertTrue(top, top.matches("(?s).*\"?contentId\"?[=:]\"?m-vs-1.*") && top.matches("(?s).*\"?contentType\"?[=:]3.*"));
    }

    /**
     * Matches only TextViews that are shown, so a hidden copy of the comment text does not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
