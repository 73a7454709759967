/*
 * Event carrying a tab id as a public String field, unlike the int tab ids of the other events.
 */
package com.bridarex.parent.find.event;

import com.quatevex.common.bean.BaseEvent;

public class TabChangeEvent extends BaseEvent {

    public String tabId;

    public TabChangeEvent(String tabId) {
        this.tabId=tabId;
    }


}
