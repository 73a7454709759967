/*
 * The recharge page model. It groups the selectable amounts in priceList, the payment methods in
 * payWays, and a description text. Both lists are null until set and are returned exactly as they
 * were given.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * @描述 新充值模块对象
 */
public class RechargeNewBean extends BaseTypeBean{

    private List<RechargePriceBean> priceList;
    /**
     * Each entry has its own isSelect flag, so the selected state belongs to the entries and not
     * to this bean.
     */
    private List<RechargeWayBean> payWays;
    private String description;

    public List<RechargePriceBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<RechargePriceBean> priceList) {
        this.priceList = priceList;
    }

    public List<RechargeWayBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<RechargeWayBean> payWays) {
        this.payWays = payWays;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
