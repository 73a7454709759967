package anetwork.channel.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.securityjni.bcast.AppStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Network-change DNS refresh, the manifest's DNSReceiver: the device's
 * "setaobao.bbox.DNS" broadcast is parsed by the security guard, and each domain's addresses (bytes) are kept as
 * address strings in the DNS cache; a domain the guard gives no address for is not cached.
 */
@RunWith(RobolectricTestRunner.class)
public class DNSReceiverTest {

    @After
    public void tearDown() {
        AppStateManager.parsed.clear();
    }

    @Test
    public void theDevicesDnsBroadcastFillsTheCache() throws Exception {
        AppStateManager.parsed.add(new AppStateManager.Domain("api.hy11.example.com",
                new byte[][]{{(byte) 192, 0, 2, 10}, {(byte) 192, 0, 2, 11}}));
        AppStateManager.parsed.add(new AppStateManager.Domain("none.hy11.example.com", new byte[0][]));
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("setaobao.bbox.DNS").setPackage(app.getPackageName()));

        List<String> ips = null;
        long end = System.currentTimeMillis() + 10000;
        while (ips == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ips = DnsCache.get("api.hy11.example.com");
            Thread.sleep(20);
        }
        assertTrue(ips != null);
        assertEquals(Arrays.asList("192.0.2.10", "192.0.2.11"), ips);
        assertNull(DnsCache.get("none.hy11.example.com"));
    }
}
