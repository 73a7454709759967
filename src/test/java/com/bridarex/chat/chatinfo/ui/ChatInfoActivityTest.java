package com.bridarex.chat.chatinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Group settings (ChatInfoActivity, opened by the chat screen through startGroupChat for a
 * temporary group): the leave button is offered, the old settings screens' all-members entry, which it does not
 * bind, is not; leaving asks for confirmation, then sends
 * /im/groupchat/quitgroup with the group and its type, and on success says the group was left.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoActivityTest {
    private static final String QUIT = "/im/groupchat/quitgroup/v1.0";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void leavingATemporaryGroupIsConfirmedAndSent() throws Exception {
        Activity chat = Robolectric.setupActivity(Activity.class);
        GroupBean group = new GroupBean();
        group.setGroupId("tg-5501");
        ChatInfoActivity.startGroupChat(chat, group, "", "Trip group", false, false);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ChatInfoActivity activity = Robolectric.buildActivity(ChatInfoActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.allmenber_group).getVisibility());
        View leave = activity.findViewById(R.id.btn_temp_exit);
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_ok).performClick();

        JSONObject body = server.awaitBody(QUIT);
        assertEquals("tg-5501", body.getString("groupid"));
        assertEquals(4, body.getIntValue("grouptype"));
        final String done = activity.getString(R.string.exit_group_suc);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().unregister(activity); // leaves no screen registered on the app-wide EventBus
    }
}
