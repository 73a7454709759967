/*
 * Fetches face info through a FaceDetectionModel and broadcasts a successful result on the
 * SignalBus as a GetFaceInfo signal, so listeners receive it without holding a reference to this
 * class. One shared instance owns the model.
 */
package com.bridarex.parent.face.data;

import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.bridarex.parent.face.model.FaceDetectionModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.utils.LogUtil;

/**
 * 请求人脸信息，成功后通过信号分发
 */
public class FaceBookInfoManager {

    private final FaceDetectionModel faceModel = new FaceDetectionModel();

    /**
     * The nested holder class is loaded only on the first call, so the instance is created lazily
     * and once, with thread safety coming from class initialisation.
     */
    public static FaceBookInfoManager getInstance() {
        return FaceBookInfoManager.InstanceHolder.instance;
    }

    private FaceBookInfoManager() {
    }

    public void requestFaceBookInfo() {
        faceModel.getFaceBookInfo(new DataCallBack<FaceBookInfoBean>() {
            @Override
            public void onSuccess(FaceBookInfoBean data) {
                postFaceBookInfoSignal(data);
            }

            // Nothing is dispatched on error, so signal listeners only ever see successful
            // results.
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            // 通知人脸信息回调
            public void postFaceBookInfoSignal(FaceBookInfoBean faceBookInfoBean) {
                LogUtil.info("facedev","发送同步信号·····");
                // Receivers match on the name GetFaceInfo and get the bean as the payload.
                Signal signal = new Signal("GetFaceInfo", faceBookInfoBean);
                SignalBus.dispatch(signal);
            }
        });
    }

    private static class InstanceHolder {
        private static final FaceBookInfoManager instance = new FaceBookInfoManager();
    }
}
