/*
 * Declares the leave re-application contract that DayOffApplyPresenter2 implements. The view
 * supplies the end time, duration text and reason, and the presenter checks them against the
 * original leave before submitting through reDayOffApply. The view then gets either a hint for the
 * first rejected input or the string result through onSubmitReDayOffApply.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.base.inter.IBaseParentModel;

import java.util.Date;

public interface ReDayOffApplyContract {
    interface IModel extends IBaseParentModel {
        /**
         * In DayOffApplyPresenter2, creationtype receives the original record's version and
         * leavebackduration the parsed duration text.
         */
        void reDayOffApply(int isLeavebackFlag, String oldLeaveId, String oldLeaveBackId, String leaveuserId, String leavebackendtime, double leavebackduration, String reason, int creationtype, MainThreadValueCallback<String> valueCallback);
    }

    interface IView extends IBaseParentView {
        void onSubmitReDayOffApply(String leaveId);

        void showDayOffDurationIllegalHint();

        void showDayOffDurationEmptyHint();

        void setDurationDay(DayOffDayCountMeta dayOffDay);

        void showReasonEmptyHint();

        void showEndTimeEmptyHint();

        void showEndTimeLaterHint();

        void showEndTimeEarlyHint();

        void showDurationEmptyHint();

        void showDurationOverTopHint();
    }

    interface IPresenter extends com.quatevex.ui.uibase.presenter.IPresenter {
        void setDayOffDetailBean(DayOffDetailBean dayOffDetailBean);

        boolean isDayIllegal(String dayNum);

        void onSubmitClick(String dayOffEndTime, String dayOffTimeNum, String reasonDescription);

        Date getDayOffEndDate();

        Date getDayOffStartDate();

        void getDayOffDayCount(String endtime);

    }
}
