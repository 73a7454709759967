/*
 * Saves two reminders and opens the reminder screen, then checks the order and titles of the list
 * rows and what a click on the attendance row's detail starts. The manager's static instance is
 * cleared before any saving, and an IM user is logged in, so the reminders are saved through a
 * manager created in this test. The test starts the screen through the activity's own start helper
 * and waits on the main looper until the fragment's adapter holds both reminders. It then lays the
 * list out so its rows exist and can be read.
 */
package com.bridarex.remind.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.remind.base.CommonPushFragmentActivity;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.dao.RemindDbManager;
import com.bridarex.remind.inter.sign.ui.SignMsgFragment;
import com.bridarex.school.SchoolServer;
import com.quatevex.common.Core;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Campus reminder messages: CommonPushFragmentActivity opened for the campus reminders lists
 * the stored reminders, newest first, each with its title; tapping the detail of an attendance reminder (type 1)
 * opens the attendance messages.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindMsgFragmentTest {

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        // Setting the static "instance" field to null by reflection means the next getInstance
        // call cannot hand back a manager that an earlier test left behind.
        Field f = RemindDbManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TIMUser user = new TIMUser();
        user.setIdentifier("parent_3");
        // The login runs before the first getInstance call below, so the manager is created after
        // this user is logged in.
        TIMManager.getInstance().login(1, user, "sig", (TIMCallBack) null);
        // Reminder 1 gets msgType 1 (attendance) and time 1000, and reminder 2 gets msgType 2 and
        // time 2000. Sorting newest first therefore puts "remind 2" at the top.
        for (int i = 1; i <= 2; i++) {
            RemindMsgBean bean = new RemindMsgBean();
            bean.setMsgId("r" + i);
            bean.setMsgType(i);
            bean.setTitle("remind " + i);
            bean.setTime(1000L * i);
            RemindDbManager.getInstance().saveMsg(bean, false);
        }
    }

    @After
    public void tearDown() {
        // Logging out lets the next test's login start from no user.
        TIMManager.getInstance().logout();
    }

    @Test
    public void storedRemindersAreListedAndAttendanceOneOpensSignMessages() throws Exception {
        // Robolectric records the intent started on the application without launching anything, so
        // the next two lines fetch it and build the activity from it by hand.
        CommonPushFragmentActivity.startRemind(RuntimeEnvironment.getApplication(), false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonPushFragmentActivity activity = Robolectric.buildActivity(CommonPushFragmentActivity.class, started).setup().get();
        RemindMsgFragment fragment = null;
        // If several RemindMsgFragment instances are attached, the last one wins; if there are
        // none, fragment stays null and the wait below fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemindMsgFragment) {
                fragment = (RemindMsgFragment) f;
            }
        }
        final RemindMsgFragment reminders = fragment;
        // waitFor idles the main looper for up to 10 s and its result is ignored here, so the
        // assertEquals below is what reports a load that never finished.
        SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reminders.getAdapter().getDataCount() == 2;
            }
        });
        assertEquals(2, reminders.getAdapter().getDataCount());

        RecyclerView list = reminders.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = null;
        View attendance = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            // Rows without a tv_title view are skipped, so first is the first row that has a
            // title.
            if (title == null) {
                continue;
            }
            if (first == null) {
                first = row;
            }
            if ("remind 1".equals(title.getText().toString())) {
                attendance = row;
            }
        }
        // Newest first: time 2000 is later than 1000, so the top titled row must be "remind 2".
        assertEquals("remind 2", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // The click is recorded on the activity's shadow, and the started intent must reopen
        // CommonPushFragmentActivity with KEY_FRAGMENT naming SignMsgFragment.
        attendance.findViewById(R.id.tv_detail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPushFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SignMsgFragment.class.getName(), next.getStringExtra(CommonPushFragmentActivity.KEY_FRAGMENT));
    }
}
