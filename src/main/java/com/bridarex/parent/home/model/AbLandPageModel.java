/*
 * Requests a config from the server for the signed-in user and caches the parsed ABLandPageBean
 * per user. fetchAbLandPage returns early unless user info holds a non-blank access token and
 * ssid. It then builds a POST to the config endpoint with a bearer Authorization header, the
 * device id and, when known, the school id. A non-null parsed result is stored in the params cache
 * under a uid-suffixed key; failures are only logged.
 */
package com.bridarex.parent.home.model;

import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.ABLandPageBean;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.GuardedParseTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class AbLandPageModel extends BaseParentModel {

    private static final String TAG = "ABLandPage";

    public void fetchAbLandPage(String deviceId) {

        // All three checks must pass before anything else runs, because the later lines call
        // getUserInfo() and use its token without a further null check.
        if(UserManager.getInstance().getUserInfo() == null || StringUtils2.isBlank(UserManager.getInstance().getUserInfo().getAccessToken()) || StringUtils2.isBlank(UserManager.getInstance().getUserInfo().getSsid())){
            LogUtil.debug(TAG,"准备请求ab落地，但是参数不够。。。。返回");
            return;
        }

        String URL = HostConfig.getInstance().getServerHost() + "/config/parent/get/v1.0";
        CommonRequestParam param = new CommonRequestParam(URL, 1, true);
        param.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getAccessToken());
        param.put("deviceId", deviceId);
        // schoolId is optional and is left out of the body when the school info is missing or its
        // id is blank.
        if (UserManager.getInstance().getSchoolInfo() != null && !StringUtils2.isBlank(UserManager.getInstance().getSchoolInfo().getSchoolid())) {
            param.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        }
        param.setRequestMediaType(2);

        LogUtil.debug(TAG, "ablandpage - 开始请求 - deviceId - " + deviceId + ",url - " + URL);
        HttpManager.requestPostingToMainThread(param,new GuardedParseTaskListener<ABLandPageBean>(ABLandPageBean.class) {
            @Override
            public void onResult(ABLandPageBean resBean) {
                super.onResult(resBean);
                LogUtil.debug(TAG, "ablandpage - 接口请求成功");
                // A null result caches nothing, so any earlier entry for this user stays in place.
                if(resBean != null){
                    // The cache key is per user, e.g. uid 42 stores under key_ab_land_page42; a
                    // blank uid skips saving. Kept in memory and in the preferences: the main screen reads
                    // the preferences (getSpParam), the find page memory first.
                    String uid = UserManager.getInstance().getUserInfo() == null ? null : UserManager.getInstance().getUserInfo().getUserid();
                    // The uid is read when the response arrives, not when the request was sent, so
                    // the entry is stored under whichever user is signed in at that moment.
                    if(!StringUtils2.isBlank(uid)){
                        LogUtil.debug(TAG, "adlandpage 需要保存的- " + resBean + ",uid - " + uid);
                        AppParams.getInstance().getParamsCache().putParam("key_ab_land_page" + uid,resBean);
                    }
                }
            }

            @Override
            public void onErrorCode(int code) {
                // On an error code the cache is left unchanged.
                super.onErrorCode(code);
                LogUtil.debug(TAG, "ablandpage - 接口请求失败" + code);
            }
        });
    }

}
