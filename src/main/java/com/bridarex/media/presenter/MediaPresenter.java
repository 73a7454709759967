/*
 * Loads a paged media list for one view and tracks which page to ask for next. refreshMediaList
 * requests page "0" and sets mRefresh, getMediaList requests mCurPageIndex, and the reply comes
 * back through getMediaInfosDelegate. That callback tags each SongDetail with the topic id and
 * sends the result to the view's refresh or load-more method according to mRefresh. It moves the
 * page counter forward only when the reply code is "10000".
 */
package com.bridarex.media.presenter;

import com.bridarex.media.models.SongDetail;
import com.bridarex.model.MediaInfos;
import com.calvorix.base.XActivity;

import java.util.List;

public class MediaPresenter implements MediaContract.presenter, MediaFunIML.Callback {

    private final MediaFunIML mMediaFunIML;
    private XActivity mActivity;
    private MediaContract.GetMediaListView mGetMediaListView;
    /**
     * Next page to request; starts at 1 and changes only when a reply carries code "10000".
     */
    private int mCurPageIndex = 1;
    private boolean mRefresh = false;

    @Override
    public void start() {

    }

    public MediaPresenter(XActivity activity) {
        mMediaFunIML = new MediaFunIML(this, activity);
        mActivity = activity;
    }

    public void setMediaListView(MediaContract.GetMediaListView getMusicListView) {
        this.mGetMediaListView = getMusicListView;
    }

    @Override
    public void refreshMediaList(String topicId, String iMedias) {
        mMediaFunIML.getMediaInfos(topicId, iMedias, "0");
        mRefresh = true;
    }

    @Override
    public void getMediaList(String topicId, String iMedias) {
        mMediaFunIML.getMediaInfos(topicId, iMedias, String.valueOf(mCurPageIndex));
    }

    @Override
    public void playRecord(String noticeId, String resId) {
        mMediaFunIML.playRecord(noticeId, resId);
    }

    @Override
    public void getMediaInfosDelegate(String code, String message, String topicId, String iMedias, MediaInfos mediaInfos) {
        // Either the whole result or its list may be null; both are skipped and still passed on to
        // the view below.
        if (mediaInfos != null) {
            List<SongDetail> datas = mediaInfos.getList();
            if (datas != null) {
                for (SongDetail songDetail : datas) {
                    songDetail.setTopiciId(topicId);
                }
            }
        }

        // The view is optional; with none set, results are dropped but the paging state below is
        // still updated.
        if (mRefresh) {
            if (mGetMediaListView != null)
                mGetMediaListView.onRefreshMusicList(code, message, topicId, iMedias, mediaInfos);
        } else {
            if (mGetMediaListView != null)
                mGetMediaListView.onGetMusicList(code, message, topicId, iMedias, mediaInfos);
        }

        if (code.equals("10000")) {
            if (mRefresh) {
                // A successful refresh served the first page, so the counter is reset and then
                // advanced, and the next getMediaList asks for page "2". mRefresh is cleared only
                // here, so after a failed refresh the next reply is again routed as a refresh.
                mCurPageIndex = 1;
                mCurPageIndex++;
                mRefresh = false;
            } else {
                mCurPageIndex++;
            }
        }

    }
}
