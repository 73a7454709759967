/*
 * Opens the likes screen directly, with a LifeRecord extra and itemType 1 as the record detail
 * passes them, and answers two likers on the 11301 code. The test waits until both rows are bound,
 * then checks that the record id went out as a number with type 1 and page 1. It then inflates the
 * first row, taps its avatar and reads the started intent. The server is the only fixture; no user
 * or host state is touched.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.LifeRecord;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Likes list: LikesListActivity, opened from a life record as the record's detail opens it
 * (the record under "archivivesid", itemType 1), asks /growup/plist 11301 for the record's first page of likes,
 * lists who liked it, and a tap on a teacher's avatar opens that teacher's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesListActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void likesOfTheRecordAreListedAndATeacherAvatarOpensTheTeacher() throws Exception {
        server.answer("/growup/plist", 11301, "{\"point\":["
                + "{\"userid\":\"t-63\",\"username\":\"Ms Lin\",\"usertype\":\"teacher\",\"createtime\":\"09:30\"},"
                + "{\"userid\":\"p-63\",\"username\":\"Dad\",\"usertype\":\"parent\",\"createtime\":\"10:00\"}]}");
        LifeRecord record = new LifeRecord();
        record.setArchivesid("63011");
        // The extra key must match the one the activity reads exactly, spelling included, or the
        // record is not found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikesListActivity.class)
                .putExtra("archivivesid", record).putExtra("itemType", 1);
        LikesListActivity activity = Robolectric.buildActivity(LikesListActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_likes);
        assertTrue("likes not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footer rows are subtracted so that only like rows are counted.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= 2;
            }
        }));
        JSONObject sent = server.awaitBody("/growup/plist", 11301);
        // The string archives id "63011" is sent as the integer growthid.
        assertEquals(63011, sent.getInt("growthid"));
        assertEquals(1, sent.getInt("type"));
        assertEquals(1, sent.getInt("pageno"));

        // Row 0 is the teacher entry, inflated through the adapter so its click listeners are
        // bound; tapping its avatar must open the teacher page with that user's id and type.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ms Lin", ((TextView) row.findViewById(R.id.likes_list_item_title)).getText().toString());
        row.findViewById(R.id.lv_parent_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-63", next.getStringExtra("userId"));
        assertEquals("teacher", next.getStringExtra("userType"));
    }
}
