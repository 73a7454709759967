package com.bridarex.media.presenter;

import com.bridarex.model.MediaInfos;

/**
 * The album song list: the presenter loads it page by page (and again from the first page on a
 * refresh) and reports each page to the view.
 */
public interface MediaContract {

    interface presenter {
        void start();

        void refreshMediaList(String topicId, String iMedias);

        void getMediaList(String topicId, String iMedias);

        void playRecord(String noticeId, String resId);
    }

    interface GetMediaListView {
        void onGetMusicList(String code, String message, String topicId, String iMedias, MediaInfos mediaInfos);

        void onRefreshMusicList(String code, String message, String topicId, String iMedias, MediaInfos mediaInfos);
    }
}
