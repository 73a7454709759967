package com.bridarex.parent.find.event;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class SubSearchEvent implements Serializable {

    private String searchContent;

    public SubSearchEvent() {
    }

    public SubSearchEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
