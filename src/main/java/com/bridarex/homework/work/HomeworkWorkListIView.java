/*
 * Lets the presenter push list pages into the screen, switch between data, empty and error states,
 * show toasts and toggle load-more.
 */
package com.bridarex.homework.work;

import com.bridarex.homework.work.bean.BaseWorkBean;

import java.util.List;

public interface HomeworkWorkListIView {


    void pushData(int type, List<BaseWorkBean> datas, boolean isHasNext);

    void showDataView();

    void showEmptyView(String tip);

    void showErrorView(String tip);

    void toastMsg(String msg);

    void loadMoreStatus(boolean isHasNext);
}
