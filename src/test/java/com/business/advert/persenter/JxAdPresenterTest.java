/*
 * Checks that JxAdPresenter fetches the home banner from a LocalServer, stores it in shared
 * preferences and reports a close. setUp points the core URL at the local server, drops the
 * presenter singleton and clears the stored banner key, so each test starts with a fresh presenter
 * and no stored banner. tearDown undoes all three. The banner request runs asynchronously, so the
 * test polls isLocal through LocalServer.waitFor before it reads the stored copy.
 */
package com.business.advert.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.utils.GsonSharePreference;
import com.business.advert.model.JxAdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Home "JX" banner ad: the banner is asked of /banner/getHomeBanner and an answered
 * banner is kept on the phone ("ad_001") and marked as there; closing it reports /banner/reportClose with the ad's
 * id and marks it closed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class JxAdPresenterTest {

    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // HostConfig is a shared singleton, so the real core URL is saved here and restored in
        // tearDown; otherwise later tests would be sent to a closed server.
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        // Nulling the static instance makes getInstance build a new presenter, so flags such as
        // isLocal and isClose from an earlier test cannot carry over.
        JxAdPresenter.instance = null;
        GsonSharePreference.getInstance().clearKey("ad_001");
    }

    @After
    public void tearDown() {
        JxAdPresenter.instance = null;
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void theBannerIsKeptAndItsCloseIsReported() throws Exception {
        // The answer is an empty JSON object, so the test only checks that some banner gets
        // stored, not what its fields hold.
        server.answer("/banner/getHomeBanner", "{}");
        final JxAdPresenter presenter = JxAdPresenter.getInstance();
        assertFalse(presenter.isLocal());
        // The request returns before the answer arrives; waitFor keeps polling isLocal until the
        // answer has been handled.
        presenter.getJxAdNetWork();
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presenter.isLocal();
            }
        }));
        assertNotNull(SBApplication.getSharePreferenceLoader().get("ad_001", null, JxAdInfo.class));

        presenter.closeJxAd("ad-20");
        // isClose is checked before the report has reached the server, which shows the closed mark
        // does not wait for the network.
        assertTrue(presenter.isClose());
        JSONObject sent = server.awaitBody("/banner/reportClose");
        JSONObject query = sent.getJSONObject("query");
        // The ad id is accepted either inside a nested "query" object or at the top level of the
        // sent body.
        assertEquals("ad-20", (query != null ? query : sent).getString("ad_id"));
    }
}
