package com.quatevex.subscription.personal.presenter;

import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.request.RequestCallback;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.subscription.http.PersonalNetworkImpl;
import com.quatevex.subscription.http.ResponseLogger;
import com.quatevex.subscription.http.SzyProtocolContract;
import com.quatevex.subscription.modelex.FollowInfo;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Runs follow and unfollow requests and reports each result through PersonalCallback.
 */
public class PersonalIML {

    /**
     * On success errno is "10000" and errmsg is empty. On failure errno is the error code as text
     * and followInfo is null.
     */
    interface PersonalCallback {
        void followUsertDelegate(String errno, String errmsg, FollowInfo followInfo);

        void unFollowUserDelegate(String errno, String errmsg, FollowInfo followInfo);
    }

    private SzyProtocolContract.IPersonalNetwork network = null;
    private PersonalCallback callback;
    private XActivity activity;

    public PersonalIML(PersonalCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
        network = new PersonalNetworkImpl();
    }


    public void followUser(String userId) {

        network.followUser(activity, userId, new RequestCallback<FollowInfo>() {
            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                // An OkHttp body can be read only once, so the text is kept and used for both
                // logging and parsing.
                String result = response.body().string();
                new ResponseLogger().log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                // Reports the request as canceled once the activity is null or destroyed.
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                // When callback is null the result is dropped.
                if (callback != null) {
                    callback.followUsertDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(FollowInfo followInfo) {
                if (callback != null) {
                    // Success always reports the fixed code "10000" and an empty message.
                    callback.followUsertDelegate("10000", "", followInfo);
                }
            }
        });

    }


    public void unFollowUser(String userId) {
        // Uses the same cancel and result rules as followUser.
        network.unFollowUser(activity, userId, new RequestCallback<FollowInfo>() {
            @Override
            public ApiResult<FollowInfo> onLoadFinish(Response response) throws Exception {
                String result = response.body().string();
                new ResponseLogger().log(result);
                return JsonUtils.parseResult(result, (Type) FollowInfo.class);
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestoryed();
            }

            @Override
            public void onTaskError(ApiError error) {
                if (callback != null) {
                    callback.unFollowUserDelegate(String.valueOf(error.getCode()), error.getMessage(), null);
                }
            }

            @Override
            public void onTaskSucc(FollowInfo followInfo) {
                if (callback != null) {
                    callback.unFollowUserDelegate("10000", "", followInfo);
                }
            }
        });

    }


}
