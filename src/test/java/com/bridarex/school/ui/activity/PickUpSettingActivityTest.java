/*
 * Both tests give the pick-up list path a canned reply and keep the controller in a field for
 * tearDown. The first checks the request's forceflush and that each of the two rows shows its name
 * and is laid out. The second takes a single row whose middle line is in the warning colour, turns
 * that person into the current user, and rebinds. It then checks that the same TextView is reused
 * with its text cleared and its colour changed. The class-level h1000dp qualifier gives a screen
 * tall enough for the rows to be laid out.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.PickUpPerson;
import com.bridarex.school.adapter.PickUpSettingAdapter;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Pick-up persons: PickUpSettingActivity asks /signmanageserver/user/appHandle 10952 (v5.3.3,
 * forceflush 0) for the baby's pick-up persons and lists the persons it gets, each row with its name (a tall
 * screen: two rows are counted), the reload view hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PickUpSettingActivityTest {

    /**
     * The same string keys the canned reply in answerPath and the captured body in raw.
     */
    private static final String LIST = "/signmanageserver/user/appHandle/10952/v5.3.3";
    private SchoolServer server;
    private ActivityController<PickUpSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void pickUpPersonsAreAskedForAndListed() throws Exception {
        // Two users, both with isself 0 and isactive 1; the loop below expects the rows in this
        // array order.
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"saferate\":2,\"canadd\":1,"
                + "\"users\":[{\"userid\":\"u-pick-6\",\"username\":\"Grandpa Wang\",\"userpic\":\"\",\"sex\":\"male\","
                + "\"isactive\":1,\"isself\":0,\"taketimes\":3},{\"userid\":\"u-pick-7\",\"username\":\"Aunt Li\","
                + "\"userpic\":\"\",\"sex\":\"female\",\"isactive\":1,\"isself\":0,\"taketimes\":1}]}}");
        controller = Robolectric.buildActivity(PickUpSettingActivity.class).setup();
        PickUpSettingActivity activity = controller.get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_pick_up_person_list);
        assertTrue("sent: " + server.raw.keySet(), SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold: the adapter is set, it has at least two items, and at least
                // two rows exist as child views; reading rows earlier would hit a null adapter or
                // missing children.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() >= 2;
            }
        }));
        // The first load sends forceflush as 0; getInt throws if the key is absent, which also
        // fails the test.
        assertEquals(0, new JSONObject(server.raw.get(LIST)).getInt("forceflush"));
        String[] names = {"Grandpa Wang", "Aunt Li"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.text_title);
            assertEquals(names[i], name.getText().toString());
            // isShown together with a positive height shows that the row is visible and laid out,
            // not just bound.
            assertTrue(row.isShown() && name.getHeight() > 0);
        }
        assertFalse(activity.findViewById(R.id.empty_tv).isShown());
    }

    @Test
    public void aRowBoundAgainWithoutTheAvatarWarningLosesItsRed() throws Exception {
        // A single person with isself 0 and an empty userpic, the case in which this row's middle
        // line is expected in the warning colour the test name refers to.
        server.answerPath(LIST, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"saferate\":2,\"canadd\":0,"
                + "\"users\":[{\"userid\":\"u-pick-7\",\"username\":\"Aunt Li\",\"userpic\":\"\",\"sex\":\"female\","
                + "\"isactive\":1,\"isself\":0,\"taketimes\":1}]}}");
        controller = Robolectric.buildActivity(PickUpSettingActivity.class).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.rv_pick_up_person_list);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= 1;
            }
        }));
        final TextView middle = (TextView) list.getChildAt(0).findViewById(R.id.text_middle);
        // The colour is compared as a full ARGB int, so the alpha byte must be FF as well.
        assertEquals(0xFFFF2C2D, middle.getCurrentTextColor());

        // The same person, now the current user: no warning, so the middle line is empty and not red.
        PickUpPerson person = ((PickUpSettingAdapter) list.getAdapter()).getAll().get(0);
        person.setIsself(1);
        list.getAdapter().notifyDataSetChanged();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return middle.getText().length() == 0;
            }
        }));
        // Identity check: the rebind reused the row's TextView, so the cleared text is on the same
        // view whose colour was checked before, and a rebind that leaves the old colour fails the
        // next line.
        assertTrue(middle == list.getChildAt(0).findViewById(R.id.text_middle));
        assertFalse(middle.getCurrentTextColor() == 0xFFFF2C2D);
    }
}
