package com.bridarex.http;

import static org.junit.Assert.assertEquals;

import com.calvorix.util.Remember;
import com.quatevex.common.Core;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's /app 1008 answer (or its failure) re-applies the hosts through applyNetType: the
 * environment saved under change_net stays, only the https choice changes, and it is stored for the
 * next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class HostConfigTest {

    @Before
    public void setUp() {
        Remember.init(RuntimeEnvironment.getApplication(), "hostconfig_test");
    }

    @Test
    public void applyNetTypeKeepsSavedEnvironmentAndSwitchesServerByHttps() {
        Remember.putInt("change_net", 8);
        HostConfig config = HostConfig.getInstance();

        config.applyNetType(true);
        assertEquals(HostUrls.TEST_HTTPS_ZTH_SERVER, config.getServerUrl());
        assertEquals(HostUrls.ALPHA_API, config.getApiUrl());
        assertEquals(Boolean.TRUE, Core.getInstance().getParamsCacheManager().get("use_https_host", Boolean.class, false));

        // the failure path of the version check falls back to plain http in the same environment
        config.applyNetType(false);
        assertEquals(HostUrls.ALPHA_ZTH_SERVER, config.getServerUrl());
        assertEquals(HostUrls.ALPHA_ZTH_SERVER, config.getLogServerUrl());
        assertEquals(Boolean.FALSE, Core.getInstance().getParamsCacheManager().get("use_https_host", Boolean.class, true));
    }

    @Test
    public void fixedEnvironmentIgnoresHttpsChoice() {
        Remember.putInt("change_net", 2);
        HostConfig config = HostConfig.getInstance();

        config.applyNetType(true);

        assertEquals(HostUrls.ALPHA_ZTH_SERVER, config.getServerUrl());
        assertEquals(HostUrls.WX_TEST, config.getWxUrl());
    }

    @Test
    public void backToTheDefaultEnvironmentResetsTheO2oHost() {
        HostConfig config = HostConfig.getInstance();

        config.applyHosts(false, 1);
        config.applyHosts(false, 0);

        assertEquals(HostUrls.O2O_URL, config.getO2oUrl());
    }
}
