/*
 * Stubs the grouprelation answer and saves a user session and a current baby. It then calls
 * LoginSession.completeLogin and polls GroupManager until the answered group can be found.
 * tearDown clears the user and the baby, so later tests start signed out.
 */
package com.bridarex.parent.login.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Completing the sign-in logs the IM in and loads the user's groups (GroupManager.initGroupData,
 * /im/groupchat/grouprelation), which the message tab's conversations and chats are looked up in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionGroupsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        // Clears user and baby before the server closes, so no state from this sign-in leaks into
        // other tests.
        UserManager.getInstance().clearUserInfo();
        UserManager.getInstance().clearCurrentBaby();
        server.close();
    }

    @Test
    public void signingInLoadsTheGroups() throws Exception {
        // the IM service's envelope carries its code as "code"
        server.answers.put("/im/groupchat/grouprelation/v1.0", "{\"returncode\":10000,\"code\":10000,\"message\":\"ok\","
                + "\"body\":{\"version\":\"v-7\",\"hasmore\":false,\"groups\":[{\"state\":true,\"grouptype\":5,"
                + "\"groupid\":\"grp-family-7\",\"phygroupid\":\"pg-7\",\"childid\":\"baby-7\",\"studentid\":\"st-7\"}]}}");
        // The session has to be saved before completeLogin, which reads it.
        LoginSession.saveUserInfo("user-groups-7", "13900007777", "ssid-7", "a", "r", 60);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-7");
        baby.setStudentid("st-7");
        // The answered group's childid and studentid equal this baby's uid and student id; the
        // last check expects getChildGroup to return that group.
        UserManager.getInstance().setCurrentBaby(baby);

        LoginSession.completeLogin();

        // The failure message lists the paths the server received, so a miss shows which requests
        // were made.
        assertTrue(server.bodies.keySet().toString(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GroupManager.getInstance().findByGroupId("grp-family-7") != null;
            }
        }));
        GroupBean family = GroupManager.getInstance().findByGroupId("grp-family-7");
        // grouptype 5 from the answer is kept on the loaded group.
        assertEquals(5, family.getGroupType());
        assertEquals("baby-7", GroupManager.getInstance().getChildGroup().getChildId());
    }
}
