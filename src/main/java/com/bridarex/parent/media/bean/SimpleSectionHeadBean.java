package com.bridarex.parent.media.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.BaseSectionBean;

/**
 * A section title row ("今天", "昨天", ...) of the course and media lists (view type 1092).
 */
public class SimpleSectionHeadBean extends BaseSectionBean {

    private int type;
    private String title;

    public SimpleSectionHeadBean() {
    }

    public SimpleSectionHeadBean(String title) {
        this.title = title;
    }

    public SimpleSectionHeadBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public int getSectionTag() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return 1092;
    }
}
