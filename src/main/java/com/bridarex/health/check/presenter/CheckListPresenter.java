/*
 * Loads pages of check records and calendar day details through CheckListModel and forwards them
 * to the attached CheckListFragment. Each callback does nothing if the view is detached. The list
 * callbacks first end the loading state and hide the status layout, then decide between list,
 * empty and error. The date callbacks bracket the request with a progress dialog.
 */
package com.bridarex.health.check.presenter;

import com.bridarex.health.check.bean.CheckListBean;
import com.bridarex.health.check.contract.CheckListFContract;
import com.bridarex.health.check.model.CheckListModel;
import com.bridarex.health.check.ui.fragment.CheckListFragment;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szycalendar.bean.CalendarDay;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

public class CheckListPresenter extends BaseParentPresenter implements CheckListFContract.Presenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * createParentModel and createModel both return a new CheckListModel from here.
     */
    protected CheckListModel newModel() {
        return new CheckListModel();
    }

    /**
     * page goes to the model unchanged, and the presenter keeps no paging state, so the view
     * decides which page to request.
     */
    @Override
    public void getList(int page) {

        ((CheckListModel) getModel()).loadList(page, new DataCallBack<CheckListBean>() {
            @Override
            public void onSuccess(CheckListBean bean) {
                if (!isViewDetached()) {
                    ((CheckListFragment) getAttachedView()).loadComplete();
                    ((CheckListFragment) getAttachedView()).hideStatusLayout();
                    // A null bean leaves the view as loadComplete and hideStatusLayout left it,
                    // because neither pushList nor showEmpty runs. The page number plays no part
                    // in the choice, so a later page that comes back empty also triggers
                    // showEmpty.
                    if (bean != null) {
                        List<CheckListBean.ListBean> list = bean.getList();
                        if (!CollectionUtils.isEmpty(list)) {
                            ((CheckListFragment) getAttachedView()).pushList(list);
                        } else {
                            ((CheckListFragment) getAttachedView()).showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the view gets both a toast with errorMessage and its error state.
                if (!isViewDetached()) {
                    ((CheckListFragment) getAttachedView()).loadComplete();
                    ((CheckListFragment) getAttachedView()).hideStatusLayout();
                    ((CheckListFragment) getAttachedView()).showToast(errorMessage);
                    ((CheckListFragment) getAttachedView()).showError();
                }
            }
        });
    }

    @Override
    public void getDateDetail(final String date) {
        ((CheckListFragment) getAttachedView()).showProgressDialog();
        ((CheckListModel) getModel()).loadDateDetail(date, new DataCallBack<List<CalendarDay>>() {
            @Override
            public void onSuccess(List<CalendarDay> list) {
                if (!isViewDetached()) {
                    ((CheckListFragment) getAttachedView()).hideProgressDialog();
                    ((CheckListFragment) getAttachedView()).pushDateDetail(date, list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((CheckListFragment) getAttachedView()).hideProgressDialog();
                    ((CheckListFragment) getAttachedView()).showToast(errorMessage);
                }
            }
        });
    }
}
