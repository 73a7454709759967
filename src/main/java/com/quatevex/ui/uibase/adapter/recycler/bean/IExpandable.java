package com.quatevex.ui.uibase.adapter.recycler.bean;

import java.util.List;

/**
 * An item with child rows that are shown below it while it is expanded.
 */
public interface IExpandable {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<IMultiItemBean> getSubItems();
}
