package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Notice/activity detail with sign-up: DynamicDetailActivity, opened by showNewsDetail for an
 * activity open to one-tap sign-up, sends /school/message/2.2 1024 for that activity when the bar is tapped; on
 * success the bar says "signed up" and the sign-up is broadcast with the activity id.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDynamicDetailActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // This screen sets "Srelogin" on resume: with no session the old BaseActivity would log in again.
        KBBApplication.getInstance().setSessionId("session-old10b");
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        KBBApplication.getInstance().setSessionId(null);
        server.close();
    }

    @Test
    public void oneTapSignUpIsSentAndShown() throws Exception {
        server.answer("/school/message/2.2", 1024, "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // status 0 = sign-up open, signuptype 0 = one-tap sign-up
        DynamicDetailActivity.showNewsDetail(caller, 9301, server.url() + "/detail?msgId=9301", "Open day", 0, 0,
                "Ms Lin", "13800009301", "", "Open day", "Come along", 4);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        final TextView bar = (TextView) activity.findViewById(R.id.baoming);
        assertEquals(activity.getString(R.string.yrydt_yjbm2), bar.getText().toString());

        activity.findViewById(R.id.baomingk).performClick();
        JSONObject body = server.awaitBody("/school/message/2.2", 1024);
        assertEquals(9301, body.getInt("msgid"));
        assertEquals(1, body.getInt("joinnumber"));
        assertTrue("bar not updated", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.yrydt_yjbm).contentEquals(bar.getText());
            }
        }));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent applied = null;
        for (Intent each : sent) {
            if ("activity.apply.success".equals(each.getAction())) {
                applied = each;
            }
        }
        assertEquals(9301, applied.getIntExtra("msgid", -1));
    }
}
