package com.bridarex.login.ui.activity;

import static org.junit.Assert.assertEquals;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.http.HostUrls;
import com.calvorix.util.Remember;
import com.quatevex.common.Core;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Switch server environment (debug) (login.ui ServerAddrSetActivity): a tap on an environment's
 * button points the app's hosts at that environment at once and stores its number under change_net for the next
 * start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAddrSetActivityTest {

    @After
    public void tearDown() {
        Remember.remove("change_net");
        Core.getInstance().getParamsCacheManager().removeSp("change_net");
        Core.getInstance().getParamsCacheManager().removeMemory("change_net");
        HostConfig.getInstance().applyHosts(true, 0);
    }

    @Test
    public void environmentButtonSwitchesTheHostsAndStoresIt() {
        ServerAddrSetActivity activity = Robolectric.buildActivity(ServerAddrSetActivity.class).setup().get();

        activity.findViewById(R.id.btnTest1).performClick();

        assertEquals(HostUrls.ALPHA_ZTH_SERVER, HostConfig.getInstance().getServerUrl());
        assertEquals(HostUrls.ALPHA_CORE, HostConfig.getInstance().getCoreUrl());
        assertEquals(2, Remember.getInt("change_net", 0));
        assertEquals(Integer.valueOf(2), Core.getInstance().getParamsCacheManager().get("change_net", Integer.class, 0));
    }
}
