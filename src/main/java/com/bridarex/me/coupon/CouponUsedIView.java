/*
 * Callbacks the presenter uses to replace, append or insert rows in the second list and show
 * toasts.
 */
package com.bridarex.me.coupon;

import java.util.List;

public interface CouponUsedIView extends CommonIView {
    void noMoreData();

    void refreshList(List<CouponListBean> dataList);

    void addMoreData(List<CouponListBean> dataList);
    void showToast(String msg);
    void addItem(CouponListBean bean);
}
