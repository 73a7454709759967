/*
 * Fetches face info for the classes held by UserManager. It posts that class list as JSON to the
 * getface endpoint. The caller's DataCallBack then gets either the parsed FaceBookInfoBean or the
 * error code and message.
 */
package com.bridarex.parent.face.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.bridarex.parent.face.contract.FaceDetectionContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

/**
 * 功能：获取人脸信息
 */
public class FaceDetectionModel extends BaseParentModel implements FaceDetectionContract.IModel {

    @Override
    public void getFaceBookInfo(final DataCallBack callback) {
        String apiUrl = HostConfig.getInstance().getApiUrl();
        CommonRequestParam param = new CommonRequestParam(apiUrl + "/facedetection/parent/getface/v1.0", 1, false);
        // The whole class list object becomes the request body, so the request reflects whatever
        // classes UserManager holds at call time.
        String json = DataParserUtil.toJson(UserManager.getInstance().getClassListInfo());
        param.setBodyJson(json);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<FaceBookInfoBean>(FaceBookInfoBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            // Runs once the listener has parsed the response into FaceBookInfoBean. The base
            // handling runs first, then the bean goes to the callback. A null callback drops both
            // outcomes without notice.
            @Override
            public void onResult(FaceBookInfoBean result) {
                super.onResult(result);
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                if (callback != null) callback.onError(result.getCode(), result.getMsg());
            }
        });
    }
}
