/*
 * Drives one home init through InitHomeInfo2 against a local SchoolServer and follows the chat
 * login and logout of EasemobUtil. setUp clears the shared caches, saves the KBBApplication
 * holders, points RequestConfig at the server, registers every answer but 1057, and waits for the
 * util's handler. The test registers the 1057 answer carrying the chat account, runs startInit,
 * waits for the login, then logs out. tearDown restores the address and holders and signs the chat
 * client out.
 */
package com.elraro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.base.SBApplication;
import com.bridarex.school.SchoolServer;
import com.calvorix.util.PackageUtil;
import com.easemob.applib.controller.HXSDKHelper;
import com.elraro.common.cache.DataCache;
import com.http.request.InitHomeInfo2;
import com.http.request.RequestConfig;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Easemob IM session, EasemobUtil (its event handlers DemoHXSDKHelper$1..3 are left out): the
 * chat account that the old app's home init answers (/userinfo/init 1057, imaccount/impassword) is logged into
 * the chat service on the util's own thread; the old settings' log-out (logout(true)) signs it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class EasemobUtilTest {

    /**
     * Fields of KBBApplication that startInit fills; setUp keeps their values and tearDown puts
     * them back, so other tests see the app's own data.
     */
    private static final String[] HOLDERS = {"retBasicsInfo", "retParentBasicsInfo", "mRetBabyList", "retBabyRelated"};
    private final Object[] savedHolders = new Object[HOLDERS.length];
    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        // Drops this cached entry from memory and disk, as InitHomeInfo2Test does, so the 1035
        // step does not start from a document an earlier test left.
        DataCache.getInstance().remove("1248" + PackageUtil.getVerName(SBApplication.getInstance())
                + SBApplication.getUserManager().generalBaseKey(), DataCache.POLICY_MEMORY | DataCache.POLICY_DISK);
        new InitHomeInfo2().clearCache();
        for (int i = 0; i < HOLDERS.length; i++) {
            savedHolders[i] = holder(HOLDERS[i]).get(KBBApplication.getInstance());
        }
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        // From here on the app's requests go to the local server, until tearDown restores the
        // saved address.
        RequestConfig.httpAddr = server.url();
        server.answer("/sys/init", 1118, "{}");
        // The answered baby list holds b-c24, the baby that startInit is given in the test.
        server.answer("/group/child/2.2", 1036, "{\"babyinfolist\":[{\"babyid\":\"b-c24\"}]}");
        server.answer("/group/child/2.2", 1035, "{\"docversion\":\"\"}");
        // the util's thread takes requests once its handler is up (the app made the util long before)
        final Field handler = EasemobUtil.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return handler.get(EasemobUtil.getInstance()) != null;
            }
        }));
    }

    @After
    public void tearDown() throws Exception {
        RequestConfig.httpAddr = savedAddr;
        server.close();
        new InitHomeInfo2().clearCache();
        for (int i = 0; i < HOLDERS.length; i++) {
            holder(HOLDERS[i]).set(KBBApplication.getInstance(), savedHolders[i]);
        }
        // Signs the chat client out even when an assertion failed midway, and the two setters then
        // clear the account and password the login stored, so a later test starts with no chat
        // user.
        EMClient.getInstance().logout(true, null);
        HXSDKHelper.getInstance().setHXId(null);
        HXSDKHelper.getInstance().setPassword(null);
    }

    private static Field holder(String name) throws Exception {
        Field field = KBBApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void theAnsweredChatAccountIsLoggedInAndTheSettingsLogoutSignsItOut() throws Exception {
        server.answer("/userinfo/init", 1057, "{\"userid\":\"u-c24\",\"imaccount\":\"hx-c24\",\"impassword\":\"pw-c24\"}");
        final CountDownLatch done = new CountDownLatch(1);
        new InitHomeInfo2().startInit("b-c24", false, new InitHomeInfo2.IHomeInitListener() {
            @Override
            public void onInitFinish(String errCode, HashMap<Integer, Object> dataMap, int type) {
                done.countDown();
            }
        });
        // Waits up to 20 seconds; the listener is used only as a signal that init finished, and
        // its result code is not checked here.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // The login runs on the util's own thread after init, so the test polls isLoggedIn instead
        // of checking it at once.
        assertTrue("chat not logged in", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EasemobUtil.getInstance().isLoggedIn();
            }
        }));
        assertEquals("hx-c24", EMClient.getInstance().getCurrentUser());
        assertEquals("hx-c24", HXSDKHelper.getInstance().getHXId());
        assertEquals("pw-c24", HXSDKHelper.getInstance().getPassword());

        EasemobUtil.getInstance().logout(true);
        assertTrue("chat not logged out", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !EasemobUtil.getInstance().isLoggedIn();
            }
        }));
        assertFalse(EasemobUtil.getInstance().ensureLogin());
    }
}
