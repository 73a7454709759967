package com.quatevex.sharesdk;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Result of a WeChat login (WxLoginApi).
 */
public interface OnLoginListener {

    void onSucess(BaseResp resp);

    void onError(String error);

    void onCancel();

    void onErrorUninstallWx();
}
