/*
 * Drives ParentSchoolPageDetailActivity end to end against a local AppServer that the core host is
 * pointed at. The activity is launched from the intent its own static starter builds, and its web
 * view's first URL is checked. The More menu is then used to follow one account and then unfollow
 * it. Helpers poll the server for a request path, pump the main looper so replies reach the
 * screen, search dialog views for a label, and read the follow_uid a request carried. The follow
 * step must come first, since Unfollow is only looked for after it.
 */
package com.quatevex.subscription.parentschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.subscription.R;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.rendatra.utils.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/**
 * An account's web page with follow and a More menu: opened as the recommended
 * list opens it, ParentSchoolPageDetailActivity loads the account's page in the app's web container and shows
 * More; More offers Follow for an unfollowed account, which asks /user/follow for it; More then offers Unfollow,
 * which asks for confirmation and then /user/unFollow (the menu's choices used to be matched against empty words).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentSchoolPageDetailActivityTest {
    /**
     * The URL handed to the starter; the assertion below expects it loaded with
     * ?appcommunicationversion=1 appended.
     */
    private static final String PAGE = "https://m.example.com/acct/u-9";

    private AppServer server;
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null when a test fails before
     * the activity is built.
     */
    private ActivityController<ParentSchoolPageDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        // Sends the screen's API calls, such as /user/follow, to the local server; the server must
        // be started first for base() to give its address.
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, for the path to reach the server. It
     * then runs 20 more rounds of sleep and main-looper idle, so the reply handled on the main
     * thread reaches the screen. It does not fail on a timeout; the assertNotNull in followUid
     * does.
     */
    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String followUid(String path) {
        AppServer.Request request = server.last(path);
        assertNotNull(request);
        JSONObject json = request.json();
        JSONObject query = json.getJSONObject("query");
        // The parameters may be nested under query or sit at the top level of the body, so
        // follow_uid is read from whichever holds them.
        return (query != null ? query : json).getString("follow_uid");
    }

    /**
     * Searches a view tree depth first for the first TextView whose text equals the given string
     * exactly; contentEquals compares against any CharSequence, styled text included. It returns
     * null when nothing matches, so callers that click the result need the label to exist.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens More and taps the given choice. */
    private void choose(ParentSchoolPageDetailActivity page, int choice) throws InterruptedException {
        // the menu's choices are guarded against taps within 500 ms of the wall clock
        Thread.sleep(600);
        // The title bar's right button opens More as a dialog; idling the looper lets the dialog
        // show before getLatestDialog reads it.
        page.findViewById(R.id.ly_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog more = ShadowDialog.getLatestDialog();
        View item = withText(more.getWindow().getDecorView(), page.getString(choice));
        assertNotNull(page.getString(choice) + " not offered", item);
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsAndMoreFollowsThenUnfollowsTheAccount() throws Exception {
        server.answer("/user/follow", "{\"objId\":\"u-9\"}");
        server.answer("/user/unFollow", "{\"objId\":\"u-9\"}");
        // A bare Activity plays the launching list; startWebViewAct only records the intent on its
        // shadow, and that intent builds the real screen with the same extras.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ParentSchoolPageDetailActivity.startWebViewAct(list, PAGE, "Little Reader", "u-9", "Little Reader", false);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Only create runs here, so the first URL the web view loaded can be read before start and
        // resume.
        controller = Robolectric.buildActivity(ParentSchoolPageDetailActivity.class, open).create();
        ParentSchoolPageDetailActivity page = controller.get();
        // X5WebView wraps a platform WebView, reached through getView, whose shadow records the
        // last loaded URL.
        X5WebView web = (X5WebView) page.findViewById(R.id.webview);
        // opened with use_api, so the container marks the page as one that talks to the app
        assertEquals(PAGE + "?appcommunicationversion=1", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.ly_title_right).isShown());

        choose(page, R.string.attention);
        waitFor("/user/follow");
        assertEquals("u-9", followUid("/user/follow"));

        // Unfollow is looked up only now; choose fails with "not offered" if the follow reply did
        // not switch the menu.
        choose(page, R.string.cancel_attention);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Unfollow first asks for confirmation; the request goes out only after OK is tapped in
        // that newest dialog.
        withText(confirm.getWindow().getDecorView(), page.getString(R.string.ok)).performClick();
        waitFor("/user/unFollow");
        assertEquals("u-9", followUid("/user/unFollow"));
    }
}
