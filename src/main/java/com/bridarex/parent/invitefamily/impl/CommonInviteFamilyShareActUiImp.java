/*
 * Reports invite-family share page events to two sinks: Umeng analytics when a Umeng parameter was
 * given, and InviteFamilyTracker when a nonzero invite count was given. Each UI callback maps to a
 * fixed event id and goes through reportEvent, so a caller turns off either sink by passing an
 * empty string or zero to the constructor.
 */
package com.bridarex.parent.invitefamily.impl;

import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.invitefamily.inter.InviteFamilyShareActUiListener;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;

public class CommonInviteFamilyShareActUiImp implements InviteFamilyShareActUiListener {

    private static final String TAG = CommonInviteFamilyShareActUiImp.class.getSimpleName();

    // 统计邀请的数量，0表示不需要上报
    private int inviteNum;
    private String umengParam;

    public CommonInviteFamilyShareActUiImp(String umengParam, int inviteNum) {
        this.umengParam = umengParam;
        this.inviteNum = inviteNum;
    }

    @Override
    public void onClickWxShare() {
        reportEvent("ev_invite_step2_weixin_try");
    }

    @Override
    public void onClickPhoneNumber() {

    }

    @Override
    public void onShareWxSuccess() {
        reportEvent("ev_invite_step2_weixin_suc");
    }

    @Override
    public void onShowing() {
        reportEvent("ev_invite_step1_display");
    }

    @Override
    public String getUmengParam() {
        return umengParam;
    }

    /**
     * The two checks run independently, so one event can reach both sinks. For example, an empty
     * umengParam with inviteNum 3 and "ev_invite_step1_display" skips Umeng and calls
     * reportStep1Display(3), while an id other than the three listed reaches Umeng only.
     */
    public void reportEvent(String eid) {
        if (!TextUtils.isEmpty(umengParam)) {
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), eid, umengParam);
        }

        if (inviteNum != 0) {
            LogUtil.error(TAG, "需要上报ev事件 - " + inviteNum + " - " + eid);
            if ("ev_invite_step2_weixin_try".equals(eid)) {
                InviteFamilyTracker.reportStep2WeixinTry(inviteNum);
            } else if ("ev_invite_step1_display".equals(eid)) {
                InviteFamilyTracker.reportStep1Display(inviteNum);
            } else if ("ev_invite_step2_weixin_suc".equals(eid)) {
                InviteFamilyTracker.reportStep2WeixinSuccess(inviteNum);
            }
        }
    }
}
