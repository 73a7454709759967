/*
 * Checks that a push count reaches the push table and that the upload time passed to initCount
 * ends up in the uploader. The first test polls the table because the write happens on another
 * thread. The second reads private fields through reflection from the shared SzyCount instance.
 */
package com.elraro.trunk.libflog.statistical.http;

import android.app.Application;

import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.statistical.bean.CountBean;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.elraro.trunk.libflog.statistical.bean.PushBean;
import com.elraro.trunk.libflog.statistical.db.CountPushDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Usage statistics. A push count handed to SzyCount is written by the background writer
 * into the push table, with its fields, to wait for the batch upload, which waits the upload time
 * given to initCount.
 */
@RunWith(RobolectricTestRunner.class)
public class SzyCountTest {

    @Test
    public void pushCountIsStoredForUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 60000 upload time keeps the batch upload from taking the row out of the table during
        // the few seconds this test polls.
        SzyCount.getDefault().initCount(app, new AliLogSDKConfig(), 60000, 25, new CountSystemBean());

        PushBean push = new PushBean();
        push.setStatus("2");
        push.setPush_type("m102");
        push.setPush_id("p-9");
        SzyCount.getDefault().addPushCount(push);

        CountBean stored = null;
        // Polls at most 100 times with 50 ms sleeps, about five seconds in all, and stops at the
        // first round that finds the row.
        for (int i = 0; i < 100 && stored == null; i++) {
            ArrayList<CountBean> all = CountPushDao.getInstance(app).getMessageAll();
            // this test's own row: pushes of other tests wait in the same table
            for (CountBean bean : all != null ? all : new ArrayList<CountBean>()) {
                if ("p-9".equals(bean.GetContent().get("push_id"))) {
                    stored = bean;
                }
            }
            if (stored == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(stored);
        assertEquals("sdo_bfn_push", stored.getGroupName());
        assertEquals("m102", stored.GetContent().get("push_type"));
        assertEquals("p-9", stored.GetContent().get("push_id"));
        assertEquals("2", stored.GetContent().get("status"));
    }

    @Test
    public void uploadTimeGivenToInitCountIsUsed() throws Exception {
        SzyCount.getDefault().initCount(RuntimeEnvironment.getApplication(), new AliLogSDKConfig(), 30000, 25,
                new CountSystemBean());

        // countHttp is read from the shared getDefault instance, then checkTime from that
        // CountHttp; the check passes only if this later initCount replaces whatever upload time
        // an earlier test gave.
        Field http = SzyCount.class.getDeclaredField("countHttp");
        http.setAccessible(true);
        Field checkTime = CountHttp.class.getDeclaredField("checkTime");
        checkTime.setAccessible(true);
        assertEquals(30000, checkTime.getInt(http.get(SzyCount.getDefault())));
    }
}
