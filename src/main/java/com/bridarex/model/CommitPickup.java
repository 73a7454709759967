/*
 * Carries a pickup confirmation as three strings: the confirmation time, a message and the picture
 * URL of the person doing the pickup. All three are set and read only through trivial accessors.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class CommitPickup implements KeepClass, Serializable {

    private static final long serialVersionUID = 6517415008804874682L;
    //确定接送时间
    private String confirmtime;
    /**
     * Free-form message text; no format is enforced here, and it stays null until set.
     */
    private String pickupmsg;
    //接送人头像url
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
