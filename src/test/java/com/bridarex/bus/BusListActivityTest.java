/*
 * Drives the bus picker through Robolectric against a local SchoolServer. setUp points the static
 * RequestConfig.httpAddr at that server, and tearDown restores the saved address and closes the
 * server. The single test stores a user id, launches the screen with two buses and queues a canned
 * /gps 1205 reply. It then taps a row, checks the busid that was sent, waits for the screen to
 * finish and reads the remembered bus back from preferences.
 */
package com.bridarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.school.SchoolServer;
import com.elraro.entity.BusInfo;
import com.elraro.util.PreferenceHelper;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * School bus: the bus picker lists the buses it is given; picking one asks /gps 1205 for
 * that bus's refresh interval, remembers it as the user's latest bus for this baby and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BusListActivityTest {

    private SchoolServer server;
    /**
     * Keeps the address that was in use before the test so the static field can be restored;
     * otherwise every later test would keep calling a closed server.
     */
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

    private static BusInfo bus(int id, String name) {
        BusInfo info = new BusInfo();
        info.setBusid(id);
        info.setBusname(name);
        return info;
    }

    @Test
    public void pickingABusAsksItsIntervalRemembersItAndCloses() throws Exception {
        // "u5" becomes the first part of the preference key read back at the end of the test.
        new PreferenceHelper(null).putString("Key_Userid", "u5");
        ArrayList<BusInfo> buses = new ArrayList<>();
        buses.add(bus(7, "Line 1"));
        buses.add(bus(9, "Line 2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusListActivity.class)
                .putExtra("busInfos", buses).putExtra("babyId", "b3").putExtra("babyName", "Mia");
        // Queued before the screen starts so the reply is ready whenever the tap sends its
        // request.
        server.answerWhole("/gps", 1205, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"interval\":15}}");
        final BusListActivity activity = Robolectric.buildActivity(BusListActivity.class, intent).setup().get();

        ListView list = ((PullToRefreshListView) activity.findViewById(com.bridarex.R.id.listview)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // the row positions count the pull-to-refresh header and the list header (the screen takes 2 off)
        list.performItemClick(null, 3, 0);

        JSONObject sent = server.awaitBody("/gps", 1205);
        assertEquals(9, sent.getInt("busid"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        // The expected key joins the user id "u5", then "Key_Userid", then the baby id "b3"; the
        // stored value 9 is the bus that was picked.
        assertEquals(9, new PreferenceHelper(null).getInt("u5Key_Useridb3"));
    }
}
