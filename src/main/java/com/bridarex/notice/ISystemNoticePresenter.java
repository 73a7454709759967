/*
 * Operations that the notice list screen calls on its presenter: loading, paging, cleanup and item
 * clicks.
 */
package com.bridarex.notice;

import android.view.View;

public interface ISystemNoticePresenter {
    void loadSystemNotices(boolean isRefresh);
    void loadMore();
    void onDestroy();
    void clickNoticeView(View noticeView);
}
