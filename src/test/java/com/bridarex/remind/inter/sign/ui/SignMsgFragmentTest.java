/*
 * Checks the first page of sign messages shown by SignMsgFragment inside
 * CommonPushFragmentActivity, using a SchoolServer that answers a fixed path. The activity is told
 * which fragment to host by class name in the KEY_FRAGMENT extra. The test finds that fragment in
 * the fragment manager, polls its adapter until the one answered message is loaded, reads the raw
 * request sent, and lays out the RecyclerView by hand so its rows exist and can be read.
 */
package com.bridarex.remind.inter.sign.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.remind.base.CommonPushFragmentActivity;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Attendance reminder messages: CommonPushFragmentActivity, opened for the sign messages,
 * asks /signmanageserver/card/appHandle 10964 for the first page of 20 and lists each message with its title,
 * child, card number and who changed it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignMsgFragmentTest {

    /**
     * Created fresh for each test and closed after it.
     */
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
    public void firstPageOfSignMessagesIsListed() throws Exception {
        // returncode 10000 with a one-entry list; the title, card number and operator checked
        // later all come from this entry.
        server.answerPath("/signmanageserver/card/appHandle/10964/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\","
                + "\"body\":{\"list\":[{\"operateTime\":1545358200000,\"title\":\"Card changed\",\"studentName\":\"Tom\","
                + "\"equipmentCardNo\":\"0012345678\",\"operateUserName\":\"Ms Li\",\"operateReason\":\"Lost card\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPushFragmentActivity.class)
                .putExtra(CommonPushFragmentActivity.KEY_FRAGMENT, SignMsgFragment.class.getName());
        CommonPushFragmentActivity activity = Robolectric.buildActivity(CommonPushFragmentActivity.class, intent).setup().get();
        SignMsgFragment fragment = null;
        // Takes the SignMsgFragment wherever it sits in the manager's list; if none matches,
        // fragment stays null and the poll below fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignMsgFragment) {
                fragment = (SignMsgFragment) f;
            }
        }
        final SignMsgFragment messages = fragment;
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getAdapter().getDataCount() == 1;
            }
        }));
        // raw holds the request body for the path as a string; pageSize 20 is the first page's
        // size.
        JSONObject sent = new JSONObject(server.raw.get("/signmanageserver/card/appHandle/10964/v1.0"));
        assertEquals(20, sent.getInt("pageSize"));

        RecyclerView list = messages.getRecyclerView();
        // The activity is set up without visible(), so the list is measured and laid out here to
        // create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        // Keeps the child that contains signCard and skips any child without it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.signCard) != null) {
                row = list.getChildAt(i);
            }
        }
        assertEquals("Card changed", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.signCard)).getText().toString().contains("0012345678"));
        assertTrue(((TextView) row.findViewById(R.id.optUserName)).getText().toString().contains("Ms Li"));
    }
}
