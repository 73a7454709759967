package com.elraro.zthome.libopenim;

import com.alibaba.mobileim.YWIMKit;
import com.elraro.zthome.libopenim.util.AliYWSDKException;

/**
 * The IM kit of {@link IMSdkManager} for pages that only ask whether the IM is up.
 */
public final class OpenImManager {

    private OpenImManager() {
    }

    /**
     * The kit of the logged-in IM user, or null while the SDK is not set up or nobody is logged in.
     * Call it on the UI thread, as IMSdkManager.getIMKit.
     */
    public static YWIMKit getIMKit() {
        IMSdkManager manager = IMSdkManager.getInstance();
        if (manager == null) {
            return null;
        }
        try {
            return manager.getIMKit();
        } catch (AliYWSDKException e) {
            return null;
        }
    }
}
