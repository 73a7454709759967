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
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.quatevex.common.utils.DisplayUtils2;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Baby-visual channel and elite-parent channel: each of the two course pages of the find tab, once
 * picked, asks /appOpenServer/course/getMainBlock for its channel (1 baby, 2 parent) and lists the answered blocks
 * under their names. (A picked channel used to load nothing: its shown flag was set after the pager's visibility
 * hint and never looked at again.)
 */
@RunWith(RobolectricTestRunner.class)
public class BabyVisualFragmentTest {

    private ActivityController<MainActivity> controller;

    private static final String BLOCKS = "/appOpenServer/course/getMainBlock/v1.0";
    private LocalServer server;
    private final Map<Field, Object> savedSizes = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        // the screen sizes the app measures at start-up (UiInitializer): the album rows size their pictures by them
        // (kept and put back after the test)
        for (Field field : DisplayUtils2.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                savedSizes.put(field, field.get(null));
            }
        }
        DisplayUtils2.init(RuntimeEnvironment.getApplication());
        List<TabTitleBean> tabs = new ArrayList<>();
        tabs.add(tab(4, "Picked", "big_data_fragment"));
        tabs.add(tab(1, "Baby", "visual_fragment"));
        tabs.add(tab(2, "Parent", "elite_fragment"));
        AppParams.getInstance().getParamsCache().saveParam("find_tab", tabs);
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        server.close();
        for (Map.Entry<Field, Object> saved : savedSizes.entrySet()) {
            saved.getKey().set(null, saved.getValue());
        }
    }

    @Test
    public void eachCoursePageAsksItsChannelsBlocksAndListsThem() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        activity.findViewById(R.id.tab_layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FindFragment find = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                find = (FindFragment) fragment;
            }
        }
        assertNotNull(find);
        ViewPager pager = (ViewPager) find.getView().findViewById(R.id.find_viewpage);

        showPage(find, pager, 1, "Baby songs", BabyVisualFragment.class);
        showPage(find, pager, 2, "Parent talks", EliteParentFragment.class);
    }

    private void showPage(FindFragment find, ViewPager pager, int channel, String blockName, Class<?> type)
            throws Exception {
        server.answer(BLOCKS, "{\"block\":[{\"name\":\"" + blockName + "\",\"tag\":\"t" + channel
                + "\",\"contentList\":[{\"albumType\":13,\"albumId\":\"a-" + channel + "\",\"title\":\"Album "
                + channel + "\"}]}]}");
        server.bodies.remove(BLOCKS);
        // the user picks the channel in the find tab
        pager.setCurrentItem(channel);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = server.awaitBody(BLOCKS);
        assertEquals(channel, sent.getIntValue("channel"));
        View shown = null;
        for (Fragment child : find.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                shown = child.getView();
            }
        }
        assertNotNull(shown);
        final View page = shown;
        final String name = blockName;
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = page.findViewById(R.id.recyclerView);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return shows(list, name);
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
