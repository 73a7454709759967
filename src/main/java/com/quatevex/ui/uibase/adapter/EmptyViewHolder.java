package com.quatevex.ui.uibase.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row with nothing in it, for view types that a list does not show.
 */
public class EmptyViewHolder extends BaseViewHolder<Object> {

    public EmptyViewHolder(ViewGroup parent) {
        super(emptyView(parent));
    }

    private static View emptyView(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }
}
