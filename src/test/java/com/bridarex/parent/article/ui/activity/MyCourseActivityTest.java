/*
 * Opens My courses twice under Robolectric with a local server, once on the default tab and once
 * on tab 1, each time with one canned course in the reply. The first test reads the page from the
 * played-record request body, then polls until the title, the last-played line and the section
 * header show. The second test polls for the bought course's title and its update line.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My courses: MyCourseActivity opens on its first tab (played courses), which asks
 * /appOpenServer/course/playRecord for page 0 and shows each record under its day section with the last played title;
 * opened on its bought tab, it shows the bought courses (/appOpenServer/course/buyList) with their latest update.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    /**
     * Versioned played-record path; awaitBody on it waits for the request the first tab sends when
     * it opens.
     */
    private static final String PLAYED = "/appOpenServer/course/playRecord/v1.0";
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
    public void playedCoursesAreLoadedAndShown() throws Exception {
        // An updateTime of 1000000 lies far in the past, so the record is grouped under the 更早
        // section and not under a recent day.
        server.answer(PLAYED, "{\"playRecord\":[{\"albumId\":\"alb-mc-7\",\"albumTitle\":\"Counting Songs MC7\","
                + "\"albumType\":14,\"lastPlayTitle\":\"Episode Three\",\"updateTime\":1000000}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCourseActivity.start(caller);
        final MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject request = server.awaitBody(PLAYED);
        // The first load asks for page 0; getIntValue reads that field from the sent JSON.
        assertEquals(0, request.getIntValue("page"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // The last-played line is checked whole, the prefix 上次看到: followed by
                // lastPlayTitle, because hasText compares exact text.
                return hasText(root, "Counting Songs MC7") && hasText(root, "上次看到:Episode Three") && hasText(root, "更早");
            }
        }));
    }

    @Test
    public void boughtCoursesAreShownOnTheBoughtTab() throws Exception {
        server.answer("/appOpenServer/course/buyList/v1.0", "{\"data\":[{\"albumId\":\"alb-mc-8\",\"albumType\":13,"
                + "\"title\":\"Bedtime Stories MC8\",\"lastUpdate\":\"2024-01-02\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab index 1 opens the screen on its bought tab.
        MyCourseActivity.start(caller, 1);
        final MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                // The update line is 最新: followed by the lastUpdate string unchanged.
                return hasText(root, "Bedtime Stories MC8") && hasText(root, "最新:2024-01-02");
            }
        }));
    }

    /**
     * Exact whole-text match on a shown TextView, searched depth-first; the loop stops at the
     * first hit.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
