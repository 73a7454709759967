/*
 * Starts a share from an Activity with a bean's data; InviteFamilyBaseDialog calls it only when
 * both its listener and its bean are non-null.
 */
package com.bridarex.parent.invitefamily.inter;

import android.app.Activity;

import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;

public interface InviteFamilyShareListener {

    void clickWxShare(Activity activity , InviteFamilyShareBean mInviteFamilyShareBean);
}
