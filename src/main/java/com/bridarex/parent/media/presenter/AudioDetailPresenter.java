/*
 * Drives an audio detail screen: each public method sends one request through a sub-model and,
 * once it answers and the view is still attached, casts getAttachedView() to
 * AudioDetailContract.IView and passes it the result or the error code and message. initModels
 * builds the six sub-model fields and a BaseMediaModel, which both factory hooks return and which
 * getAudioDetail reads back by casting getModel(). Those hooks must therefore run before any
 * request method. Detail, comment and like calls pass media type 2, while album loading and rating
 * pass 13. recordPlay and submitRating report nothing to the view.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.CommentNewBean;
import com.bridarex.parent.comment.bean.CommentNewItemBean1;
import com.bridarex.parent.comment.bean.CommentTopBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.common.model.CollectionModel;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.bridarex.parent.media.contract.AudioDetailContract;
import com.bridarex.parent.media.model.AlbumDetailModel;
import com.bridarex.parent.media.model.BaseMediaModel;
import com.bridarex.parent.media.model.PlayPathModel;
import com.bridarex.parent.media.model.PlayRecordModel;
import com.bridarex.parent.media.model.PlayReportModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

/**
 * Extends the raw BaseParentPresenter, so the view and model come back untyped and are cast at
 * each use.
 */
public class AudioDetailPresenter extends BaseParentPresenter implements AudioDetailContract.IPresenter {
    /**
     * Creates all sub-models. Both createParentModel and createModel call this, so each call swaps in
     * fresh instances. The fields are only assigned here, so any method that uses them before
     * either hook runs sees null.
     */
    protected BaseMediaModel initModels() {
        albumModel = new AlbumDetailModel();
        commentModel = new CommentCommonModel();
        mediaListModel = new PlayPathModel();
        playRecordModel = new PlayReportModel();
        ratingModel = new PlayRecordModel();
        collectionModel = new CollectionModel();
        // Both factory hooks return this object, and getAudioDetail casts getModel() to this type.
        return new BaseMediaModel();
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return initModels();
    }

    @Override
    protected IBaseModel createModel() {
        return initModels();
    }

