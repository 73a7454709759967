/*
 * Callback run with the PtrFrameLayout when a load-more refresh happens.
 */
package com.bridarex.school.ui.views.loadmore;

import com.lorreza.ptr.PtrFrameLayout;

public interface OnLoadMoreRefreshListener {
    public void onRefreshing(PtrFrameLayout frame);
}
