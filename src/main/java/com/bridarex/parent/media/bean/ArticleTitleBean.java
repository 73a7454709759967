package com.bridarex.parent.media.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ArticleTitleBean extends BaseBean {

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
