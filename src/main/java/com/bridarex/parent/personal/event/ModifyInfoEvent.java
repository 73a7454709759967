/*
 * Carries a modification kind and a new true-name string as an event payload. Callers can compare
 * the kind against MODIFY_TRUE_NAME (10) or MODIFY_NICK_NAME (11).
 */
package com.bridarex.parent.personal.event;

import com.quatevex.common.bean.BaseEvent;

public class ModifyInfoEvent extends BaseEvent {
    private int modifyType;
    private String modifyTrueName;

    public static int MODIFY_TRUE_NAME = 10;
    public static int MODIFY_NICK_NAME = 11;



    /**
     * The first argument is stored as the modification kind, not as a name. The second is the new
     * value.
     */
    public ModifyInfoEvent(int modifyTruename, String trueName) {
        this.modifyType = modifyTruename;
        this.modifyTrueName = trueName;
    }

    public String getModifyTrueName() {
        return modifyTrueName;
    }

    public void setModifyTrueName(String modifyTrueName) {
        this.modifyTrueName = modifyTrueName;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }
}
