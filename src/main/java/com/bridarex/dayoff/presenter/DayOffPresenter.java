/*
 * Connects the leave screens (apply, message list, leave list, detail, revoke) to one DayOffIML,
 * which does the requests and reports each result back to this presenter through DayOffCallback. A
 * view calls a request method here, the request is forwarded to DayOffIML, and the matching
 * on...Delegate callback passes the result to whichever view was registered with its setter. Each
 * view is optional and set separately, so a screen only gets the results it registered for. The
 * two leave-return callbacks are left empty here, because ReDayOffPresenter is the one that
 * handles them.
 */
package com.bridarex.dayoff.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.model.BabyDayOffList;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.model.dayoff.DayOffApplyMeta;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.calvorix.base.XActivity;

/**
 * 放假页面P
 *
 */
public class DayOffPresenter implements DayOffContract.Presenter, DayOffIML.DayOffCallback {

    private XActivity mXActivity;

    private DayOffIML mDayOffIML;

    /**
     * Receives two kinds of result: the apply metadata and the day-count result for a chosen time
     * range.
     */
    private DayOffContract.IDayOffApplyView mDayOffView;

    private DayOffContract.IDayOffMessageView mIDayOffMessageView;

    private DayOffContract.IDayOffBabyView mBabyDayOffView;

    private DayOffContract.IDayOffDetailView mBabyDayOffDetailView;

    private DayOffContract.IDayOffRevokeView mDayOffRevokeView;

    public DayOffPresenter(XActivity mXActivity) {
        this.mXActivity = mXActivity;
        // DayOffIML gets this presenter as its callback, so every request made through it is
        // answered by one of the callback methods below.
        mDayOffIML = new DayOffIML(this, mXActivity);
    }

    /**
     * A result that arrives before its setter is called, or for a view that is never set, is
     * dropped by the null checks in the callbacks.
     */
    public void setDayOffView(DayOffContract.IDayOffApplyView iDayOffApplyView) {
        this.mDayOffView = iDayOffApplyView;
    }

    public void setDayOffMessageView(DayOffContract.IDayOffMessageView iDayOffMessageView) {
        this.mIDayOffMessageView = iDayOffMessageView;
    }

    public void setBabyDayOffView(DayOffContract.IDayOffBabyView iDayOffBabyView) {
        this.mBabyDayOffView = iDayOffBabyView;
    }

    public void setBabyDayOffDetailView(DayOffContract.IDayOffDetailView iDayOffDetailView) {
        this.mBabyDayOffDetailView = iDayOffDetailView;
    }

    public void setDayOffRevokeView(DayOffContract.IDayOffRevokeView iDayOffRevokeView) {
        this.mDayOffRevokeView = iDayOffRevokeView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getDayOffApplyMeta(String babyId, String schoolId) {
        mDayOffIML.getDayOffApplyMeta(babyId, schoolId);
    }

    @Override
    public void getDayOffMessageList(int selindex) {
        if (mDayOffIML != null) {
            // Always passes a fixed 20 in front of selindex, so a caller can't change that value.
            mDayOffIML.getDayOffMessageList(20, selindex);
        }
    }

    @Override
    public void getDayOffDayCount(String startTime, String endTime) {
        if (mDayOffIML != null) {
            // Reads the student and school ids from the global user manager, so baby and school
            // info must already be loaded. A missing one fails here rather than in the request.
            String userId = SBApplication.getUserManager().getBabyInfo().getStudentid();
            String kuid;
            kuid = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
            mDayOffIML.getDayOffDayCount(startTime, endTime, userId, 0, kuid, 0);
        }
    }


    @Override
    public void getDayOffList(long index) {
        mDayOffIML.getBabyDayOffList(index);
    }

    @Override
    public void getDayOffDetail(String taskid) {
        mDayOffIML.getDayOffDetail(taskid);
    }

    @Override
    public void dayOffRevoke(String leaveBackid, String userid) {
        mDayOffIML.dayOffRevoke(leaveBackid, userid);
    }


    @Override
    public void onGetDayOffApplyMetaDelegate(String code, String msg, DayOffApplyMeta applyMeta) {
        if (mDayOffView != null) {
            mDayOffView.onGetDayOffApplyMeta(code, msg, applyMeta);
        }
    }

    /**
     * Leave-return results are handled by ReDayOffPresenter; this presenter ignores them.
     */
    @Override
    public void onReDayOffApplyReturn(String code, String msg) {

    }


    @Override
    public void onGetDayOffMessageListDelegate(boolean isRefresh, String code, String msg, DayOffMessageList messageList) {
        if (mIDayOffMessageView != null) {
            // The isRefresh flag from DayOffIML decides the target: true replaces the list through
            // the refresh callback, false appends through the load-more callback.
            if (isRefresh) {
                mIDayOffMessageView.onRefreshGetDayOffMessageList(code, msg, messageList);
            } else {
                mIDayOffMessageView.onMoreGetDayOffMessageList(code, msg, messageList);
            }
        }
    }

    @Override
    public void onGetDayOffListDelegate(String code, String msg, BabyDayOffList babyDayOffList) {
        if (mBabyDayOffView != null) {
            mBabyDayOffView.onGetDayOff(code, msg, babyDayOffList);
        }
    }

    @Override
    public void onGetDayOffDetailDelegate(String code, String msg, BabyDayOffDetailBean detailBean) {
        if (mBabyDayOffDetailView != null) {
            mBabyDayOffDetailView.onGetDayOffDetail(code, msg, detailBean);
        }
    }

    @Override
    public void onDayOffRevokeDelegate(String code, String msg) {
        if (mDayOffRevokeView != null) {
            mDayOffRevokeView.onDayOffRevoke(code, msg);
        }
    }

    @Override
    public void onCancelReDayOffApplyReturn(String code, String msg) {

    }

    @Override
    public void onGetDayOffDayCount(String code, String msg, DayOffDayCountMeta countMeta) {
        // The day-count result goes to the same apply view that gets the apply metadata.
        if (mDayOffView != null) {
            mDayOffView.onGetDayOffDayCountMeta(code, msg, countMeta);
        }
    }

}
