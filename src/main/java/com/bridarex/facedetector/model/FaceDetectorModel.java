/*
 * Issues the two face-recognition server calls, a fetch and an update, and hands their results to
 * a DataCallBack. Each call builds a request for a versioned path, sends it with
 * HttpManager.requestOnUiThread, and uses a ParseTaskListener that parses the response into the
 * given type. Success passes the parsed object to onSuccess. Errors run the listener's default
 * handling first, then pass the server code and message to onError. Cancellation is tied to the
 * model's destroyed state.
 */
package com.bridarex.facedetector.model;

import com.bridarex.facedetector.bean.FaceDetectorInfo;
import com.bridarex.facedetector.contract.FaceDetectorContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class FaceDetectorModel extends BaseParentModel implements FaceDetectorContract.IModel {

    @Override
    public void getFaceDetectorInfo(final DataCallBack callBack) {
        XMNewRequestParam params = new XMNewRequestParam("/user/face/recognition/get", "v1.0");
        // The response is parsed into FaceDetectorInfo, which the presenter later casts back from
        // Object.
        HttpManager.requestOnUiThread(params, new ParseTaskListener<FaceDetectorInfo>(FaceDetectorInfo.class) {
            @Override
            public void onResult(FaceDetectorInfo faceDetectorInfo) {
                callBack.onSuccess(faceDetectorInfo);
            }

            @Override
            public boolean hasCanceled() {
                // Reports the model as cancelled once it is destroyed, linking request lifetime to
                // the model's lifetime.
                return FaceDetectorModel.this.isDestroyed();
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                // The default error handling runs before the caller hears of the failure.
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMessage());
            }
        });
    }

    @Override
    public void uploadFaceDetectorInfo(String url, final DataCallBack callBack) {
        XMNewRequestParam params = new XMNewRequestParam("/user/face/recognition/update", "v1.0");
        // Sent under the same key as the FaceDetectorInfo field, so a later fetch reads the value
        // back as userPic.
        params.put("userPic", url);
        HttpManager.requestOnUiThread(params, new ParseTaskListener<String>(String.class) {
            @Override
            public void onResult(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public boolean hasCanceled() {
                return FaceDetectorModel.this.isDestroyed();
            }

            @Override
            public void onTaskError(ResultBean2 errorBean) {
                super.onTaskError(errorBean);
                callBack.onError(errorBean.getCode(), errorBean.getMessage());
            }
        });
    }
}
