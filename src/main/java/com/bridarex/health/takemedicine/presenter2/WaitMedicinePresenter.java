/*
 * Runs the model's loadData for one student and medicine record from WaitMedicineFragment, and on
 * success moves to that record's description screen. getData shows a progress dialog and calls the
 * model. Success hides the dialog, starts TakeMedicineDescActivity for medicineId, posts a
 * TakeMedicinePresenter object on EventBus and finishes the host activity. Errors show the
 * message, and result codes 138006 and 138007 then take the same navigation path.
 */
package com.bridarex.health.takemedicine.presenter2;

import com.bridarex.health.takemedicine.bean.CancelMedicineBean;
import com.bridarex.health.takemedicine.contract.WaitMedicineContract;
import com.bridarex.health.takemedicine.model.WaitMedicineModel;
import com.bridarex.health.takemedicine.presenter.TakeMedicinePresenter;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineDescActivity;
import com.bridarex.health.takemedicine.ui.fragment.WaitMedicineFragment;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

import org.greenrobot.eventbus.EventBus;

public class WaitMedicinePresenter extends BaseParentPresenter<WaitMedicineContract.View, WaitMedicineContract.Model> implements WaitMedicineContract.Presenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both model factory methods get a new WaitMedicineModel from here.
     */
    protected WaitMedicineModel newModel() {
        return new WaitMedicineModel();
    }

    @Override
    public void getData(final String studentid, final String medicineId) {
        ((WaitMedicineFragment) getAttachedView()).showProgressDialog();
        ((WaitMedicineModel) getModel()).loadData(studentid, medicineId, new DataCallBack() {
            @Override
            public void onSuccess(Object cancelMedicine) {
                handleWaitMedicine((CancelMedicineBean) cancelMedicine);
            }

            // Returns before any view or activity call once the fragment has detached, because
            // getActivity and the casts below need an attached view.
            public void handleWaitMedicine(CancelMedicineBean lBean) {
                if (isViewDetached()) {
                    return;
                }
                ((WaitMedicineFragment) getAttachedView()).hideProgressDialog();
                // The description screen is started with the fragment's host activity as its
                // context before that activity is finished.
                TakeMedicineDescActivity.start(getActivity(), medicineId);
                EventBus.getDefault().post(new TakeMedicinePresenter());
                getActivity().finish();
            }

            @Override
            public void onError(final int resultCode, final String errMessage) {
                if (isViewDetached()) {
                    return;
                }
                ((WaitMedicineFragment) getAttachedView()).hideProgressDialog();
                ((WaitMedicineFragment) getAttachedView()).showToast(errMessage);
                // These two codes show the toast first and then follow the success path: the
                // description screen, the EventBus post and finishing the host activity.
                if (resultCode == 138006 || resultCode == 138007) {
                    TakeMedicineDescActivity.start(getActivity(), medicineId);
                    EventBus.getDefault().post(new TakeMedicinePresenter());
                    getActivity().finish();
                }
            }
        });
    }
}
