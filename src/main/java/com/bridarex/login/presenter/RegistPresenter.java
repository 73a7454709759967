/*
 * Mediates between a baby-detail registration view and RegistBabyIML. The constructor builds the
 * IML with this presenter as its callback, so a setBabyDetailInfo call returns its result through
 * onRegistBabyDetailDelegate. That callback logs a statistics event and forwards success or
 * failure to the view set by setDetailView. checkBabyData is a separate local check that shows a
 * toast and reports whether the input can be submitted.
 */
package com.bridarex.login.presenter;

import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.login.bean.SetBabyDetailBean;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.XActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ToastUtil;

public class RegistPresenter implements BasePresenter, RegistBabyIML.RegistCallBack {

    private XActivity mXActivity;

    private RegistBabyIML mRegistBabyIML;

    /**
     * Stays null until setDetailView is called, and results that arrive while it is null are
     * dropped.
     */
    private RegistBaby.IRegistBabyDetailView detailView;

    public RegistPresenter(XActivity activity) {
        this.mXActivity = activity;
        mRegistBabyIML = new RegistBabyIML(this, mXActivity);
    }

    public void setDetailView(RegistBaby.IRegistBabyDetailView iRegistView) {
        this.detailView = iRegistView;
    }

    @Override
    public void start() {

    }

    /**
     * Only the return code "10000" counts as success; any other code, including null, goes to
     * saveFail. The statistics event sits inside the null check, so it is not logged when no view
     * is attached.
     */
    @Override
    public void onRegistBabyDetailDelegate(String retCode, String desc, SetBabyDetailBean detailBean) {
        if (detailView != null) {
            if ("10000".equals(retCode)) {
                ZTHStatistics.onEvent("00_09_04_perfectInformationSuccess");
                detailView.saveSucess(desc, detailBean);
            } else {
                ZTHStatistics.onEvent("00_09_03_perfectInformationFail");
                detailView.saveFail(desc);
            }
        }
    }

    /**
     * Forwards the fields unchanged, and the outcome comes back asynchronously through
     * onRegistBabyDetailDelegate rather than as a return value.
     */
    public void setBabyDetailInfo(String name, String sex, String birthday, String relationcode, String relationname) {
        mRegistBabyIML.saveBabyDetail(name, sex, birthday, relationcode, relationname);
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. For example,
     * an empty nickname with an unselected birthday shows only the name hint. birthday and remarks
     * must be non-null because contains is called on them directly.
     */
    public boolean checkBabyData(String baby_nickname,String birthday,String remarks){
        boolean res = false;
        if (TextUtils.isEmpty(baby_nickname)) {
            ToastUtil.show(R.string.rigist_name_hint);
        } else if (birthday.contains("请选择")) {
            ToastUtil.show(R.string.rigist_brithday_hint);
        } else if (remarks.contains("请选择")) {
            ToastUtil.show(R.string.rigist_relation);
        }else {
            res = true;
        }
        return res;
    }
}
