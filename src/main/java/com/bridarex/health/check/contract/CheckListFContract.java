/*
 * Declares the view, presenter and model roles for a paged list of checks with calendar support.
 * The presenter asks for a page number or a date, and the model answers through typed
 * DataCallBacks. The view receives list pages and calendar-day updates, plus no-more, error and
 * empty states.
 */
package com.bridarex.health.check.contract;

import com.bridarex.health.check.bean.CheckListBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szycalendar.bean.CalendarDay;

import java.util.List;

public interface CheckListFContract {

    public interface View extends IBaseParentView {

        void pushList(List<CheckListBean.ListBean> list);

        void showNoMore();

        void showError();

        void showEmpty();

        void updateCalendar();

        void pushDateDetail(String date, List<CalendarDay> list);
    }

    public interface Presenter extends IBaseParentPresenter {

        /**
         * CheckListPresenter passes page unchanged to Model.loadList.
         */
        void getList(int page);

        void getDateDetail(String date);
    }

    public static interface Model extends IBaseParentModel {

        void loadList(int page, DataCallBack<CheckListBean> callBack);

        void loadDateDetail(String date, DataCallBack<List<CalendarDay>> callBack);
    }
}
