/*
 * Sets up two babies with the first one current, then queues popup S0003 with "Wang" as its extra
 * data through PopupPage on a wallet screen. The test waits for the dialog and checks that its
 * message contains the family name. After "got it" is tapped, the dialog must be closed, the
 * second baby current, and the stored list down to one entry. The test also waits until the
 * baby-list request reaches the local server. setUp saves the current baby and the baby list held
 * by UserManager, and tearDown puts them back after cancelling LoginLauncher's task and resetting
 * the popup queue.
 */
package com.bridarex.parent.popup.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.popup.PopupPage;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Removed from a family, popup S0003: the popup names the family the parent was removed from;
 * "got it" drops that family's baby, makes the next baby current and reloads the family data for it (the baby
 * list is asked again, /family/baby/list 1343).
 */
@RunWith(RobolectricTestRunner.class)
public class RemovedFromFamilyDialogHelperTest {

    private LocalServer server;
    private ActivityController<MyWalletActivity> controller;
    private BabyInfo savedBaby;
    private BabyInfoList savedBabies;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedBabies = UserManager.getInstance().getBabyInfoList();
        // Built in setUp, so tearDown's unguarded lifecycle calls assume this line succeeded.
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Cancels LoginLauncher's task before the screen is destroyed and the saved babies are put
        // back, so the restore is the last write.
        LoginLauncher.cancelTask();
        controller.pause().stop().destroy();
        // PopupManager is a shared singleton that PopupPage.show filled with S0003; a reset keeps
        // that entry out of later tests.
        PopupManager.getInstance().reset();
        UserManager.getInstance().setBabyInfoList(savedBabies);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void gotItSwitchesToTheNextBaby() throws Exception {
        // Order matters: "pb45-removed" is first and current, so the baby expected to become
        // current is the one left, "pb45-kept".
        List<BabyInfo> babies = new ArrayList<>();
        babies.add(baby("pb45-removed"));
        babies.add(baby("pb45-kept"));
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(babies);
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(babies.get(0));

        // "Wang" is the extra data and must appear in the dialog's message.
        PopupPage.show(controller.get(), "S0003", "Wang");
        // Returns null when no dialog is showing after the wait, so this check fails instead of
        // the find below throwing.
        Dialog dialog = PopupPage.awaitDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "您被移出了Wang的家庭组"));

        // The button is found by the text of R.string.i_know_tip.
        find(root, controller.get().getString(R.string.i_know_tip)).performClick();
        // Runs the work posted by the tap before the dialog and the stored babies are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("pb45-kept", UserManager.getInstance().getCurrentBaby().getBabyuid());
        assertEquals(1, UserManager.getInstance().getBabyInfoList().getBabyinfolist().size());
        // The test passes only once the reload's baby-list request has reached the local server.
        server.awaitBody("/family/baby/list/1343/v4.0");
    }

    /**
     * Fills only the uid and a student id made from it, for example "pb45-kept" gives
     * "st-pb45-kept".
     */
    private static BabyInfo baby(String uid) {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid(uid);
        baby.setStudentid("st-" + uid);
        return baby;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null. contentEquals lets styled text match too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
