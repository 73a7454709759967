/*
 * Event that carries one long pageCode. The value is set by the constructor and can be replaced
 * through the setter.
 */
package com.bridarex.parent.media.event;

import com.quatevex.common.bean.BaseEvent;

public class VideoPlayEvent extends BaseEvent {
    private long pageCode;

    public VideoPlayEvent(long pageCode) {
        this.pageCode = pageCode;
    }

    public long getPageCode() {
        return pageCode;
    }

    public void setPageCode(long pageCode) {
        this.pageCode = pageCode;
    }
}
