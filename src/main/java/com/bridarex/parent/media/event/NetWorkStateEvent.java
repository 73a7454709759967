package com.bridarex.parent.media.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * Network state posted by NetworkConnectChangedReceiver: 0 Wi-Fi, 1 mobile, 2 no network.
 */
public class NetWorkStateEvent extends BaseEvent {
    private final int netState;

    public NetWorkStateEvent(int netState) {
        this.netState = netState;
    }

    public int getNetState() {
        return netState;
    }
}
