/*
 * A list row whose layout is picked by a view type given at construction and changeable later
 * through setViewType.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class ArticleTypeBean implements IMultiItemBean {

    private int viewType;

    public ArticleTypeBean(int viewType) {
        this.viewType = viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
