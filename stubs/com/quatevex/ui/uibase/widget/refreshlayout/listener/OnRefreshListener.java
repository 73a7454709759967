// Stand-in for SmartRefreshLayout, which the UI base copied into
// com.quatevex.ui.uibase.widget.refreshlayout: told when a refresh starts.
package com.quatevex.ui.uibase.widget.refreshlayout.listener;

import android.support.annotation.NonNull;

import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
