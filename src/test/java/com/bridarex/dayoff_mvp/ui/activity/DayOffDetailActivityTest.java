/*
 * Checks DayOffDetailActivity against a SchoolServer. The detail reply is registered by its full
 * path, with a returncode, message and body envelope. The revoke reply is registered by request
 * code. The test waits for the child's name to appear, presses revoke, then presses the matching
 * button in the confirm dialog, found by its label through withText. setUp installs a user and a
 * child on the shared UserManager, and tearDown puts the user back and clears the child.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Leave detail (revoke): DayOffDetailActivity asks /signmanageserver/leave/appHandle 10908 for
 * the leave by its docid, shows a pending leave with the child's name, and its creator can revoke it: after the
 * confirm dialog the revoke leaves as 10925 with the docid and the user.
 */
@RunWith(RobolectricTestRunner.class)
public class DayOffDetailActivityTest {

    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-det-1");
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-det-1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null when none matches. The dialog's confirm button is found this way because the test
     * has no id for it.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
    public void aPendingLeaveIsShownAndItsCreatorRevokesIt() throws Exception {
        // Unlike answer, answerPath takes the whole response, including returncode and the body
        // envelope. createUserId equals the test user, so this leave belongs to the creator who
        // revokes it.
        server.answerPath("/signmanageserver/leave/appHandle/10908/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\","
                + "\"body\":{\"docid\":\"doc-det-5\",\"status\":0,\"createUserId\":\"u-det-1\",\"childname\":\"Tom\","
                + "\"className\":\"Class 3\",\"createtime\":\"05-04 09:00\",\"leavetimes\":1}}");
        // The revoke reply is a bare JSON string rather than an object.
        server.answer("/signmanageserver/leave/appHandle", 10925, "\"revoked\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayOffDetailActivity.class).putExtra("docid", "doc-det-5");
        final DayOffDetailActivity activity = Robolectric.buildActivity(DayOffDetailActivity.class, intent).setup().get();

        // This request was registered by full path, so its body is read raw from server.raw, keyed
        // by that path, instead of through awaitBody.
        assertEquals("doc-det-5", new JSONObject(awaitRaw("/signmanageserver/leave/appHandle/10908/v1.0")).getString("docid"));
        // The name view may not exist until the detail is bound, so the lookup is repeated inside
        // the poll and null is allowed.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) activity.findViewById(R.id.dayoff_detail_user_tv);
                return name != null && "Tom".equals(name.getText().toString());
            }
        }));

        activity.findViewById(R.id.dayoff_detail_revoke_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's confirm button carries the same string resource as the revoke button on the
        // page.
        withText(confirm.getWindow().getDecorView(), activity.getString(R.string.dayoff_detail_revoke_btn)).performClick();
        JSONObject sent = server.awaitBody("/signmanageserver/leave/appHandle", 10925);
        assertEquals("doc-det-5", sent.getString("docid"));
        // Here userid is the logged-in user, not the child's student id.
        assertEquals("u-det-1", sent.getString("userid"));
    }

    /**
     * The result of waitFor is not checked, so on a timeout this returns whatever server.raw holds
     * for the path, which is null if nothing arrived.
     */
    private String awaitRaw(final String path) throws Exception {
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey(path);
            }
        });
        return server.raw.get(path);
    }
}
