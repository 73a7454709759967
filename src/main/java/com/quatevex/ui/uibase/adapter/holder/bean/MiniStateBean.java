package com.quatevex.ui.uibase.adapter.holder.bean;

/**
 * The small state row at the end of a list; state 4 says there is no more data.
 */
public class MiniStateBean extends BaseHolderStateBean {

    public static final int STATE_NO_MORE = 4;

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getViewType() {
        return -10009;
    }
}
