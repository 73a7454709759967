package com.bridarex.http;

import android.support.annotation.NonNull;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.request.RequestCallback;

/**
 * Both methods send to the caller's address as given, through HttpManager.requestPostingToMainThread with
 * setMethod(0). Neither reads ServerConfig.
 */
public class AdNetworkImpl implements SzyProtocolContract.AdNetWorkInterface {
    @Override
    public void postImgFinish(String scanApi, HttpTaskAdapter httpTaskAdapter) {
        CommunityRequestParam requestParam = new CommunityRequestParam(scanApi, true);
        requestParam.setMethod(0);
        HttpManager.requestPostingToMainThread(requestParam, httpTaskAdapter);
    }

    @Override
    public void postTentcentSocialAdsExposed(String url, @NonNull HttpTaskAdapter httpTaskAdapter) {
        CommunityRequestParam requestParam = new CommunityRequestParam(url, true);
        requestParam.setMethod(0);
        HttpManager.requestPostingToMainThread(requestParam, httpTaskAdapter);
    }

    /**
     * The ad of a space (/ads/post), with the same query as AdNetWork.getAdsNew, answered on a
     * RequestCallback on the UI thread.
     */
    public void getAdsNew(int request_type, int device_type, String ua, int space_id,
                          int orientation, String adExtParam, @NonNull RequestCallback callback) {
        CommunityRequestParam param = new CommunityRequestParam("/ads/post");
        param.putToQuery("request_type", request_type);
        param.putToQuery("device_type", device_type);
        param.putToQuery("idfv", "");
        param.putToQuery("ua", ua);
        param.putToQuery("space_id", space_id);
        param.putToQuery("orientation", orientation);
        param.putToQuery("ad_ext_param", adExtParam);
        HttpManager.requestOnUiThread(param, callback);
    }
}
