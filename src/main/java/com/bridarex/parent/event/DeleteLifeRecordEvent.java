package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;
import java.io.Serializable;

/**
 * Posted when a feed entry was deleted, so the lists that show it drop it.
 */
public class DeleteLifeRecordEvent extends BaseEvent implements Serializable {

    private String contentId;
    private String contentType;

    public DeleteLifeRecordEvent(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }
}
