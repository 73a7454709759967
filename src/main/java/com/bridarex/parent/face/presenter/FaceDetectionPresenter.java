/*
 * Loads the child's face info for a view. loadFaceBookInfo asks FaceDetectionModel for it and
 * passes the bean, or the error code and message, to the attached view. Both outcomes are skipped
 * when the view is gone.
 */
package com.bridarex.parent.face.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.face.bean.FaceBookInfoBean;
import com.bridarex.parent.face.contract.FaceDetectionContract;
import com.bridarex.parent.face.model.FaceDetectionModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * 功能：查看孩子的人脸
 */
public class FaceDetectionPresenter extends BaseParentPresenter implements FaceDetectionContract.IPresenter {
    /**
     * createParentModel and createModel each build a fresh model through newModel, which is the single
     * place to substitute it.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected FaceDetectionModel newModel() {
        return new FaceDetectionModel();
    }

    /**
     * The cast on getModel relies on the model coming from newModel, whose declared return type
     * keeps any override a FaceDetectionModel.
     */
    @Override
    public void loadFaceBookInfo() {
        ((FaceDetectionModel) getModel()).getFaceBookInfo(new DataCallBack() {
            @Override
            public void onSuccess(Object faceBookInfo) {
                // FaceDetectionModel parses into FaceBookInfoBean, so this cast holds for the
                // results it delivers.
                handleFaceBookInfo((FaceBookInfoBean) faceBookInfo);
            }

            public void handleFaceBookInfo(FaceBookInfoBean faceBookInfoBean) {
                if (!isViewUnavailable()) {
                    ((FaceDetectionContract.IView) getAttachedView()).onFaceBookInfoSuccess(faceBookInfoBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewUnavailable()) {
                    ((FaceDetectionContract.IView) getAttachedView()).onFaceBookInfoFail(code, msg);
                }
            }
        });
    }

    /**
     * Stricter than a detach check alone: it also returns true when no view is attached, so late
     * callbacks after the view leaves are ignored.
     */
    public boolean isViewUnavailable() {
        return isViewDetached() || getAttachedView() == null;
    }

}
