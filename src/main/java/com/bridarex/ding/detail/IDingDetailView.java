/*
 * View side of the ding detail screen that the presenter drives: loading, empty and error states,
 * reply list updates with a hasMore flag, and the play button.
 */
package com.bridarex.ding.detail;

import java.util.ArrayList;

public interface IDingDetailView {

    DingDetailActivity getActivity();

    void showLoading();

    void dismissLoading();

    void showEmpty();

    void showError();

    void addReplyData(ArrayList<DReply> listData, boolean hasMore);

    void pushReplyItem(DReply reply, int replyCount, boolean hasMore);

    void setPlayBtnStatus(boolean playing);
}
