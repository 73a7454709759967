/*
 * Checks the card-number screen against a local SchoolServer that stands in for the backend. setUp
 * puts a baby and a school into the shared UserManager singleton, and tearDown puts the previous
 * school back and closes the server. Each test calls open() first, which scripts the permission
 * answer before the activity exists and returns only once the fragment's number field is in place.
 * Each test then either types and saves a number or reads the pre-filled, locked one.
 */
package com.bridarex.school.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.web.ui.activity.FragmentHelpActivity;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Bind the attendance card number: FragmentHelpActivity asks the card permission
 * (/signmanageserver/card/appHandle 11108) and opens CardEditInfoFragment with the bound number; with none
 * bound the parent types one and saves it as /group/bindcard 1163 (card number, child, school); a bound
 * number is shown and cannot be edited.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditInfoFragmentTest {

    private SchoolServer server;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() throws Exception {
        SchoolServer.enableButterKnifeClicks();   // the save button is an @OnClick
        server = new SchoolServer();
        BabyInfo baby = new BabyInfo();
        baby.setStudentid("stu-card-1");
        UserManager.getInstance().setCurrentBaby(baby);
        // Keeps whatever school the singleton held before, so tearDown can restore it and later
        // tests in the same process do not inherit "sch-card-1".
        savedSchool = UserManager.getInstance().getSchoolInfo();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-card-1");
        UserManager.getInstance().setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        // Undoes setUp on the shared singleton and stops the server; without this the test ids
        // would leak into other test classes.
        UserManager.getInstance().clearCurrentBaby();
        UserManager.getInstance().setSchoolInfo(savedSchool);
        server.close();
    }

    private FragmentHelpActivity open(String boundNumber) throws Exception {
        // Registered before the activity is built, because the permission request fires during
        // setup. An empty boundNumber gives "cardno":"", which is the unbound case used below.
        server.answerPath("/signmanageserver/card/appHandle/11108/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\","
                + "\"body\":{\"cardno\":\"" + boundNumber + "\",\"allowbind\":true}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHelpActivity.class)
                .putExtra("className", "CardEditInfoFragment");
        final FragmentHelpActivity activity = Robolectric.buildActivity(FragmentHelpActivity.class, intent).setup().get();
        // The fragment is added only after the permission answer arrives, so the test polls until
        // et_card_no exists; if waitFor gives up it returns false and the assert fails.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.et_card_no) != null;
            }
        }));
        return activity;
    }

    @Test
    public void anUnboundCardNumberIsTypedAndSaved() throws Exception {
        FragmentHelpActivity activity = open("");
        EditText number = (EditText) activity.findViewById(R.id.et_card_no);
        assertTrue(number.isEnabled());
        number.setText("0012345678");
        activity.findViewById(R.id.btn_save).performClick();

        // awaitBody waits for the request on this path carrying 1163. Each field traces back to a
        // source: the typed text, the baby's studentid, and the school id set in setUp.
        JSONObject sent = server.awaitBody("/group/bindcard", 1163);
        assertEquals("0012345678", sent.getString("cardnumber"));
        assertEquals("stu-card-1", sent.getString("childid"));
        assertEquals("sch-card-1", sent.getString("schoolid"));
    }

    @Test
    public void aBoundCardNumberIsShownAndCannotBeEdited() throws Exception {
        FragmentHelpActivity activity = open("0099887766");
        EditText number = (EditText) activity.findViewById(R.id.et_card_no);
        assertEquals("0099887766", number.getText().toString());
        // A bound number arrives disabled, so the parent cannot overwrite it.
        assertFalse(number.isEnabled());
    }
}
