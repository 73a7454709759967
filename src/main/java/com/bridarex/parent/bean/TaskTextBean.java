/*
 * Topic text item whose view type is the inherited viewType field rather than a constant.
 */
package com.bridarex.parent.bean;

/**
 * 话题文本
 */

public class TaskTextBean extends BaseMultiTypeBean {
    @Override
    public int getViewType() {
        return viewType;
    }
}
