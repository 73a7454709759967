/*
 * Shared loader that keeps one MediaListPresenter, created with a null argument, and the id of the
 * content last requested. Each load first compares the requested id with the stored one. If they
 * differ, the presenter's list bean is cleared before loading, so pages from different content are
 * not mixed. The canLoad queries only forward to the presenter.
 */
package com.bridarex.parent.media.manager;

import android.text.TextUtils;

import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.presenter.MediaListPresenter;

/**
 * 节目单数据加载
 */
public class MediaListLoader {

    private static MediaListLoader instance;
    private MediaListPresenter presenter;
    private String contentId;

    public synchronized static MediaListLoader getInstance() {
        if (instance == null) {
            instance = new MediaListLoader();
        }
        return instance;
    }

    private MediaListLoader() {
        presenter = new MediaListPresenter(null);
    }

    public boolean isCurrentContent(String contentId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches the initial state and
        // keeps the current list.
        return TextUtils.equals(this.contentId, contentId);
    }

    public void loadByContentId(String contentId, int from, String mediaId) {
        if (!isCurrentContent(contentId)) {
            presenter.setAudioVideoListBean((AudioVideoListBean) null);
        }
        this.contentId = contentId;
        presenter.loadMediaListByContentId(contentId, from, mediaId);

    }

    public void loadByPage(String contentId, int contentAlbumType, int page, boolean pageAll, boolean asc) {
        if (!isCurrentContent(contentId)) {
            presenter.setAudioVideoListBean((AudioVideoListBean) null);
        }
        this.contentId = contentId;
        presenter.loadMediaListByPage(contentId, contentAlbumType, page, pageAll, asc);
    }


    public boolean canLoadMore() {
        return presenter.canLoadMore();
    }

    public boolean canLoadLastPage() {
        return presenter.canLoadLastPage();
    }

    public boolean canLoadFirstPage() {
        return presenter.canLoadFirstPage();
    }
}
