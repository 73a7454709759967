package com.bridarex.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.chat.util.session.ImConnectionMonitor;
import com.calvorix.util.Remember;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * IM login / session (ImManager.initIM/loginIM/isIMInited/logoutTim over TxSdkManager and
 * ImLoginHelper): the stored IM account and signature log in to the IM SDK with the app id and account type from
 * the stored config; logout ends the session; with no signature stored no login is tried.
 */
@RunWith(RobolectricTestRunner.class)
public class ImManagerLoginTest {
    private String savedUser;
    private String savedSig;

    @Before
    public void setUp() {
        TIMManager.getInstance().logout();
        // the app's own connection listener, not one an earlier test may have left on the IM singleton
        TIMManager.getInstance().setConnectionListener(ImConnectionMonitor.getInstance());
        savedUser = ImConfig.getInstance().getTxUsername();
        savedSig = ImConfig.getInstance().getTxPwd();
        Remember.putString("ztjy_g_tim_appid", "1400000551");
        Remember.putString("ztjy_g_tim_acc_tp", "36862");
    }

    @After
    public void tearDown() {
        ImManager.getInstance().logoutTim();
        ImConfig.getInstance().saveTxUsername(savedUser);
        ImConfig.getInstance().saveTxPwd(savedSig);
    }

    @Test
    public void theStoredAccountLogsInAndOut() {
        ImConfig.getInstance().saveTxUsername("tim-user-551");
        ImConfig.getInstance().saveTxPwd("sig-551");

        ImManager.getInstance().initIM();

        assertTrue(ImManager.getInstance().isTimLoggedIn());
        assertEquals("tim-user-551", TIMManager.getInstance().getLoginUser());
        assertTrue(ImManager.getInstance().isIMInited(false));

        ImManager.getInstance().logoutTim();
        assertFalse(ImManager.getInstance().isTimLoggedIn());
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void noLoginIsTriedWithoutASignature() {
        ImConfig.getInstance().saveTxUsername("tim-user-552");
        ImConfig.getInstance().saveTxPwd("");

        ImManager.getInstance().loginIM();

        assertFalse(ImManager.getInstance().isTimLoggedIn());
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }
}
