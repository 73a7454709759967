/*
 * Pages through the day-off list with a cursor kept in lastSelIndex. A fresh load resets it to -1,
 * and each successful response stores the server's next index for the following load-more call.
 * Results go to setUpDayOffList along with the loadMore flag, and a load-more failure is reported
 * separately from a first-page failure.
 */
package com.bridarex.dayoff_mvp.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffList;
import com.bridarex.dayoff_mvp.contract.DayOffListContract;
import com.bridarex.dayoff_mvp.model.DayOffListModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DayOffListPresenter extends BaseParentPresenter implements DayOffListContract.Presenter {

    /**
     * -1 asks the model for the first page.
     */
    private long lastSelIndex = -1;

    @Override
    protected IBaseParentModel createParentModel() {
        return createListModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createListModel();
    }

    protected DayOffListModel createListModel() {
        return new DayOffListModel();
    }

    @Override
    public void getDayOffList(final boolean loadMore) {
        // Keeps the cursor only when loading more; otherwise the list restarts from the first
        // page.
        lastSelIndex = loadMore ? lastSelIndex : -1;
        ((DayOffListModel)getModel()).getDayOffList(lastSelIndex, new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object valueT) {
                dealDayOffList((DayOffList) valueT);
            }

            public void dealDayOffList(DayOffList data) {
                if (!isViewDetached()) {
                    // The cursor advances only while the view is attached, so a response that
                    // arrives after detach leaves it unchanged.
                    lastSelIndex = data.getSelIndex();
                    ((DayOffListContract.View) getAttachedView()).setUpDayOffList(loadMore, data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewDetached()) {
                    return;
                }
                if(loadMore){
                    ((DayOffListContract.View) getAttachedView()).showLoadMoreFail();
                }
                else{
                    ((DayOffListContract.View) getAttachedView()).showLoadErrorLayout();
                }
            }
        });
    }
}
