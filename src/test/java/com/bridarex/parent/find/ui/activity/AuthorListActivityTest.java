/*
 * Logs in a user whose id equals the second author's id and answers the week-list path with two
 * authors. The list screen is opened from a host activity's captured intent, and the test waits
 * until the request and the rows appear. The own-entry rule is checked by the followed label
 * staying absent even though that entry carries isFollow "1". hasText walks the window's view tree
 * looking for a visible TextView with exactly the given text.
 */
package com.bridarex.parent.find.ui.activity;

import static org.junit.Assert.assertFalse;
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
 * Parenting experts list: AuthorListActivity's weekly list pages ask
 * /appOpenServer/author/getWeekList (20 a page) and show each author's name, honour and follow button (none on
 * the user's own entry).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorListActivityTest {

    /**
     * Versioned path used both for the canned answer and for looking up the recorded query.
     */
    private static final String WEEK_LIST = "/appOpenServer/author/getWeekList/v1.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // The uid equals the second author's authorId, which is what makes that entry the user's
        // own.
        LoginSession.saveUserInfo("u-authors-21", "13500135021", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        // Restores only the UserManager user info that saveUserInfo replaced.
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void weeklyAuthorsAreLoadedAndShown() throws Exception {
        server.answer(WEEK_LIST, "{\"data\":[{\"authorId\":\"au-al-1\",\"nickName\":\"Dr. Maple AL\","
                + "\"honor\":\"Sleep coach\",\"fansCount\":\"0\",\"isFollow\":\"0\"},"
                + "{\"authorId\":\"u-authors-21\",\"nickName\":\"Me AL\",\"fansCount\":\"0\",\"isFollow\":\"1\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthorListActivity.start(caller);
        final AuthorListActivity activity = Robolectric.buildActivity(AuthorListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // The first wait ends once any query for the week list has been recorded; a false result
        // fails the assertion.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey(WEEK_LIST);
            }
        }));
        // Paging travels in the query string; the whole query is used as the failure message.
        assertTrue(server.queries.get(WEEK_LIST), server.queries.get(WEEK_LIST).contains("pageSize=20"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // The follow label has a full-width plus and a trailing space, and hasText
                // compares with equals, so both must be present.
                return hasText(root, "Dr. Maple AL") && hasText(root, "Sleep coach") && hasText(root, "＋关注 ")
                        && hasText(root, "Me AL");
            }
        }));
        // Checked only after the rows are shown: the own entry, marked isFollow "1", shows no
        // followed label.
        assertFalse(hasText(activity.getWindow().getDecorView(), "已关注"));
    }

    /**
     * Depth-first search over the view tree. Only shown TextViews with exactly equal text count,
     * and the first hit ends the search; any other non-group view yields false.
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
