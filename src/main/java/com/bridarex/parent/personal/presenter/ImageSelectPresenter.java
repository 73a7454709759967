/*
 * Sends a teacher-info update through the model and reports the result to the attached
 * image-select view. It shows a progress dialog before the call and hides it in both outcomes
 * while the view is attached. On success the returned String goes to updateTeacherInfoSucc(). On
 * failure the error text goes to showToast().
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.ImageSelectConstract;
import com.bridarex.parent.personal.model.TeacherProfileModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class ImageSelectPresenter extends BaseParentPresenter implements ImageSelectConstract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return createTeacherProfileModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createTeacherProfileModel();
    }

    /**
     * Returns the contract's Model interface backed by TeacherProfileModel. The getModel() cast
     * targets ImageSelectConstract.Model, so any implementation of that interface works.
     */
    protected ImageSelectConstract.Model createTeacherProfileModel() {
        return new TeacherProfileModel();
    }

    @Override
    public void updateTeacherInfo(String babyId, TeacherInfoBean teacherProfile, String type) {
        ((ImageSelectConstract.View) getAttachedView()).showProgressDialog();
        ((ImageSelectConstract.Model) getModel()).updateTeacherInfo(babyId, "update", teacherProfile, type, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The raw callback's Object is cast to String, so a result of any other type
                // throws ClassCastException.
                handleUpdateResult((String) data);
            }

            public void handleUpdateResult(String data) {
                if (isViewDetached()) {
                    return;
                }
                ((ImageSelectConstract.View) getAttachedView()).hideProgressDialog();
                ((ImageSelectConstract.View) getAttachedView()).updateTeacherInfoSucc(data);
            }

            @Override
            public void onError(int failCode, String exc) {
                if (isViewDetached()) {
                    return;
                }
                ((ImageSelectConstract.View) getAttachedView()).hideProgressDialog();
                ((ImageSelectConstract.View) getAttachedView()).showToast(exc);
            }
        });
    }
}
