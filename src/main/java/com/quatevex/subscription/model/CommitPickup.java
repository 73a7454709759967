/*
 * Records a pickup confirmation: a message, the confirmation time and a parent picture reference.
 * All three are strings stored exactly as set, with no parsing or checks.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class CommitPickup implements Serializable {

    private static final long serialVersionUID = 6517415008804874682L;

    private String  pickupmsg;
    /**
     * Time text as supplied; no format is enforced.
     */
    private String confirmtime;
    private String parentpic;

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
    }

    public String getPickupmsg() {
        return pickupmsg;
    }

    public void setPickupmsg(String pickupmsg) {
        this.pickupmsg = pickupmsg;
    }

    public String getParentpic() {
        return parentpic;
    }

    public void setParentpic(String parentpic) {
        this.parentpic = parentpic;
    }
}
