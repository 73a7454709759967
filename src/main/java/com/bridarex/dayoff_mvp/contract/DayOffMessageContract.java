/*
 * Declares the paged contract for leave application messages, shaped like the leave list contract.
 * The presenter is told whether to load more, and the model fetches by an int page number and a
 * selectType. The view receives each result with its loadMore flag, or a no-more or
 * load-more-failed notice.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.IPresenter;

public interface DayOffMessageContract {
    interface View extends IBaseParentView {
        void setUpDayOffMessageList(boolean loadMore, DayOffMessageList result);

        void showLoadMoreFail();//仅仅在加载更多的失败时调用

        void showNoMore();

    }

    interface Presenter extends IPresenter {

        /**
         * 请假申请消息列表
         *
         * @param loadmore 是否加载更多
         */
        void getDayOffMessageList(boolean loadmore);
    }

    interface Model extends IBaseModel {
        void getDayOffMessageList(int page,int selectType, MainThreadValueCallback<DayOffMessageList> mainThreadValueCallback);
    }
}
