/*
 * Loads the details of one medicine request and hands them to TakeMedicineDescActivity. getDesc
 * shows a progress dialog and asks the model to load by request id. The callback either passes the
 * bean to the view, or shows the error message and swaps the status layout for the load-error
 * layout. Both paths return early once the view has detached, and hasCanceled reports that same
 * condition.
 */
package com.bridarex.health.takemedicine.presenter2;

import com.bridarex.health.takemedicine.bean.TakeMedicineDescBean;
import com.bridarex.health.takemedicine.contract.TakeMedicineDescContract;
import com.bridarex.health.takemedicine.model.TakeMedicineDescModel;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineDescActivity;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.ui.uibase.model.IBaseModel;

public class TakeMedicineDescPresenter extends BaseParentPresenter<TakeMedicineDescContract.View, TakeMedicineDescContract.Model> implements TakeMedicineDescContract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factory methods get a new TakeMedicineDescModel from here.
     */
    protected TakeMedicineDescModel newModel() {
        return new TakeMedicineDescModel();
    }

    @Override
    public void getDesc(String mRequestId) {
        ((TakeMedicineDescActivity) getAttachedView()).showProgressDialog();
        ((TakeMedicineDescModel) getModel()).loadDesc(mRequestId, new IntegralRequestTask<TakeMedicineDescBean>(TakeMedicineDescBean.class) {
            // The status layout is hidden before the load-error layout is shown, so the two are
            // never visible together after a failure.
            @Override
            public void onTaskFailed(ResultBean2 resultbean) {
                if (isViewDetached()) {
                    return;
                }
                ((TakeMedicineDescActivity) getAttachedView()).showToast(resultbean.getMsg());
                ((TakeMedicineDescActivity) getAttachedView()).hideProgressDialog();
                ((TakeMedicineDescActivity) getAttachedView()).hideStatusLayout();
                ((TakeMedicineDescActivity) getAttachedView()).showLoadErrorLayout();
            }

            @Override
            public boolean hasCanceled() {
                return isViewDetached();
            }

            // On success the dialog and the status layout are cleared, and the bean is passed to
            // pushDesc exactly as the model returned it.
            @Override
            public void onResult(TakeMedicineDescBean l) {
                if (isViewDetached()) {
                    return;
                }
                ((TakeMedicineDescActivity) getAttachedView()).hideProgressDialog();
                ((TakeMedicineDescActivity) getAttachedView()).hideStatusLayout();
                ((TakeMedicineDescActivity) getAttachedView()).pushDesc(l);
            }
        });
    }
}
