package com.quatevex.ui.uibase.adapter.holder;

import android.view.ViewGroup;

/**
 * the loading row of a list.
 */
public class LoadingHolder extends StateHolder {

    public LoadingHolder(ViewGroup parent) {
        this(parent, null);
    }

    public LoadingHolder(ViewGroup parent, StateHolderListener listener) {
        super(parent, listener, true);
    }

    @Override
    protected String defaultTips() {
        return "Loading...";
    }
}
