/*
 * Runs the old school tab under Robolectric against a local SchoolServer for /group/child/2.2,
 * answering code 1036 (baby list) and code 1035 (class information). setUp installs one baby,
 * saves its id in both preference stores, and holds earlier class information with one module
 * named "Old name". The test opens the school tab, calls the fragment's onRefresh directly, checks
 * that the 1035 request names the saved baby, and waits for the answered school to replace the
 * held one in the title and in the module grid. tearDown restores every application field and
 * preference this test changed.
 */
package com.bridarex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.Function;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Old School tab (main.SchoolFragment, the old shell HomeActivity2's school tab): pulling the tab
 * down asks the baby list (/group/child/2.2 1036) and the baby's class information (1035); the answered school
 * replaces the one held: its name is the title and its modules fill the module grid.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSchoolTabTest {

    /**
     * Local HTTP endpoint; its answers are registered before the activity starts.
     */
    private SchoolServer server;
    private String savedAddr;
    /**
     * The application's baby list from before this test, written back by reflection in tearDown.
     */
    private RetBabyList savedBabies;
    /**
     * The class information from before this test, restored through its setter in tearDown.
     */
    private RetBabyRelated savedRelated;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        savedBabies = KBBApplication.getInstance().getRetBabyList();
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        BabyInfo baby = new BabyInfo();
        baby.setBabyid("rb12-school-baby");
        baby.setTruename("Mia");
        baby.setBirthday("2022-03-04");
        ArrayList<BabyInfo> babies = new ArrayList<BabyInfo>();
        babies.add(baby);
        RetBabyList list = new RetBabyList();
        list.setBabyinfolist(babies);
        // Written both here and below, for the reason the next comment gives.
        new PreferenceHelper(null).putString("Key_Babyid", "rb12-school-baby");
        // KBBApplication is attached once per JVM, so after an earlier test its PreferenceHelper(null) writes the first
        // test's preferences, while the requests (RequestConfig) read this test's application's: set the id in both.
        appPrefs().edit().putString("Key_Babyid", "rb12-school-baby").commit();
        // One baby whose id equals the saved Key_Babyid, so that baby is the current one.
        KBBApplication.getInstance().setRetBabyList(list);
        // signed in: the class information of the last start (one module) is held already
        RetBabyRelated related = new RetBabyRelated();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolname("Old name");
        related.setSchoolinfo(school);
        ArrayList<Function> modules = new ArrayList<Function>();
        Function notices = new Function();
        notices.setMid("jz000001");
        notices.setMname("Notices");
        modules.add(notices);
        related.setModellist(modules);
        KBBApplication.getInstance().setRetBabyRelated(related);
    }

    @After
    public void tearDown() throws Exception {
        RequestConfig.httpAddr = savedAddr;
        Field babies = KBBApplication.class.getDeclaredField("mRetBabyList");
        babies.setAccessible(true);
        babies.set(KBBApplication.getInstance(), savedBabies);
        // Unlike the baby list, the class information is put back through its setter.
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
        new PreferenceHelper(null).remove("Key_Babyid");
        // Removes the id from this test application's preferences too, matching the second write
        // in setUp.
        appPrefs().edit().remove("Key_Babyid").commit();
        // Clears the current baby so the next test picks it again from its own list.
        Field current = KBBApplication.class.getDeclaredField("mCurBabyInfo");
        current.setAccessible(true);
        current.set(KBBApplication.getInstance(), null);
        server.close();
    }

    /**
     * Opens this run's application's SharedPreferences under PreferenceHelper.PREFS_NAME, the
     * store the requests read.
     */
    private static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void pullingDownLoadsTheSchoolAndItsModules() throws Exception {
        // Same baby and id as in setUp, so the baby list answer does not change which baby is
        // current.
        server.answer("/group/child/2.2", 1036, "{\"babyinfolist\":[{\"babyid\":\"rb12-school-baby\",\"truename\":\"Mia\","
                + "\"birthday\":\"2022-03-04\"}]}");
        // A new school name and two modules, against the held "Old name" and one module.
        server.answer("/group/child/2.2", 1035, "{\"schoolinfo\":{\"schoolname\":\"Sunny Kindergarten\"},"
                + "\"modellist\":[{\"mid\":\"jz000001\",\"mname\":\"Notices\"},{\"mid\":\"jz000003\",\"mname\":\"Activities\"}]}");
        HomeActivity2 activity = Robolectric.buildActivity(HomeActivity2.class).setup().get();
        // The school fragment is created only once its tab is clicked.
        activity.findViewById(R.id.home2_tab_school).performClick();
        // Runs the pending main-looper work so the fragment is attached and its view exists before
        // the search below.
        ShadowLooper.idleMainLooper();
        // Remains null if no SchoolFragment is attached, and the onRefresh call then fails.
        SchoolFragment school = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SchoolFragment) {
                school = (SchoolFragment) fragment;
            }
        }

        ((SwipeRefreshLayout.OnRefreshListener) school).onRefresh();

        // The class information must be asked for the baby whose id was saved in setUp.
        assertEquals("rb12-school-baby", server.awaitBody("/group/child/2.2", 1035).getString("childid"));
        // The baby list request must also have been sent on the refresh.
        server.awaitBody("/group/child/2.2", 1036);
        final TextView title = (TextView) school.getView().findViewById(R.id.topbarTv);
        final RecyclerView modules = (RecyclerView) school.getView().findViewById(R.id.rView);
        // Polled because the answer lands asynchronously; the title changes from "Old name" only
        // once the 1035 answer is applied.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sunny Kindergarten".equals(title.getText().toString());
            }
        }));
        // Checked after the title has changed: a count of 3 means the answered modules replaced
        // the held single module, which would have given 2.
        assertEquals(3, modules.getAdapter().getItemCount()); // the school's head view and its two modules
    }
}
