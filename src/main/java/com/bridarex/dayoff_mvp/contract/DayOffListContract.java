/*
 * Declares the paged leave list contract. The presenter's getDayOffList flag chooses between a
 * fresh load and loading more, and the model fetches one page for a long pagetime. The view
 * receives each page together with the same loadMore flag, or a no-more or load-more-failed
 * notice.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffList;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.IPresenter;

public interface DayOffListContract {
    interface View extends IBaseParentView {
        void setUpDayOffList(boolean loadMore, DayOffList result);

        void showLoadMoreFail();//仅仅在加载更多的失败时调用

        void showNoMore();

    }

    interface Presenter extends IPresenter {

        void getDayOffList(boolean loadmore);
    }

    interface Model extends IBaseModel {
        void getDayOffList(long pagetime, MainThreadValueCallback<DayOffList> mainThreadValueCallback);
    }
}
