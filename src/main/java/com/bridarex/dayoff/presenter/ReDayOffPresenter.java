/*
 * Checks and submits the early return from an existing leave record (销假), and can cancel such a
 * return. The check helpers parse the record's first time range and compare it with the return
 * time, duration and reason typed in the view. They return booleans or codes that the view can act
 * on before submitting. getDayOffDayCount and reDayOffApply swap the half-day markers 上午 and 下午
 * for clock times before handing the strings to DayOffIML. DayOffIML reports back through
 * DayOffCallback, but only the leave-return, cancel and day-count callbacks reach a view here. The
 * other callbacks are empty.
 */
package com.bridarex.dayoff.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.model.BabyDayOffList;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.model.dayoff.DayOffApplyMeta;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.calvorix.base.XActivity;
import com.calvorix.util.DateUtil;
import com.calvorix.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 销假 Presenter
 *
 */

public class ReDayOffPresenter implements ReDayOffContract.Presenter, DayOffIML.DayOffCallback {


    private DayOffIML mDayOffIML;

    private ReDayOffContract.CancelReDayOffView mCancelReDayOffView;

    private ReDayOffContract.ReDayOffView mReDayOffView;

    public ReDayOffPresenter(XActivity mXActivity) {
        mDayOffIML = new DayOffIML(this, mXActivity);
    }


    @Override
    public void setReDayOffView(ReDayOffContract.ReDayOffView iReDayOffView) {
        this.mReDayOffView = iReDayOffView;
    }


    @Override
    public void setCancleReDayOffView(ReDayOffContract.CancelReDayOffView iCancelReDayOffView) {
        this.mCancelReDayOffView = iCancelReDayOffView;
    }

