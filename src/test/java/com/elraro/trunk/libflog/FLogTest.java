package com.elraro.trunk.libflog;

import com.elraro.trunk.libflog.db.FlogDBManage;
import com.elraro.trunk.libflog.log.BaseLog;
import com.elraro.trunk.libflog.utils.LogRemember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * App log and crash upload: app error log. An error reported through FLog.Err is kept in the local log store with the
 * app's common fields until it can be uploaded; an error level that the server's control rule
 * forbids for this device is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class FLogTest {

    @Test
    public void errorIsStoredForUploadUnlessTheControlRuleForbidsIt() throws Exception {
        // The app sets the log up at its start (SBApplication -> LogInitializer), with the device key as uuid
        // and the app's thread pool.
        RuntimeEnvironment.getApplication();
        FLog.Err.e("PayPage", "pay failed", "code=4000");

        List<BaseLog> logs = payPageErrors();
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
            logs = payPageErrors();
        }
        assertEquals(1, logs.size());
        BaseLog log = logs.get(0);
        assertEquals("PayPage", log.GetContent().get("EventID"));
        assertEquals("pay failed\ncode=4000", log.GetContent().get("msg"));
        String devId = (String) log.GetContent().get("dev_id");
        assertFalse(devId == null || devId.isEmpty());
        assertEquals("android", log.GetContent().get("os"));
        assertTrue(log.getFid() > 0);

        // Once sent, the row is deleted by its id.
        FlogDBManage.getInstance().delLogById(log.getFid());
        assertTrue(payPageErrors().isEmpty());

        // The server forbids the error log for this device: nothing more is stored.
        LogRemember.putString("LogControlBean",
                "{\"returncode\":\"10000\",\"body\":{\"devid\":\"" + devId + "\",\"noright\":{\"error\":[\"\"]}}}");
        FLog.Err.e("PayPage", "pay failed again", "");
        Thread.sleep(300);
        assertTrue(payPageErrors().isEmpty());
    }

    /** This test's own entries: other screens of the app log errors into the same store. */
    private static List<BaseLog> payPageErrors() {
        List<BaseLog> mine = new ArrayList<>();
        for (BaseLog log : FlogDBManage.getInstance().getLogByLevel("error")) {
            if ("PayPage".equals(log.GetContent().get("EventID"))) {
                mine.add(log);
            }
        }
        return mine;
    }
}
