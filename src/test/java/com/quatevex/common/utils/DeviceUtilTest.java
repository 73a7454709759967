/*
 * Checks that DeviceUtil creates a device key once and keeps it in the sp_common preferences, that
 * ParamsStore values keep their types when read through a second store over the same file, and
 * that location values cached by the location module are read back as numbers.
 */
package com.quatevex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quatevex.common.Core;
import com.quatevex.common.utils.params.ParamsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device key is made once and kept: later reads, and a fresh store over the same
 * preferences, give the same key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class DeviceUtilTest {

    @Test
    public void deviceKeyIsMadeOnceAndKept() {
        Context context = RuntimeEnvironment.getApplication();

        String key = DeviceUtil.getDeviceKey(context);

        assertFalse(key.isEmpty());
        assertEquals(key, DeviceUtil.getDeviceKey(context));
        // The key is also stored under deviceid in the sp_common preferences, read here through a
        // second store.
        ParamsStore fresh = new ParamsStore.Builder2().name("sp_common").build();
        assertEquals(key, fresh.getSpParam("deviceid", String.class, ""));
        assertEquals(32, DeviceUtil.getDeviceFingerprint().length());
    }

    @Test
    public void storedValuesKeepTheirTypeAndMissingKeysGiveTheDefault() {
        ParamsStore store = Core.getInstance().getParamsCacheManager();
        store.put("auto_login", false);
        store.put("startappTime", 1234567890123L);
        store.putString("city", "杭州");

        ParamsStore fresh = new ParamsStore.Builder2().name("sp_common").build();
        assertFalse(fresh.get("auto_login", Boolean.class, true));
        assertEquals(Long.valueOf(1234567890123L), fresh.get("startappTime", Long.class, 0L));
        assertEquals("杭州", fresh.getString("city", ""));
        // Keys never written give the caller's default.
        assertEquals("none", fresh.getString("missing", "none"));
        assertTrue(fresh.getBoolean("missing_flag", true));
    }

    @Test
    public void locationIsReadWhereTheLocationModuleCachesIt() {
        // Nothing is cached yet in this test, so the adcode reads as 0; the values below are
        // stored as strings and read back parsed.
        assertEquals(0, DeviceUtil.getLocationAdcode());
        ParamsStore store = Core.getInstance().getParamsCacheManager();
        store.putParam("longitue", "120.15");
        store.putParam("latituee", "30.28");
        store.putParam("location_adcode", "330106");

        assertEquals(330106, DeviceUtil.getLocationAdcode());
        // getZipcode answers the same stored adcode.
        assertEquals(330106, DeviceUtil.getZipcode());
        assertEquals(30.28, DeviceUtil.getLatitude(), 1e-9);
        assertEquals(120.15, DeviceUtil.getLongitude(), 1e-9);
    }
}
