package com.quatevex.ui.uibase.adapter.holder;

import android.view.ViewGroup;

/**
 * the no-network row of a list.
 */
public class NetErrorHolder extends StateHolder {

    public NetErrorHolder(ViewGroup parent) {
        this(parent, null);
    }

    public NetErrorHolder(ViewGroup parent, StateHolderListener listener) {
        super(parent, listener, false);
    }

    @Override
    protected String defaultTips() {
        return "No network, tap to retry";
    }
}
