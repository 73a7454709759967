/*
 * Sends a collection action for one content item on behalf of the current user and passes the
 * outcome to a DataCallBack. On success the raw result object goes to onSuccess; on error the code
 * and message go to onError, after the base error handling has run.
 */
package com.bridarex.parent.common.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class CollectionModel extends BaseParentModel {

    /**
     * action and contentType are sent exactly as given. callBack is called on both outcomes with
     * no null check, so it must not be null.
     */
    public void collectContent(String contentid, int contentType, int action, final DataCallBack callBack) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/interaction/collectionAction/v1.0", 1, false);
        param.put("action", action);
        param.put("contentId", contentid);
        param.put("contentType", contentType);
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                super.onTaskError(resultBean);
                callBack.onError(resultBean.getCode(), resultBean.getMsg());
            }
        });
    }
}
