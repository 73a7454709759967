package com.bridarex.parent.media.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ArticleTitleBean implements Serializable {

    private String title;

    public ArticleTitleBean() {
    }

    public ArticleTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
