/*
 * Drives the leave re-application form: it holds the original leave detail, validates the chosen
 * end time, duration and reason, and submits through the model. setDayOffDetailBean must come
 * before getDayOffDayCount and onSubmitClick, since they read the first time slot of that detail.
 * Morning and afternoon labels in time strings are replaced by fixed clock times before comparing
 * or sending. Day counts come from a separate, lazily created DayOffApplyModel, and both model
 * callbacks update the view only while it is attached.
 */
package com.bridarex.dayoff_mvp.presenter;

import android.text.TextUtils;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.contract.DayOffApplyContract;
import com.bridarex.dayoff_mvp.contract.ReDayOffApplyContract;
import com.bridarex.dayoff_mvp.model.DayOffApplyModel;
import com.bridarex.dayoff_mvp.model.ReDayOffApplyModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ReDay-OffApply 休假再申请
 */
public class DayOffApplyPresenter2 extends BaseParentPresenter<ReDayOffApplyContract.IView, ReDayOffApplyContract.IModel> implements ReDayOffApplyContract.IPresenter {

    /**
     * The original leave record. Its first getDayOffTimes entry supplies the allowed start and
     * end, getDuration supplies the maximum days, and getDocId, getLeavebackid and getVersion are
     * sent on submit.
     */
    private DayOffDetailBean dayOffDetailBean;

    /**
     * Created on the first getDayOffDayCount call and reused afterwards; it is a separate object
     * from the one getModel returns.
     */
    private DayOffApplyModel dayCountModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel build their model here, so a subclass overrides one method to
     * swap the model.
     */
    protected ReDayOffApplyModel newModel() {
        return new ReDayOffApplyModel();
    }

    @Override
    public void setDayOffDetailBean(DayOffDetailBean detailBean) {
        this.dayOffDetailBean = detailBean;
    }

