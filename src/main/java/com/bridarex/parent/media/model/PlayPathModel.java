/*
 * Requests the playable addresses for one content item and turns the returned AVPlayPathBean into
 * a list of URL strings. requestPlayUrl delivers the bean asynchronously to an IDataCallBack, and
 * buildPlayUrls is then applied to that bean by delegating to PlayUrlUtils. Unlike the other
 * models here, it does not extend BaseParentModel.
 */
package com.bridarex.parent.media.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.bridarex.parent.media.bean.AVSourceFileBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.utils.PlayUrlUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.ArrayList;

public class PlayPathModel {

    public void requestPlayUrl(String contentId, String albumId, int contentType, int channel, final IDataCallBack callBack) {

        String url = HostConfig.getInstance().getApiUrl() + "/appOpenServer/common/getPlayUrl/v2.0";

        final CommonRequestParam request = new CommonRequestParam(url, 1, false);
        // The user id is read at call time. contentType and channel are passed through as given,
        // and clientOsType is a fixed value.
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("contentId", contentId);
        request.put("albumId",albumId);
        request.put("contentType", contentType);
        request.put("clientOsType", 2);
        request.put("channel", channel);

        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<AVPlayPathBean>(AVPlayPathBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callBack.onFail(result.getCode(), result.getMsg());
            }

            @Override
            public void onResult(AVPlayPathBean result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Needs the bean from requestPlayUrl's success callback. It keeps no state of its own, so
     * calling it again on the same bean gives the same result.
     */
    public ArrayList<String> buildPlayUrls(AVPlayPathBean contentBean) {
        return PlayUrlUtils.buildPlayUrls(contentBean);
    }

}
