/*
 * Builds an old-style request whose CommProtocol carries fixed token, uid and school values, puts
 * one field into it, and parses the output of buildJSON. It then checks the query part, the global
 * part and global's st header. A location code is cached in Core's parameter cache before the
 * build. The device key is compared with what DeviceUtil returns for the same application.
 */
package com.quatevex.common.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An old-style request wraps its fields as "query" beside the common protocol as "global": the
 * user's token and ids, and the header with the request version, the device key and the cached
 * location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class CommProtocolTest {

    /**
     * Passes true as the last constructor flag, where HttpManagerTest's Param passes false. It
     * also returns a non-null protocol. With this setup, buildJSON yields the query and global
     * form checked below. addCookie does nothing.
     */
    static class OldParam extends CommonBaseRequestParam {
        OldParam(String url) {
            super(url, HttpParam.POST, false, true);
        }

        @Override
        public CommProtocol getCommProtocol() {
            // The values read back below are tk as token, u1 as uid and sch9 as school_id. The
            // third value, ss, is not checked.
            return new CommProtocol("tk", "u1", "ss", "sch9");
        }

        @Override
        public void addCookie() {
        }
    }

    @Test
    public void oldRequestCarriesGlobalHeaderAndQuery() throws Exception {
        // The code is cached before buildJSON, so the header's zipcode field can be compared with
        // it.
        Core.getInstance().getParamsCacheManager().putParam("location_adcode", "330106");
        OldParam param = new OldParam("http://127.0.0.1/user/login");
        param.put("account", "13800000000");

        JSONObject all = JSONObject.parseObject(param.buildJSON());

        assertEquals("13800000000", all.getJSONObject("query").getString("account"));
        JSONObject global = all.getJSONObject("global");
        assertEquals("tk", global.getString("token"));
        assertEquals("u1", global.getString("uid"));
        assertEquals("sch9", global.getString("school_id"));
        JSONObject header = global.getJSONObject("st");
        assertEquals("5.3", header.getString("reqcodeversion"));
        assertEquals("330106", header.getString("zipcode"));
        String deviceKey = header.getString("device_id");
        // The key must be non-empty first, so the equality check below cannot pass with two empty
        // keys.
        assertFalse(deviceKey.isEmpty());
        assertEquals(DeviceUtil.getDeviceKey(RuntimeEnvironment.getApplication()), deviceKey);
    }
}
