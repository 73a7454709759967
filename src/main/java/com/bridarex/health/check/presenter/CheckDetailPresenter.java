/*
 * Drives the check-detail screen by loading one user's detail through CheckDetailModel and a
 * calendar day's details through a new CheckListModel, then pushing the results into the attached
 * view. Each callback first checks that the view is still attached, hides the progress dialog, and
 * then chooses between the data, empty and error states. The attached view must be a
 * CheckDetailFragment, because every callback casts to it.
 */
package com.bridarex.health.check.presenter;

import com.bridarex.health.check.bean.CheckDetailBean;
import com.bridarex.health.check.contract.CheckDetailContract;
import com.bridarex.health.check.model.CheckDetailModel;
import com.bridarex.health.check.model.CheckListModel;
import com.bridarex.health.check.ui.fragment.CheckDetailFragment;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szycalendar.bean.CalendarDay;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class CheckDetailPresenter extends BaseParentPresenter implements CheckDetailContract.Presenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel delegate here, so overriding this one method changes
     * the model for both hooks. Each call creates a new CheckDetailModel.
     */
    protected CheckDetailModel newModel() {
        return new CheckDetailModel();
    }

    /**
     * getModel() is cast to CheckDetailModel, which holds because createModel returns one here.
     * The detail bean arrives in onSuccess and any failure arrives in onError.
     */
    @Override
    public void getDetail(String id) {
        ((CheckDetailModel) getModel()).getDetail(id, new DataCallBack<CheckDetailBean>() {
            @Override
            public void onSuccess(CheckDetailBean bean) {
                if(!isViewDetached()) {
                    ((CheckDetailFragment)getAttachedView()).hideProgressDialog();
                    // A null bean shows the empty state without calling setUser. A bean whose list
                    // CollectionUtils.isEmpty reports as empty still sets the user first and then
                    // shows empty, so the user info and the empty state appear together.
                    if(bean == null)
                    {
                        ((CheckDetailFragment)getAttachedView()).showEmpty();
                    }
                    else
                    {
                        ((CheckDetailFragment)getAttachedView()).setUser(bean);
                        List<CheckDetailBean.ListBean> list = bean.getList();
                        if(CollectionUtils.isEmpty(list))
                        {
                            ((CheckDetailFragment)getAttachedView()).showEmpty();
                        }
                        else
                        {
                            ((CheckDetailFragment)getAttachedView()).setData(list);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only the numeric error code reaches the view, and errorMessage is not used here,
                // whereas getDateDetail toasts the message.
                if (!isViewDetached()) {
                    ((CheckDetailFragment) getAttachedView()).hideProgressDialog();
                    ((CheckDetailFragment) getAttachedView()).showError(errorCode);
                }
            }
        });
    }

    @Override
    public void getDateDetail(final String date) {
        ((CheckDetailFragment) getAttachedView()).showProgressDialog();
        // The progress dialog was shown just before this request. Date details come from a new
        // CheckListModel rather than getModel(), so this call does not go through the presenter's
        // own model.
        new CheckListModel().loadDateDetail(date, new DataCallBack<List<CalendarDay>>() {
            @Override
            public void onSuccess(List<CalendarDay> list) {
                if (!isViewDetached()) {
                    ((CheckDetailFragment) getAttachedView()).hideProgressDialog();
                    ((CheckDetailFragment) getAttachedView()).pushDateDetail(date, list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((CheckDetailFragment) getAttachedView()).hideProgressDialog();
                    ((CheckDetailFragment) getAttachedView()).showToast(errorMessage);
                }
            }
        });
    }
}
