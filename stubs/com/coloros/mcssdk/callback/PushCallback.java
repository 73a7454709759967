// Stand-in for the OPPO (ColorOS) push SDK: results of the push calls.
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetAliases(int code, List<SubscribeResult> results);

    void onSetAliases(int code, List<SubscribeResult> results);

    void onUnsetAliases(int code, List<SubscribeResult> results);

    void onSetTags(int code, List<SubscribeResult> results);

    void onUnsetTags(int code, List<SubscribeResult> results);

    void onGetTags(int code, List<SubscribeResult> results);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String message);
}