    @Override
    public Date parseStrDateToDate(String strDate) {
        Date endDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            endDate = sdf.parse(strDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate;
    }

    @Override
    public Date getDayOffEndDate(BabyDayOffDetailBean mDetailBean) {
        // Only the first entry of getDayOffTimes is read. The broad catch turns a missing list, an
        // empty list or a null end time into a null result.
        Date endDate = null;

        try {
            String endTime = mDetailBean.getDayOffTimes().get(0).getEndTime();
            endDate = parseStrDateToDate(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endDate;
    }

    @Override
    public Date getDayOffStartDate(BabyDayOffDetailBean mDetailBean) {
        // Follows the same first-entry and null-on-failure rules as getDayOffEndDate.
        Date startDate = null;
        try {
            String startTime = mDetailBean.getDayOffTimes().get(0).getStartTime();
            startDate = parseStrDateToDate(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return startDate;
    }


    @Override
    public boolean checkDateOrder(String beginDate, String endDate) {
        String mStartTimeStr = beginDate;
        String mEndTimeStr = endDate;
        // Morning becomes 08:00:00 and afternoon becomes 18:00:00, so a morning on the same day
        // sorts before that day's afternoon.
        mStartTimeStr = mStartTimeStr.replace("上午", "08:00:00");
        mStartTimeStr = mStartTimeStr.replace("下午", "18:00:00");
        mEndTimeStr = mEndTimeStr.replace("上午", "08:00:00");
        mEndTimeStr = mEndTimeStr.replace("下午", "18:00:00");

        int result = DateUtil.compareTime(mStartTimeStr, 11, mEndTimeStr, 11);

        // Equal start and end count as correctly ordered, because only a positive comparison
        // result fails.
        return result <= 0;
    }

    @Override
    public int checkRealDuration(BabyDayOffDetailBean mDetailBean, String realDuration) {
        // Returns 1 when the duration is valid, -2 when it is longer than the recorded duration,
        // and -1 when it is not a number. For a recorded 2.0: "2" gives 1, "2.5" gives -2, "abc"
        // gives -1.
        double maxDuration = mDetailBean.getDuration();

        int ret;
        try {
            double durationValue = Double.valueOf(realDuration);
            if (durationValue > maxDuration) {
                ret = -2;
            } else {
                ret = 1;
            }
        } catch (NumberFormatException ee) {
            ee.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    @Override
    public int checkRealEndTime(BabyDayOffDetailBean mDetailBean, String realEndTime) {
        String str = realEndTime;
        // An empty entry returns -1 before any parsing.
        if (TextUtils.isEmpty(str)) {
            return -1;
        }

        // Here the morning marker becomes 11:30:00, so a return in the morning counts as ending at
        // half past eleven.
        str = str.replace("上午", "11:30:00");
        str = str.replace("下午", "18:00:00");
        String endTimeStr = mDetailBean.getDayOffTimes().get(0).getEndTime();
        String startTimeStr = mDetailBean.getDayOffTimes().get(0).getStartTime();

        Log.e("lhh", "endTime:" + endTimeStr + "realEndTime:" + str);

        Date startTime = parseStrDateToDate(startTimeStr);
        Date endTime = parseStrDateToDate(endTimeStr);
        Date realendtime = parseStrDateToDate(str);


        long startTimeLong = startTime.getTime();
        long endtimelong = endTime.getTime();
        long realtimelong = realendtime.getTime();

        int ret;
        // The upper bound is checked first, then the lower bound, and both are inclusive. For a
        // leave from 09:00:00 to 18:00:00 on the same day, a real end of 18:00:00 gives 1, and
        // 08:00:00 on that day gives -3.
        if (realtimelong > endtimelong) {
            ret = -2;
        } else if (realtimelong < startTimeLong) {
            ret = -3;
        } else {
            ret = 1;
        }

        return ret;
    }

    @Override
    public boolean checkReDayOffReason(String reason) {
        // Only a non-empty reason is accepted, as judged by StringUtils.isEmpty.
        return !StringUtils.isEmpty(reason);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDayOffDayCount(String begdate, String enddate) {

        // These replacements add no seconds ("11:30", "18:00"), unlike the check helpers. The
        // request gets these shorter strings.
        begdate = begdate.replace("上午", "11:30");
        begdate = begdate.replace("下午", "18:00");
        enddate = enddate.replace("上午", "11:30");
        enddate = enddate.replace("下午", "18:00");
        String userId = SBApplication.getUserManager().getBabyInfo().getStudentid();
        String kuid;
        kuid = SBApplication.getUserManager().getSchoolInfo().getSchoolid();

        mDayOffIML.getDayOffDayCount(begdate, enddate, userId, 0, kuid, 0);
    }


    @Override
    public void reDayOffApply(BabyDayOffDetailBean mDetailBean, String realEndTime, String realDuration, String reason) {

        // Submits under the logged-in user's id from getUserInfo, not the student id used for the
        // day count.
        String userId = SBApplication.getUserManager().getUserInfo().getUserid();

        realEndTime = realEndTime.replace("上午", "11:30");
        realEndTime = realEndTime.replace("下午", "18:00");

        // classOrStudent is 1 when the record already has a non-empty leavebackid, and 0
        // otherwise.
        int classOrStudent = 0;
        if (!TextUtils.isEmpty(mDetailBean.getLeavebackid())) {
            classOrStudent = 1;

        }
        // A non-numeric realDuration throws NumberFormatException here. checkRealDuration catches
        // that case in advance by returning -1.
        mDayOffIML.reDayOffApply(classOrStudent, mDetailBean.getDocId(), mDetailBean.getLeavebackid(), userId, realEndTime, Double.parseDouble(realDuration), reason, mDetailBean.getVersion());
    }

    @Override
    public void cancelReDayOffApply(String docid, String userid) {
        mDayOffIML.cancelReDayOffApply(docid, userid);
    }

    /**
     * The apply, list, detail and revoke callbacks have no view on this screen and are ignored;
     * DayOffPresenter handles those.
     */
    @Override
    public void onGetDayOffApplyMetaDelegate(String code, String msg, DayOffApplyMeta applyMeta) {

    }

    @Override
    public void onGetDayOffMessageListDelegate(boolean isRefresh, String code, String msg, DayOffMessageList messageList) {

    }

    @Override
    public void onGetDayOffListDelegate(String code, String msg, BabyDayOffList babyDayOffList) {

    }

    @Override
    public void onGetDayOffDetailDelegate(String code, String msg, BabyDayOffDetailBean detailBean) {

    }

    @Override
    public void onDayOffRevokeDelegate(String code, String msg) {

    }

    @Override
    public void onReDayOffApplyReturn(String code, String msg) {
        if (mReDayOffView != null) {
            mReDayOffView.onReDayOffApplyReturn(code, msg);
        }
    }

    @Override
    public void onCancelReDayOffApplyReturn(String code, String msg) {
        if (mCancelReDayOffView != null) {
            mCancelReDayOffView.onCancelReDayOffReturn(code, msg);
        }
    }

    @Override
    public void onGetDayOffDayCount(String code, String msg, DayOffDayCountMeta countMeta) {
        // The day-count result for the typed range goes to the leave-return view.
        if (mReDayOffView != null) {
            mReDayOffView.onGetDayOffDayCountMeta(code, msg, countMeta);
        }
    }
}
