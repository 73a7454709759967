/*
 * Opens the old baby picker with two babies held in KBBApplication and the first one saved as
 * current, against a local SchoolServer. The test lays out the RecyclerView so its rows exist,
 * taps the second baby, checks that the /group/child/2.2 request with code 1035 carries that
 * baby's id as childid, and polls until the saved Key_Babyid becomes that baby. tearDown destroys
 * the activity and restores the baby list and the server address.
 */
package com.bridarex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Old baby picker (main.home.BabyListActivity, opened from the old home timeline's title): the
 * signed-in family's babies are listed; tapping another baby than the current one asks for that baby's class
 * information (/group/child/2.2 code 1035, childid of the tapped baby), and its success makes it the current baby.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyListActivityTest {

    private SchoolServer server;
    private String savedAddr;
    private RetBabyList savedList;
    /**
     * Kept in a field so tearDown can take the activity through pause, stop and destroy after the
     * test.
     */
    private ActivityController<BabyListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // Keeps the base activity from starting a new login when it resumes.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
        savedList = KBBApplication.getInstance().getRetBabyList();
        RetBabyList list = new RetBabyList();
        ArrayList<BabyInfo> babies = new ArrayList<>();
        babies.add(baby("hy11-baby-a", "Hy11 Anna"));
        babies.add(baby("hy11-baby-b", "Hy11 Ben"));
        list.setBabyinfolist(babies);
        KBBApplication.getInstance().setRetBabyList(list);
        // The first baby is current, so tapping the second one is a switch.
        new PreferenceHelper(null).putString("Key_Babyid", "hy11-baby-a");
    }

    /**
     * A baby with only an id and a display name, which is enough for the picker's rows.
     */
    private static BabyInfo baby(String id, String name) {
        BabyInfo info = new BabyInfo();
        info.setBabyid(id);
        info.setTruename(name);
        return info;
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test fails before the activity was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Restored by reflection so the saved value, null included, goes back exactly.
        java.lang.reflect.Field list = KBBApplication.class.getDeclaredField("mRetBabyList");
        list.setAccessible(true);
        list.set(KBBApplication.getInstance(), savedList);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void tappingAnotherBabySwitchesToIt() throws Exception {
        // An empty family list answers the class-information request for the tapped baby.
        server.answer("/group/child/2.2", 1035, "{\"familyinfo\":[]}");
        controller = Robolectric.buildActivity(BabyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyListActivity.class).putExtra("topMargin", 80)).setup();
        RecyclerView babies = (RecyclerView) controller.get().findViewById(R.id.recycler);
        // Measuring and laying out give the RecyclerView bounds of 1000 by 400, so it binds view
        // holders; without a layout the lookup of position 1 returns null.
        babies.measure(0, 0);
        babies.layout(0, 0, 1000, 400);
        // Runs pending main-looper work so the adapter and its rows are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, babies.getAdapter().getItemCount());

        // Position 1 is the second baby, the one that is not current.
        babies.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The request is sent with the tapped baby's id, not the saved one.
        assertEquals("hy11-baby-b", server.awaitBody("/group/child/2.2", 1035).getString("childid"));
        // Polled because the switch happens only after the 1035 answer arrives; success must save
        // the tapped baby's id.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "hy11-baby-b".equals(new PreferenceHelper(null).getString("Key_Babyid"));
            }
        }));
    }
}
