/*
 * Loads an audio album's brief, its paged episode list and the collect toggle through three
 * dedicated models. Each result is handed to the attached AudioAlbumContract view. Every callback
 * checks isViewDetached first, so results that arrive after the view is gone are dropped. The
 * three model fields are assigned only in newModel, so newModel must have run before any request
 * is made.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.common.model.CollectionModel;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.AudioAlbumContract;
import com.bridarex.parent.media.model.AlbumDetailModel;
import com.bridarex.parent.media.model.BaseMediaModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

/**
 * 音频专辑列表Presenter
 */
public class AudioAlbumPresenter extends BaseParentPresenter implements AudioAlbumContract.IPresenter {
    /**
     * Set by newModel and null until then, like the two fields below.
     */
    private AlbumDetailModel albumModel;//专辑详情的Model
    private CollectionModel commonModel;//收藏的Model
    private BaseMediaModel listModel;//音频专辑列表的Model

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void getAudioAlbum(String albumId) {
        // Album type 13 is fixed here for audio albums, and the response must be an AlbumBriefBean
        // for the cast to succeed.
        albumModel.loadAlbumDetail(albumId, 13, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                onAlbumBriefLoaded((AlbumBriefBean) data);
            }

            public void onAlbumBriefLoaded(AlbumBriefBean albumBriefBean) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onGetAudioAlbumSuccess(albumBriefBean);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onGetAudioAlbumFail(errCode, errMsg);
                }
            }
        });
    }

    public void collectAlbum(String albumId, int collect) {
        // collect is passed straight through as the desired state. On success the view gets
        // onCollection(true, 0, ""); on failure it gets false with the error code and message.
        commonModel.collectContent(albumId, 13, collect, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onCollection(true, 0, "");
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onCollection(false, errCode, errMsg);
                }
            }
        });
    }

    /**
     * Each call replaces all three fields with new models and returns a fourth, separate
     * BaseMediaModel for the base class. List requests go through listModel, not through the
     * returned instance.
     */
    protected BaseMediaModel newModel() {
        albumModel = new AlbumDetailModel();
        commonModel = new CollectionModel();
        listModel = new BaseMediaModel();
        return new BaseMediaModel();
    }

    @Override
    public void getAudioAlbumList(String albumId, String contentId, int page, int sortByAuto) {
        // page and sortByAuto are forwarded unchanged, together with album type 13.
        listModel.getMediaList(albumId, 13, contentId, page, sortByAuto, new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                onAudioListLoaded((AudioVideoListBean) data);
            }

            public void onAudioListLoaded(AudioVideoListBean audioVideoListBean) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onGetAudioAlbumListSuccess(audioVideoListBean);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (!isViewDetached()) {
                    ((AudioAlbumContract.IView) getAttachedView()).onGetAudioAlbumListFail(errCode, errMsg);
                }
            }
        });
    }
}
