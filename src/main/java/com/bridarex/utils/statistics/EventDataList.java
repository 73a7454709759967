/*
 * Serializable holder for a list of EventData; the setter stores the given list reference as is
 * and the getter returns it.
 */
package com.bridarex.utils.statistics;

import java.io.Serializable;
import java.util.List;

public class EventDataList implements Serializable{

    private List<EventData> mEventDatas;

    public List<EventData> getEventDatas() {
        return mEventDatas;
    }

    public void setEventDatas(List<EventData> mEventDatas) {
        this.mEventDatas = mEventDatas;
    }
}
