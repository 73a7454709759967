/*
 * The tests drive AdDownloadHelper's static entry points against Robolectric's shadowed
 * application and read back each service it starts with getNextStartedService. network() fakes the
 * active connection through the ConnectivityManager shadow and can be called again to switch
 * networks within a test. setUp first empties the queue of services started during application
 * start, then initialises the SzyCount counter, so each test sees only what its own calls start.
 */
package com.bridarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridarex.login.bean.AdDownloadInfo;
import com.bridarex.login.ui.service.AdDownLoadService;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Tapping an ad that offers an app: the APK download starts in AdDownLoadService with the ad's
 * file and statistics data, only while there is a network, and the Wi-Fi-only path waits for Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app's own start (SBApplication) has started its init service: only what follows counts
        shadowOf(app).clearStartedServices();
        // the ad click is counted by the statistics SDK, which the app starts in its Application
        SzyCount.getDefault().initCount(app, null, 10000, 20, new CountSystemBean());
    }

    /**
     * Builds a NetworkInfo of the given type whose detailed state and plain state are both
     * CONNECTED or both DISCONNECTED, then installs it as the active network; a later call
     * replaces it.
     */
    private void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments after the type are subtype 0 and isAvailable true; only the connected
        // state varies between calls.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void startDownloadHandsTheAdToTheDownloadService() {
        network(ConnectivityManager.TYPE_MOBILE, true);

        // Arguments in order: url, app name, package name, advert id, platform, space id, and a
        // final false flag; each value is checked below against the AdDownloadInfo extra.
        AdDownloadHelper.startDownload(app, "http://127.0.0.1/app.apk", "Game", "com.example.game", 42, "10", 1001, false);

        // getNextStartedService removes the intent from the queue, so a second call would return
        // the next start or null.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(AdDownLoadService.class.getName(), started.getComponent().getClassName());
        assertEquals("DOWNLOAD_START", started.getAction());
        // All of the ad's data travels as one serializable AdDownloadInfo under the
        // "adDownloadInfo" key.
        AdDownloadInfo info = (AdDownloadInfo) started.getSerializableExtra("adDownloadInfo");
        assertEquals("http://127.0.0.1/app.apk", info.getUrl());
        assertEquals("Game", info.getAppName());
        assertEquals("com.example.game", info.getPackageName());
        assertEquals(42, info.getAdvertId());
        assertEquals("10", info.getPlatform());
        assertEquals(1001, info.getSpaceId());
    }

    @Test
    public void nothingStartsWithoutNetwork() {
        // A mobile network in the DISCONNECTED state counts as having no network.
        network(ConnectivityManager.TYPE_MOBILE, false);

        AdDownloadHelper.startDownload(app, "http://127.0.0.1/app.apk", "Game", "com.example.game", 42, "10", 1001, false);

        // null means no service start was queued at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void wifiOnlyDownloadWaitsForWifi() {
        // downloadOnWifi reads the URL, app name and package from the Link's ArgsBean instead of
        // taking them as separate arguments.
        Link ad = new Link();
        ArgsBean args = new ArgsBean();
        args.setUrl("http://127.0.0.1/app.apk");
        args.setAppName("Game");
        args.setPackageName("com.example.game");
        ad.setArgs(args);

        // First pass on a connected mobile network: it is not Wi-Fi, so nothing is queued.
        network(ConnectivityManager.TYPE_MOBILE, true);
        AdDownloadHelper.downloadOnWifi(app, "10", 42, ad, 1001, false);
        assertNull(shadowOf(app).getNextStartedService());

        // The same Link again, now on Wi-Fi: the download service starts with the ad's app name.
        network(ConnectivityManager.TYPE_WIFI, true);
        AdDownloadHelper.downloadOnWifi(app, "10", 42, ad, 1001, false);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("Game", ((AdDownloadInfo) started.getSerializableExtra("adDownloadInfo")).getAppName());
    }
}
