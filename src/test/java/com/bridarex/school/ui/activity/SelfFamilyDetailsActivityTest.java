/*
 * Drives the own-profile screen against a local fake school server. setUp puts a signed-in user
 * and a current baby into the shared UserManager singleton. The test answers the profile request,
 * launches the screen through its static starter and waits for the name to appear. It then checks
 * the ids sent, opens the name editor by clicking its row, saves an edited name, and checks both
 * the outgoing truename and the refreshed label. tearDown restores the previous user and clears
 * the baby so the shared state does not leak into other tests.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Own family-member profile and edit own details: SelfFamilyDetailsActivity asks
 * /family/baby 10705 for the signed-in parent in the current baby's family and shows the name and relation;
 * tapping the name opens EditInfoFragment on that name; saving a new one sends /group/2.2 1051 and the profile
 * shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfFamilyDetailsActivityTest {

    /**
     * Full path of the profile request. The same string keys the canned answer and the lookup in
     * server.raw, so it must match the path the activity posts to exactly.
     */
    private static final String INFO = "/family/baby/10705/v2.0";
    private SchoolServer server;
    private UserInfo savedUser;
    private ActivityController<SelfFamilyDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        SchoolServer.enableButterKnifeClicks();
        // Kept so tearDown can put the singleton back. Other tests share UserManager, so this
        // test's user must not stay in place after it.
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo me = new UserInfo();
        me.setUserid("u-self-8");
        UserManager.getInstance().setUserInfo(me);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-self-3");
        baby.setStudentid("stu-self-3");
        // The profile request must carry this babyuid as childid, as asserted once the name is
        // shown.
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller is only torn down if the test got far enough to build it; a failure
            // before buildActivity leaves it null.
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void ownProfileIsShownAndANewNameIsSaved() throws Exception {
        server.answerPath(INFO, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"userinfo\":{"
                + "\"nickname\":\"\",\"parentname\":\"Li Na\",\"familyrelation\":\"MOM\",\"familynick\":\"Mum\","
                + "\"exp\":30,\"levelname\":\"Silver\",\"photourl\":\"\",\"phone\":\"13900002222\"}}}");
        // A plain host activity is started so the starter's Intent can be captured through
        // shadowOf(caller) and replayed into the real screen. This tests the starter's extras
        // rather than a hand-made Intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelfFamilyDetailsActivity.startSelfFamilyDetailsActivity(caller, false);
        controller = Robolectric.buildActivity(SelfFamilyDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        final SelfFamilyDetailsActivity activity = controller.get();

        // The answer arrives asynchronously, so the test polls until the label shows the canned
        // parentname. The failure message lists the paths actually received, which helps when the
        // requested path differs.
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Li Na".equals(text(activity, R.id.tv_wdxm));
            }
        }));
        // server.raw maps each path to the raw JSON body it received. It is read only after the
        // name is shown, by which time the request has surely been sent.
        JSONObject sent = new JSONObject(server.raw.get(INFO));
        assertEquals("u-self-8", sent.getString("userid"));
        assertEquals("baby-self-3", sent.getString("childid"));
        // The relation label shows familynick from the canned answer, not familyrelation.
        assertEquals("Mum", text(activity, R.id.tv_wsbbd));

        activity.findViewById(R.id.llayout_txsz).performClick();
        // A one-element array lets the anonymous Callable hand the found EditText back out, since
        // captured locals must be effectively final.
        final EditText[] name = new EditText[1];
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                name[0] = (EditText) activity.findViewById(R.id.et_name);
                // The edit field exists only once the editor is shown, so until then it is null or
                // not shown.
                return name[0] != null && name[0].isShown();
            }
        }));
        assertEquals("Li Na", name[0].getText().toString());
        name[0].setText("Li Nana");
        activity.findViewById(R.id.btn_save).performClick();
        // awaitBody waits for a request with this path and code and returns its body; the edited
        // name travels as truename.
        assertEquals("Li Nana", server.awaitBody("/group/2.2", 1051).getString("truename"));
        // Back on the profile, the saved name is shown.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Li Nana".equals(text(activity, R.id.tv_wdxm));
            }
        }));
    }

    private static String text(SelfFamilyDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
