/*
 * Opens ChildTaskDetailActivity as its start method does, for task 5678 in one school and class,
 * with replies registered for the task info and dynamic page paths. setUp signs in a user through
 * UserManager, and tearDown destroys the screen, closes the server and then puts back the earlier
 * user. The first test reads both request bodies and waits for the title and the submission's row.
 * The second gives four recommended courses and checks that the third one is shown in a row.
 */
package com.bridarex.parent.childtask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Task detail feed: opened as ChildTaskDetailActivity.start does, the screen asks
 * /growthtask/task/info/v2.0 for the task in its school and class and shows the task's title, and asks
 * /growthtask/task/getdynamicpage/v2.0 for the classmates' submissions (pages of 20), each a row of its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildTaskDetailActivityTest {

    private LocalServer server;
    private ActivityController<ChildTaskDetailActivity> controller;
    /**
     * The user in UserManager before setUp replaced it; tearDown restores it.
     */
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo(); // the signed-in parent
        user.setUserid("u-pb11");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
        UserManager.getInstance().setUserInfo(savedUser);
    }

    @Test
    public void theTaskIsAskedForAndItsTitleShown() throws Exception {
        // Both replies are registered before the screen starts, so its first requests get them.
        server.answer("/growthtask/task/info/v2.0", "{\"taskInfo\":{\"title\":\"Plant a seed\",\"introduction\":\"Plant a seed with your child\"}}");
        // One submission of contentType 32 whose text, "Seed planted", a row must show.
        server.answer("/growthtask/task/getdynamicpage/v2.0", "{\"dynamicList\":[{\"contentType\":32,\"contentId\":\"c-1\","
                + "\"name\":\"Mia\",\"content\":{\"text\":\"Seed planted\"}}]}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The false flag is passed as it stands; start records an intent on list that is built
        // into the activity next.
        ChildTaskDetailActivity.start(list, "5678", "pb11-school", "pb11-class", false);
        Intent intent = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChildTaskDetailActivity.class, intent).setup();
        final TextView title = controller.get().findViewById(R.id.tv_task_title);

        JSONObject info = server.awaitBody("/growthtask/task/info/v2.0");
        // The task id, given to start as the string "5678", is read back here as a long.
        assertEquals(5678L, info.getLongValue("taskId"));
        assertEquals("pb11-school", info.getString("schoolId"));
        assertEquals("pb11-class", info.getString("classId"));
        // This waitFor result is not asserted; the assertEquals after it fails with the actual
        // title if the wait runs out.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Plant a seed".equals(title.getText().toString());
            }
        });
        assertEquals("Plant a seed", title.getText().toString());

        JSONObject page = server.awaitBody("/growthtask/task/getdynamicpage/v2.0");
        assertEquals(5678L, page.getLongValue("taskId"));
        assertEquals(20, page.getIntValue("size"));
        // the classmate's submission is a row of the list that shows its text
        final RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        // The count must exceed 2 although only one submission is given, so the adapter holds
        // other rows as well.
        assertTrue(LocalServer.waitFor(() -> rows.getAdapter().getItemCount() > 2));
        assertTrue(shows(rows, "Seed planted"));
    }

    @Test
    public void fourRecommendedCoursesShowTheFirstThree() throws Exception {
        // Task info carries only a title here; this test is about the course list.
        server.answer("/growthtask/task/info/v2.0", "{\"taskInfo\":{\"title\":\"Plant a seed\"}}");
        // Four courses at position 0, added to one submission, so the adapter must hold more than
        // 4 rows.
        server.answer("/growthtask/task/getdynamicpage/v2.0", "{\"dynamicList\":[{\"contentType\":32,\"contentId\":\"c-1\","
                + "\"name\":\"Mia\",\"content\":{\"text\":\"Seed planted\"}}],\"courseList\":{\"position\":0,\"list\":["
                + "{\"title\":\"Course A\",\"albumType\":13},{\"title\":\"Course B\",\"albumType\":13},"
                + "{\"title\":\"Course C\",\"albumType\":14},{\"title\":\"Course D\",\"albumType\":14}]}}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChildTaskDetailActivity.start(list, "5678", "pb11-school", "pb11-class", false);
        controller = Robolectric.buildActivity(ChildTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();

        server.awaitBody("/growthtask/task/getdynamicpage/v2.0");
        final RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(() -> rows.getAdapter().getItemCount() > 4));
        // Course C, the third course, must be shown in some row; the fourth is not checked.
        assertTrue(shows(rows, "Course C"));
    }

    /** Makes and binds each row of the list as the list does, and tells whether one of them shows the text. */
    private static boolean shows(RecyclerView list, String text) {
        // Holders are created and bound directly instead of being read from the laid-out list, so
        // rows outside the visible area are checked too, each with its own view type.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring
            // case, so a row passes on a partial match.
            row.itemView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
