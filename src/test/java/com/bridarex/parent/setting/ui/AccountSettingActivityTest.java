/*
 * Opens AccountSettingActivity under Robolectric and checks three things: the phone row shows the
 * user's phone, it changes when a phone-change event is posted, and the password row starts the
 * change-password screen. The test writes the phone on the shared user info object, so setUp saves
 * it and tearDown writes it back.
 */
package com.bridarex.parent.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.login.ui.activity.PersonalModifyPwdActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.message.MessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Account settings: the bound phone is shown and follows a phone change made elsewhere; the
 * password row opens the change-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    private LocalServer server;
    private ActivityController<AccountSettingActivity> controller;
    private String savedPhone;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Assumes the user info object already exists; the same object is changed in the test and
        // restored in tearDown.
        savedPhone = UserManager.getInstance().getUserInfo().getPhonenumber();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().getUserInfo().setPhonenumber(savedPhone);
        server.close();
    }

    @Test
    public void phoneIsShownAndFollowsAChange() {
        // Set before the activity is built, so the first display reads this number.
        UserManager.getInstance().getUserInfo().setPhonenumber("13900001111");
        controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity activity = controller.get();
        TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
        assertEquals("13900001111", phone.getText().toString());

        UserManager.getInstance().getUserInfo().setPhonenumber("13900002222");
        // The assertion right after needs the text updated while post runs on this thread; no
        // looper idle follows.
        MessageUtil.post(new ModifyPhoneSucEvent());
        assertEquals("13900002222", phone.getText().toString());

        activity.findViewById(R.id.rll_change_pwd).performClick();
        // Returns the intent the row click started, or null if none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PersonalModifyPwdActivity.class.getName(), next.getComponent().getClassName());
    }
}
