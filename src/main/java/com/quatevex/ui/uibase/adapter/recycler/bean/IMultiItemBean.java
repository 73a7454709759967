package com.quatevex.ui.uibase.adapter.recycler.bean;

/**
 * An item of a multi-type list: its view type picks the holder.
 */
public interface IMultiItemBean {

    int getViewType();
}
