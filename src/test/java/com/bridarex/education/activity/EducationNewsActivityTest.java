/*
 * Tests EducationNewsActivity with a local SchoolServer and a school id set in UserManager, which
 * setUp saves and tearDown restores. Each test queues a /education answer, launches the activity
 * and advances the main looper by 400 ms so that delayed refresh work runs. The first test checks
 * the request fields, the first item and the intent a tap starts. The second only checks that both
 * answered news items count as shown rows.
 */
package com.bridarex.education.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.model.EducationNews;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Education news: EducationNewsActivity refreshes itself on open, asking /education 12701 for
 * the first page of 25 of the school's news, lists them, and a tap opens EducationNewsDetailActivity on the
 * news' page (announceid in its url).
 */
@RunWith(RobolectricTestRunner.class)
public class EducationNewsActivityTest {

    private SchoolServer server;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // UserManager is a singleton, so the previous school is kept here and put back in
        // tearDown.
        savedSchool = UserManager.getInstance().getSchoolInfo();
        SchoolInfo school = new SchoolInfo();
        // The request's schoolid is expected to be exactly this value.
        school.setSchoolid("sch-edu-31");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    @Test
    public void firstPageIsListedAndATapOpensTheNews() throws Exception {
        server.answer("/education", 12701, "{\"pages\":1,\"selindex\":77,\"announcelist\":[{\"announceid\":5521,"
                + "\"announcetitle\":\"Vaccination week\",\"publishtime\":1765780000000,\"announceimg\":\"\","
                + "\"summary\":\"Bring the booklet\",\"educationname\":\"District office\"}]}");
        final EducationNewsActivity activity = Robolectric.buildActivity(EducationNewsActivity.class).setup().get();
        // idleFor advances the main looper's clock by 400 ms, so tasks posted with a delay up to
        // then also run, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        JSONObject sent = server.awaitBody("/education", 12701);
        assertEquals("sch-edu-31", sent.getString("schoolid"));
        assertEquals(1, sent.getInt("pageindex"));
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(25, sent.getInt("number"));
        final ListView list = (ListView) activity.findViewById(R.id.load_more_education_list_view);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // When footers are present, the adapter's count includes them, so they are
                // subtracted to count news rows only.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= 1;
            }
        }));
        EducationNews news = (EducationNews) list.getAdapter().getItem(0);
        assertEquals("Vaccination week", news.getTitle());

        // Calls the list's item click listener for position 0 with no view.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EducationNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Only the announceid part of the url is checked, not the rest of it.
        assertTrue(next.getStringExtra("url").contains("announceid=5521"));
    }

    @Test
    public void theAnsweredNewsShowAsRows() throws Exception {
        // Two news items with different ids and publish times are queued, and both must show.
        server.answer("/education", 12701, "{\"pages\":1,\"selindex\":2,\"announcelist\":["
                + "{\"announceid\":41,\"announcetitle\":\"Winter break\",\"publishtime\":1764547200000,\"announceimg\":\"\","
                + "\"summary\":\"From Jan 20\"},{\"announceid\":42,\"announcetitle\":\"Flu season\",\"publishtime\":1764460800000,"
                + "\"announceimg\":\"\",\"summary\":\"Tips\"}]}");
        EducationNewsActivity activity = Robolectric.buildActivity(EducationNewsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        final ListView list = (ListView) activity.findViewById(R.id.load_more_education_list_view);
        assertTrue("news rows not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check passes once ShownRows.of reports two or more for the list.
                return ShownRows.of(list) >= 2;
            }
        }));
    }
}
