package com.quatevex.ui.uibase.adapter.holder.bean;

/**
 * The no content row of a list.
 */
public class HolderEmptyBean extends BaseHolderStateBean {

    public HolderEmptyBean() {
    }

    public HolderEmptyBean(int height) {
        super(height);
    }

    @Override
    public int getViewType() {
        return -10008;
    }
}