    /**
     * Requests the audio's detail under media type 2 and passes the bean, or the fail code and
     * info, to the view.
     */
    @Override
    public void getAudioDetail(String audioId) {
        ((BaseMediaModel) getModel()).getMediaDetail(audioId, 2, new IDataCallBack<AudioDetailBean>() {
            @Override
            public void onSuccess(AudioDetailBean audioDetailBean) {
                // The request can finish after the screen has gone, so every callback here that
                // touches the view checks isViewDetached first and drops the result if the view is
                // detached.
                if (!isViewDetached()) {
                    BlockData<AudioDetailBean> data = new BlockData<>(1);
                    data.setData(audioDetailBean);
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioDetailSuccess(audioDetailBean);
                }
            }

            @Override
            public void onFail(int code, String info) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioDetailFail(code, info);
            }
        });
    }

    /**
     * Loads the highlighted comments for media type 2. A missing or empty list, or an error,
     * reaches the view as null through the same onGetTopCommendSuccess, so the view handles both
     * outcomes in one place.
     */
    @Override
    public void getTopComment(String id) {
        commentModel.getTopComments(id, 2, new DataCallBack<CommentTopBean>() {
            @Override
            public void onSuccess(CommentTopBean commentTopBean) {
                if (!isViewDetached()) {
                    BlockData topData = null;
                    if (commentTopBean != null && commentTopBean.getList() != null && !commentTopBean.getList().isEmpty()) {
                        // A non-empty list is wrapped in a BlockData of type 5.
                        topData = new BlockData<>(5);
                        SimpleSectionHeadBean time = new SimpleSectionHeadBean(1, "精华留言");
                        List list = commentTopBean.getList();
                        // The header is inserted into the list that getList() returned, so 3
                        // comments become 4 items with the header first. The raw List type lets
                        // the header bean sit beside the comment items.
                        list.add(0, time);
                        topData.setData(list);
                    }
                    ((AudioDetailContract.IView) getAttachedView()).onGetTopCommendSuccess(topData);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onGetTopCommendSuccess(null);
            }
        });
    }

    /**
     * Fetches one page of the newest comments for media type 2, starting from id 0L. It reports
     * the items, whether any came back, whether more pages follow, and the total count.
     */
    @Override
    public void getNewComment(String id, final int page) {
        commentModel.getNewCommentsFromId(id, 2, 0L, page, new DataCallBack<CommentNewBean>() {
            @Override
            public void onSuccess(CommentNewBean commentNewBean) {
                if (!isViewDetached()) {
                    int totalPages = commentNewBean.getTotalPages();
                    // page counts from zero. With totalPages 3, page 1 gives 2 < 3, so more pages
                    // follow; page 2 gives 3 < 3, which is false.
                    boolean hasmore = page + 1 < totalPages;
                    int total = commentNewBean.getTotal();
                    List<CommentNewItemBean1> items = commentNewBean.getList();
                    // True only for a non-null, non-empty list. The BlockData of type 7 is still
                    // sent when it is false, wrapping null or an empty list.
                    boolean hascache = (items != null && !items.isEmpty());
                    BlockData newData = new BlockData<>(7);
                    newData.setData(items);
                    ((AudioDetailContract.IView) getAttachedView()).onGetNewCommendSuccess(newData, hascache, hasmore, total);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onGetNewCommendFail(code, message);
            }
        });
    }

    /**
     * Posts a comment or reply on media type 2, passing type, replyId and the two nulls to
     * addComment unchanged. On success the returned reply is turned into the same item type that
     * getNewComment delivers.
     */
    @Override
    public void sendComment(String id, String content, int type, String replyId) {
        commentModel.addComment(id, 2, content, type, replyId, null, null, new DataCallBack<ReplyItemBean>() {
            @Override
            public void onSuccess(ReplyItemBean replyItemBean) {
                if (!isViewDetached()) {
                    CommentNewItemBean1 bean = new CommentNewItemBean1();
                    bean.setChildId(replyItemBean.getFromChildId());
                    bean.setContent(replyItemBean.getContent());
                    bean.setCreateTime(replyItemBean.getCreateTime());
                    bean.setId(replyItemBean.getId());
                    // A new comment starts with zero likes, zero replies and like state 0. The
                    // other fields are copied from the reply's content, id, time and from-user
                    // values.
                    bean.setLikeCount(0);
                    bean.setLikeState(0);
                    bean.setReplyCount(0);
                    bean.setUserId(replyItemBean.getFromUserId());
                    bean.setUserName(replyItemBean.getFromUserName());
                    bean.setUserPic(replyItemBean.getFromUserPic());
                    bean.setWxName(replyItemBean.getFromWxName());
                    ((AudioDetailContract.IView) getAttachedView()).onSendCommentSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onSendCommentFail(code, message);
            }
        });
    }

    @Override
    public void sendCommentLike(String audioId, final ArticleCommentItem comment, final int position) {
        // The like state is read once, before the request, and the callback captures it.
        // likeComment receives the same value. On success, 1 is logged to Umeng as ev_like and any
        // other value as ev_like_cancel, both tagged audio.
        final int likeState = comment.getLikeState();
        commentModel.likeComment(audioId, comment.getId(), 2, comment.getLikeState(), new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((AudioDetailContract.IView) getAttachedView()).onClickCommentLikeSuccess();
                    if (1 == likeState) {
                        UmengStats.onEventParam(SBApplication.getInstance(), "ev_like", "audio");
                    } else {
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like_cancel", "audio");
                    }

                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the view also gets back the comment and position this method was
                // called with.
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onClickCommentLikeFail(code, message, comment, position);
            }
        });
    }

    /**
     * Sends a report with the fixed argument 1 and the given type, source and description.
     * onReportResult receives the text 举报成功 on success or the server message on failure.
     */
    public void reportComment(String id, String commentId, String content, int reportType, int reportSource, String description) {
        commentModel.reportComment(id, commentId, 1, content, reportType, reportSource, description, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onReportResult("举报成功");
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onReportResult(message);
            }
        });
    }

    private PlayPathModel mediaListModel;
    /**
     * Used only by recordPlay.
     */
    private PlayReportModel playRecordModel;
    /**
     * Used only by loadAudioAlbum.
     */
    private AlbumDetailModel albumModel;
    /**
     * Used only by submitRating, which stores the rating through savePlayRecord.
     */
    private PlayRecordModel ratingModel;
    /**
     * Used only by collect.
     */
    private CollectionModel collectionModel;
    /**
     * Serves all seven comment methods: top, new, send, like, report, delete and forward.
     */
    private CommentCommonModel commentModel;

    /**
     * Saves the rating under type 13. Both callbacks are empty, so neither the view nor the caller
     * learns the outcome.
     */
    public void submitRating(String audioId, String userId, float rating) {
        ratingModel.savePlayRecord(audioId, userId, 13, rating, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(int code, String info) {

            }
        });
    }

    public void recordPlay(String mediaId, String userId) {
        // Reports a play as PlayReportModel.TYPE_AUDIO. No callback is passed, so no outcome
        // reaches the view.
        playRecordModel.reportPlay(mediaId, userId, PlayReportModel.TYPE_AUDIO);
    }

    /**
     * albumId is final so the anonymous callback can read it.
     */
    public void loadAudioAlbum(final String albumId) {
        albumModel.loadAlbumDetail(albumId, 13, new DataCallBack<AlbumBriefBean>() {
            @Override
            public void onSuccess(AlbumBriefBean bean) {
                if (!isViewDetached()) {
                    // Before the view sees the bean, it is stamped with the requested album id and
                    // the type string "13", matching the 13 sent to loadAlbumDetail.
                    bean.setAlbumId(albumId);
                    bean.setAlbumType("13");
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioAlbumSuccess(bean);
                }
            }

            @Override
            public void onError(int errcode, String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioAlbumFail(errcode, message);
            }
        });
    }

    /**
     * Sets the collection state of the media. The view gets onCollection(true, 0, "") on success,
     * or false with the error code and message.
     */
    public void collect(String mediaId, int mediaType, int state) {
        collectionModel.collectContent(mediaId, mediaType, state, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onCollection(true, 0, "");
            }

            @Override
            public void onError(final int errorCode, final String message) {
                if (!isViewDetached())
                    ((AudioDetailContract.IView) getAttachedView()).onCollection(false, errorCode, message);
            }
        });
    }

    /**
     * Deletes a comment of this content, as VideoListPresenter.deleteComment does; the result
     * reaches the callback only while the view is attached.
     */
    public void deleteComment(String contentId, String contentType, String commentId, final DataCallBack callBack) {
        commentModel.deleteComment(contentId, contentType, commentId, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null callBack is allowed. The result is then dropped, just as it is when the
                // view has detached.
                if (!isViewDetached() && callBack != null) {
                    callBack.onSuccess(o);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached() && callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * Forwards a comment with msg. The outcome goes to the caller's callback, not the view, and is
     * dropped when callback is null or the view has detached.
     */
    public void forwardComment(final String id, String commentId, String msg, final DataCallBack callback) {
        commentModel.forwardComment(id, commentId, msg, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached() && callback != null)
                    callback.onSuccess(o);
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached() && callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }
}
