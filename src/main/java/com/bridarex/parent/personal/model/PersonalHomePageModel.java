/*
 * Loads an author's profile for the personal home page. It posts the author and user ids to the
 * author-detail endpoint, lets ParseTaskListener parse the response into a UserProfileBean, and
 * passes the bean or the error code and message to the callback, logging each outcome under TAG.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.personal.bean.UserProfileBean;
import com.bridarex.parent.personal.contract.PersonalHomePageContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;

public class PersonalHomePageModel extends BaseParentModel implements PersonalHomePageContract.Model {

    private static final String TAG = "PersonalHomePageModel";

    @Override
    public void getUserProfile(String authorId, String userId, final DataCallBack<UserProfileBean> callback) {
        CommonRequestParam request =new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/author/detail/v1.0", 0,false);
        // Both ids come from the caller rather than from the signed-in user held by UserManager.
        request.put("userId", userId);
        request.put("authorId",authorId);

        HttpManager.requestOnUiThread(request, new ParseTaskListener<UserProfileBean>(UserProfileBean.class) {

            @Override
            public boolean hasCanceled() {
                // Cancellation is never reported, so the callback can fire after the page has
                // closed.
                return false;
            }

            @Override
            public void onResult(UserProfileBean resultBean) {
                // The base onResult runs before delivery. A null callback only skips delivery; the
                // request itself still runs.
                super.onResult(resultBean);
                LogUtil.debug(TAG, " -> : onTaskSucc(): ");
                if (callback != null) {
                    callback.onSuccess(resultBean);
                }
            }

            @Override
            public void onTaskError(ResultBean2<UserProfileBean> result) {
                super.onTaskError(result);
                LogUtil.debug(TAG, " -> : onTaskError(): ");
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }
        });
    }
}
