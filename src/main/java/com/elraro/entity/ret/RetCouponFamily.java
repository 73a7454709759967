/*
 * Holds a list of CouponFamilyBean entries; the getter returns the list reference the setter
 * stored, or null.
 */
package com.elraro.entity.ret;

import com.elraro.entity.CouponFamilyBean;

import java.util.List;

/**
 * 抵用券确认赠送信息 返回
 */
public class RetCouponFamily extends RetMessage {

    /**
     * 家长列表
     */
    private List<CouponFamilyBean> familiList;


    public List<CouponFamilyBean> getFamiliList() {
        return familiList;
    }

    public void setFamiliList(List<CouponFamilyBean> familiList) {
        this.familiList = familiList;
    }
}