    @Override
    public boolean isDayIllegal(String dayOffTimeNum) {
        if (TextUtils.isEmpty(dayOffTimeNum)) {
            if (!this.isViewDetached()) {
                getAttachedView().showDayOffDurationEmptyHint();
            }
            return true;
        } else {
            // Text that is not numeric is treated as an illegal duration.
            String s;
            try {
                s = String.valueOf(Float.valueOf(dayOffTimeNum) * 2);
            } catch (NumberFormatException e) {
                if (!this.isViewDetached()) {
                    getAttachedView().showDayOffDurationIllegalHint();
                }
                return true;
            }
            if (s.endsWith("0")) {
                return false;
            } else {
                getAttachedView().showDayOffDurationIllegalHint();
                return true;
            }
        }
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void onSubmitClick(String dayOffEndTime, String dayOffTimeNum, String reasonDescription) {
        boolean valid = validateSubmitInput(dayOffEndTime, dayOffTimeNum, reasonDescription);
        if (valid) {
            submitReDayOffApply(dayOffEndTime, dayOffTimeNum, reasonDescription);
        }
    }

    /**
     * Any exception while reading the detail, such as a null bean or an empty slot list, is caught
     * and the caller gets null; a time that fails to parse also yields null.
     */
    @Override
    public Date getDayOffEndDate() {
        Date dayOffEndDate = null;
        try {
            dayOffEndDate = parseDate(dayOffDetailBean.getDayOffTimes().get(0).getEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayOffEndDate;
    }

    /**
     * Works like getDayOffEndDate but reads the slot's start time, returning null on the same
     * failures.
     */
    @Override
    public Date getDayOffStartDate() {
        Date dayOffStartDate = null;
        try {
            dayOffStartDate = parseDate(dayOffDetailBean.getDayOffTimes().get(0).getStartTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayOffStartDate;
    }

    @Override
    public void getDayOffDayCount(String dayOffEndTime) {
        // Unlike checkEndTimeValid, the labels become hours and minutes without seconds; this text
        // only goes to the day-count query and never through parseDate.
        String startTime = dayOffDetailBean.getDayOffTimes().get(0).getStartTime();
        startTime = startTime.replace("上午", "11:30");
        startTime = startTime.replace("下午", "18:00");
        dayOffEndTime = dayOffEndTime.replace("上午", "11:30");
        dayOffEndTime = dayOffEndTime.replace("下午", "18:00");
        String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
        String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();

        if (null == dayCountModel) {
            dayCountModel = new DayOffApplyModel();
        }
        // A null meta on success is ignored, so the view keeps whatever count it showed before.
        dayCountModel.getDurationDayCount(startTime, dayOffEndTime, studentId, 0, schoolId, 0, new DayOffApplyContract.ModelCallBack<DayOffDayCountMeta>() {
            @Override
            public void onSuccess(DayOffDayCountMeta dayCountMeta) {
                showDayCount(dayCountMeta);
            }

            private void showDayCount(DayOffDayCountMeta meta) {
                if (!isViewDetached() && null != meta) {
                    getAttachedView().setDurationDay(meta);
                }
            }

            @Override
            public void onFail(int errcode, String reason) {
                if (!isViewDetached()) {
                    getAttachedView().showToast(reason);
                }
            }
        });
    }

    private void submitReDayOffApply(String dayOffEndTime, String dayOffTimeNum, String reasonDescription) {
        /**User Info*/
        String userid = UserManager.getInstance().getUserInfo().getUserid();

        dayOffEndTime = dayOffEndTime.replace("上午", "11:30");
        dayOffEndTime = dayOffEndTime.replace("下午", "18:00");

        // The flag is 1 when the original record has a non-empty leavebackid and 0 otherwise; that
        // same id is also passed as oldLeaveBackId.
        boolean isReApply = !TextUtils.isEmpty(dayOffDetailBean.getLeavebackid());
        int leavebackFlag = isReApply ? 1 : 0;

        // Double.parseDouble cannot fail here, because checkDurationValid has already parsed the
        // same text with Double.valueOf. The record's version fills the creationtype slot.
        getModel().reDayOffApply(
                leavebackFlag,
                dayOffDetailBean.getDocId(),
                dayOffDetailBean.getLeavebackid(),
                userid, dayOffEndTime,
                Double.parseDouble(dayOffTimeNum),
                reasonDescription,
                dayOffDetailBean.getVersion(),
                new MainThreadValueCallback<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        showSubmitResult(result);
                    }

                    private void showSubmitResult(String result) {
                        if (!isViewDetached()) {
                            getAttachedView().onSubmitReDayOffApply(result);
                        }
                    }

                    @Override
                    public void onError(int errcode, String reason) {
                        if (!isViewDetached()) {
                            getAttachedView().showToast(reason);
                        }
                    }
                });
    }

    /**
     * The && chain stops at the first failing check, so only one hint appears per submit, in the
     * order end time, duration, reason.
     */
    private boolean validateSubmitInput(String endTime, String durationNum, String reason) {
        // 选择判断，都满足才可提交
        return (checkEndTimeValid(endTime) && checkDurationValid(durationNum) && checkReasonValid(reason));
    }

    private boolean checkReasonValid(String reason) {
        boolean isBlank = StringUtils2.isBlank(reason);
        if (isBlank) {
            if (!isViewDetached()) {
                getAttachedView().showReasonEmptyHint();
            }
        }
        return !isBlank;
    }

    private boolean checkDurationValid(String durationNum) {
        // A duration equal to the original total passes and only a larger one is rejected. For
        // example, with a total of 2, "2" passes and "2.5" shows the over-top hint. Text that does
        // not parse is reported as empty.
        double durationMax = dayOffDetailBean.getDuration();
        try {
            if (Double.valueOf(durationNum) > durationMax) {
                getAttachedView().showDurationOverTopHint();
                return false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (!isViewDetached()) {
                getAttachedView().showDurationEmptyHint();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the chosen end lies within the original slot, both bounds included.
     * An empty value shows the empty hint, and a value out of range shows the later or earlier
     * hint before falling through to false.
     */
    private boolean checkEndTimeValid(String endTimeHint) {
        if (TextUtils.isEmpty(endTimeHint)) {
            if (!isViewDetached()) {
                getAttachedView().showEndTimeEmptyHint();
            }
        } else {
            // Here morning maps to 11:30:00 and afternoon to 18:00:00. That gives the full
            // "yyyy-MM-dd HH:mm:ss" shape that parseDate expects.
            String startTime = endTimeHint.replace("上午", "11:30:00");
            startTime = startTime.replace("下午", "18:00:00");

            String selEndHint = startTime;
            String endTime = dayOffDetailBean.getDayOffTimes().get(0).getEndTime();

            String startDate = dayOffDetailBean.getDayOffTimes().get(0).getStartTime();
            Date start = parseDate(startDate);
            Date end = parseDate(endTime);
            Date sel = parseDate(selEndHint);

            long endMilli = end.getTime();//end 时间
            long selEndMilli = sel.getTime();//选择的结束时间
            long startMilli = start.getTime();

            if (selEndMilli > endMilli) {//大于endtime
                if (!isViewDetached()) {
                    getAttachedView().showEndTimeLaterHint();
                }
            } else if (selEndMilli < startMilli) {//小于starttime
                if (!isViewDetached()) {
                    getAttachedView().showEndTimeEarlyHint();
                }
            } else {//之后保存是正常的
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new formatter on each call and returns null on a ParseException, so any caller that
     * uses the result directly needs well-formed "yyyy-MM-dd HH:mm:ss" text.
     */
    private Date parseDate(String time) {
        Date parse = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            parse = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

}
