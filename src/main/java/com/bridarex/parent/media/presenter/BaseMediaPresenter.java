/*
 * Generic presenter for media detail screens; most requests take the media type from the caller.
 * Each request method calls one sub-model and, if the view is still attached on return, casts
 * getAttachedView() to BaseMediaContract.IView and passes it the result or the error. initModels
 * fills six sub-model fields and returns the presenter itself as the model. getMediaDetail and
 * loadMediaList cast getModel() to BaseMediaContract.IModel, so they depend on the concrete class
 * implementing that interface. The factory hooks must run before any request method.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.parent.comment.bean.CommentNewItemBean1;
import com.bridarex.parent.comment.bean.CommentNewBean;
import com.bridarex.parent.comment.bean.CommentTopBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.common.model.CollectionModel;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.bridarex.parent.media.contract.BaseMediaContract;
import com.bridarex.parent.media.model.AlbumDetailModel;
import com.bridarex.parent.media.model.PlayPathModel;
import com.bridarex.parent.media.model.PlayRecordModel;
import com.bridarex.parent.media.model.PlayReportModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

/**
 * Extends the raw BaseParentPresenter, so views and models are cast at each use, and M only types
 * what initModels returns.
 */
public class BaseMediaPresenter<V extends BaseMediaContract.IView, M extends BaseMediaContract.IModel> extends BaseParentPresenter implements BaseMediaContract.IPresenter {
    /**
     * Sub-models are created here and replaced on every call from createParentModel or createModel. A
     * method that touches them before either runs sees null.
     */
    protected M initModels() {
        albumModel = new AlbumDetailModel();
        commentModel = new CommentCommonModel();
        mediaListModel = new PlayPathModel();
        playRecordModel = new PlayReportModel();
        ratingModel = new PlayRecordModel();
        collectionModel = new CollectionModel();
        // The presenter instance itself is handed back as the model
        return (M) this;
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
     * Requests detail under the fixed media type 2 and passes the AudioDetailBean, or the fail
     * code and info, to the view.
     */
    @Override
    public void getMediaDetail(String audioId) {
        ((BaseMediaContract.IModel) getModel()).getMediaDetail(audioId, 2, new IDataCallBack<AudioDetailBean>() {
            @Override
            public void onSuccess(AudioDetailBean audioDetailBean) {
                // A request can finish after the screen has gone, so every callback here checks
                // isViewDetached before touching the view.
                if (!isViewDetached()) {
                    BlockData<AudioDetailBean> data = new BlockData<>(1);
                    data.setData(audioDetailBean);
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioDetailSuccess(audioDetailBean);
                }
            }

            @Override
            public void onFail(int code, String info) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioDetailFail(code, info);
            }
        });
    }

