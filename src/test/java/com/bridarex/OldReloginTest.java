/*
 * Resets every piece of session and home-data state, then opens SettingActivity with a saved
 * account and password. The local SchoolServer answers login 1000 with a new session, baby list
 * 1036 with two babies and relations 1035. The test checks that the login sends the saved
 * credentials and that 1035 asks about the first baby. It also checks that the application ends up
 * holding this server's baby list and session. tearDown destroys the screen, then restores the
 * stored session, the cache, the address and five fields of KBBApplication.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.base.SBApplication;
import com.bridarex.school.SchoolServer;
import com.calvorix.util.PackageUtil;
import com.elraro.common.cache.DataCache;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.InitHomeInfo2;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Keep the session alive in every old screen: an old screen that resumes with the re-login flag
 * and no session logs in again with the saved account (/user/login 1000), keeps the new session, and loads the
 * home data again (InitHomeInfo2: baby list 1036, then the first baby's relations 1035), whose baby list becomes
 * the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class OldReloginTest {

    /**
     * Account saved in preferences, which the re-login must send as is.
     */
    private static final String ACCOUNT = "13900009009";
    /**
     * Private fields of KBBApplication read and written by reflection; together they hold the
     * session and home data the re-login replaces.
     */
    private static final String[] HOLDERS = {"SessionId", "retBasicsInfo", "retParentBasicsInfo", "mRetBabyList",
            "retBabyRelated"};
    /**
     * Values of the HOLDERS fields before the test, by the same index, restored in tearDown.
     */
    private final Object[] saved = new Object[HOLDERS.length];
    private SchoolServer server;
    private String savedAddr;
    /**
     * Value of "Ssession" in the store before the test, or null if it was absent. tearDown then
     * either removes the key or writes this value back.
     */
    private String savedStoredSession;
    /**
     * Kept so that tearDown can end the settings screen's life cycle; it is null if the test fails
     * before building it.
     */
    private ActivityController<SettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Saves all five fields before any of them is cleared below.
        for (int i = 0; i < HOLDERS.length; i++) {
            saved[i] = holder(HOLDERS[i]).get(KBBApplication.getInstance());
        }
        // no session in memory nor in the old app's store, not ticked off, no cached home answers or texts
        PreferenceHelper appPrefs = new PreferenceHelper(null);
        savedStoredSession = appPrefs.getString("Ssession");
        // The session is removed from both the store and memory, so the resuming screen finds none
        // and has to log in.
        appPrefs.remove("Ssession");
        KBBApplication.getInstance().setSessionId(null);
        KBBApplication.getInstance().setbTickedOffline(false);
        // Without this, cached home answers from an earlier test could be shown before this
        // server's answers.
        new InitHomeInfo2().clearCache();
        // The key is built from the fixed prefix, the app version and the user manager's base key.
        // It is removed from both the memory and the disk policies so that neither layer supplies
        // a stale entry.
        DataCache.getInstance().remove("1248" + PackageUtil.getVerName(SBApplication.getInstance())
                + SBApplication.getUserManager().generalBaseKey(), DataCache.POLICY_MEMORY | DataCache.POLICY_DISK);

        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.put("Saccount", ACCOUNT);
        prefs.put("Spassword", "pw-relogin-9");
        // Each answer is registered before the screen opens, because the re-login starts during
        // setup.
        server.answer("/user/login", 1000, "{\"sessionid\":\"s-relogin-9\"}");
        // Two babies are listed; the first one's id must reach 1035, and the second one identifies
        // this list later.
        server.answer("/group/child/2.2", 1036, "{\"babyinfolist\":[{\"babyid\":\"b-relogin-9\"},{\"babyid\":\"b-other\"}]}");
        server.answer("/group/child/2.2", 1035, "{\"familyinfo\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        // The screen is destroyed first, so no re-login or home load is running while the state
        // below is restored.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RequestConfig.httpAddr = savedAddr;
        server.close();
        // Clears the home answers this test cached, so they cannot leak into the next test.
        new InitHomeInfo2().clearCache();
        // A null saved value means the key was absent, so removing it restores the store rather
        // than writing null.
        if (savedStoredSession == null) {
            new PreferenceHelper(null).remove("Ssession");
        } else {
            new PreferenceHelper(null).putString("Ssession", savedStoredSession);
        }
        for (int i = 0; i < HOLDERS.length; i++) {
            holder(HOLDERS[i]).set(KBBApplication.getInstance(), saved[i]);
        }
    }

    private static Field holder(String name) throws Exception {
        Field field = KBBApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void aScreenWithoutSessionLogsInAgainAndReloadsTheBabies() throws Exception {
        // the settings screen sets the re-login flag on every resume
        controller = Robolectric.buildActivity(SettingActivity.class).setup();

        JSONObject login = server.awaitBody("/user/login", 1000);
        assertEquals(ACCOUNT, login.getString("account"));
        assertEquals("pw-relogin-9", login.getString("password"));
        // The relations request names the first baby in the 1036 list, b-relogin-9.
        assertEquals("b-relogin-9", server.awaitBody("/group/child/2.2", 1035).getString("childid"));
        // The home data loads after the login, so the test waits until the app's baby list holds
        // b-other at index 1. That proves the list came from this server's 1036 answer.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RetBabyList babies = KBBApplication.getInstance().getRetBabyList();
                return babies != null && babies.getBabyinfolist() != null
                        && "b-other".equals(babies.getBabyinfolist().get(1).getBabyid());
            }
        }));
        // Checked last because the session is set by the login that happened before the home load.
        assertEquals("s-relogin-9", KBBApplication.getInstance().getSessionId());
    }
}
