/*
 * Runs BabyInfoActivity with a BabyInfo installed as UserManager's current baby in setUp, and
 * restores the previous baby in tearDown. The first test starts the screen through
 * BabyInfoActivity.start and reads the profile rows. It then checks the medal-level request body,
 * waits for the answer to be shown and taps the other-info row. The second test swaps
 * ModelInfoManager's module list for one holding only the baby-info module and enables ButterKnife
 * clicks through SchoolServer. It then taps the sex row and works the wheel dialog, and restores
 * the module list in a finally block.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.SchoolServer;
import com.bridarex.utils.Const;
import com.bridarex.widget.mypicker.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Baby profile: the current baby's profile opens with its names, sex, birthday, school and class
 * in their rows (the layout it shares with the older family screen holds this screen's rows too), the baby's medal
 * level is asked of /scorelevel/user (1213) and shown, and the "other info" row opens the student profile form.
 * With the profile module open, the sex row opens the sex wheel on the baby's sex and sends the choice (1171).
 */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest {

    private LocalServer server;
    /**
     * The current baby is shared singleton state; saving it and restoring it in tearDown keeps
     * later tests from seeing this baby.
     */
    private BabyInfo savedBaby;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-info-77");
        baby.setStudentid("s-info-77");
        baby.setTruename("Lily Wang");
        baby.setNickname("Lily");
        baby.setBabysex("female");
        baby.setBirthday("2019-05-06");
        baby.setSchoolname("Sun School");
        baby.setGradename("G1");
        baby.setClassname("C2");
        baby.setStudystatus("1");
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void profileRowsShowTheBabyTheMedalLevelIsLoadedAndOtherInfoOpens() throws Exception {
        // levelname and exp arrive as strings and are expected verbatim in tv_level and
        // tv_experience.
        server.answer("/scorelevel/user/1213/v1.0", "{\"levelname\":\"Lv.3\",\"exp\":\"120\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start builds the intent on the caller. The test reuses that intent, so the activity
        // receives the extras start puts in.
        BabyInfoActivity.start(caller, "s-info-77", "sch-77", false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final BabyInfoActivity activity = Robolectric.buildActivity(BabyInfoActivity.class, intent).setup().get();

        assertEquals("Lily Wang", text(activity, R.id.truename_tv));
        assertEquals("Lily", text(activity, R.id.nickname_tv));
        assertEquals("2019-05-06", text(activity, R.id.birth_tv));
        assertEquals("Sun School", text(activity, R.id.school_tv));
        // Grade and class are joined into one row with the separator shown between them.
        assertEquals("G1 一 C2", text(activity, R.id.class_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_school_info).getVisibility());

        // The request names the baby by babyuid, not by the studentid passed to start, and sends
        // usertype "student".
        JSONObject sent = server.awaitBody("/scorelevel/user/1213/v1.0");
        assertEquals("b-info-77", sent.getString("userid"));
        assertEquals("student", sent.getString("usertype"));
        // The answer arrives asynchronously, so the level text is polled, and tv_experience is
        // read only after the level has appeared.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Lv.3".equals(text(activity, R.id.tv_level));
            }
        }));
        assertEquals("120", text(activity, R.id.tv_experience));

        activity.findViewById(R.id.lv_other_info).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BabyOtherInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSexPickerOpensOnTheBabysSexAndSendsTheChoice() throws Exception {
        // A copy is taken so the finally block can restore the shared module list even if an
        // assert fails.
        List<ModelInfo> savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        ModelInfo babyInfoModule = new ModelInfo();
        babyInfoModule.setMid(Const.MODULE_BABY_INFO);
        List<ModelInfo> models = new ArrayList<>();
        models.add(babyInfoModule);
        ModelInfoManager.getInstance().setModelList(models);
        try {
            SchoolServer.enableButterKnifeClicks();
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            BabyInfoActivity.start(caller, "s-info-77", "sch-77", false);
            BabyInfoActivity activity = Robolectric.buildActivity(BabyInfoActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            activity.findViewById(R.id.lv_user_sex).performClick();

            // The sex row opens a Dialog, and getLatestDialog returns the most recently shown one.
            Dialog picker = ShadowDialog.getLatestDialog();
            WheelView sex = (WheelView) picker.findViewById(R.id.select_sex);
            // Two choices, with index 1 current for this female baby. Selecting index 0 and
            // submitting must send "male", so male is index 0.
            assertEquals(2, sex.getViewAdapter().getItemsCount());
            assertEquals(1, sex.getCurrentItem());
            sex.setCurrentItem(0);
            picker.findViewById(R.id.submit).performClick();
            // The sex is sent as the word itself in the body of the request.
            assertEquals("male", server.awaitBody("/family/group/child/1171/v1.0").getString("sex"));
        } finally {
            ModelInfoManager.getInstance().setModelList(savedModels);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
