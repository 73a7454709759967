package com.lorreza.ptr.mrecylerview.interfaces;

/**
 * Told by LRecyclerView when the list has been scrolled to its last item.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
