package com.quatevex.szypush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The push channel codes reported to the server follow the device's vendor channel, and are
 * worked out once.
 */
@RunWith(RobolectricTestRunner.class)
public class SzyPushChannelTest {

    private SzyPushHelper helper;

    @Before
    public void setUp() {
        // a helper of its own: the app's start-up may fill the shared one from another thread meanwhile
        helper = ReflectionHelpers.callConstructor(SzyPushHelper.class);
    }

    @Test
    public void aDeviceWithoutVendorChannelUsesUmengAndJiguang() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "generic");
        assertEquals(Arrays.asList(1, 2, 10),
                helper.buildChannelCodes(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aXiaomiWithThePushServiceUsesMiAndKeepsItsCodes() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        PackageInfo xmsf = new PackageInfo();
        xmsf.packageName = "com.xiaomi.xmsf";
        xmsf.versionCode = 105;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(xmsf);

        assertEquals(Arrays.asList(1, 3),
                helper.buildChannelCodes(RuntimeEnvironment.getApplication()));

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "generic");
        assertEquals(Arrays.asList(1, 3),
                helper.buildChannelCodes(RuntimeEnvironment.getApplication()));
    }
}
