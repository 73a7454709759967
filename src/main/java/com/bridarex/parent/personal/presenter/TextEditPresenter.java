/*
 * Sends a teacher-info update made of cmd, value, bean and type through TextEditModel and reports
 * the result to the view. updateTeacherInfo shows a progress dialog. Each callback hides it, then
 * either passes the String result to updateTeacherInfoSucc or toasts the error tip. Both callbacks
 * leave the view alone once it has detached.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.TextEditConstract;
import com.bridarex.parent.personal.model.TextEditModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class TextEditPresenter extends BaseParentPresenter implements TextEditConstract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected TextEditConstract.Model newModel() {
        return new TextEditModel();
    }

    /**
     * The view must be attached when this is called, since the progress dialog is shown without an
     * isViewDetached check; the arguments go to the model unchanged.
     */
    @Override
    public void updateTeacherInfo(String cmd, String value, TeacherInfoBean teacherInfoBean, String type) {
        ((TextEditConstract.View) getAttachedView()).showProgressDialog();
        ((TextEditConstract.Model) getModel()).updateTeacherInfo(cmd, value, teacherInfoBean, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The success data is cast to String. Any other type throws ClassCastException
                // here, before the view is touched or the dialog is hidden.
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String result) {
                if (!isViewDetached()) {
                    ((TextEditConstract.View) getAttachedView()).hideProgressDialog();
                    ((TextEditConstract.View) getAttachedView()).updateTeacherInfoSucc(result);
                }
            }

            @Override
            public void onError(int code, String tip) {
                if (!isViewDetached()) {
                    ((TextEditConstract.View) getAttachedView()).hideProgressDialog();
                    ((TextEditConstract.View) getAttachedView()).showToast(tip);
                }
            }
        });
    }
}
