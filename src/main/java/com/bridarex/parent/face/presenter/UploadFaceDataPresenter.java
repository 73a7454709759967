/*
 * Uploads face data for the current child through UploadFaceDataModel and reports the outcome to
 * the attached view while it is still attached.
 */
package com.bridarex.parent.face.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.face.contract.UploadFaceDataContract;
import com.bridarex.parent.face.model.UploadFaceDataModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * 功能：上传人脸数据
 */
public class UploadFaceDataPresenter extends BaseParentPresenter implements UploadFaceDataContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected UploadFaceDataModel newModel() {
        return new UploadFaceDataModel();
    }

    /**
     * faceImage is final because the success callback captures it and hands the same string back
     * to the view.
     */
    @Override
    public void uploadFaceData(final String faceImage, String feature, String md5) {
        ((UploadFaceDataModel) getModel()).uploadFaceData(faceImage, feature, md5, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    ((UploadFaceDataContract.IView) getAttachedView()).onUploadFaceDataSuccess(faceImage);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the view learns only that it failed; code and message are not passed
                // on.
                if(!isViewDetached()){
                    ((UploadFaceDataContract.IView) getAttachedView()).onUploadFaceDataFail();
                }
            }
        });
    }
}
