/*
 * Answers the repository list path twice, keyed by the id in the query: the top level for id 0 and
 * the second level for id 12. It opens the tag picker for the first-level tag "t2" and waits for
 * both tab titles and the nested second-level titles. Because the answers are keyed by query, a
 * request for any other id gets no canned data.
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
 * Knowledge library (two-level tag picker): LibraryLinkageActivity asks
 * /appOpenServer/operation/repository/getList for the top level (id 0) and makes a tab of each entry; the tab of the
 * first-level tag it was opened for is picked, and its page asks the same service for that entry's id and lists the
 * second-level titles with their tags. (Each level is answered only to its own id.)
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryLinkageActivityTest {

    /**
     * Versioned path; the answers below append the query so each level is matched by its id.
     */
    private static final String LIST = "/appOpenServer/operation/repository/getList/v1.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-liblink-33", "13500135033", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theOpenedTagsTabListsItsSecondLevel() throws Exception {
        // Top level: two entries, each with an id, a tagFakeId and a min/max pair in data.
        server.answer(LIST + "?id=0", "{\"data\":[{\"id\":\"11\",\"title\":\"Baby LL\",\"tagFakeId\":\"t1\",\"data\":{\"min\":\"0\",\"max\":\"1\"}},"
                + "{\"id\":\"12\",\"title\":\"Toddler LL\",\"tagFakeId\":\"t2\",\"data\":{\"min\":\"1\",\"max\":\"3\"}}]}");
        // Second level for id 12: data is a single object whose children nest two deep, Sleep LL
        // holding Night waking LL.
        server.answer(LIST + "?id=12", "{\"data\":{\"id\":\"12\",\"title\":\"Toddler LL\",\"children\":[{\"title\":\"Sleep LL\","
                + "\"tagFakeId\":\"s1\",\"children\":[{\"title\":\"Night waking LL\",\"tagFakeId\":\"x1\"}]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // "t2" is the tagFakeId of the top-level entry with id "12", so that tab is picked and its
        // page requests id=12.
        LibraryLinkageActivity.start(caller, "t2", "", 0);
        final LibraryLinkageActivity activity = Robolectric.buildActivity(LibraryLinkageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // Both tab titles and both nested titles must be visible together before the wait
                // succeeds.
                return hasText(root, "Baby LL") && hasText(root, "Toddler LL") && hasText(root, "Sleep LL")
                        && hasText(root, "Night waking LL");
            }
        }));
    }

    /**
     * Recursive search for a shown TextView with exactly equal text; false when nothing matches.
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
