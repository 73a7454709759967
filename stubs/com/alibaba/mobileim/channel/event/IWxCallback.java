// Stand-in for the Alibaba OpenIM (Baichuan) SDK: result of an asynchronous call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
