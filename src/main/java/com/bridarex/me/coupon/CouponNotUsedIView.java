/*
 * Callbacks the presenter uses to update the first coupon list: replace or append rows, change or
 * remove one item, show the share dialog or a toast, and restart a refresh.
 */
package com.bridarex.me.coupon;

import com.bridarex.me.coupon.target.CouponShareDialog;

import java.util.List;

public interface CouponNotUsedIView extends CommonIView {
    void noMoreData();
    void refreshList(List<CouponListBean> dataList);

    void addMoreData(List<CouponListBean> dataList);
    void refreshAdapter();
    void changeItem(CouponListBean bean);
    void removeItem(CouponListBean bean);
    void showShareDialog(CouponShareDialog.CouponShareCallBack callBack);
    void showToast(String msg);
    void onRefreshNotUse();
}
