package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Attendance calendar: BabySignActivity asks /sign/getmouth 1090 for the month range, shows the
 * range's current month as the calendar title and asks that month's sign-ins of the baby
 * (/signmanageserver/signin/appHandle 10905, date yyyy-MM and childid).
 */
@RunWith(RobolectricTestRunner.class)
public class OldBabySignActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // This screen sets "Srelogin" on resume: with no session the old BaseActivity would log in again.
        KBBApplication.getInstance().setSessionId("session-old10b");
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        KBBApplication.getInstance().setSessionId(null);
        server.close();
    }

    @Test
    public void monthRangeBuildsTheCalendarAndAsksThatMonth() throws Exception {
        server.answer("/sign/getmouth", 1090, "{\"beginmouth\":\"2019-09-01\",\"nowmouth\":\"2020-05-10\"}");
        BabyInfo baby = new BabyInfo();
        baby.setBabyid("baby-sign-1138");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabySignActivity.class).putExtra("BabyInfo", baby);
        final BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class, intent).setup().get();

        server.awaitBody("/sign/getmouth", 1090);
        JSONObject month = server.awaitBody("/signmanageserver/signin/appHandle", 10905);
        assertEquals("2020-05", month.getString("date"));
        assertEquals("baby-sign-1138", month.getString("childid"));
        final TextView title = (TextView) activity.findViewById(R.id.tv_date);
        assertTrue(title.getText().toString().contains("2020"));
        assertTrue(title.getText().toString().contains("5"));
    }
}
