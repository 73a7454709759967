package com.bridarex.parent.common.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.common.listener.JumpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep-link and jump routing: a jump link (as ads, popups and H5 pages hand it over) naming a
 * growth-task content opens that task's detail in the school and class the link names and reports a jump; a
 * content type the app does not know opens nothing and reports no jump.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    private final List<Boolean> results = new ArrayList<>();
    private final JumpListener listener = new JumpListener() {
        @Override
        public void jumpResult(boolean success) {
            results.add(success);
        }
    };

    @Test
    public void aTaskLinkOpensTheTaskAndAnUnknownOneNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        JumpUtils.jumpByString(activity, "{\"type\":\"content\",\"data\":{\"contentType\":28,\"contentId\":\"pb56-task\","
                + "\"extra\":{\"schoolId\":\"sch-56\",\"classId\":\"cls-56\"}}}", listener);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChildTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pb56-task", next.getStringExtra(ChildTaskDetailActivity.KEY_TASK_ID));
        assertEquals("sch-56", next.getStringExtra(ChildTaskDetailActivity.KEY_SCHOOL_ID));
        assertEquals("cls-56", next.getStringExtra(ChildTaskDetailActivity.KEY_CLASS_ID));

        JumpUtils.jumpByString(activity, "{\"type\":\"content\",\"data\":{\"contentType\":9999,\"contentId\":\"x\"}}", listener);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[true, false]", results.toString());
    }
}
