/*
 * Carries a bubble's business id together with its full message bean. BubbleManager fills both
 * fields and posts the event on the default EventBus.
 */
package com.bridarex.parent.common.manager.message;

import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.quatevex.common.bean.BaseEvent;

public class BubbleEvent extends BaseEvent {
    /**
     * Set by BubbleManager to the same id the bean holds.
     */
    String bussinessId;
    BubbleMessageBean bubbleMessageBean;

    public BubbleMessageBean getBubbleMessageBean() {
        return bubbleMessageBean;
    }

    public void setBubbleMessageBean(BubbleMessageBean bubbleMessageBean) {
        this.bubbleMessageBean = bubbleMessageBean;
    }

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }
}
