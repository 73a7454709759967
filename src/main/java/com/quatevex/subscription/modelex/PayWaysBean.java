/*
 * Describes one payment option shown to the user: its id, icon, display name and whether it is the
 * default. It is serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape and changing the fields changes it. All four fields start null.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayWaysBean implements Serializable {

    private String payId;//支付方式字段
    private String typeIcon;//支付方式左边icon
    private String payName;//支付方式内容
    /**
     * Stored as text, so test it against "1"; null and any other value do not match.
     */
    private String typeFlag;//是否为默认支付方式，1是，0否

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
}
