/*
 * Connects the face-capture screens to FaceDetectorModel and to the upload-token service. Fetching
 * needs an IInfoView passed in and either shows the stored picture or sends the user to capture.
 * Uploading reports through the presenter's own view, which must implement IDetectorView.
 * getUploadToken lazily builds one UploadIML and, on a "10000" reply, writes the download rule and
 * upload token into the shared SystemConfig.
 */
package com.bridarex.facedetector.presenter;

import com.bridarex.facedetector.bean.FaceDetectorInfo;
import com.bridarex.facedetector.contract.FaceDetectorContract;
import com.bridarex.facedetector.model.FaceDetectorModel;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.utils.Upload.UploadIML;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

public class FaceDetectorPresenter extends BaseParentPresenter implements FaceDetectorContract.IPresenter {

    /**
     * Created on the first getUploadToken call and reused afterwards.
     */
    private UploadIML uploadManager;

    /**
     * Both factories delegate to newModel, so overriding newModel swaps the model on either path.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected FaceDetectorContract.IModel newModel(){
        return new FaceDetectorModel();
    }

    @Override
    public void getFaceDetectorInfo(final FaceDetectorContract.IInfoView view) {
        // With a null view nothing happens: no loading layout and no request.
        if (view != null){
            view.showLoadingLayout();
            ((FaceDetectorContract.IModel) getModel()).getFaceDetectorInfo(new DataCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    FaceDetectorInfo info = (FaceDetectorInfo) obj;
                    view.hideStatusLayout();
                    // A blank picture means no face is on record, so the view is sent to capture
                    // instead, e.g. "" or "  " leads to toFaceDetectorPage.
                    if (!StringUtils2.isBlank(info.getUserPic())){
                        view.onReturnFaceDetectorInfo(info);
                    }else {
                        view.toFaceDetectorPage();
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Every fetch failure shows the network error layout, whatever the code; the
                    // retry there calls this method again.
                    view.showNetErrorLayout();
                    view.showToast(message);
                }
            });
        }
    }

    /**
     * Hides the progress dialog on both outcomes but never shows one, so showing it is left to the
     * caller.
     */
    @Override
    public void uploadFaceDetectorInfo(final String imagePath) {
        ((FaceDetectorContract.IModel) getModel()).uploadFaceDetectorInfo(imagePath, new DataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // onFaceDetectSuccess is given imagePath, the value sent as userPic, rather than
                // this response string.
                String url = (String) obj;
                ((FaceDetectorContract.IDetectorView) FaceDetectorPresenter.this.getView()).hideProgressDialog();
                ((FaceDetectorContract.IDetectorView) FaceDetectorPresenter.this.getView()).onFaceDetectSuccess(imagePath);
            }

            @Override
            public void onError(int errorCode, String message) {
                ((FaceDetectorContract.IDetectorView) FaceDetectorPresenter.this.getView()).hideProgressDialog();
                // Code 0 is treated as a failed detection and shows the message as the reason; any
                // other code, e.g. 500, is reported as an upload exception.
                if (errorCode == 0){
                    ((FaceDetectorContract.IDetectorView) FaceDetectorPresenter.this.getView()).onFaceDetectFail(imagePath,message);
                }else {
                    ((FaceDetectorContract.IDetectorView) FaceDetectorPresenter.this.getView()).uploadException(message);
                }
            }
        });
    }

    @Override
    public void getUploadToken() {
        if (uploadManager == null){
            uploadManager = new UploadIML(new EmptyUploadCallback(){
                @Override
                public void getQiNiuTokenDelegate(String code, String msg, QiNiuConfig info) {
                    // Only "10000" updates the config; other codes are ignored, and a null code
                    // would throw here.
                    if (code.equals("10000")){
                        SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
                        // The config is left untouched if no user config exists or the reply
                        // carries no token info.
                        if (systemConfig != null && info != null){
                            systemConfig.setDownurl(info.getQiniurule());
                            systemConfig.setUploadtoken(info.getUploadtoken());
                        }
                    }
                }
            });
        }
        // A fresh token is requested on every call, even when the manager is reused.
        uploadManager.requestDefaultQiNiuToken();
    }

    /**
     * No-op callback, so the anonymous subclass above overrides only the token callback.
     */
    class EmptyUploadCallback implements UploadIML.UploadCallback {

        @Override
        public void getQiNiuTokenDelegate(String errcode, String errMsg, QiNiuConfig info) {

        }

        @Override
        public void addLifeRecordDelegate(int errcode, String errMsg, RetRecordLife ret) {

        }

        @Override
        public void addDayOffApplyDeleagage(String errcode, String errMsg) {

        }
    }
}
