/*
 * Uploads a captured face for the current child. It combines the caller's image, feature and md5
 * strings with the class info, user id and current child id held by UserManager. These are posted
 * as JSON to the uploadface endpoint, and the DataCallBack gets success or the error code and
 * message.
 */
package com.bridarex.parent.face.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.face.contract.UploadFaceDataContract;
import com.bridarex.parent.face.request.UploadFaceRequest;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;

/**
 * 功能：上传人脸数据
 */
public class UploadFaceDataModel extends BaseParentModel implements UploadFaceDataContract.IModel {

    @Override
    public void uploadFaceData(String faceImage, String feature, String md5, final DataCallBack callback) {
        String apiUrl = HostConfig.getInstance().getApiUrl();
        CommonRequestParam param = new CommonRequestParam(apiUrl + "/facedetection/parent/uploadface/v1.0", 1, false);
        UploadFaceRequest request = new UploadFaceRequest();
        // These three values are read from UserManager when the call is made, so changing the
        // current child before this call changes which child id is sent with the face.
        request.setClassInfo(UserManager.getInstance().getClassListInfo().getClassInfo());
        request.setUserId(UserManager.getInstance().getUserInfo().getUserid());
        request.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
        request.setFaceImage(faceImage);
        request.setFeature(feature);
        request.setMd5(md5);
        String json = DataParserUtil.toJson(request);
        param.setBodyJson(json);
        // The raw listener has no bean type, so whatever result object it hands over reaches
        // onSuccess unchanged.
        HttpManager.requestOnUiThread(param, new ParseTaskListener() {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object result) {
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
