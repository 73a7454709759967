// Stand-in for the Easemob 2 SDK's callback (com.easemob.EMCallBack): what the stand-in EMChatManager calls
// back when a message has been sent.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
