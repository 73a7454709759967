/*
 * Groups the interfaces of the face-capture feature: one model, one presenter and two views. The
 * presenter fetches and uploads through IModel. IInfoView receives the fetched record or is sent
 * to the capture page, and IDetectorView receives the upload outcome.
 */
package com.bridarex.facedetector.contract;

import com.bridarex.facedetector.bean.FaceDetectorInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface FaceDetectorContract {

    interface IModel extends IBaseParentModel{
        void getFaceDetectorInfo(DataCallBack dataCallBack);
        void uploadFaceDetectorInfo(String url, DataCallBack dataCallBack);
    }

    interface IInfoView extends IBaseParentView{
        void onReturnFaceDetectorInfo(FaceDetectorInfo info);
        void toFaceDetectorPage();
    }

    interface IDetectorView extends IBaseParentView{
        /**
         * FaceDetectorPresenter calls this with the same path it uploaded, not with the server's
         * response.
         */
        void onFaceDetectSuccess(String url);
        void onFaceDetectFail(String url, String msg);
        /**
         * Used by the presenter for any failure whose error code is not 0.
         */
        void uploadException(String msg);
    }

    interface IPresenter extends IBaseParentPresenter{
        void getFaceDetectorInfo(IInfoView view);
        void uploadFaceDetectorInfo(String imagePath);
        void getUploadToken();
    }
}
