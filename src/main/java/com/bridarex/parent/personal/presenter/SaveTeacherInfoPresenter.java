/*
 * Saves one edited field of a teacher's profile. It sends the teacher id, the fixed action
 * "update", the field bean and the new text through the model, then reports the outcome to the
 * attached view.
 */
package com.bridarex.parent.personal.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.SaveTeacherInfoConstract;
import com.bridarex.parent.personal.model.SaveTeacherInfoModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * 完善老师信息 p层
 */
public class SaveTeacherInfoPresenter extends BaseParentPresenter<SaveTeacherInfoConstract.View, IBaseParentModel> implements SaveTeacherInfoConstract.Presenter{

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both factory methods call this, and updateTeacherInfo casts getModel() back to
     * SaveTeacherInfoConstract.Model.
     */
    protected SaveTeacherInfoConstract.Model newModel() {
        return new SaveTeacherInfoModel();
    }

    @Override
    public void updateTeacherInfo(String teacherId, TeacherInfoBean teacherInfoBean, String text) {
        // The progress dialog is shown before the request. It is hidden on either outcome only
        // while the view is attached; a result that arrives after the view detaches is dropped.
        getAttachedView().showProgressDialog();
        ((SaveTeacherInfoConstract.Model) getModel()).updateTeacherInfo(teacherId, "update", teacherInfoBean, text, new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                onTeacherInfoSaved(result);
            }

            public void onTeacherInfoSaved(String result) {
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().updateTeacherInfoSucc(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Errors appear as a toast of the server message, and updateTeacherInfoSucc is not
                // called.
                if (!isViewDetached()) {
                    getAttachedView().hideProgressDialog();
                    getAttachedView().showToast(errorMessage);
                }
            }
        });
    }

}
