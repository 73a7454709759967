/*
 * Sends an add-family request through AddFamilyModel and reports the outcome to the attached view
 * through addFamilyResult. On success the view gets the AddFamilyBody, and on error it gets null.
 * Errors are logged and shown as a global toast unless the code is 10004. The view is called only
 * while it is attached and not detached.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.bean.AddFamilyBody;
import com.bridarex.school.bean.AddFamilyParam;
import com.bridarex.school.contract.AddFamilyContract;
import com.bridarex.school.model.AddFamilyModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

/**
 * 添加家人
 */
public class AddFamilyPresenter extends BaseParentPresenter implements AddFamilyContract.IAddFamilyPresenter{

    /**
     * createParentModel and createModel both return a new AddFamilyModel, so each call builds a separate
     * instance.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both create methods call this, so overriding it changes the model for both at once.
     */
    protected AddFamilyContract.IAddFamilyModel newModel() {
        return new AddFamilyModel();
    }

    @Override
    public void addFamily(String packetNo, ArrayList<AddFamilyParam> params) {
        ((AddFamilyContract.IAddFamilyModel)getModel()).addFamily(packetNo, params, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The model must pass an AddFamilyBody here; any other type makes the cast throw
                // ClassCastException.
                onAddFamilySuccess((AddFamilyBody) data);
            }

            public void onAddFamilySuccess(AddFamilyBody data) {
                if ((getAttachedView() != null) && (!isViewDetached())) {
                    ((AddFamilyContract.IAddFamilyView) getAttachedView()).addFamilyResult(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.info("AddFamily_",errorCode+"   "+errorMessage);
                // Code 10004 skips the toast but still reaches the view with null below.
                if (errorCode != 10004){
                    ToastUtils.showGlobalToast(errorMessage);
                }
                if ((getAttachedView() != null) && (!isViewDetached())) {
                    ((AddFamilyContract.IAddFamilyView) getAttachedView()).addFamilyResult(null);
                }
            }

        });
    }
}
