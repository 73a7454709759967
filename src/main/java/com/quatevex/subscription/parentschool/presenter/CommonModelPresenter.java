/*
 * Carries a report request from a view to CommonModelIML and its answer back. addReport forwards
 * the four report fields, and CommonModelIML calls onAddReportDelegate, which hands retCode and
 * msg to the ReportView set through setReportView, or drops them if none is set.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.calvorix.base.XActivity;

public class CommonModelPresenter implements CommonModelContract.Presenter, CommonModelIML.CommonModelCallback{

    private XActivity mActivity = null;
    private CommonModelContract.ReportView mReportView = null;
    private CommonModelIML mCommonModelIML = null;

    private long startRequestTime;
    private long endRequestTime;

    public CommonModelPresenter(XActivity mActivity) {
        this.mActivity = mActivity;
        // Registers this presenter as CommonModelIML's callback, so onAddReportDelegate below
        // receives the result.
        mCommonModelIML = new CommonModelIML(this, this.mActivity);
    }

    public void setReportView(CommonModelContract.ReportView mReportView) {
        this.mReportView = mReportView;
    }

    @Override
    public void start() {

    }

    @Override
    public void addReport(String objId, String objType, int reportType, String reportReason) {
        if(mCommonModelIML != null){
            mCommonModelIML.addReport(objId, objType, reportType, reportReason);
        }
    }

    @Override
    public void onAddReportDelegate(String retCode, String msg) {
        if(mReportView != null){
            mReportView.onAddReport(retCode, msg);
        }
    }


}
