package com.quatevex.ui.uibase.adapter.holder.bean;

/**
 * The no network row of a list.
 */
public class HolderNetErrorBean extends BaseHolderStateBean {

    public HolderNetErrorBean() {
    }

    public HolderNetErrorBean(int height) {
        super(height);
    }

    @Override
    public int getViewType() {
        return -10005;
    }
}
