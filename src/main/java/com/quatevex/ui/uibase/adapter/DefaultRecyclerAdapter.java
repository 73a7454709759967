package com.quatevex.ui.uibase.adapter;

import java.util.List;

/**
 * A BaseRecyclerAdapter that can be made as it is: list screens use it when they give no adapter of
 * their own, and callers override createBaseViewHolder for their rows.
 */
public class DefaultRecyclerAdapter<T, K extends BaseViewHolder> extends BaseRecyclerAdapter<T, K> {

    public DefaultRecyclerAdapter() {
        super();
    }

    public DefaultRecyclerAdapter(List<T> data) {
        super(data);
    }
}