    /**
     * Loads the highlighted comments for mediaType. A missing or empty list, or an error, reaches
     * the view as null through onGetTopCommendSuccess.
     */
    @Override
    public void getTopComment(String id, int mediaType) {
        commentModel.getTopComments(id, mediaType, new DataCallBack<CommentTopBean>() {
            @Override
            public void onSuccess(CommentTopBean commentTopBean) {
                if (!isViewDetached()) {
                    BlockData topData = null;
                    if (commentTopBean != null && commentTopBean.getList() != null && !commentTopBean.getList().isEmpty()) {
                        topData = new BlockData<>(5);
                        SimpleSectionHeadBean time = new SimpleSectionHeadBean(1, "精华留言");
                        List list = commentTopBean.getList();
                        // The header goes into the list that getList() returned at index 0, so 2
                        // comments become 3 items. The whole list is then wrapped in a BlockData
                        // of type 5.
                        list.add(0, time);
                        topData.setData(list);
                    }
                    ((BaseMediaContract.IView) getAttachedView()).onGetTopCommendSuccess(topData);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetTopCommendSuccess(null);
            }
        });
    }

    /**
     * Fetches one zero-based page of the newest comments for mediaType, starting from id 0L.
     */
    @Override
    public void getNewComment(String id, final int mediaType, final int page) {
        commentModel.getNewCommentsFromId(id, mediaType, 0L, page, new DataCallBack<CommentNewBean>() {
            @Override
            public void onSuccess(CommentNewBean commentNewBean) {
                if (!isViewDetached()) {
                    int totalPages = commentNewBean.getTotalPages();
                    // With totalPages 1, page 0 gives 1 < 1, which is false, so no more pages
                    // follow. With totalPages 4, page 2 gives 3 < 4, which is true.
                    boolean hasmore = page + 1 < totalPages;
                    int total = commentNewBean.getTotal();
                    List<CommentNewItemBean1> items = commentNewBean.getList();
                    // False for a null or empty list. A BlockData of type 7 is still sent,
                    // wrapping that list.
                    boolean hascache = (items != null && !items.isEmpty());
                    BlockData newData = new BlockData<>(7);
                    newData.setData(items);
                    ((BaseMediaContract.IView) getAttachedView()).onGetNewCommendSuccess(newData, hascache, hasmore, total);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetNewCommendFail(code, message);
            }
        });
    }

    /**
     * Posts a comment or reply on mediaType. On success the reply is reshaped into the item type
     * that getNewComment delivers.
     */
    @Override
    public void sendComment(String id, int mediaType, String content, int type, String replyId) {
        commentModel.addComment(id, mediaType, content, type, replyId, null, null, new DataCallBack<ReplyItemBean>() {
            @Override
            public void onSuccess(ReplyItemBean replyItemBean) {
                if (!isViewDetached()) {
                    CommentNewItemBean1 bean = new CommentNewItemBean1();
                    bean.setChildId(replyItemBean.getFromChildId());
                    bean.setContent(replyItemBean.getContent());
                    bean.setCreateTime(replyItemBean.getCreateTime());
                    bean.setId(replyItemBean.getId());
                    // A new comment starts with zero likes and replies and like state 0. The other
                    // fields are copied from the reply's content, id, time and from-user values.
                    bean.setLikeCount(0);
                    bean.setLikeState(0);
                    bean.setReplyCount(0);
                    bean.setUserId(replyItemBean.getFromUserId());
                    bean.setUserName(replyItemBean.getFromUserName());
                    bean.setUserPic(replyItemBean.getFromUserPic());
                    bean.setWxName(replyItemBean.getFromWxName());
                    ((BaseMediaContract.IView) getAttachedView()).onSendCommentSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onSendCommentFail(code, message);
            }
        });
    }

    @Override
    public void sendCommentLike(String audioId, int mediaType, final ArticleCommentItem comment, final int position) {
        comment.getLikeState();
        // The comment's current like state is sent as is. On failure the view gets back the
        // comment and position this method was called with.
        commentModel.likeComment(audioId, comment.getId(), mediaType, comment.getLikeState(), new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((BaseMediaContract.IView) getAttachedView()).onClickCommentLikeSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onClickCommentLikeFail(code, message, comment, position);
            }
        });
    }

    /**
     * commentId arrives as a long and is sent as its decimal string, so 42 becomes "42". The view
     * gets 举报成功 on success or the server message on failure.
     */
    public void reportComment(String id, long commentId, String content, int reportType, int reportSource, String description) {
        commentModel.reportComment(id, String.valueOf(commentId), 1, content, reportType, reportSource, description, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onReportResult("举报成功");
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onReportResult(message);
            }
        });
    }

    private PlayPathModel mediaListModel;
    /**
     * Used only by playRecord.
     */
    private PlayReportModel playRecordModel;
    /**
     * Used only by getAlbumBrief.
     */
    private AlbumDetailModel albumModel;
    private PlayRecordModel ratingModel;
    /**
     * Used only by collect.
     */
    private CollectionModel collectionModel;
    /**
     * Serves the top, new, send, like, report and forward comment methods.
     */
    private CommentCommonModel commentModel;

    /**
     * Fetches a media list through the presenter-as-model, passing albumId, albumType, mediaId, ps
     * and count unchanged. The bean goes to onGetAudioAlbumListSuccess.
     */
    public void loadMediaList(String albumId, int albumType, String mediaId, int ps, int count) {
        ((BaseMediaContract.IModel) getModel()).getMediaList(albumId, albumType, mediaId, ps, count, new IDataCallBack<AudioVideoListBean>() {
            @Override
            public void onSuccess(AudioVideoListBean audioVideoListBean) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioAlbumListSuccess(audioVideoListBean);
            }

            @Override
            public void onFail(int code, String info) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioAlbumListFail(code, info);
            }
        });
    }

    @Override
    public void playRecord(String audioId, String userId, int mediaType) {
        // Reports a play under the caller's mediaType. No callback is passed, so no outcome
        // reaches the view.
        playRecordModel.reportPlay(audioId, userId, mediaType);
    }

    @Override
    public void getAlbumBrief(String albumId, int albumType) {
        // The bean reaches the view exactly as returned, with no album id or type set on it.
        albumModel.loadAlbumDetail(albumId, albumType, new DataCallBack<AlbumBriefBean>() {
            @Override
            public void onSuccess(AlbumBriefBean bean) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioAlbumSuccess(bean);
            }

            @Override
            public void onError(int errcode, String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onGetAudioAlbumFail(errcode, message);
            }
        });
    }

    public void collect(String audioId, int mediaType, int state) {
        // The view gets onCollection(true, 0, "") on success, or false with the error code and
        // message.
        collectionModel.collectContent(audioId, mediaType, state, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onCollection(true, 0, "");
            }

            @Override
            public void onError(final int errorCode, final String message) {
                if (!isViewDetached())
                    ((BaseMediaContract.IView) getAttachedView()).onCollection(false, errorCode, message);
            }
        });
    }

    /**
     * Forwards a comment with msg. The outcome goes to the caller's callback and is dropped when
     * callback is null or the view has detached.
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
