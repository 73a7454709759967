package com.quatevex.ui.uibase.adapter.holder.bean;

/**
 * The load failure row of a list.
 */
public class HolderErrorBean extends BaseHolderStateBean {

    public HolderErrorBean() {
    }

    public HolderErrorBean(int height) {
        super(height);
    }

    @Override
    public int getViewType() {
        return -10006;
    }
}
