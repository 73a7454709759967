/*
 * Installs a two-baby family in UserManager, with the first baby as current, before each test, and
 * restores the saved family afterwards. Each test stores a push with PushTools.setPushData, starts
 * PhoneSuccessActivity as the screen on top, and calls its doPushJumpChild. It then checks the
 * intent started, the dialog shown, and whether the msgcode is still kept.
 */
package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.ui.activity.DayOffListActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.login.ui.activity.PhoneSuccessActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Tap a push -> open the right page, with the app alive (PushUtils.handlePushJump brings the task
 * to front and the top screen runs doPushJumpChild through PushJumpHandler): a push for the current baby opens its
 * page at once (a leave notice m147 -> the leave list) and is used up; a push for another baby of the family (a
 * "ding" m137 for her student id) first asks to switch, and OK goes to the main screen to switch to her.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJumpHandlerTest {

    /**
     * The family and current baby found before the test, restored in tearDown because UserManager
     * is a singleton.
     */
    private BabyInfo savedBaby;
    private BabyInfoList savedList;

    @Before
    public void setUp() {
        UserManager users = UserManager.getInstance();
        savedBaby = users.getCurrentBaby();
        savedList = users.getBabyInfoList();
        BabyInfo mine = baby("b-pj-1", "s-pj-1");
        ArrayList<BabyInfo> babies = new ArrayList<BabyInfo>();
        babies.add(mine);
        // The second baby's student id, s-pj-2, is the childid named by the switch test's push,
        // which is what makes that push belong to another baby.
        babies.add(baby("b-pj-2", "s-pj-2"));
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(babies);
        users.setBabyInfoList(list);
        users.setCurrentBaby(mine);
        // Resets ShadowDialog so getLatestDialog can only return a dialog shown by the running
        // test.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        // Clears any push a test left kept, including the m137 that the switch test leaves in
        // place.
        PushTools.clearPushData();
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
    }

    private static BabyInfo baby(String uid, String studentId) {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid(uid);
        baby.setStudentid(studentId);
        return baby;
    }

    private static PhoneSuccessActivity screenOnTop() {
        return Robolectric.buildActivity(PhoneSuccessActivity.class).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It checks the
     * view itself before its children, in child order, and returns null when nothing matches. This
     * finds dialog text and buttons through their string resources rather than view ids.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushOfTheCurrentBabyOpensItsPage() {
        PhoneSuccessActivity top = screenOnTop();
        // The first argument is the msgcode that getMsgCode later returns; the second is the raw
        // push payload.
        PushTools.setPushData("m147", "{\"message\":\"leave\",\"msgtext\":{\"msgcode\":\"m147\"}}");

        top.doPushJumpChild();

        Intent next = shadowOf(top).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DayOffListActivity.class.getName(), next.getComponent().getClassName());
        // A null msgcode shows the jump used the push up, so it cannot fire again.
        assertNull(PushTools.getMsgCode());
    }

    @Test
    public void pushOfAnotherBabyAsksToSwitchThenOpensTheMainScreen() {
        PhoneSuccessActivity top = screenOnTop();
        PushTools.setPushData("m137", "{\"message\":\"ding\",\"msgtext\":{\"msgcode\":\"m137\",\"childid\":\"s-pj-2\"}}");

        top.doPushJumpChild();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask.isShowing());
        assertNotNull(withText(ask.getWindow().getDecorView(), top.getString(R.string.home_transfer_switch)));
        // While the dialog waits for an answer, no page is opened.
        assertNull(shadowOf(top).getNextStartedActivity());

        withText(ask.getWindow().getDecorView(), top.getString(R.string.ok)).performClick();
        // Idling after the click runs anything the OK handler posted to the main looper before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the current-baby case, going to the main screen leaves the push kept rather than
        // used up.
        assertEquals("m137", PushTools.getMsgCode());
    }
}
