/*
 * Routes each audio-album play request to the BaseMediaPresenter method with the same purpose,
 * adding this screen's fixed type codes. Comment calls use 2, album brief and collect use 13, and
 * play records use PlayReportModel.TYPE_AUDIO. All three model factories return a new
 * AudioAlbumPlayModel, so each model slot in the base class gets its own instance.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.media.contract.AudioAlbumPlayContract;
import com.bridarex.parent.media.contract.BaseMediaContract;
import com.bridarex.parent.media.model.AudioAlbumPlayModel;
import com.bridarex.parent.media.model.PlayReportModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

/**
 * 音频专辑播放presenter
 */
public class AudioAlbumPlayPresenter extends BaseMediaPresenter implements AudioAlbumPlayContract.IPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    protected BaseMediaContract.IModel initModels() {
        return newModel();
    }

    /**
     * Shared factory for the three model slots; a subclass that overrides it swaps the model in
     * all of them at once.
     */
    protected AudioAlbumPlayModel newModel() {
        return new AudioAlbumPlayModel();
    }

    @Override
    public void getAudioDetail(String contentId, String albumId) {
        super.getMediaDetail(contentId);//父类
    }

    @Override
    public void getTopComment(String contentId) {
        super.getTopComment(contentId, 2);
    }

    @Override
    public void getNewComment(String contentId, int page) {
        super.getNewComment(contentId, 2, page);
    }

    @Override
    public void sendComment(String contentId, String msg, int forward, String forwardId) {
        super.sendComment(contentId, 2, msg, forward, forwardId);
    }

    @Override
    public void sendCommentLike(String commentId, ArticleCommentItem data, int position) {
        super.sendCommentLike(commentId, 2, data, position);
    }

    @Override
    public void reportComment(String contentId, long timelong, String msg, int type, int position, String msgId) {
        // Passed through unchanged; unlike the other comment calls, no type code is added here.
        super.reportComment(contentId, timelong, msg, type, position, msgId);
    }

    /**
     * 获取专辑明细
     *
     * @param albumId 专辑ID
     */
    public void loadAlbumBrief(final String albumId) {
        super.getAlbumBrief(albumId, 13);
    }

    @Override
    public void playRecord(String contentId, String albumId) {
        super.playRecord(contentId, albumId, PlayReportModel.TYPE_AUDIO);
    }


    /**
     * 收藏（或者取消收藏）
     */
    public void collectAlbum(final String albumId, final int state) {
        // state is forwarded as given to the parent's collect, with album type 13.
        super.collect(albumId, 13, state);
    }


    @Override
    public void forwardComment(String albumId, String mediaId, String hardMsg, DataCallBack dataCallBack) {
        // Forwarded unchanged together with the caller's callback.
        super.forwardComment(albumId, mediaId, hardMsg, dataCallBack);
    }
}
