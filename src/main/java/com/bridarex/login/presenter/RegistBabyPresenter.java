/*
 * Presents the baby-detail registration step. The view checks input with validateInput and submits
 * through submitBabyInfo to the RegistBabyIML model, which reports back through
 * onRegistBabyDetailDelegate; that method tracks the outcome and forwards it to the detail view.
 */
package com.bridarex.login.presenter;

import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.login.bean.SetBabyDetailBean;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

public class RegistBabyPresenter implements RegistBabyIML.RegistCallBack, BasePresenter {
    private RegistBabyIML model;
    private XActivity activity;
    private RegistBaby.IRegistBabyDetailView detailView;

    public RegistBabyPresenter(XActivity act) {
        this.activity = act;
        // The model receives this presenter as its callback, which is how
        // onRegistBabyDetailDelegate gets called.
        model = new RegistBabyIML(this, activity);
    }

    public void setDetailView(RegistBaby.IRegistBabyDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onRegistBabyDetailDelegate(String code, String msg, SetBabyDetailBean result) {
        // Results are dropped when no detail view was set. Code "10000" counts as success, and any
        // other code, null included, counts as failure.
        if (detailView != null) {
            if ("10000".equals(code)) {
                EventTracker.onEvent("00_09_04_perfectInformationSuccess");
                detailView.saveSucess(msg, result);
            } else {
                EventTracker.onEvent("00_09_03_perfectInformationFail");
                detailView.saveFail(msg);
            }
        }
    }

    /**
     * 提交宝宝信息
     *
     * @param name
     * @param birthday
     * @param relation
     */
    public void submitBabyInfo(String name, String birthday, String relation, String age_desc, String gender) {
        model.saveBabyDetail(name, birthday, relation, age_desc, gender);
    }

    /**
     * 校验输入内容
     *
     * @param name     宝宝姓名
     * @param birthday 宝宝生日
     * @param relation 亲戚关系
     * @return 是否通过校验
     */
    public boolean validateInput(String name, String birthday, String relation) {
        // Checks run in order and only the first failure shows a toast. Birthday and relation fail
        // while they still contain the placeholder text, and neither may be null.
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showGlobalToastById(R.string.rigist_name_hint);
        } else if (birthday.contains("请选择")) {
            ToastUtils.showGlobalToastById(R.string.rigist_brithday_hint);
        } else if (relation.contains("请选择")) {
            ToastUtils.showGlobalToastById(R.string.rigist_relation);
        } else {
            result = true;
        }
        return result;
    }
}
