/*
 * Loads coupon counts through a callback and sets or reads an int for each int type.
 */
package com.bridarex.me.coupon;

public interface CouponNumIModel {
    void refreshTopNum(ResponseCallback<PageResult<CouponNumBean>> callback);

    void setMapByType(int type, int num);

    int getMapByType(int type);

}
