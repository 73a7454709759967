package com.bridarex.chat.selectmember.select.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.selectmember.search.ui.MemberSearchActivity;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.LocalServer;
import com.calvorix.view.roundview.RoundTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Add / remove members of a temp group (SelectMemberActivity, opened by the member list /
 * group settings with type 2 = add parents to a family temp group): the candidates come from
 * /im/groupchat/parentcandidate, a parent not yet in the group is ticked, and confirming sends
 * /im/groupchat/addmembers with the group and that parent, then the screen closes. A ticked member makes the
 * confirm button blue (it kept no colour before: its colour was an empty string, which threw). Its search
 * (MemberSearchActivity, from the list's header with the candidates): a typed name lists the matching candidate,
 * and picking it closes the search and ticks that parent in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMemberActivityTest {
    private LocalServer server;
    private SelectMemberActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (activity != null) {
            EventBus.getDefault().unregister(activity);
        }
        for (String key : new String[] {"im_member_search", "search_history_member"}) {
            AppParams.getInstance().getParamsCache().removeMemory(key);
            AppParams.getInstance().getParamsCache().removeSp(key);
        }
        server.close();
    }

    @Test
    public void aTickedCandidateIsAddedToTheGroup() throws Exception {
        RecyclerView list = openCandidates();
        list.getChildAt(1).performClick();
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.linear_content)).getChildCount());
        RoundTextView sure = (RoundTextView) activity.findViewById(R.id.tv_sure);
        assertTrue(sure.isEnabled());
        assertEquals(0xFF00AAFF, sure.getDelegate().getBackgroundColor());

        activity.findViewById(R.id.tv_sure).performClick();
        JSONObject sent = server.awaitBody("/im/groupchat/addmembers/v1.0");
        assertEquals("tg-sel-81", sent.getString("groupid"));
        assertEquals(4, sent.getIntValue("grouptype"));
        JSONArray members = sent.getJSONArray("parentmembers");
        assertEquals(1, members.size());
        assertEquals("p-81", members.getJSONObject(0).getString("userid"));
        assertEquals("im-81", members.getJSONObject(0).getString("imaccountid"));
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchedCandidateIsTicked() throws Exception {
        RecyclerView list = openCandidates();
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).performClick(); // the header in its holder
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberSearchActivity.class.getName(), intent.getComponent().getClassName());
        MemberSearchActivity search = Robolectric.buildActivity(MemberSearchActivity.class, intent).setup().get();

        search.searchEdit.setText("Li");
        search.findViewById(R.id.search_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) search.getSupportFragmentManager().findFragmentByTag("resultFragment")
                .getView().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isFinishing());
        EventBus.getDefault().unregister(search);
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.linear_content)).getChildCount());
        assertTrue(activity.findViewById(R.id.tv_sure).isEnabled());
    }

    /** Opens the screen to add parents to a family temp group and waits for its two candidates. */
    private RecyclerView openCandidates() throws Exception {
        server.answer("/im/groupchat/parentcandidate/v1.0", "{\"parentlimit\":0,\"parents\":["
                + "{\"userid\":\"p-81\",\"username\":\"Li\",\"relationname\":\"Dad\",\"imaccountid\":\"im-81\",\"joined\":false},"
                + "{\"userid\":\"p-82\",\"username\":\"Wu\",\"relationname\":\"Mum\",\"imaccountid\":\"im-82\",\"joined\":true}]}");
        Activity caller = Robolectric.setupActivity(Activity.class);
        GroupBean group = new GroupBean();
        group.setGroupId("tg-sel-81");
        group.setGroupType(4);
        SelectMemberActivity.start(caller, SelectMemberActivity.TYPE_FAMILY_INVITE, group);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();

        JSONObject asked = server.awaitBody("/im/groupchat/parentcandidate/v1.0");
        assertEquals("tg-sel-81", asked.getString("groupid"));
        assertEquals(5, asked.getIntValue("grouptype"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
