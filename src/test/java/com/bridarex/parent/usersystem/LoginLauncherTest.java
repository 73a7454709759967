package com.bridarex.parent.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Data load after login, and user and session state: after a login the load chain
 * (LoginLauncher -> TaskFactory -> TaskPresenter/TaskIML) asks for the baby list, the baby's related info, the
 * parent's info and the school of the baby it settles on in turn; at its end the session is marked logged in and UserManager holds the
 * answered babies, the first of them as the current baby (the one kept from before is no longer listed), the
 * parent's name and the school.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginLauncherTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    private UserInfo savedUser;
    private BabyInfo savedBaby;
    private BabyInfoList savedBabies;
    private ParentBasicsInfo savedParent;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        UserManager users = UserManager.getInstance();
        savedUser = users.getUserInfo();
        savedBaby = users.getCurrentBaby();
        savedBabies = users.getBabyInfoList();
        savedParent = users.getParentInfo();
        savedSchool = users.getSchoolInfo();
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        LoginLauncher.cancelTask();
        controller.pause().stop().destroy();
        UserManager users = UserManager.getInstance();
        users.setUserInfo(savedUser);
        users.setBabyInfoList(savedBabies);
        users.setCurrentBaby(savedBaby);
        users.setParentInfo(savedParent);
        users.setSchoolInfo(savedSchool);
        server.close();
    }

    @Test
    public void theChainLoadsTheFamilyAndMakesTheFirstBabyCurrent() throws Exception {
        LoginSession.saveUserInfo("u-chain-54", "13500135054", "s", "a", "r", 60);
        BabyInfo gone = new BabyInfo();
        gone.setBabyuid("pb54-gone");
        gone.setStudentid("st-gone");
        UserManager.getInstance().setCurrentBaby(gone);
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"pb54-a\",\"studentid\":\"st-a\","
                + "\"nickname\":\"Ann\"},{\"babyuid\":\"pb54-b\",\"studentid\":\"st-b\",\"nickname\":\"Bob\"}]}");
        server.answer("/ZTHServer/userinfo/init", "{\"userid\":\"u-chain-54\",\"nickname\":\"Ann's mum\"}");
        server.answer("/ZTHServer/northbranch", "{\"schoolinfo\":{\"schoolid\":\"sch-54\",\"schoolname\":\"Sun School\"}}");

        LoginLauncher.startLoginTask(controller.get(), true);

        assertTrue(server.bodies.keySet().toString(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // an earlier test's start-up chain may still store its own (empty) list meanwhile
                UserManager users = UserManager.getInstance();
                return "pb54-a".equals(users.getCurrentBaby().getBabyuid()) && users.getBabyInfoList() != null
                        && users.getBabyInfoList().getBabyinfolist() != null && users.getBabyInfoList().getBabyinfolist().size() == 2;
            }
        }));
        UserManager users = UserManager.getInstance();
        assertTrue(users.getUserInfo().isLogin());
        assertEquals(2, users.getBabyInfoList().getBabyinfolist().size());
        assertEquals("Ann's mum", users.getUserInfo().getNickname());
        assertEquals("sch-54", users.getSchoolInfo().getSchoolid());
        String schoolAsked = android.net.Uri.decode(server.bodies.get("/ZTHServer/northbranch"));
        assertTrue(schoolAsked, schoolAsked.contains("\"childid\":\"st-a\""));
    }
}
