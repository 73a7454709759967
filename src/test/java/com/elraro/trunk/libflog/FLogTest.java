package com.elraro.trunk.libflog;

import android.app.Application;

import com.elraro.trunk.libflog.db.FlogDBManage;
import com.elraro.trunk.libflog.http.IThridHttpService;
import com.elraro.trunk.libflog.http.ThirdCallBack;
import com.elraro.trunk.libflog.log.BaseLog;
import com.elraro.trunk.libflog.utils.LogRemember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: app error log. An error reported through FLog.Err is kept in the local log store with the
 * app's common fields until it can be uploaded; an error level that the server's control rule
 * forbids for this device is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class FLogTest {

    @Test
    public void errorIsStoredForUploadUnlessTheControlRuleForbidsIt() {
        Application app = RuntimeEnvironment.getApplication();
        FLogConfig config = new FLogConfig.Builder()
                .aliLogSDKConfig(new AliLogSDKConfig())
                .cacheDir(app.getCacheDir().getAbsolutePath() + "/FLog")
                .uuid("dev-1")
                .build();
        FLog.init(app, config, new IThridHttpService() {
            @Override
            public void httpRequest(String hostPath, int thridCode, String msg, ThirdCallBack callBack) {
                // no server: nothing answers
            }
        }, new IThreadPoolManager() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });

        FLog.Err.e("PayPage", "pay failed", "code=4000");

        List<BaseLog> logs = FlogDBManage.getInstance().getLogByLevel("error");
        assertEquals(1, logs.size());
        BaseLog log = logs.get(0);
        assertEquals("PayPage", log.GetContent().get("EventID"));
        assertEquals("pay failed\ncode=4000", log.GetContent().get("msg"));
        assertEquals("dev-1", log.GetContent().get("dev_id"));
        assertEquals("android", log.GetContent().get("os"));
        assertTrue(log.getFid() > 0);

        // Once sent, the row is deleted by its id.
        FlogDBManage.getInstance().delLogById(log.getFid());
        assertTrue(FlogDBManage.getInstance().getLogByLevel("error").isEmpty());

        // The server forbids the error log for this device: nothing more is stored.
        LogRemember.putString("LogControlBean",
                "{\"returncode\":\"10000\",\"body\":{\"devid\":\"dev-1\",\"noright\":{\"error\":[\"\"]}}}");
        FLog.Err.e("PayPage", "pay failed again", "");
        assertTrue(FlogDBManage.getInstance().getLogByLevel("error").isEmpty());
    }
}
