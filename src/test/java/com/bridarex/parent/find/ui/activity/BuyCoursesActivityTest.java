/*
 * Answers the order-preview path with one course and one pay way, and opens the purchase screen
 * from the intent BuyCoursesActivity.start sends. It checks the contentId and contentType posted
 * in the request body. Then it waits for the course title, lesson count, amount and pay-way name
 * to be shown.
 */
package com.bridarex.parent.find.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
 * Buy a course: BuyCoursesActivity, opened for a course, asks /appOpenServer/course/orderPreview
 * for that content and shows the course, its number of lessons, the pay ways and the amount to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyCoursesActivityTest {

    /**
     * Both the canned answer and the recorded body are keyed by this versioned path.
     */
    private static final String PREVIEW = "/appOpenServer/course/orderPreview/v1.0";
    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Sets a logged-in user for the test; tearDown restores only the UserManager user info
        // taken just before.
        LoginSession.saveUserInfo("u-buycourse-24", "13500135024", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void orderPreviewIsLoadedAndShown() throws Exception {
        // Numbers in the answer are plain JSON numbers, and price is given in the smallest unit
        // the screen divides down.
        server.answer(PREVIEW, "{\"albumId\":\"alb-bc-9\",\"title\":\"Toddler Talk BC\",\"mediaTotal\":12,"
                + "\"price\":990,\"asset\":0,\"payWays\":[{\"payId\":\"11\",\"typeFlag\":\"1\",\"payName\":\"WeChat BC\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Both arguments come back in the request body: the album id as contentId and 14 as
        // contentType.
        BuyCoursesActivity.start(caller, "alb-bc-9", 14);
        final BuyCoursesActivity activity = Robolectric.buildActivity(BuyCoursesActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject sent = server.awaitBody(PREVIEW);
        assertEquals("alb-bc-9", sent.getString("contentId"));
        assertEquals(14, sent.getIntValue("contentType"));
        // Waits until all four texts are visible at once; if they never are, waitFor returns false
        // and the assertion fails.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // Worked values: mediaTotal 12 is shown as the lesson count 12, and price 990 is
                // shown as 9.9, that is 990 divided by 100.
                return hasText(root, "Toddler Talk BC") && hasText(root, "共12讲") && hasText(root, "共9.9元，去支付！")
                        && hasText(root, "WeChat BC");
            }
        }));
    }

    /**
     * Recursive search for a shown TextView whose text equals the argument; it returns false when
     * no view in the tree matches.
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
