/*
 * Event reporting an open flag and an action code for the left-side state.
 */
package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  左适配器的状态变化
 */

public class SchoolLeftState extends BaseEvent {
    /**
     * Action codes; neither constructor checks the value passed against them.
     */
    public static final int LEFT_ACTION_OPEN=0;
    public static final int LEFT_ACTION_UPDATE=1;

    private  boolean isOpen;
    private int action;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Leaves action at its default 0, which equals LEFT_ACTION_OPEN.
     */
    public SchoolLeftState(boolean open) {
        isOpen = open;
    }

    public SchoolLeftState(boolean open,int action) {
        isOpen = open;
        this.action=action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
