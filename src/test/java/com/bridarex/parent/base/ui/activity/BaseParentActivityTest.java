package com.bridarex.parent.base.ui.activity;

import static org.junit.Assert.assertTrue;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.pay.ui.activity.MyWalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base screens: leaving a parent screen (BaseParentActivity.onDestroy) closes it without an
 * error; it handed its toString() to EventBus.register, which throws for a String subscriber.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseParentActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aParentScreenIsDestroyedWithoutError() {
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();

        controller.pause().stop().destroy();

        assertTrue(controller.get().isDestroyed());
    }
}
