/*
 * Event holding one mutable boolean switch state, set by the constructor and changeable afterwards
 * through the setter.
 */
package com.bridarex.parent.home.event;

import com.quatevex.common.bean.BaseEvent;

public class PhotoGroupSwitchEvent extends BaseEvent {
    private boolean switchState;

    public PhotoGroupSwitchEvent(boolean switchState) {
        this.switchState = switchState;
    }

    public boolean isSwitchState() {
        return  switchState;
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;
    }
}
