/*
 * Event carrying a refresh type code and a tab id, both ints set once in the constructor and read
 * through getters. The constructor takes refreshType first.
 */
package com.bridarex.parent.find.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * descriptions: 发现刷新事件
 *
 */
public class FindRefreshEvent extends BaseEvent {

    int tabId;
    int refreshType;


    public int getTabId() {
        return tabId;
    }

    public int getRefreshType() {
        return refreshType;
    }

    /**
     * descriptions: 发现刷新
     */
    public FindRefreshEvent(int refreshType, int tabId){
        this.refreshType = refreshType;
        this.tabId = tabId;
    }

}
