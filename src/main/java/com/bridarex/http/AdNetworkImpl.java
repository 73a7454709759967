package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;

/**
 * Both methods send to the caller's address as given, through HttpManager.requestNet3 with
 * setMethod(0). Neither reads ServerConfig.
 */
public class AdNetworkImpl implements SzyProtocolContract.AdNetWorkInterface {
    @Override
    public void postImgFinish(String scanApi, HttpTaskAdapter httpTaskAdapter) {
        CommunityRequestParam requestParam = new CommunityRequestParam(scanApi, true);
        requestParam.setMethod(0);
        HttpManager.requestNet3(requestParam, httpTaskAdapter);
    }

    @Override
    public void postTentcentSocialAdsExposed(String url, @NonNull HttpTaskAdapter httpTaskAdapter) {
        CommunityRequestParam requestParam = new CommunityRequestParam(url, true);
        requestParam.setMethod(0);
        HttpManager.requestNet3(requestParam, httpTaskAdapter);
    }
}
