/*
 * Syncs a face result to the home record feed. loadSyncToHome wraps the text and images in a
 * PublishRecordContent and publishes it with the user's info through LifeRecordUploadModel2. The
 * view is told only whether that worked.
 */
package com.bridarex.parent.face.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.face.contract.FaceResultContract;
import com.bridarex.parent.home.model.LifeRecordUploadModel2;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

/**
 * 功能：同步人脸结果
 */
public class FaceResultPresenter extends BaseParentPresenter implements FaceResultContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * The getModel cast in loadSyncToHome depends on this returning a LifeRecordUploadModel2 or a
     * subclass.
     */
    protected LifeRecordUploadModel2 newModel() {
        return new LifeRecordUploadModel2();
    }

    @Override
    public void loadSyncToHome(String txt, ArrayList<PublishRecordImageBean> imageBeans) {
        PublishRecordContent publishRecordContent = new PublishRecordContent();
        publishRecordContent.setText(txt);
        publishRecordContent.setImages(imageBeans);
        //操作类型
        int operation = 1;
        ((LifeRecordUploadModel2) getModel()).publishRecordWithUserInfo(operation, publishRecordContent, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // true means publishRecordWithUserInfo reported success; the returned object
                // itself is not used.
                if (!isViewDetached())
                    ((FaceResultContract.IView) getAttachedView()).onCallSyncToHome(true);
            }

            @Override
            public void onError(int code, String msg) {
                // The error code and message are dropped and the view just gets false. Both
                // branches check only isViewDetached before using the attached view.
                if (!isViewDetached())
                    ((FaceResultContract.IView) getAttachedView()).onCallSyncToHome(false);
            }
        });
    }
}
