/*
 * Declares the three roles of the check-detail screen. The View receives a user's record, its
 * entries, calendar day details, and error or empty states. The Model fetches a detail by user id
 * through a DataCallBack. The Presenter sits between them and takes an id or a date from the view.
 */
package com.bridarex.health.check.contract;

import com.bridarex.health.check.bean.CheckDetailBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.szycalendar.bean.CalendarDay;

import java.util.List;

public class CheckDetailContract {

    public static interface View extends IBaseParentView {

        void setUser(CheckDetailBean bean);

        void setData(List<CheckDetailBean.ListBean> list);

        void pushDateDetail(String date, List<CalendarDay> list);

        void updateTime(String time);

        void updateCalendar();

        void showError(int error);

        void showEmpty();
    }

    public static interface Model extends IBaseParentModel {

        /**
         * The callback is untyped here, and CheckDetailPresenter passes a
         * DataCallBack<CheckDetailBean>.
         */
        void getDetail(String userId, DataCallBack callBack);
    }

    public static interface Presenter extends IBaseParentPresenter {

        void getDetail(String id);

        void getDateDetail(String date);
    }
}
