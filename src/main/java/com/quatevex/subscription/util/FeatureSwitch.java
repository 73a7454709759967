package com.quatevex.subscription.util;

import com.quatevex.common.Core;
import com.quatevex.common.utils.params.CommonParamsCacheKeys;

/**
 * The switch between the parent app's feed services (enabled: /infofeed endpoints, appType 1) and the
 * teacher-side ones. It follows the app's isParentApp flag, read the way CommProtocol reads it (unset means
 * the parent app).
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return Core.getInstance().getParamsCacheManager()
                .getMemoryOrDefault(CommonParamsCacheKeys.MemoryKeys.IS_PARENT_APP, Boolean.valueOf(true));
    }
}
