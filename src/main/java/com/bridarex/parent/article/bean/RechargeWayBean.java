/*
 * One payment method on the recharge page, shown in a list as view type 30001. It carries an id,
 * an icon, a short flag text, a name and a selected flag. isSelect starts false and changes only
 * through setSelect. Nothing in this class clears the flag on other instances.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * @描述 充值方式
 */
public class RechargeWayBean extends BaseTypeBean implements IMultiItemBean{

    /**支付方式id**/
    private String payId;
    /**支付方式icon**/
    private String typeIcon;
    /**支付方式简短描述**/
    private String typeFlag;
    /**支付方式名称**/
    private String payName;
    /**是否选中**/
    private boolean isSelect;

    /**
     * An explicit no-argument constructor, so an instance can be created empty and then filled
     * through the setters.
     */
    public RechargeWayBean(){}

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int getViewType() {
        // 30001 differs from the recharge history view types 20000 and 20001 in this package, so
        // these rows get their own layout.
        return 30001;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and the boolean bare, for example isSelect=true.
        return "RechargeWayBean{" +
                "payId='" + payId + '\'' +
                ", typeIcon='" + typeIcon + '\'' +
                ", typeFlag='" + typeFlag + '\'' +
                ", payName='" + payName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
