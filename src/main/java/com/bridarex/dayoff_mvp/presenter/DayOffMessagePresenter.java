/*
 * Loads the day-off message list in pages, using selIndex as the cursor the server returns with
 * each page. getDayOffMessageList resets the cursor for a fresh load and stores the new one on
 * success. initData clears the unread count both locally and on the server, shows the loading
 * layout and requests the first page. initData calls the view without a detach check, so it
 * expects an attached view.
 */
package com.bridarex.dayoff_mvp.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.bridarex.dayoff_mvp.contract.DayOffMessageContract;
import com.bridarex.dayoff_mvp.model.DayOffMessageModel;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DayOffMessagePresenter extends BaseParentPresenter implements DayOffMessageContract.Presenter {

    /**
     * -1 requests the first page; each successful response replaces it with that page's selindex.
     */
    private int selIndex = -1;

    @Override
    protected IBaseParentModel createParentModel() {
        return createMessageModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createMessageModel();
    }


    protected DayOffMessageModel createMessageModel() {
        return new DayOffMessageModel();
    }

    @Override
    public void getDayOffMessageList(final boolean loadMore) {
        selIndex = loadMore ? selIndex : -1;
        ((DayOffMessageModel)getModel()).getDayOffMessageList(20, selIndex, new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object valueT) {
                dealDayOffMessageList((DayOffMessageList) valueT);
            }

            public void dealDayOffMessageList(DayOffMessageList data) {
                if (!isViewDetached()) {
                    // Stored only while the view is attached, so a late response after detach does
                    // not move the cursor.
                    selIndex = data.getSelindex();
                    ((DayOffMessageContract.View) getAttachedView()).setUpDayOffMessageList(loadMore, data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewDetached()) {
                    return;
                }
                if(loadMore){
                    ((DayOffMessageContract.View) getAttachedView()).showLoadMoreFail();
                }
                else{
                    ((DayOffMessageContract.View) getAttachedView()).showLoadErrorLayout();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The parent's initData runs first, and the unread count is cleared before the first page
        // is requested.
        super.initData();
        //消除数字
        MsgManager.getInstance().updateDayOffMsg(0);
        //通知服务器清除
        MsgManager.getInstance().notifyServerClearUnread(44);

        ((DayOffMessageContract.View) getAttachedView()).showLoadingLayout();
        // false resets the cursor, so initData always loads from the first page.
        getDayOffMessageList(false);
    }
}
