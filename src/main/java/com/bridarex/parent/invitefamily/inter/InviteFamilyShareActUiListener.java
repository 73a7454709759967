/*
 * Hooks that InviteFamilyBaseDialog calls when it shows, on share and phone clicks, and on share
 * success, plus a parameter string it reads.
 */
package com.bridarex.parent.invitefamily.inter;

public interface InviteFamilyShareActUiListener {
    void onClickWxShare();

    void onClickPhoneNumber();

    void onShareWxSuccess();

    void onShowing();

    String getUmengParam();
}
