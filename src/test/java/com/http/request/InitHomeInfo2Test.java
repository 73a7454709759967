package com.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridarex.base.SBApplication;
import com.bridarex.school.SchoolServer;
import com.calvorix.util.PackageUtil;
import com.elraro.common.cache.DataCache;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Home bootstrap data after login or a baby switch (InitHomeInfo2.startInit, as the old
 * BaseActivity and HomeFragment call it): /sys/init 1118, /userinfo/init 1057 and /group/child/2.2 1036 leave
 * together, then the chosen baby's class info (1035) and user init (1161); when all answer 10000 the listener
 * hears -30000 with the answers and the old app's holder gets them. A failing answer is reported by its code.
 */
@RunWith(RobolectricTestRunner.class)
public class InitHomeInfo2Test {

    private static final String[] HOLDERS = {"retBasicsInfo", "retParentBasicsInfo", "mRetBabyList", "retBabyRelated"};
    private SchoolServer server;
    private String savedAddr;
    private final Object[] savedHolders = new Object[HOLDERS.length];

    private static class Listener implements InitHomeInfo2.IHomeInitListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String code;
        volatile HashMap<Integer, Object> data;
        volatile int type;

        @Override
        public void onInitFinish(String errCode, HashMap<Integer, Object> dataMap, int type) {
            code = errCode;
            data = dataMap;
            this.type = type;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        // An earlier test may have left a text document without a version in the shared cache, on which
        // the 1035 step's label check (DocumentUtil.needLoadDocument) throws: start without it.
        DataCache.getInstance().remove("1248" + PackageUtil.getVerName(SBApplication.getInstance())
                + SBApplication.getUserManager().generalBaseKey(), DataCache.POLICY_MEMORY | DataCache.POLICY_DISK);
        // The home cache is a database of the run's first application, so it outlives this test: a later old
        // screen's re-login (startInit with isForce) would show these answers first, and then read its own
        // server's answers out of the same map. Start and end without it, and give the app its holders back.
        new InitHomeInfo2().clearCache();
        for (int i = 0; i < HOLDERS.length; i++) {
            savedHolders[i] = holder(HOLDERS[i]).get(KBBApplication.getInstance());
        }
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        server.answer("/sys/init", 1118, "{}");
        server.answer("/userinfo/init", 1057, "{\"userid\":\"u-init-1\"}");
        server.answer("/group/child/2.2", 1036,
                "{\"babyinfolist\":[{\"babyid\":\"b-init-1\",\"nickname\":\"Mia\"},{\"babyid\":\"b-init-2\"}]}");
        server.answer("/group/child/2.2", 1035, "{\"docversion\":\"\"}");
    }

    @After
    public void tearDown() throws Exception {
        RequestConfig.httpAddr = savedAddr;
        server.close();
        new InitHomeInfo2().clearCache();
        for (int i = 0; i < HOLDERS.length; i++) {
            holder(HOLDERS[i]).set(KBBApplication.getInstance(), savedHolders[i]);
        }
    }

    private static Field holder(String name) throws Exception {
        Field field = KBBApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void allAnswersReachTheListenerAndTheAppHolder() throws Exception {
        Listener listener = new Listener();
        new InitHomeInfo2().startInit("b-init-2", false, listener);

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertEquals("-30000", listener.code);
        assertEquals(0, listener.type);
        assertEquals("b-init-2", listener.data.get(99998));
        RetBabyList babies = (RetBabyList) listener.data.get(1036);
        assertEquals("b-init-1", babies.getBabyinfolist().get(0).getBabyid());
        assertTrue(KBBApplication.getInstance().getRetBabyList() == babies);
        assertNotNull(listener.data.get(1118));
        assertNotNull(listener.data.get(1057));
        assertEquals("b-init-2", server.awaitBody("/group/child/2.2", 1035).getString("childid"));
        assertEquals("b-init-2", server.awaitBody("/user/init", 1161).getString("childid"));
    }

    @Test
    public void aFailingAnswerIsReportedUnderItsRequestAndNotApplied() throws Exception {
        server.answerWhole("/userinfo/init", 1057, "{\"returncode\":\"100005\",\"message\":\"no\",\"body\":{}}");
        Listener listener = new Listener();
        new InitHomeInfo2().startInit("b-init-1", false, listener);

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertEquals("-30004", listener.code);
        assertEquals(1057, listener.type);
        assertNotNull(listener.data.get(1057));
        assertTrue(KBBApplication.getInstance().getRetParentBasicsInfo() != listener.data.get(1057));
    }

    @Test
    public void aRefusedParentAnswerKeepsTheStoredUserId() throws Exception {
        PreferenceHelper prefs = new PreferenceHelper(null);
        String saved = prefs.getString("Key_Userid", null);
        prefs.putString("Key_Userid", "u-init-kept");
        try {
            server.answerWhole("/userinfo/init", 1057, "{\"returncode\":\"20001\",\"message\":\"no\",\"body\":{}}");
            Listener listener = new Listener();
            new InitHomeInfo2().startInit("b-init-1", false, listener);

            assertTrue(listener.done.await(20, TimeUnit.SECONDS));
            assertEquals("20001", listener.code);
            assertEquals(1057, listener.type);
            assertEquals("u-init-kept", prefs.getString("Key_Userid"));
        } finally {
            if (saved == null) {
                prefs.remove("Key_Userid");
            } else {
                prefs.putString("Key_Userid", saved);
            }
        }
    }
}
