/*
 * Sends a like or unlike for one piece of content to the comment server and reports the outcome
 * through a DataCallBack. The request carries the content's owner, type and id together with the
 * current user's name, picture and user id and the current child's ids, all read from UserManager
 * at call time. The raw ParseTaskListener hands the result object straight to onSuccess, and a
 * failure becomes the error's code and message.
 */
package com.bridarex.parent.find.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class ContentLikeModel extends BaseParentModel {

    /**
     * Expects a logged-in user and a current child, because getUserInfo() and getCurrentBaby() are
     * dereferenced without null checks. callBack must be non-null, since both outcomes call it
     * directly.
     */
    public void likeContent(String contentUserId, String contentType,String contentId,int like  , final DataCallBack callBack) {

        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() +
                "/commentserver/content/like/v1", 1, false);
        param.put("like", like);
        param.put("userName", UserManager.getInstance().getNickname());
        param.put("userPic", UserManager.getInstance().getPictureUrl());
        param.put("contentUserId", contentUserId);
        param.put("contentType", contentType);
        param.put("contentId", contentId);
        param.put("wxName", "");
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.put("childId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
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
            public void onTaskError(ResultBean2 error) {
                super.onTaskError(error);
                callBack.onError(error.getCode(), error.getMsg());
            }
        });
    }
}
