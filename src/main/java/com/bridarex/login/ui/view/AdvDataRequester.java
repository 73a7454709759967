/*
 * Requests a launch-screen ad for space 1001 from the app's ad endpoint, sending device and user
 * details. The body is parsed with AdResponseParser, and the result or error is passed to the
 * caller's DataCallBack.
 */
package com.bridarex.login.ui.view;

import android.support.annotation.NonNull;

import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.quatevex.szyad.check.AdResponseParser;

public class AdvDataRequester {


    public void loadAdData(@NonNull final DataCallBack callBack){
        CommonRequestParam mRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl()+"/appOpenServer/ad/post/v1.0",1,false);

        mRequestParam.put("space_id", 1001);
        mRequestParam.put("device_info",AdFeedParser.buildDeviceInfo());
        // Reads the school, current baby and user from UserManager, so each of them must be
        // present before this is called.
        mRequestParam.put("user_info", AdFeedParser.buildUserInfo(UserManager.getInstance().getSchoolInfo().getZipcitycode(),
                UserManager.getInstance().getCurrentBaby().getBabysex(),
                UserManager.getInstance().getSchoolInfo().getSchoolid(),
                UserManager.getInstance().getUserInfo().getUserid()));
        // Both feed fields are sent as 0.
        mRequestParam.put("feed_max", 0);
        mRequestParam.put("feed_page", 0);

        HttpManager.requestOnUiThread(mRequestParam,new IntegralRequestTask<AdvBean>(AdvBean.class) {
            @Override
            public ResponseBean parseBody(String strBody) {
                return AdResponseParser.parseAdResult(strBody);
            }

            @Override
            public boolean hasCanceled() {
                // Never reports the task as cancelled, so every response reaches onResult or
                // onTaskFailed.
                return false;
            }

            @Override
            public void onResult(AdvBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onTaskFailed(ResultBean2 errorInfo) {
                // Forwards the code and message from ResultBean2 unchanged.
                callBack.onError(errorInfo.getCode(),errorInfo.getMsg());
            }
        });
    }
}
