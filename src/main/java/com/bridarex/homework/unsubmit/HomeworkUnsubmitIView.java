/*
 * Callbacks the list screen implements to receive pages, switch between data, empty and error
 * views, show messages and toggle paging.
 */
package com.bridarex.homework.unsubmit;

import com.bridarex.homework.work.bean.BaseWorkBean;

import java.util.List;

public interface HomeworkUnsubmitIView {
    void pushData(int loadState, List<BaseWorkBean> data, boolean hasMore);
    void showDataView();
    void showEmptyView(String tip);
    void showErrorView(String errorMsg);
    void toastMsg(String errorMsg);
    void LoadMoreStatus(boolean load);
}
