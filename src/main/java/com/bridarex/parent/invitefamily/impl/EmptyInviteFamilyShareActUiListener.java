/*
 * No-op listener for share screens that report nothing: every callback is empty and getUmengParam
 * returns null, so no Umeng parameter is supplied.
 */
package com.bridarex.parent.invitefamily.impl;

import com.bridarex.parent.invitefamily.inter.InviteFamilyShareActUiListener;

public class EmptyInviteFamilyShareActUiListener implements InviteFamilyShareActUiListener {
    @Override
    public void onClickWxShare() {

    }

    @Override
    public void onClickPhoneNumber() {

    }

    @Override
    public void onShareWxSuccess() {

    }

    @Override
    public void onShowing() {

    }

    @Override
    public String getUmengParam() {
        return null;
    }
}
