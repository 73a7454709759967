/*
 * Each test points the app's static HTTP address at a local SchoolServer and puts the old value
 * back afterwards. tapRow lays a list out at 480 by 1600, finds the first visible row showing a
 * given text and performs the item click at the position the ListView itself reports, so header
 * rows count as they would under a finger. One test then checks which bus id the /gps 1205 request
 * carries; the other catches the location broadcast and checks its display extra.
 */
package com.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.bus.BusListActivity;
import com.bridarex.map.ALocationActivity;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.BusInfo;
import com.elraro.util.PreferenceHelper;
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
import java.util.List;

/**
 * Fault of the old list screens (the pull-to-refresh list): their taps count the list's loading header
 * in the row position (BusListActivity takes 2 off: that header and its own). Tapping the first bus row as the
 * list lays it out (rows by com.ui.adapter.BusLvAdapter) picks that bus: /gps 1205 asks its interval, not the
 * row above's. The same with the place picker's first row (com.ui.adapter.LocationListAdapter): "don't show the
 * place" answers display=false.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // The address is static, so without restoring it later tests would keep calling this
        // test's closed server.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /**
     * Only the id and name are set; the tests need no other field.
     */
    private static BusInfo bus(int id, String name) {
        BusInfo info = new BusInfo();
        info.setBusid(id);
        info.setBusname(name);
        return info;
    }

    /** Lays the list out and taps the first row whose view holds text under viewId, at its list position. */
    private static void tapRow(ListView list, int viewId, String text) {
        // Without a measure and layout the ListView has no child views, so the search below would
        // find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView label = (TextView) list.getChildAt(i).findViewById(viewId);
            // Only visible labels count, so a hidden view with the same text is not taken.
            if (label != null && label.getVisibility() == View.VISIBLE && text.contentEquals(label.getText())) {
                row = list.getChildAt(i);
            }
        }
        // getPositionForView counts the list's header views, so the position includes the loading
        // header as a real tap's would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void tappingTheFirstBusRowPicksThatBus() throws Exception {
        new PreferenceHelper(null).putString("Key_Userid", "u-ptr-1");
        ArrayList<BusInfo> buses = new ArrayList<>();
        buses.add(bus(31, "Line A"));
        buses.add(bus(32, "Line B"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusListActivity.class)
                .putExtra("busInfos", buses).putExtra("babyId", "b-ptr-1").putExtra("babyName", "Ann");
        // The answer is registered before the activity starts, so it is ready whenever the tap
        // sends the request.
        server.answerWhole("/gps", 1205, "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"interval\":15}}");
        BusListActivity activity = Robolectric.buildActivity(BusListActivity.class, intent).setup().get();

        // The tap goes to the inner ListView, which owns the rows and the headers.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        tapRow(list, R.id.name, "Line A");

        JSONObject sent = server.awaitBody("/gps", 1205);
        // 31 is Line A's id; 32 would mean the position was mapped to the wrong row.
        assertEquals(31, sent.getInt("busid"));
    }

    @Test
    public void thePlacePickersFirstRowHidesThePlace() throws Exception {
        final List<Intent> sent = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        };
        // The receiver listens for the action the place picker broadcasts its choice on.
        RuntimeEnvironment.getApplication().registerReceiver(receiver,
                new IntentFilter("com.bridarex.record.location.sect"));
        // The finally block unregisters the receiver even when an assertion fails, so it does not
        // stay on the shared application.
        try {
            ALocationActivity activity = Robolectric.buildActivity(ALocationActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
            tapRow(list, R.id.tv_undisplay, activity.getString(R.string.baselibs_location_hide));
            // The broadcast reaches the receiver only once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, sent.size());
            // True as the default makes a missing extra fail the test, so it passes only on an
            // explicit false.
            assertFalse(sent.get(0).getBooleanExtra("display", true));
            assertTrue(activity.isFinishing());
        } finally {
            RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
        }
    }
}
