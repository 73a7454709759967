/*
 * Describes one payment method offered to the payer: its id, icon, type flag and display name, all
 * plain strings with no defaults or validation. No serialVersionUID is declared, so the serialized
 * form's id is computed from the class structure.
 */
package com.bridarex.modelex;

import java.io.Serializable;

public class PayWaysBean implements Serializable {

    private String payId;
    private String typeIcon;
    private String typeFlag;
    private String payName;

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
