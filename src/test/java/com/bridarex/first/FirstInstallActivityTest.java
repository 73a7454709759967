/*
 * Three tests on the first wizard page. open() builds a BabyInfo with fixed id, names and sex 1,
 * plus a chosen birthday, and passes it with a parenttype-1 FamilyInfo as extras. It then idles
 * the main looper so posted UI work has run before the form is read. Whether the child-info
 * request went out is judged from server.raw under PATH. One test each covers: a changed nickname
 * is sent, an unchanged form sends nothing, and an empty birthday lets the date picker's default
 * fill the field.
 */
package com.bridarex.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.FamilyInfo;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Old first-install wizard (first.FirstInstallActivity, opened with the baby and the family of
 * the signed-in parent): the baby's saved name, nickname and birthday fill the form; a changed nickname and
 * "next" send /family/userinfo/child 1004 (v1.0) with the form's values; an unchanged form sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstInstallActivityTest {

    /**
     * The key under which server.raw holds the raw body of the child-info request. Its presence or
     * absence is what the sent and not-sent asserts test.
     */
    private static final String PATH = "/family/userinfo/child/1004/v1.0";
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    private FirstInstallActivity open() {
        return open("2019-03-04");
    }

    private FirstInstallActivity open(String birthday) {
        BabyInfo baby = new BabyInfo();
        baby.setBabyid("rb10b-first-baby-1");
        baby.setTruename("Rb10b Wang");
        baby.setNickname("Xiao");
        baby.setBirthday(birthday);
        baby.setBabysex(1);
        FamilyInfo family = new FamilyInfo();
        family.setParenttype(1);
        Intent intent = new Intent().putExtra("babyInfo", baby).putExtra("familyInfo", family);
        FirstInstallActivity activity = Robolectric.buildActivity(FirstInstallActivity.class, intent).setup().get();
        // Runs tasks posted to the main looper during setup, so the fields already hold the baby's
        // values when the tests assert on them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedBabyFillsTheFormAndAChangeIsSent() throws Exception {
        FirstInstallActivity activity = open();
        assertEquals("Rb10b Wang", ((EditText) activity.findViewById(R.id.student_name)).getText().toString());
        assertEquals("Xiao", ((EditText) activity.findViewById(R.id.student_xiaoname)).getText().toString());
        assertEquals("2019-03-04", ((TextView) activity.findViewById(R.id.baby_bir_time)).getText().toString());

        ((EditText) activity.findViewById(R.id.student_xiaoname)).setText("Xiaoxiao");
        activity.findViewById(R.id.btn_xyb).performClick();
        // The request goes out asynchronously, so the test polls raw for the path before parsing
        // its body.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.raw.containsKey(PATH);
            }
        }));
        JSONObject sent = new JSONObject(server.raw.get(PATH));
        assertEquals("Xiaoxiao", sent.getString("nickname"));
        assertEquals("Rb10b Wang", sent.getString("truename"));
        assertEquals("2019-03-04", sent.getString("birthday"));
        // babysex was set as the int 1 and is read back as "1". This works because org.json's
        // getString turns a number into its text.
        assertEquals("1", sent.getString("babysex"));
    }

    @Test
    public void unchangedFormSendsNothing() throws Exception {
        FirstInstallActivity activity = open();
        activity.findViewById(R.id.btn_xyb).performClick();
        // A negative can only be shown by waiting. The looper is run a second ahead and the thread
        // sleeps half a second, giving any request time to arrive before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        assertFalse(server.raw.containsKey(PATH));
    }

    @Test
    public void thePickersDefaultBirthdayOneYearAgoIsTaken() throws Exception {
        // An empty birthday leaves the picker with no saved date, so it starts from its own
        // default.
        FirstInstallActivity activity = open("");
        activity.findViewById(R.id.view_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.submit).performClick();
        Calendar today = Calendar.getInstance();
        assertFalse(picker.isShowing());
        // The expected text is today's date with the year minus one, formatted through the app's
        // format_date string. For example, day 4 of month 3 of year Y gives (Y-1, 3, 4). The month
        // gets +1 because Calendar months count from 0.
        assertEquals(activity.getString(R.string.format_date, today.get(Calendar.YEAR) - 1,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                ((TextView) activity.findViewById(R.id.baby_bir_time)).getText().toString());
    }
}
