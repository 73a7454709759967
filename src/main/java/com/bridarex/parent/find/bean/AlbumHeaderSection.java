package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers). The section head row of
 * the baby and parent channels: view type 1092, the type both channel adapters give AlbumViewHeaderHolder.
 */
public class AlbumHeaderSection extends BaseBean {

    private boolean showLine;
    private String tag;
    private String title;

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return 1092;
    }
}
