/*
 * Checks the comment-message screen end to end, from a launch through its start helper from a
 * caller. It must post the signed-in user and a model type to the messages path, and list the
 * answered message with its name and text. Clicking the row must open the web detail activity. The
 * controller is kept so tearDown can take the screen to destroyed before restoring the previous
 * user and closing the server. The detail parameters travel as a DSParamBean extra under a key the
 * test does not assume, so findParam scans the extras for it.
 */
package com.bridarex.parent.dynamicmsg.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Comment and like messages: opened from the home tab, the screen asks
 * /growthproxy/feed/getcommentmsgs/v3.0 for the signed-in user's messages of that source, lists them (who, what
 * they wrote), and a row opens the commented record's detail page for its content.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMsgActivityTest {

    private LocalServer server;
    private UserInfo savedUser;
    private ActivityController<DynamicMsgActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        // Signs in u-msg-31, the userId the request body must carry.
        LoginSession.saveUserInfo("u-msg-31", "13500135009", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void messagesAreListedAndARowOpensItsRecord() throws Exception {
        String path = "/growthproxy/feed/getcommentmsgs/v3.0";
        // One comment message from Grandma on content pb31-c1; its name and text are what the
        // first row must show.
        server.answer(path, "{\"commentMessages\":[{\"contentId\":\"pb31-c1\",\"contentType\":1,\"userId\":\"u31\","
                + "\"userName\":\"Grandma\",\"messageType\":\"content_comment\",\"messageContent\":\"So cute\",\"createTime\":1}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicMsgActivity.startDynamicMsgActivity(caller, DynamicMsgActivity.FROM_HOME);
        // The launched Intent is taken from the caller's shadow, so the screen gets the extras its
        // start helper set.
        controller = Robolectric.buildActivity(DynamicMsgActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        final DynamicMsgActivity activity = controller.get();

        JSONObject body = server.awaitBody(path);
        // Started with FROM_HOME, the screen must send modelType 1.
        assertEquals(1, body.getIntValue("modelType"));
        assertEquals("u-msg-31", body.getString("userId"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // This wait's result is not asserted; if the row never binds, the lines below fail on a
        // null holder instead.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs both a nonzero count and a bound holder at position 0, since the adapter
                // can hold data before layout creates the row.
                return list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null;
            }
        });
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Grandma", ((TextView) row.itemView.findViewById(R.id.msg_list_item_name)).getText().toString());
        assertEquals("So cute", ((TextView) row.itemView.findViewById(R.id.new_msg_comment)).getText().toString());

        // Clicking the row must start the detail screen for that message's content, carrying the
        // home source on.
        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DSBridgeWebApiActivity.class.getName(), next.getComponent().getClassName());
        DSParamBean param = findParam(next);
        assertEquals("pb31-c1", param.getContentId());
        assertEquals(DynamicMsgActivity.FROM_HOME, param.getSource());
    }

    private static DSParamBean findParam(Intent intent) {
        // Each extra is checked by type, so the bean is found under whatever key the screen chose.
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof DSParamBean) {
                return (DSParamBean) value;
            }
        }
        // Lists the keys present, showing what was sent when no bean is found.
        throw new AssertionError("no DSParamBean in " + intent.getExtras().keySet());
    }
}
