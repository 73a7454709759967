/*
 * Declares the presenter for re-applying or cancelling an existing day-off, along with two
 * callback interfaces. Unlike DayOffContract's views, these callbacks do not extend BaseView and
 * are attached through their own setters. The presenter also offers date parsing and checking
 * helpers. The check methods return a boolean or an int code whose meaning is set by the
 * implementation.
 */
package com.bridarex.dayoff.presenter;

import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.calvorix.base.BasePresenter;

import java.util.Date;

public interface ReDayOffContract {

    interface CancelReDayOffView {
        void onCancelReDayOffReturn(String encrypt, String decrypt);
    }

    interface ReDayOffView {
        void onReDayOffApplyReturn(String encrypt, String decrypt);

        void onGetDayOffDayCountMeta(String encrypt, String decrypt, DayOffDayCountMeta data);
    }

    interface Presenter extends BasePresenter {
        /**
         * Each view is attached separately, so a screen that uses only one of them can leave the
         * other unset.
         */
        void setReDayOffView(ReDayOffView reDayOffView);

        void setCancleReDayOffView(CancelReDayOffView cancelReDayOffView);

        void reDayOffApply(BabyDayOffDetailBean babyDayOffDetailBean, String reason,String milk_duration,String cancel_milk_duration);

        void cancelReDayOffApply(String dayoffId, String cancelDesc);

        void getDayOffDayCount(String leaveDay,String KG_profession_name);

        Date getDayOffStartDate(BabyDayOffDetailBean babyDayOffDetailBean);

        Date getDayOffEndDate(BabyDayOffDetailBean babyDayOffDetailBean);

        boolean checkReDayOffReason(String reason);

        int checkRealEndTime(BabyDayOffDetailBean babyDayOffDetailBean, String realEendTm);

        int checkRealDuration(BabyDayOffDetailBean babyDayOffDetailBean, String realDuration);

        Date parseStrDateToDate(String strTime);

        boolean checkDateOrder(String beginDate, String endDate);
    }
}
