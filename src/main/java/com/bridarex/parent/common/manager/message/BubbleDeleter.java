/*
 * Asks the message server to delete one bubble message, named by its business id. The request
 * carries the current user, baby, school and class ids read from UserManager at call time, and it
 * is sent through HttpManager without reporting any outcome to the caller.
 */
package com.bridarex.parent.common.manager.message;

import android.text.TextUtils;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.HttpTaskAdapter;

import okhttp3.Response;

/**
 * 气泡删除
 */

public class BubbleDeleter {

    public void deleteBubble(String bussinessId) {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(bussinessId)) {
            return;
        }

        CommonRequestParam requestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl()
                + "/messageserver/delrebubble/v1.0", 0, false);
        requestParam.put("appType", 1);
        requestParam.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        requestParam.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        requestParam.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        requestParam.put("classId", UserManager.getInstance().getSchoolInfo().getClassid());
        requestParam.put("bussinessId", bussinessId);
        HttpManager.requestPostingToMainThread(requestParam, new HttpTaskAdapter() {
            @Override
            public ResponseBean onLoadFinish(Response response) throws Exception {

                // The response body is never read, so returning null means nothing is parsed from
                // it.
                return null;
            }
        });

    }

}
