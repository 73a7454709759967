/*
 * Loading-state row bean whose view type, -10007, lets a multi-type adapter pick its holder.
 */
package com.quatevex.ui.uibase.adapter.holder.bean;

/**
 * The loading row of a list.
 */
public class HolderLoadingBean extends BaseHolderStateBean {

    public HolderLoadingBean() {
    }

    public HolderLoadingBean(int height) {
        super(height);
    }

    @Override
    public int getViewType() {
        return -10007;
    }
}
