/*
 * Answers the tag content path and opens LibraryTagActivity for a tag id. One test checks that the
 * tag id and page 0 reach the server and that the article title is listed. The other answers a
 * related-tag list where one entry has no tagName and expects both the named related tag and the
 * content to show. hasText searches the window's view tree for a visible exact-text TextView.
 */
package com.bridarex.parent.find.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * Library pages (content under one tag): LibraryTagActivity asks /appOpenServer/tag/getContentList
 * for page 0 of its tag (20 a page) and lists the tag's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTagActivityTest {

    /**
     * Versioned path keying the canned answer and both recorded maps, queries and bodies.
     */
    private static final String CONTENT = "/appOpenServer/tag/getContentList/v1.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Sets a logged-in user for the test; tearDown puts the earlier user info back.
        LoginSession.saveUserInfo("u-libtag-22", "13500135022", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void contentOfTheTagIsLoadedAndListed() throws Exception {
        server.answer(CONTENT, "{\"tag\":{\"name\":\"Sleep LT\",\"tagName\":\"Sleep LT\"},"
                + "\"data\":[{\"contentType\":1,\"contentId\":\"c-lt-1\",\"title\":\"How babies sleep LT\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag id passed here must come back as tagId in the request.
        LibraryTagActivity.start(caller, "4321");
        final LibraryTagActivity activity = Robolectric.buildActivity(LibraryTagActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once a query for the path is recorded; the body is read from the
                // same request afterwards.
                return server.queries.containsKey(CONTENT);
            }
        }));
        // Query and body are joined so the check passes whichever carries the parameters; a
        // missing body adds the text "null", and then the query alone must match.
        String sent = server.queries.get(CONTENT) + " " + server.bodies.get(CONTENT);
        // Each pattern accepts tagId=4321 as a query pair or "tagId":4321 as unquoted JSON; (?s)
        // lets the dots cross line breaks. Example: a query "tagId=4321&page=0" satisfies both.
        assertTrue(sent, sent.matches("(?s).*\"?tagId\"?[=:]4321.*") && sent.matches("(?s).*\"?page\"?[=:]0.*"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(activity.getWindow().getDecorView(), "How babies sleep LT");
            }
        }));
    }

    @Test
    public void aRelatedTagWithoutANameStillListsTheContent() throws Exception {
        // Two related tags share the same display value, and only the first has a tagName; the
        // second entry must not stop the list from showing.
        server.answer(CONTENT, "{\"tag\":{\"name\":\"Sleep LT\",\"tagName\":\"Sleep LT\"},"
                + "\"tagList\":[{\"display\":\"wiki-3\",\"tagName\":\"Naps\"},{\"display\":\"wiki-3\"}],"
                + "\"data\":[{\"contentType\":1,\"contentId\":\"c-lt-2\",\"title\":\"Nap times LT\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A different tag id from the first test, so the two tests' requests are told apart.
        LibraryTagActivity.start(caller, "4322");
        final LibraryTagActivity activity = Robolectric.buildActivity(LibraryTagActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // The named related tag and the article title must both be visible.
                return hasText(root, "Naps") && hasText(root, "Nap times LT");
            }
        }));
    }

    /**
     * Depth-first search over the view tree; the first shown TextView with exactly equal text
     * returns true.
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
