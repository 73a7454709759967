/*
 * Creates a SchoolFunPresenter bound to the given activity and recharge view, and asks it for
 * recharge info for the current child's student id. loadRechargeInfo passes an empty type, while
 * loadRechargeInfoOfType passes one the caller chooses. Results are delivered to the view set in
 * the constructor.
 */
package com.bridarex.utils;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.quatevex.common.inter.ActivityInterface;

/**
 * 充值 helper
 */
public class RechargePresenterHelper {


    private SchoolFunPresenter presenter;

    public RechargePresenterHelper(ActivityInterface activityInterface, FunModelContract.RechargeView rechargeView) {
        presenter = new SchoolFunPresenter(activityInterface);
        presenter.setRechargeView(rechargeView);

    }

    public void loadRechargeInfo() {
        presenter.getRechargeInfo(UserManager.getInstance().getCurrentBaby().getStudentid(), "");
    }

    public void loadRechargeInfoOfType(String type) {
        presenter.getRechargeInfo(UserManager.getInstance().getCurrentBaby().getStudentid(), type);
    }
}
