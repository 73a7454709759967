/*
 * Callbacks the presenter uses to drive the notice list screen's loading, error, empty and no-more
 * states and to supply its adapter.
 */
package com.bridarex.notice;

import android.content.Context;

import com.ui.adapter.SystemNoticeAdapter;

public interface ISystemNoticeView {
    Context getContext();
    void showLoading(boolean isRefresh, boolean isLoadingMore, boolean isFirstLoad);
    void showError(int from, String errMsg);
    void showNoMore();
    void showEmpty();
    void setAdapter(SystemNoticeAdapter systemNoticeAdapter);
}
