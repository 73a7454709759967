/*
 * Tests the old settings screen. The core URL is pointed at LocalServer and a user with a fixed id
 * is installed, and both are restored in tearDown. The test opens the message notice page and
 * waits until the likes toggle exists. It checks that the toggle starts off, clicks it, and checks
 * the settings text the request carried.
 */
package com.bridarex.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.calvorix.view.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Settings (old Me tab's settings, personal.ui SettingActivity): "message notice" opens the push
 * notice page, and turning the likes notice on sends /user/setting with {"noticeLike":1}.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityOldTest {

    private LocalServer server;
    private String savedCoreUrl;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        SchoolServer.enableButterKnifeClicks();
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-7701");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void theLikesNoticeIsSwitchedOnTheServer() throws Exception {
        // The answer already reports noticeLike 1, matching the state the click asks for.
        server.answer("/user/setting", "{\"userSettings\":{\"noticeLike\":1}}");
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();

        activity.findViewById(R.id.rrl_notice).performClick();
        // A one-element array lets the anonymous Callable hand the found toggle back, since it can
        // only read final locals.
        final ToggleButton[] likes = new ToggleButton[1];
        assertTrue("notice page not opened", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                likes[0] = (ToggleButton) activity.findViewById(R.id.iv_newmessage_btn);
                return likes[0] != null;
            }
        }));
        // The toggle starts off, so the click must ask for 1.
        assertFalse(likes[0].isToggleOn());
        likes[0].performClick();
        // settings is JSON text nested as a string under query and is compared as exact text, so
        // key order and spacing matter.
        assertEquals("{\"noticeLike\":1}", server.awaitBody("/user/setting").getJSONObject("query").getString("settings"));
    }
}
