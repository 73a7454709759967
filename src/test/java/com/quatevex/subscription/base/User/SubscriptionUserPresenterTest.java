/*
 * Starts a local AppServer and points HostConfig's core host at it. It then opens
 * RechargeBeanActivity with a needBean extra and drives UserPresenter with the screen as its bean
 * view. Finally it waits until the screen's left-bean text shows the count the server answered.
 */
package com.quatevex.subscription.base.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.shopping.ui.activity.RechargeBeanActivity;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/**
 * Account model, the subscription copy of UserPresenter/UserIML over UserNetwork, as
 * the bean recharge screen uses it after a payment: the user's beans are asked of /userBeans/sumNum and the screen
 * shows the answered count.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionUserPresenterTest {

    private AppServer server;
    /**
     * Host in effect before the test, put back in tearDown so later tests in the same JVM don't
     * keep talking to a closed server.
     */
    private String savedHost;
    private ActivityController<RechargeBeanActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        server.answer("/userBeans/sumNum", "{\"sumNum\":\"42\"}");
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        // controller is still null if buildActivity threw, so the guard keeps tearDown from hiding
        // that failure behind a NullPointerException.
        if (controller != null) {
            controller.pause().stop();
        }
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void theUsersBeansAreAskedAndShown() throws Exception {
        controller = Robolectric.buildActivity(RechargeBeanActivity.class, new Intent().putExtra("needBean", "30")).setup();
        RechargeBeanActivity screen = controller.get();
        TextView left = (TextView) screen.findViewById(R.id.tv_leftbean);

        UserPresenter presenter = new UserPresenter(screen);
        presenter.setUserBeanView(screen);
        presenter.getUserBeanNum();
        // Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper each time so a
        // result posted there reaches the TextView; the loop ends early once the text reads 42.
        for (int i = 0; i < 500 && !"42".equals(left.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Shows that the endpoint was actually requested, so the 42 on screen came from this
        // server's answer.
        assertNotNull(server.last("/userBeans/sumNum"));
        assertEquals("42", left.getText().toString());
    }
}
