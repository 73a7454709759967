package com.quatevex.ui.uibase.adapter.holder;

import android.view.ViewGroup;

/**
 * the empty row of a list.
 */
public class EmptyHolder extends StateHolder {

    public EmptyHolder(ViewGroup parent) {
        this(parent, null);
    }

    public EmptyHolder(ViewGroup parent, StateHolderListener listener) {
        super(parent, listener, false);
    }

    @Override
    protected String defaultTips() {
        return "No content yet";
    }
}
