/*
 * Reads the maximum number of ad launches from the params cache under "ad_launch_maxtimes",
 * falling back to 4 when unset.
 */
package com.bridarex.parent.utils;

import com.bridarex.base.params.AppParams;
import com.quatevex.common.utils.params.ParamsStore;

public class AdLaunchConfig {
    private static long maxLaunchTimes = 4;

    public static Long getAdLaunchMaxTimes() {
        ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
        return paramsStore.getParam("ad_launch_maxtimes", Long.class, maxLaunchTimes);
    }
}
