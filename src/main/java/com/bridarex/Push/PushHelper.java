package com.bridarex.Push;

import com.bridarex.base.SBApplication;
import com.quatevex.szypush.SzyPushHelper;

/**
 * Push registration after a sign-in: registers this device with the push channels and uploads
 * the channel tokens for the signed-in user.
 */
public class PushHelper {

    public static void registerPush() {
        SzyPushHelper.getInstance().register(SBApplication.getInstance().getContext());
        PushTools.syncPushTokens();
    }
}
