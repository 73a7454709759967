/*
 * Contract for the coupon host: build tabs from titles and fragments, label tab counts, relay raw
 * responses and toasts.
 */
package com.bridarex.me.coupon;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public interface CouponIView extends CommonIView {

    void initLayout(String[] titles, ArrayList<Fragment> fragments);

    void setItemTabCount(int position, int count);

    void onOldResponse(int flag, String code, Object obj);

    void sToast(String msg);
}
