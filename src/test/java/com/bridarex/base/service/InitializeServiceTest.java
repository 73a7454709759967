/*
 * Runs InitializeService's intent handling once with a stored IM account, then steps the paused
 * main looper by hand to show that the login is delayed. setUp logs out any earlier session,
 * attaches the connection monitor again and stores the app id and account type in Remember.
 * tearDown runs the pending main-looper work, logs out and restores the saved credentials.
 */
package com.bridarex.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.session.ImConnectionMonitor;
import com.bridarex.chat.util.ImManager;
import com.calvorix.util.Remember;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * App process init, the start-up service (base.service.InitializeService, started by
 * SBApplication on the main process): its work runs the first-order then the second-order SDK set-up; the
 * second order logs the stored IM account in 6 s later, not at once.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {
    /**
     * Account name and signature that were stored before the test writes its own; tearDown puts
     * them back.
     */
    private String savedUser;
    private String savedSig;

    @Before
    public void setUp() {
        TIMManager.getInstance().logout();
        TIMManager.getInstance().setConnectionListener(ImConnectionMonitor.getInstance());
        savedUser = ImConfig.getInstance().getTxUsername();
        savedSig = ImConfig.getInstance().getTxPwd();
        Remember.putString("ztjy_g_tim_appid", "1400000551");
        Remember.putString("ztjy_g_tim_acc_tp", "36862");
    }

    @After
    public void tearDown() {
        // Runs the clock past the 6 s delay, so a login this test queued fires now, before the
        // logout, rather than during a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        ImManager.getInstance().logoutTim();
        ImConfig.getInstance().saveTxUsername(savedUser);
        ImConfig.getInstance().saveTxPwd(savedSig);
    }

    @Test
    public void startUpWorkLogsTheImAccountInSixSecondsLater() {
        ImConfig.getInstance().saveTxUsername("tim-user-init");
        ImConfig.getInstance().saveTxPwd("sig-init");

        Robolectric.buildIntentService(InitializeService.class,
                new Intent(RuntimeEnvironment.getApplication(), InitializeService.class)).create().handleIntent();

        // At 5 s the 6 s delay has not passed, so there is no login yet. Two more seconds (7 s in
        // total) pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ImManager.getInstance().isTimLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ImManager.getInstance().isTimLoggedIn());
        // The logged-in user is the name stored just before the service ran, so the login uses the
        // stored account.
        assertEquals("tim-user-init", TIMManager.getInstance().getLoginUser());
    }
}
