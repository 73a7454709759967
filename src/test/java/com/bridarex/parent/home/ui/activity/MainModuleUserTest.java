package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SameThreadRequests;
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

/**
 * The main screen hands the subscription module the signed-in user (setParamApply, 600 ms after it
 * starts), and the module's start-up requests (its sign-in, then its config) carry that user's id and ssid.
 */
@RunWith(RobolectricTestRunner.class)
public class MainModuleUserTest {

    private LocalServer server;
    private UserInfo savedUser;
    private String savedModuleHost;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        savedModuleHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
        LoginSession.saveUserInfo("u-mod-44", "13500135044", "ssid-44", "a", "r", System.currentTimeMillis() / 1000 + 3600);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the main hands the module its user source and marks the token as asked: later tests start without them
        ParentSchoolUtils.getInstance().setParamApply(null);
        ParentSchoolUtils.tokenRequested = false;
        HostConfig.getHostConfig().setmCoreHost(savedModuleHost);
        SameThreadRequests.restore();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void theModuleAsksWithTheSignedInUser() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();

        JSONObject global = server.awaitBody("/initial/getConfig").getJSONObject("global");
        assertEquals("u-mod-44", global.getString("uid"));
        assertEquals("ssid-44", global.getString("ssid"));
    }
}
