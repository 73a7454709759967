package com.bridarex.parent.find.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ABLandPageBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.home.model.AbLandPageModel;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.utils.params.ParamsStore;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Follow channel (with the A/B landing page it is reached by): a user whose landing page, as
 * /config/parent/get answers it at login, is the find tab's follow channel gets the main screen on the find tab with
 * the follow page shown; that page asks /appOpenServer/find/getFollowList for the user's first 20 followed items and
 * lists the answered articles. (The landing answer was kept in memory only while the main screen reads it from the
 * stored preferences, so the main screen never opened on the landing tab.)
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {

    private ActivityController<MainActivity> controller;

    private static final String FOLLOW = "/appOpenServer/find/getFollowList/v1.1";
    private static final String LANDING = "/config/parent/get/v1.0";
    private static final String UID = "u-follow-311";
    private LocalServer server;
    private String savedUid;
    private String savedToken;
    private String savedSsid;
    private List<ModelInfo> savedModels;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        List<TabTitleBean> tabs = new ArrayList<>();
        tabs.add(tab(4, "Picked", "big_data_fragment"));
        tabs.add(tab(3, "Follow", "follow_fragment"));
        AppParams.getInstance().getParamsCache().saveParam("find_tab", tabs);
        UserInfo user = UserManager.getInstance().getUserInfo();
        savedUid = user.getUserid();
        savedToken = user.getAccessToken();
        savedSsid = user.getSsid();
        user.setUserid(UID);
        user.setAccessToken("token-follow-311");
        user.setSsid("ssid-follow-311");
        // the user's modules include the find module (jz044000), as the baby list answers them
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        ModelInfo find = new ModelInfo();
        find.setMid("jz044000");
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(find);
        ModelInfoManager.getInstance().setModelList(models);
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        ParamsStore params = AppParams.getInstance().getParamsCache();
        params.removeSp("key_ab_land_page" + UID);
        params.removeMemory("key_ab_land_page" + UID);
        UserInfo user = UserManager.getInstance().getUserInfo();
        user.setUserid(savedUid);
        user.setAccessToken(savedToken);
        user.setSsid(savedSsid);
        ModelInfoManager.getInstance().setModelList(savedModels);
        server.close();
    }

    @Test
    public void theFollowLandingPageOpensTheFollowFeedAndListsIt() throws Exception {
        server.answer(LANDING, "{\"landPage\":{\"tab\":\"find\",\"channel\":\"3\"}}");
        new AbLandPageModel().fetchAbLandPage("device-follow-311");
        server.awaitBody(LANDING);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppParams.getInstance().getParamsCache().get("key_ab_land_page" + UID, ABLandPageBean.class, null) != null;
            }
        });
        server.answer(FOLLOW, "{\"content\":[{\"contentType\":1,\"contentId\":\"f-901\",\"dataType\":\"article\","
                + "\"dataId\":\"f-901\",\"title\":\"Followed article 901\"}]}");

        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();

        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        FindFragment find = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment && fragment.isAdded() && !fragment.isHidden()) {
                find = (FindFragment) fragment;
            }
        }
        assertNotNull("the main screen opens on the find tab", find);
        ViewPager pager = (ViewPager) find.getView().findViewById(R.id.find_viewpage);
        assertEquals(1, pager.getCurrentItem());

        JSONObject sent = server.awaitBody(FOLLOW);
        assertEquals(20, sent.getIntValue("count"));
        assertEquals(UID, sent.getString("userId"));
        FollowFragment follow = null;
        for (Fragment child : find.getChildFragmentManager().getFragments()) {
            if (child instanceof FollowFragment) {
                follow = (FollowFragment) child;
            }
        }
        assertNotNull(follow);
        final View list = follow.getView().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return shows(list, "Followed article 901");
            }
        }));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TabTitleBean tab(int id, String name, String type) {
        TabTitleBean bean = new TabTitleBean();
        bean.setId(id);
        bean.setName(name);
        bean.setFragmentType(type);
        return bean;
    }
}
