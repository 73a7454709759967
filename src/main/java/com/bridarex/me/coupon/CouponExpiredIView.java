/*
 * View contract for the expired tab: replace, append, toast, end of data.
 */
package com.bridarex.me.coupon;

import java.util.List;

public interface CouponExpiredIView extends CommonIView{

    void refreshList(List<CouponListBean> beanList);

    void addMoreData(List<CouponListBean> beanList);

    void showToast(String msg);

    void noMoreData();
}
