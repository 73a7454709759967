/*
 * Starts a WeChat session share for an invite and passes the outcome to an optional
 * InviteFamilyResultListener. clickWxShare checks the share bean, copies the WeChat share info
 * fields into ShareParams and hands them to ShareDlgHelper, which opens the share.
 */
package com.bridarex.parent.invitefamily.impl;

import android.app.Activity;

import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.inter.InviteFamilyResultListener;
import com.bridarex.parent.invitefamily.inter.InviteFamilyShareListener;
import com.bridarex.utils.ShareDlgHelper;
import com.quatevex.sharesdk.ShareData;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareParams;

public class InviteFamilyShareListenerImp implements InviteFamilyShareListener {

    private InviteFamilyResultListener resultListener;

    /**
     * With this constructor there is no result listener, so both failures and successes are
     * dropped.
     */
    public InviteFamilyShareListenerImp() {

    }

    public InviteFamilyShareListenerImp(InviteFamilyResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void clickWxShare(Activity activity, InviteFamilyShareBean shareBean) {
        // If any link from the activity down to the WeChat share info is missing, the method
        // reports shareFail(null) and returns before a dialog helper is built.
        if (shareBean == null || activity == null || shareBean.getInvitedFamilyShareInfo() == null ||
                shareBean.getInvitedFamilyShareInfo().getSharewxinfo() == null) {
            if (resultListener != null) {
                resultListener.shareFail(null);
            }

            return;
        }

        ShareDlgHelper dlgHelper = new ShareDlgHelper();
        ShareParams params = new ShareParams();
        params.setImageUrl(shareBean.getInvitedFamilyShareInfo().getSharewxinfo().getWxtitle());
        params.setText(shareBean.getInvitedFamilyShareInfo().getSharewxinfo().getWxcontent());
        params.setTitle(shareBean.getInvitedFamilyShareInfo().getSharewxinfo().getShareUrl());
        params.setPageUrl(shareBean.getInvitedFamilyShareInfo().getSharewxinfo().getSharemsgurl());
        dlgHelper.setShareContent(params);
        // EmptyShareClickListener supplies default handlers, so only onShareSucc is overridden
        // here; this code passes no other outcome on to resultListener.
        dlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {

            @Override
            public void onShareSucc(ShareData data) {
                super.onShareSucc(data);
                if (resultListener != null) {
                    resultListener.shareSucc(data);
                }
            }

        });
        dlgHelper.shareToWeChatSession(activity);
    }


}
