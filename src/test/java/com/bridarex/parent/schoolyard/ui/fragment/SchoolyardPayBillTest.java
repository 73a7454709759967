/*
 * Runs the main screen under Robolectric against a LocalServer and checks that the school tab's
 * tuition module asks the pay endpoint and opens the web page activity with the answered address.
 * setUp saves every shared singleton value the test overwrites: the current baby, the baby list,
 * both hosts, the module list and the new-user flag. tearDown puts each one back so later tests in
 * the same process start from the same state. The test points the hosts at the local server only
 * after the start-up work has run, then sets the baby, shows the tab, sets the module and triggers
 * the action.
 */
package com.bridarex.parent.schoolyard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Pay tuition bill: the school tab's tuition module (jz02800011) asks
 * /fms/h5/parent/tuitionbillcharge/url for the bill page and opens the answered address in the H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolyardPayBillTest {

    /**
     * Both answered by the server and checked in server.queries at the end, so the bill page is
     * known to come from this request.
     */
    private static final String PAY_URL = "/fms/h5/parent/tuitionbillcharge/url";
    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedApiUrl;
    private String savedServerUrl;
    /**
     * Null when the flag was never set; tearDown then removes the key rather than storing null.
     */
    private Object savedNewUser;
    /**
     * Filled with a new ArrayList in setUp, so the saved modules keep their entries even if the
     * manager's own list is changed in place later.
     */
    private List<ModelInfo> savedModels;
    /**
     * Stays null if the test fails before building the activity; tearDown checks this before
     * driving the lifecycle down.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        savedNewUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", null);
        AppParams.getInstance().getParamsCache().putMemory("is_new_user", false); // as SchoolyardFragmentTest
        // Each run starts with an empty baby list and no current baby; the test sets its own baby
        // only after the screen is up.
        UserManager.getInstance().setBabyInfoList(new BabyInfoList());
        UserManager.getInstance().clearCurrentBaby();
    }

    @After
    public void tearDown() throws Exception {
        // Pause, stop and destroy in that order mirror a real shutdown so the activity's teardown
        // work runs before the shared state is restored.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        ModelInfoManager.getInstance().setModelList(savedModels);
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        HostConfig.getInstance().setServerUrl(savedServerUrl);
        if (savedNewUser == null) {
            AppParams.getInstance().getParamsCache().removeMemory("is_new_user");
        } else {
            AppParams.getInstance().getParamsCache().putMemory("is_new_user", savedNewUser);
        }
        UserManager.getInstance().setBabyInfoList(savedList);
        UserManager.getInstance().setCurrentBaby(savedBaby);
        server.close();
    }

    @Test
    public void theTuitionModuleOpensTheAnsweredBillPage() throws Exception {
        // Registered before the activity is built so a baby-list request during start-up gets the
        // same baby the test sets later.
        server.answer("/family/baby/list/1343/v4.0", "{\"babyinfolist\":[{\"babyuid\":\"b-bill-1\","
                + "\"studentid\":\"s-bill-1\",\"studystatus\":\"1\",\"iscarestudent\":\"1\"}]}");
        // The exact payUrl string that the last assertion expects in the opened intent's
        // DSParamBean.
        server.answer(PAY_URL, "{\"payUrl\":\"https://pay.example.org/bill?s=s-bill-1\"}");
        // setup() takes the activity through create, start and resume, so start-up requests are
        // made inside this call.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        // The server host gets the /ZTHServer prefix so paths under it reach the same local
        // server.
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("b-bill-1");
        baby.setStudentid("s-bill-1");
        baby.setStudystatus("1");
        baby.setIscarestudent("1");
        BabyInfoList list = new BabyInfoList();
        list.setBabyinfolist(new ArrayList<>(Collections.singletonList(baby)));
        UserManager.getInstance().setBabyInfoList(list);
        UserManager.getInstance().setCurrentBaby(baby);
        // Switching to the school tab, then idling the main looper, runs the posted work so the
        // fragment is attached before the search below.
        activity.findViewById(R.id.tab_layout_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SchoolyardFragment yard = null;
        // If more than one SchoolyardFragment is attached, the last one found is used; yard stays
        // null if none is, and the assertion fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SchoolyardFragment) {
                yard = (SchoolyardFragment) fragment;
            }
        }
        assertNotNull(yard);
        ModelInfo bill = new ModelInfo();
        bill.setMid("jz02800011");
        bill.setMname("Tuition PB");
        bill.setIsexp("0"); // an active module, as the module list answers it
        // The module list is replaced with only this module just before the action runs.
        ModelInfoManager.getInstance().setModelList(Collections.singletonList(bill));
        // Drops the activity starts queued by start-up and the tab switch, so the poll below only
        // sees starts that follow goToAction.
        shadowOf(activity).clearNextStartedActivities();

        yard.goToAction(bill, null);
        // A one-element array lets the anonymous Callable hand back the intent it finds, since it
        // can only capture effectively final locals.
        final Intent[] opened = new Intent[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Each poll drains every queued start and keeps the last one aimed at
                // DSBridgeWebApiActivity; other starts are skipped.
                while ((next = shadowOf(controller.get()).getNextStartedActivity()) != null) {
                    if (DSBridgeWebApiActivity.class.getName().equals(next.getComponent().getClassName())) {
                        opened[0] = next;
                    }
                }
                return opened[0] != null;
            }
        }));
        assertTrue(server.queries.containsKey(PAY_URL));
        // The page address travels as a serializable DSParamBean under the "DSParamBean" key.
        assertEquals("https://pay.example.org/bill?s=s-bill-1",
                ((DSParamBean) opened[0].getSerializableExtra("DSParamBean")).getUrl());
    }
}
