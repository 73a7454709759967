/*
 * setUp redirects RequestConfig.httpAddr to a local SchoolServer and turns re-login off. tearDown
 * restores the address and clears the flag again, so no later test inherits it. The test primes
 * the 1009 answer with one disabled and one enabled camera and waits until the list shows one row.
 * It then taps that row and checks the play intent and the camera list kept in KBBApplication. The
 * rows helper unwraps the header adapter, so counts and views ignore the pull-to-refresh header.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Camera list: VideoListActivity asks /camera 1009 on opening, lists only the enabled cameras,
 * and a tap opens the play screen at that camera's index with the list handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVideoListActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // The old BaseActivity re-logs in from saved credentials when an earlier screen left "Srelogin" set.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        server.close();
    }

    @Test
    public void enabledCamerasAreListedAndATapOpensPlay() throws Exception {
        // The first camera has enable 0 and must be dropped; the second, with enable 1, is the
        // only row expected.
        server.answer("/camera", 1009, "{\"videoLoadPic\":{},\"camerainfolist\":["
                + "{\"cameraid\":\"cam-off\",\"cameraname\":\"Kitchen\",\"enable\":0,\"recordid\":\"rec-off\",\"opentimes\":[]},"
                + "{\"cameraid\":\"cam-1009\",\"cameraname\":\"Class room\",\"enable\":1,\"recordid\":\"rec-1009\",\"opentimes\":[]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("title", "Cameras");
        // visible() attaches the activity's views to a window, as on a real screen.
        final VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().visible().get();

        // Waiting for the request first makes sure the activity asked for the list before the row
        // count is polled.
        server.awaitBody("/camera", 1009);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertTrue("list not filled", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).getCount() == 1;
            }
        }));
        // getView on the unwrapped adapter builds row 0 directly, whatever the ListView has laid
        // out.
        View row = rows(list).getView(0, null, list);
        assertEquals("Class room", ((TextView) row.findViewById(R.id.txt_place)).getText().toString());

        // The list's first position is the pull-to-refresh header, so the first camera is position 1.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        // The index is 0, not the click position 1, and it counts within the filtered list, where
        // the disabled camera is absent.
        assertEquals(0, next.getIntExtra("index", -1));
        // The list for the play screen is kept in KBBApplication rather than in the intent; its
        // first entry is the enabled camera.
        assertEquals("cam-1009", KBBApplication.getInstance().getmListCameras().get(0).getCameraid());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // When headers are present the ListView wraps the real adapter, so it is unwrapped; any
        // other adapter is returned as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
