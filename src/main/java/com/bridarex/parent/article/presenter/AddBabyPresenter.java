/*
 * Presenter for adding a child: it uploads a head image, submits the child's data and confirms
 * joining a school, and reports each outcome to the view only while the view is still attached.
 * The upload and submit go through getModel(), cast to AddBabyNewContract.IModel; the school
 * confirmation goes through a separate BabyInviteModel held in model2. newModel builds both
 * models, so model2 exists only after the base class has called createParentModel or createModel.
 * Failures reach the view as a ResultBean2 or as a code and message.
 */
package com.bridarex.parent.article.presenter;

import com.bridarex.baby.BabyBean;
import com.bridarex.parent.article.contract.AddBabyNewContract;
import com.bridarex.parent.article.data.AddBabyNewModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.baby.model.BabyInviteModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class AddBabyPresenter extends BaseParentPresenter implements AddBabyNewContract.IPresenter{

    /**
     * Only set inside newModel. loadBabyStudentConfirm needs createParentModel or createModel to have
     * run first.
     */
    private BabyInviteModel model2;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void uploadHeadImgData(String path) {
        ((AddBabyNewContract.IModel)getModel()).uploadHeadImgData(path, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    // The result is cast to String, and a blank path counts as a failure with code
                    // 5 and an empty message rather than as a success.
                    if(!StringUtils2.isBlank((String)o)){
                        ((AddBabyNewContract.IView)getAttachedView()).onCallUploadHeadImgSuccess((String)o);
                    }else {
                        ((AddBabyNewContract.IView)getAttachedView()).onCallUploadHeadImgFail(new ResultBean2(5,""));
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // The model's code and message are wrapped in a ResultBean2 so the view gets
                // failures in the same shape as the blank-path case.
                if(!isViewDetached()){
                    ((AddBabyNewContract.IView)getAttachedView()).onCallUploadHeadImgFail(new ResultBean2(code,msg));
                }
            }
        });
    }

    @Override
    public void loadAddBabyData(BabyBean babyBean) {//上传数据回调
        ((AddBabyNewContract.IModel)getModel()).loadAddBabyData(babyBean, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    // Success is judged from the babyBean passed in, not from the response object
                    // o: the bean must carry a non-blank babyuid when the callback runs, and a
                    // null bean or blank id becomes a failure with code 5.
                    if(babyBean == null || StringUtils2.isBlank(babyBean.getBabyuid())){
                        ((AddBabyNewContract.IView)getAttachedView()).onCallAddBabyFail(new ResultBean2(5,"提交失败"));
                    }else {
                        ((AddBabyNewContract.IView)getAttachedView()).onCallAddBabySuccess(babyBean);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(!isViewDetached()){
                    ((AddBabyNewContract.IView)getAttachedView()).onCallAddBabyFail(new ResultBean2(code,msg));
                }
            }
        });
    }

    /**
     * Goes through model2, not getModel(), so it depends on newModel having run.
     */
    @Override
    public void loadBabyStudentConfirm(String moreBabysId, String schoolId) {//上传数据回调
        // BabyInviteModel reports through IDataCallBack, whose failure method is onFail; the code
        // and message go to the view unchanged.
        model2.loadConfirmJoinSchoolDefault(moreBabysId, schoolId, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    ((AddBabyNewContract.IView)getAttachedView()).onCallJoinSchoolSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if(!isViewDetached()){
                    ((AddBabyNewContract.IView)getAttachedView()).onCallJoinSchoolFail(code,msg);
                }
            }
        });
    }

    /**
     * Has a side effect: each call replaces model2 with a new BabyInviteModel. It returns a new
     * AddBabyNewModel, and both createParentModel and createModel call it.
     */
    protected AddBabyNewModel newModel() {
        // Because both create methods call this, whichever runs last decides which BabyInviteModel
        // instance model2 holds.
        model2 = new BabyInviteModel();
        return new AddBabyNewModel();
    }

}
