/*
 * Declares the MVP contract for the leave application screen. The model loads base info and asks
 * for a day count for a time range. The view receives data, selected times, counts and a set of
 * validation hints. The presenter turns view events such as time selection, reviewer choice and
 * submit into model calls and view updates. Model results come back through the generic
 * ModelCallBack, which carries either a typed result or an error code with a reason.
 * DayOffApplyPresenter2 also uses this contract's model and callback for its own day-count query.
 */
package com.bridarex.dayoff_mvp.contract;

import com.bridarex.dayoff_mvp.bean.DayOffApplyMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.bean.DayOffIllnessBean;
import com.bridarex.dayoff_mvp.bean.DayOffReviewerBean;
import com.bridarex.dayoff_mvp.bean.DayOffTimeSlot;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;

public interface DayOffApplyContract {
    interface IModel extends IBaseModel {
        /**
         * Delivers a DayOffApplyMeta through the callback, the same type the view's
         * setUpDayOfApplyView takes.
         */
        void getDayOffBaseInfo(String studentid, String schoolId, ModelCallBack<DayOffApplyMeta> modelCallBack);

        /**
         * 通过休假时间以及宝贝id查询休假天数接口
         *
         * @param beginSchoolTime   休假开始时间
         * @param endSchoolTime     休假结束时间
         * @param studentId         宝贝id
         * @param isLeavebackFlag   是否是再申请
         * @param schoolId          学校id
         * @param modelCallBack     结果回调
         */
        void getDurationDayCount(String beginSchoolTime, String endSchoolTime, String studentId, int isLeavebackFlag, String schoolId, int isLeaveDays, ModelCallBack<DayOffDayCountMeta> modelCallBack);
    }

    /**
     * Besides the display setters, the view hands back the chosen reason and disease text through
     * getSelApplyReason and getSelDisease, and it has one show...Hint method for each rejected
     * input.
     */
    interface IView extends IBaseParentView {
        void setUpDayOfApplyView(DayOffApplyMeta dayOffApplyData, String dayOff);

        void onSubmitApplySuccess(String reason);

        void setApplyStartTime(String startTime);

        void setApplyEndTime(String endTime);

        String getSelApplyReason();

        String getSelDisease();

        void showDiseaseEmptyHint();//病症未填

        void showDurationOffLimitHint();//休假天数之外

        void showDurationEmptyHint();//休假天数未填

        void pushDisease(ArrayList<DayOffIllnessBean> dayOffIllnessBeenList, ArrayList<String> diseases);

        void setDayOffDayCount(float dayOffDayCount);

        void showUnSelectStartTimeHint();

        void showUnSelectEndTimeHint();

        void showApplyStartTimeSelectError();

        void showApplyEndTimeSelectError();

        void showReviewerDialog(ArrayList<DayOffReviewerBean> dayOffReviewerList, int selPostion);

        void showUnSelectReviewHint();

        void pushApplyReasonData(ArrayList<BaseLabel> applyReasonDatas, ArrayList<String> ssuggesiontsList);
    }

    interface IPresenter extends com.quatevex.ui.uibase.presenter.IPresenter {

        void getDayOffBaseInfo(ArrayList<String> babySelectReason);

        void setDayOffDetailBean(DayOffDetailBean dayOffDetailBean);

        void onSelectApplyStartTime(String day, String time);

        void onSelectApplyEndTime(String day, String time);

        void onSubmitClick(String day, String time, ArrayList<String> reasons, boolean content);

        String getApplyStartTime();

        String getApplyEndTime();

        String getBabyTrueName();

        void getApplyReason(ArrayList<String> selSuggestionIds);

        void onReviewerItemClick();

        void recordSelectedReviewer(int i);

        void setTimeIntervalBean(DayOffTimeSlot dayOffTimeSlot);

        String getReviewerName();
    }

    /**
     * onSuccess carries the typed result and onFail carries an error code with a reason.
     * DayOffApplyPresenter2 shows that reason as a toast while its view is attached.
     */
    interface ModelCallBack<T> {
        void onSuccess(T obj);

        void onFail(int errcode, String reason);
    }
}
