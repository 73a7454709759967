package com.bridarex.parent.home.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * After it starts, the main screen loads the app's H5 addresses (/appOpenServer/proxy/config/v1.0,
 * MainPresenter.loadAfterLaunch), so the help centre's address is cached for the Me tab's 帮助中心.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHelpUrlTest {

    private static final String HELP = "http://h5.app.example/help-48.html";
    private LocalServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        AppParams.getInstance().getParamsCache().put("help_h5_url", "");
        server.close();
    }

    @Test
    public void theHelpAddressIsCachedAfterTheMainStarts() throws Exception {
        server.answer("/appOpenServer/proxy/config/v1.0", "{\"parent\":{\"urls\":{\"help\":{\"url\":\"" + HELP + "\"}}}}");
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // the start-up update check (/app 1008), answered as the screen opened, set the environment's hosts: back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());

        assertTrue("sent " + server.bodies.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HELP.equals(HostConfig.getInstance().getHelpH5Url());
            }
        }));
    }
}
