/*
 * Declares the view, model and presenter roles for loading face info: a presenter request, a model
 * fetch that reports through a DataCallBack, and view callbacks for success and failure.
 * FaceBookInfoManager drives the model directly.
 */
package com.bridarex.parent.face.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.quatevex.common.inter.DataCallBack;

public class FaceDetectionContract {

    public interface IView extends IBaseParentView {
        void onFaceBookInfoFail(int errorCode, String errorMessage);

        void onFaceBookInfoSuccess(FaceBookInfoBean faceBookInfoBean);
    }

    public interface IModel extends IBaseParentModel {
        /**
         * 获取人脸信息
         */
        void getFaceBookInfo(DataCallBack callBack);
    }

    public interface IPresenter extends IBaseParentPresenter {
        /**
         * 加载人脸信息
         */
        void loadFaceBookInfo();
    }
}
