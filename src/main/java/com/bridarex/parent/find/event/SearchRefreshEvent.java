/*
 * Event carrying only an integer tab id, set in the constructor and read through getTabId.
 */
package com.bridarex.parent.find.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * descriptions: 搜索标签的刷新事件
 *
 */
public class SearchRefreshEvent extends BaseEvent {

    int tabId;


    public int getTabId() {
        return tabId;
    }

    public SearchRefreshEvent(int tabId){
        this.tabId = tabId;
    }

}
