package com.quatevex.subscription.parentschool.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.subscription.R;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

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
 * Recommended accounts: ParentRecommendActivity asks /subscription/getRecList and
 * lists the accounts; the button of a followed account asks for confirmation, then /user/unFollow for it, and the
 * row then offers to follow again (the follow-status message used to carry an empty status, read as "followed");
 * a tap on a row opens the account's page with its link, name, id and follow state.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentRecommendActivityTest {
    private AppServer server;
    private ActivityController<ParentRecommendActivity> controller;

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
        }
        // the answer is handed to the screen on the main looper
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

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

    @Test
    public void accountsAreListedUnfollowedAndOpened() throws Exception {
        server.answer("/subscription/getRecList", "{\"data\":["
                + "{\"uid\":\"u-7\",\"nick\":\"Little Reader\",\"isUserFollow\":\"1\","
                + "\"link\":{\"type\":\"1\",\"args\":{\"url\":\"https://m.example.com/acct/u-7\"}}}]}");
        server.answer("/user/unFollow", "{\"objId\":\"u-7\"}");
        controller = Robolectric.buildActivity(ParentRecommendActivity.class).setup();
        ParentRecommendActivity screen = controller.get();
        waitFor("/subscription/getRecList");

        ListView list = (ListView) screen.findViewById(R.id.lv_parent_school);
        // the load-more container adds its footer to the list
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("Little Reader", ((TextView) row.findViewById(R.id.ftv_nickname)).getText().toString());

        // a followed account asks first; OK unfollows it
        row.findViewById(R.id.btn_attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), screen.getString(R.string.ok)).performClick();
        waitFor("/user/unFollow");
        JSONObject unfollow = server.last("/user/unFollow").json();
        JSONObject query = unfollow.getJSONObject("query");
        assertEquals("u-7", (query != null ? query : unfollow).getString("follow_uid"));
        row = rows.getView(0, null, list);
        assertEquals(screen.getString(R.string.add_attention),
                ((TextView) row.findViewById(R.id.btn_attention)).getText().toString());

        // the follow tap and the row tap share one fast-click guard (500 ms of the wall clock)
        Thread.sleep(600);
        row.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(ParentSchoolPageDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.com/acct/u-7", page.getStringExtra("url"));
        assertEquals("u-7", page.getStringExtra("uid"));
        assertEquals("Little Reader", page.getStringExtra("user_name"));
        assertFalse(page.getBooleanExtra("is_follow", true));
    }
}
