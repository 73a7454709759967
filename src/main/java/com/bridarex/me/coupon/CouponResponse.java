package com.bridarex.me.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to the coupon count request (request type 12601): the return code, and a data list whose
 * first element is the count (an Integer).
 */
public class CouponResponse implements Serializable {

    private String returnCode;
    private List<Object> dataList;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }
}
