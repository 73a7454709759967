// Stand-in for the Tencent IM SDK (TIM): told when the login is taken over or its signature expires.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
