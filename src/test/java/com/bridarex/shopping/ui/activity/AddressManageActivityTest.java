/*
 * Starts AddressManageActivity against a LocalServer by pointing the app's o2o host at it for the
 * duration of a test. Because answers arrive asynchronously and reach the list later, every check
 * on their effects polls with LocalServer.waitFor. rows unwraps any header wrapper around the
 * list's adapter, and text renders a row afresh from that adapter to read one field, so reads
 * follow the adapter's current data rather than the views on screen.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Manage delivery addresses: AddressManageActivity loads /api/address/list page 1 on opening and lists
 * the default address first; "set as default" on another row sends /api/address/setDefault with its addr_id,
 * and on success that row becomes the default at the top.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    private LocalServer server;
    private String savedO2oUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Saved so that tearDown can restore it; the host setting lives in a shared singleton and
        // would otherwise send later tests to a closed server.
        savedO2oUrl = HostConfig.getInstance().getO2oUrl();
        HostConfig.getInstance().setO2oUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setO2oUrl(savedO2oUrl);
        server.close();
    }

    @Test
    public void listsDefaultFirstAndSetsAnotherDefault() throws Exception {
        // The default entry a-2 comes second in the answer, so finding it at position 0 shows that
        // the activity reorders the list rather than keeping the server's order.
        server.answer("/api/address/list", "{\"isMore\":\"0\",\"nextPage\":\"2\",\"addressList\":["
                + "{\"addrId\":\"a-1\",\"name\":\"Lin\",\"mobile\":\"13900000001\",\"address\":\"1 Road\",\"areaString\":\"Xiamen\",\"isDefault\":\"0\"},"
                + "{\"addrId\":\"a-2\",\"name\":\"Wu\",\"mobile\":\"13900000002\",\"address\":\"2 Road\",\"areaString\":\"Fuzhou\",\"isDefault\":\"1\"}]}");
        final AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_gv_parent);

        assertTrue("address list not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the answer lands, so it is checked before
                // the rows are counted.
                return list.getAdapter() != null && rows(list).getCount() == 2;
            }
        }));
        // the answer reaches the list on the main thread: the rows are laid out on screen
        assertTrue("rows not laid out", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0;
            }
        }));
        String sent = server.bodies.get("/api/address/list");
        // Accepts the page either as a JSON field or as a form parameter; the check only needs
        // page 1 to have been requested.
        assertTrue(sent, sent.contains("\"page\":\"1\"") || sent.contains("page=1"));
        assertEquals("Wu", text(list, 0, R.id.name_txt));
        assertEquals("Lin", text(list, 1, R.id.name_txt));

        // After the reordering, position 1 holds the non-default entry a-1, so its set-default
        // control is the one tapped.
        rows(list).getView(1, null, list).findViewById(R.id.set_address_txt).performClick();
        assertTrue("no setDefault request", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey("/api/address/setDefault");
            }
        }));
        String setDefault = server.bodies.get("/api/address/setDefault");
        assertTrue(setDefault, setDefault.contains("a-1"));
        assertTrue("default not moved", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a-1 reaches the top only after the setDefault answer has been handled, hence the
                // polling.
                return "Lin".equals(text(list, 0, R.id.name_txt));
            }
        }));
        assertEquals(activity.getString(R.string.default_address), text(list, 0, R.id.set_address_txt));
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers exist;
     * unwrapping keeps positions counting data rows only.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(ListView list, int index, int id) {
        View row = rows(list).getView(index, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
