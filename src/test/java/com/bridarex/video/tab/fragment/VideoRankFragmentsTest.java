/*
 * Hosts each rank fragment in a bare FragmentActivity, starts its load with initData, and checks
 * the request code and the first rendered row. Both fragments post to the same rank path, so the
 * reqcode in the recorded body shows which one was sent. The shared ModelInfoManager's model list
 * is copied in setUp and restored in tearDown, because the family test adds an entry to it. The
 * two answers differ in shape: the family rank is a bare JSON array, while the school rank is an
 * object holding a schoolrank array.
 */
package com.bridarex.video.tab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.video.webpay.WebPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unused video screens: the family and school attention ranks (VideoFamilyFragment,
 * VideoSchoolFragment, 0 refs; loaded by their tab owner through initData). Each asks /scoreserver/rank (11813
 * family, 11812 school) and lists the answered rows; a family row's pay button opens the video pay page for an
 * account with the video model.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRankFragmentsTest {
    private static final String RANK = "/ZTHServer/scoreserver/rank";
    private LocalServer server;
    private List<ModelInfo> savedModels;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
    }

    @After
    public void tearDown() {
        ModelInfoManager.getInstance().setModelList(savedModels);
        server.close();
    }

    @Test
    public void theFamilyRankIsListedAndItsPayButtonOpensThePayPage() throws Exception {
        ModelInfo video = new ModelInfo();
        video.setMid("jz011005");
        List<ModelInfo> models = new ArrayList<>(savedModels);
        models.add(video);
        // A new list, made of the saved copy plus the extra model, is installed, so the saved copy
        // stays unchanged for tearDown.
        ModelInfoManager.getInstance().setModelList(models);
        server.answer(RANK, "[{\"ranking\":\"1\",\"nickname\":\"Lily's family\",\"attention\":\"12\",\"type\":\"1\",\"prentid\":\"http://127.0.0.1/pay\"}]");
        // The pageurl in this answer is the value that the started pay intent must carry as its
        // pageUrl extra.
        server.answer("/MoneyServer/pay/getpage/12101/", "{\"pageurl\":\"http://127.0.0.1/paypage\"}");
        VideoFamilyFragment family = new VideoFamilyFragment();
        final FragmentActivity host = host(family);
        family.initData();

        RecyclerView list = awaitRows(family);
        assertTrue(URLDecoder.decode(server.bodies.get(RANK), "UTF-8").contains("reqcode=11813"));
        assertEquals("Lily's family", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tvInvite).performClick();
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the poll keeps it in started[0]
        // instead of asking twice.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(host).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Intent pay = started[0];
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/paypage", pay.getStringExtra("pageUrl"));
    }

    @Test
    public void theSchoolRankIsListed() throws Exception {
        server.answer(RANK, "{\"schoolrank\":[{\"ranking\":\"1\",\"name\":\"Sunflower\",\"attention\":\"30\",\"invitetype\":\"1\",\"flag\":\"0\"}]}");
        VideoSchoolFragment school = new VideoSchoolFragment();
        host(school);
        school.initData();

        RecyclerView list = awaitRows(school);
        assertTrue(URLDecoder.decode(server.bodies.get(RANK), "UTF-8").contains("reqcode=11812"));
        assertEquals("Sunflower", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() works right after this call
        // and before initData runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static RecyclerView awaitRows(Fragment fragment) throws Exception {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly one row, the number of rows each answer holds.
                return list.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows, so
        // callers can use getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
