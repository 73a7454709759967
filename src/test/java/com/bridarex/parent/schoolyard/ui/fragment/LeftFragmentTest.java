package com.bridarex.parent.schoolyard.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.event.SchoolLeftState;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.quatevex.common.message.MessageUtil;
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
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Switch baby (drawer): the main screen's left drawer (LeftFragment), opened as the baby header asks
 * it to, lists the family's babies with the current one first; tapping another baby runs the baby task, which makes
 * that baby the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftFragmentTest {

    private LocalServer server;
    private BabyInfo savedBaby;
    private BabyInfoList savedList;
    private String savedApiUrl;
    private String savedServerUrl;
    private Object savedNewUser;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        savedBaby = UserManager.getInstance().getCurrentBaby();
        savedList = UserManager.getInstance().getBabyInfoList();
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        savedServerUrl = HostConfig.getInstance().getServerUrl();
        savedNewUser = AppParams.getInstance().getParamsCache().getMemoryOrDefault("is_new_user", null);
        AppParams.getInstance().getParamsCache().putMemory("is_new_user", false); // as SchoolyardFragmentTest
        UserManager.getInstance().setBabyInfoList(new BabyInfoList());
        UserManager.getInstance().clearCurrentBaby();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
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
    public void tappingAnotherBabyInTheDrawerMakesItCurrent() throws Exception {
        String list = "{\"babyinfolist\":[{\"babyuid\":\"b-left-1\",\"nickname\":\"Amy LF\"},"
                + "{\"babyuid\":\"b-left-2\",\"nickname\":\"Ben LF\"}]}";
        server.answer("/family/baby/list/1343/v4.0", list);
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        BabyInfo amy = baby("b-left-1", "Amy LF");
        BabyInfoList babies = new BabyInfoList();
        babies.setBabyinfolist(new ArrayList<>(Arrays.asList(amy, baby("b-left-2", "Ben LF"))));
        // the main screen's start-up chain would make the first answered baby current again later on
        LoginLauncher.cancelTask();
        UserManager.getInstance().setBabyInfoList(babies);
        UserManager.getInstance().setCurrentBaby(amy);

        MessageUtil.post(new SchoolLeftState(true, 1));
        final View[] ben = new View[1];
        // the drawer's slide-in is drawn frame by frame, which this test's window does not do: its rows are looked
        // up whether or not the slide has finished
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = activity.getWindow().getDecorView();
                ben[0] = findText(root, "Ben LF");
                return findText(root, "Amy LF") != null && ben[0] != null;
            }
        }));
        View row = ben[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue("current " + UserManager.getInstance().getCurrentBaby(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BabyInfo current = UserManager.getInstance().getCurrentBaby();
                return current != null && "b-left-2".equals(current.getBabyuid());
            }
        }));
    }

    private static BabyInfo baby(String id, String name) {
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid(id);
        baby.setNickname(name);
        return baby;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
