/*
 * Tests the profile screen with a user installed in the UserManager singleton: setUp saves the
 * current user and sets one with an id, nickname and phone, and tearDown restores the saved user.
 * The test waits for the nickname and phone to show, taps the nickname row and waits for the edit
 * field. It then types a new name and presses the toolbar's right text. Finally it checks that the
 * save request carried that name and that the profile shows the name from the server's answer.
 */
package com.bridarex.personal.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;
import com.quatevex.ui.uibase.widget.ToolBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Profile edit: PersonalProfileActivity (opened from the Me tab) shows the user's nickname and phone;
 * the nickname row opens the edit page, whose Save sends /group/2.2 1051 with the new name, and the profile
 * then shows the name the server saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

    private SchoolServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        // Saved before it is replaced, so tests that run later find the user they had.
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-6601");
        user.setNickname("Mama Li");
        user.setPhonenumber("13800006601");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void aSavedNicknameIsShownOnTheProfile() throws Exception {
        // Registered before the activity starts. The truename in this answer is the name the
        // profile is expected to show once saving is done.
        server.answer("/group/2.2", 1051, "{\"truename\":\"Li Na\"}");
        final PersonalProfileActivity activity = Robolectric.buildActivity(PersonalProfileActivity.class).setup().visible().get();
        // The null check keeps the poll from throwing while the nickname view is not yet in the
        // view tree.
        assertTrue("profile not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView nick = (TextView) activity.findViewById(R.id.tv_nickname);
                return nick != null && "Mama Li".contentEquals(nick.getText());
            }
        }));
        assertEquals("13800006601", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        // The edit page is looked up on this same activity, so the poll waits until its field
        // joins the view tree.
        activity.findViewById(R.id.rrl_nick).performClick();
        assertTrue("edit page not opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.edit_profile) != null;
            }
        }));
        ((EditText) activity.findViewById(R.id.edit_profile)).setText("Li Na");
        ((ToolBarView) activity.findViewById(R.id.tb_editprofile)).getRightText().performClick();

        // This is the body the Save press sent, not the server's answer.
        assertEquals("Li Na", server.awaitBody("/group/2.2", 1051).getString("truename"));
        // The profile is expected to change only after the answer arrives, hence the poll instead
        // of a direct check.
        assertTrue("saved name not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Li Na".contentEquals(((TextView) activity.findViewById(R.id.tv_nickname)).getText());
            }
        }));
    }
}
