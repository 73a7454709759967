/*
 * Model behind the launch ad contract that sends two requests through HttpManager. The first
 * fetches an ad for space id 1001 and hands the parsed AdvBean to the caller. The second posts a
 * complaint about an ad as a feedback entry. Both build a CommonRequestParam against the
 * configured API host, fill it from UserManager's current user, school and baby, and report
 * through a DataCallBack. The ad request is treated as cancelled once the model is destroyed; the
 * complaint request never is.
 */
package com.bridarex.login.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ServerAdr;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.contract.AdContract;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdResponseParser;

public class AdModel extends BaseParentModel implements AdContract.LaunchModel {
    private static final String TAG = "AdModel";
    private long adCacheExpiry;
    private long lastAdRequestTime;

    @Override
    public void getAdData(@NonNull final DataCallBack callback) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/ad/post/v1.0", 1, false);
        commonRequestParam.put("space_id", 1001);
        commonRequestParam.put("device_info", AdFeedParser.buildDeviceInfo());
        // The user, current baby and school info are read from UserManager without null checks, so
        // all three must be present before this is called.
        commonRequestParam.put("user_info", AdFeedParser.buildUserInfo(UserManager.getInstance().getSchoolInfo().getZipcitycode(),
                UserManager.getInstance().getCurrentBaby().getBabysex(), UserManager.getInstance().getSchoolInfo().getSchoolid(), UserManager.getInstance().getUserInfo().getUserid()));
        commonRequestParam.put("feed_max", 0);
        commonRequestParam.put("feed_page", 0);

        HttpManager.request(commonRequestParam, new IntegralRequestTask<AdvBean>(AdvBean.class) {
            @Override
            public ResponseBean parseBody(String body) {
                // Body parsing is delegated to AdResponseParser rather than left to the task
                // itself.
                return AdResponseParser.parseAdResult(body);
            }

            @Override
            public void onResult(AdvBean response) {
                callback.onSuccess(response);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                callback.onError(error.getCode(),error.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                // Ties the request to this model's lifecycle: once isDestroyed() returns true, the
                // task reports itself cancelled.
                return isDestroyed();
            }
        });
    }

    @Override
    public void commitComplainData(int subCategoryId, String content, String resource_extension, String ad_image, @NonNull final DataCallBack callback) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + ServerAdr.feedbackAdd, 1, false);
        commonRequestParam.put("uid", UserManager.getInstance().getUserInfo().getUserid());
        commonRequestParam.put("userName", UserManager.getInstance().getNickname());
        // Category 28 and type 1 are fixed for every complaint; only the subcategory, content,
        // image and extension come from the caller.
        commonRequestParam.put("categoryId", 28);
        commonRequestParam.put("content", content);
        commonRequestParam.put("image", ad_image);
        commonRequestParam.put("type", 1);
        commonRequestParam.put("subCategoryId", subCategoryId);
        commonRequestParam.put("extensionInfo", resource_extension);
        commonRequestParam.put("appVersion", AppUtils.getVersionName(SBApplication.getInstance()));

        // The common protocol's st object is serialized to a JSON string with fastjson and sent as
        // appInfo.
        Object appInfo = commonRequestParam.getCommProtocol().st;
        String appInfoString = JSONObject.toJSONString(appInfo);
        commonRequestParam.put("appInfo", appInfoString);
        commonRequestParam.put("mobile", UserManager.getInstance().getUserInfo().getPhonenumber());
        commonRequestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        commonRequestParam.put("schoolName", UserManager.getInstance().getSchoolInfo().getSchoolname());
        commonRequestParam.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        commonRequestParam.put("className", UserManager.getInstance().getSchoolInfo().getClassname());

        HttpManager.request(commonRequestParam, new ParseTaskListener<Object>(Object.class) {
            @Override
            public void onResult(Object t) {
                callback.onSuccess(t);
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                // A null error is dropped, so in that case the callback receives neither success
                // nor error.
                if (error != null) {
                    callback.onError(error.getCode(), error.getMsg());
                }

            }

            @Override
            public boolean hasCanceled() {
                // Unlike getAdData, this request does not check isDestroyed().
                return false;
            }
        });
    }
}
