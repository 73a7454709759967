/*
 * Callback run with the PtrFrameLayout when a pull-down refresh happens.
 */
package com.bridarex.school.ui.views.loadmore;

import com.lorreza.ptr.PtrFrameLayout;

public interface OnPullDownRefreshListener {
    public void onRefreshing(PtrFrameLayout frame);
}
