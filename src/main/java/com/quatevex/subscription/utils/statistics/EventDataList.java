/*
 * Serializable holder for a list of EventData; the getter returns the stored list itself, which is
 * null until setEventDatas is called.
 */
package com.quatevex.subscription.utils.statistics;

import com.bridarex.utils.statistics.EventData;

import java.io.Serializable;
import java.util.List;

public class EventDataList implements Serializable {

    private List<EventData> mEventDatas;

    public List<EventData> getEventDatas() {
        return mEventDatas;
    }

    public void setEventDatas(List<EventData> mEventDatas) {
        this.mEventDatas = mEventDatas;
    }
}
