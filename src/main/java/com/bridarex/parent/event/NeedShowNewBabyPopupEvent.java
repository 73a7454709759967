/*
 * Event carrying one boolean, whether the new-baby popup should be shown, set at construction and
 * changeable through its setter.
 */
package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  是否显示新生儿提示
 */

public class NeedShowNewBabyPopupEvent extends BaseEvent {
    private boolean isShowNewBabyPop;

    public boolean isShowNewBabyPop() {
        return isShowNewBabyPop;
    }

    public void setShowNewBabyPop(boolean showNewBabyPop) {
        isShowNewBabyPop = showNewBabyPop;
    }

    public NeedShowNewBabyPopupEvent(boolean showNewBabyPop) {
        isShowNewBabyPop = showNewBabyPop;
    }
}
