/*
 * Pairs a card number with an allowbind flag. cardno starts as an empty string rather than null,
 * so getCardno returns non-null unless a setter passes null.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

public class CardPermissionBean implements KeepClass {

    private String cardno = "";
    private boolean allowbind;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public boolean isAllowbind() {
        return allowbind;
    }

    public void setAllowbind(boolean allowbind) {
        this.allowbind = allowbind;
    }
}
