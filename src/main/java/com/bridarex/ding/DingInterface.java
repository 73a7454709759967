/*
 * Gathers the contracts of the notice feature: listeners for playback completion and file
 * downloads, view contracts for the tab host and for each tab's fragment, a model whose results
 * arrive through MainThreadCallback, and a network layer reporting through HttpTaskHandler.
 */
package com.bridarex.ding;

import android.support.v4.app.Fragment;

import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;
import java.util.List;

public interface DingInterface {

    interface JWaveFormListener {
        void onPlayComplete();
    }

    interface DingDownloadListener {
        void onResult(final String savePath);
    }

    interface DingIView {

        void initLayout(String titles[], ArrayList<Fragment> fragments);

        /**
         * position selects the tab whose count badge is updated.
         */
        void setItemTabCount(int position, int count);

        void showToast(String text);
    }

    interface DingFragmentIView {

        void showEmpty();

        void changeTab();

        /**
         * Replaces all rows; DingFragment's version also re-enables load-more.
         */
        void refreshList(List<DingBean> list);

        /**
         * Appends a page; DingFragment treats fewer than 25 items as the last page.
         */
        void moreList(List<DingBean> list);

        void toastMsg(String msg);

        void setHadRead(DingBean dingBean);

        void setOnTopOrCancel(DingBean dingBean);

        void deleteDingNotice(DingBean dingBean);

        void refreshReply(DingBean dingBean);

    }

    interface DingIModel {

        ArrayList<Fragment> getFragments();

        String[] getTitles();

        /**
         * isRefresh separates reloading the first page from fetching the next one.
         */
        void requestList(final int tabPosition, final boolean isRefresh,
                         MainThreadCallback<List<DingBean>> mainThreadCallback);

        void requestDetail(final long sendId,
                           MainThreadCallback mainThreadCallback);

        /**
         * mode chooses between pinning and unpinning the notice.
         */
        void setOnTopOrCancel(final long sendId, int mode,
                              MainThreadCallback mainThreadCallback);

        void setHadRead(final long sendId, MainThreadCallback mainThreadCallback);

        void deleteDingNotice(final long sendId, MainThreadCallback mainThreadCallback);

        void getDingContacts(MainThreadCallback mainThreadCallback);

    }

    interface DingINetWork {

        void getDingList(int type, int pageNo, int pageSize, int lastmsgid, HttpTaskHandler taskHandler);

        void requestDingMsgHadRead(long msgId, HttpTaskHandler taskHandler);

        void setOnTopOrCancel(long sendid, int optype, HttpTaskHandler taskHandler);

        void deleteDingNotice(long sendid, HttpTaskHandler taskHandler);

        void requestDetail(long sendid, HttpTaskHandler taskHandler);

        void addDingReply(long sendId, String text, HttpTaskHandler taskHandler);

        void getDingReplyData(long sendId, long lastId, int pageSize, HttpTaskHandler taskHandler);

        void getDingContacts(HttpTaskHandler taskHandler);

    }
}
