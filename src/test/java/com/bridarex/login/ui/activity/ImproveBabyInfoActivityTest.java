/*
 * Seeds the in-memory session the screen reads: a logged-in user, a family whose parent id matches
 * that user, and a current baby with every field set. It then drives the Save button against a
 * LocalServer that records request bodies by path. setUp also sets guide state "6005" to 0.
 * tearDown clears the current baby, the relations and the user, then closes the server, so no
 * session reaches other tests. The success test polls for the finish flag because closing follows
 * the server's answer, not the click.
 */
package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Improve baby info: the screen opens with the current baby's saved name, nickname and birthday;
 * Save sends them with the sex to /family/userinfo/child 1004 and closes on success; a missing name sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImproveBabyInfoActivityTest {

    /**
     * Full path the save request is recorded under; both tests key on it, so changing the
     * endpoint's version segment breaks both.
     */
    private static final String PATH = "/family/userinfo/child/1004/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        UserInfo user = new UserInfo();
        user.setUserid("improve-test-parent-5");
        user.setLogin(true);
        UserManager.getInstance().setUserInfo(user);
        FamilyInfo family = new FamilyInfo();
        // The same id as the logged-in user, which ties this family to that user.
        family.setParentid("improve-test-parent-5");
        BabyRelateInfo related = new BabyRelateInfo();
        related.getFamilyinfo().add(family);
        UserManager.getInstance().setBabyRelateInfo(related);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("improve-test-baby-5");
        baby.setTruename("Wang Xiaoming");
        baby.setNickname("Mingming");
        baby.setBirthday("2019-05-01");
        baby.setBabysex("male");
        UserManager.getInstance().setCurrentBaby(baby);
        GuideManager.getInstance().setGuideState("6005", 0);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().clearRelateBabyInfo();
        UserManager.getInstance().clearUserInfo();
        server.close();
    }

    @Test
    public void savedBabyIsShownAndSaveSendsItAndCloses() throws Exception {
        // setup() runs create, start and resume, so the fields are already filled from the current
        // baby when they are read.
        final ImproveBabyInfoActivity activity = Robolectric.buildActivity(ImproveBabyInfoActivity.class).setup().get();
        assertEquals("Wang Xiaoming", ((EditText) activity.findViewById(R.id.edtName)).getText().toString());
        assertEquals("Mingming", ((EditText) activity.findViewById(R.id.edtNickName)).getText().toString());
        assertEquals("2019-05-01", ((TextView) activity.findViewById(R.id.tvBirthday)).getText().toString());

        // awaitBody blocks until a body for the path arrives, which is what lets the field checks
        // run right after the click.
        activity.findViewById(R.id.save_and_next).performClick();
        JSONObject body = server.awaitBody(PATH);
        assertEquals("Wang Xiaoming", body.getString("truename"));
        assertEquals("Mingming", body.getString("nickname"));
        assertEquals("2019-05-01", body.getString("birthday"));
        // No field is read for the sex in this test, yet it must appear in the body, taken from
        // the seeded baby.
        assertEquals("male", body.getString("babysex"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
    }

    @Test
    public void aMissingNameIsAskedForAndNothingIsSent() throws Exception {
        ImproveBabyInfoActivity activity = Robolectric.buildActivity(ImproveBabyInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText("");

        activity.findViewById(R.id.save_and_next).performClick();
        // The result is not asserted; if no toast shows up, the equality check that follows fails
        // instead and reports the actual text.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The exact toast text is compared, so editing that string resource breaks this test.
        assertEquals("请填写宝宝姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(server.bodies.containsKey(PATH));
        // Still open, since the finish only follows a sent and answered save.
        assertFalse(activity.isFinishing());
    }
}
