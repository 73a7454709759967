/*
 * Runs the invite-family screen against a fresh LocalServer per test, which answers the list and
 * add paths with canned JSON and records each request body; the server is closed after every test.
 * Answers are registered before the screen is built, and the test then awaits the request body
 * before reading the screen. The screen gets its group and class from a GroupRelation in the extra
 * arg1. The Srelogin preference is stored as false before the server starts.
 */
package com.bridarex.chat.inviate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.parent.LocalServer;
import com.elraro.util.PreferenceHelper;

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
 * InviateParentActivity (old: add the baby's family to the class group, started with the
 * group relation): the family is asked of /im/classgroup 10513 (group and class), the free places are shown
 * (limit 2, one joined: 1), and a confirmed tap on a family member not yet in sends /im/classgroup 10514 with that
 * parent; the accepted add closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class InviateParentActivityTest {
    /**
     * Both paths carry v1.0; the list path's answer must be registered before the activity is
     * built, since its request is awaited right after setup.
     */
    private static final String LIST = "/im/classgroup/10513/v1.0";
    private static final String ADD = "/im/classgroup/10514/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aConfirmedFamilyMemberIsAddedToTheClassGroup() throws Exception {
        // The first member, joined false, is the only one that can be added; the second, already
        // joined, uses one of the 2 places, so 2 - 1 = 1 place is left.
        server.answer(LIST, "{\"globalcanjoinsize\":2,\"members\":["
                + "{\"parentid\":\"p-iv-1\",\"parentname\":\"Li\",\"relationname\":\"Dad\",\"studentid\":\"s-iv-1\","
                + "\"studentname\":\"Lily\",\"parentimaccountid\":\"im-iv-1\",\"joined\":false,\"classgroupenabled\":true},"
                + "{\"parentid\":\"p-iv-2\",\"parentname\":\"Wu\",\"relationname\":\"Mum\",\"studentid\":\"s-iv-1\","
                + "\"studentname\":\"Lily\",\"parentimaccountid\":\"im-iv-2\",\"joined\":true,\"classgroupenabled\":true}]}");
        // An empty JSON object is enough for the add to be accepted and the screen to close.
        server.answer(ADD, "{}");
        GroupRelation relation = new GroupRelation();
        relation.setCurrentgroupid("cg-iv-1");
        relation.setClassid("c-iv-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviateParentActivity.class).putExtra("arg1", relation);
        final InviateParentActivity activity = Robolectric.buildActivity(InviateParentActivity.class, intent).setup().get();

        JSONObject asked = server.awaitBody(LIST);
        assertEquals("cg-iv-1", asked.getString("groupid"));
        assertEquals("c-iv-1", asked.getString("classid"));
        // Rows appear only after the list answer has been handled, so the count of two rows is
        // awaited rather than read at once.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_remenber_list);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("您还可以添加1位宝宝家人入群", ((TextView) activity.findViewById(R.id.tv_iniv_family)).getText().toString());
        // A RecyclerView has no child views until it is measured and laid out; without this
        // getChildAt(0) would return null. 1080 by 1920 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the member not yet joined, and tapping it opens the confirmation dialog.
        list.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ok).performClick();

        // The add body maps parentid to userid and parentimaccountid to imaccountid, with one
        // entry for the one confirmed member.
        JSONObject sent = server.awaitBody(ADD);
        assertEquals("cg-iv-1", sent.getString("groupid"));
        JSONArray members = sent.getJSONArray("members");
        assertEquals(1, members.size());
        assertEquals("p-iv-1", members.getJSONObject(0).getString("userid"));
        assertEquals("im-iv-1", members.getJSONObject(0).getString("imaccountid"));
        // The screen finishes only after the add answer is handled, so finishing is awaited before
        // the result code is read.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void moreJoinedThanTheLimitStillListsTheFamily() throws Exception {
        // Limit 1 with two joined members: 1 - 2 would be -1, but the text is expected to read 0,
        // and both members must still be listed as rows.
        server.answer(LIST, "{\"globalcanjoinsize\":1,\"members\":["
                + "{\"parentid\":\"p-iv-3\",\"parentname\":\"Li\",\"relationname\":\"Dad\",\"studentid\":\"s-iv-2\","
                + "\"studentname\":\"Lily\",\"parentimaccountid\":\"im-iv-3\",\"joined\":true,\"classgroupenabled\":true},"
                + "{\"parentid\":\"p-iv-4\",\"parentname\":\"Wu\",\"relationname\":\"Mum\",\"studentid\":\"s-iv-2\","
                + "\"studentname\":\"Lily\",\"parentimaccountid\":\"im-iv-4\",\"joined\":true,\"classgroupenabled\":true}]}");
        GroupRelation relation = new GroupRelation();
        relation.setCurrentgroupid("cg-iv-2");
        relation.setClassid("c-iv-2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviateParentActivity.class).putExtra("arg1", relation);
        final InviateParentActivity activity = Robolectric.buildActivity(InviateParentActivity.class, intent).setup().get();

        // Awaited only to know the list request went out; its body is checked in the other test.
        server.awaitBody(LIST);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_remenber_list);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("您还可以添加0位宝宝家人入群", ((TextView) activity.findViewById(R.id.tv_iniv_family)).getText().toString());
    }
}
