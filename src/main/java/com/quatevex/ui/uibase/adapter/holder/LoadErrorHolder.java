package com.quatevex.ui.uibase.adapter.holder;

import android.view.ViewGroup;

/**
 * the load-failure row of a list.
 */
public class LoadErrorHolder extends StateHolder {

    public LoadErrorHolder(ViewGroup parent) {
        this(parent, null);
    }

    public LoadErrorHolder(ViewGroup parent, StateHolderListener listener) {
        super(parent, listener, false);
    }

    @Override
    protected String defaultTips() {
        return "Loading failed, tap to retry";
    }
}
