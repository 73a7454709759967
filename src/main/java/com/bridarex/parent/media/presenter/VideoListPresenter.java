/*
 * Drives a video album screen: it asks the video list model for a page of the album's media, and
 * routes comment work through commentApi. That work covers fetching top and newest comments,
 * posting, liking, deleting and reporting. Responses are turned into AlbumBlockBean blocks or
 * CommentItem beans and passed to the attached VideoListContract view. Every callback checks
 * isViewDetached before touching the view, so results that arrive after the view is gone are
 * dropped. Comment blocks carry fixed positions: 2 for top comments and 3 for newest comments.
 */
package com.bridarex.parent.media.presenter;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.media.bean.AlbumBlockBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.VideoListContract;
import com.bridarex.parent.media.model.VideoListModel;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.List;

/**
 * Description：视频列表的presenter
 */
public class VideoListPresenter extends BaseParentPresenter implements VideoListContract.IVideoListPresenter {

    public int page = 1;

    /**
     * Log tag used when posting a comment fails.
     */
    private String TAG = "VideoListPresenter";
    /**
     * 评论相关的model
     */
    public CommentCommonModel commentApi;

    public VideoListPresenter() {
        // The comment model is created up front, but the field is public, so deleteComment and
        // reportComment recreate it if it has been set to null.
        commentApi = new CommentCommonModel();
    }

    @Override
    protected IBaseParentModel createParentModel() {
        return newVideoListModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newVideoListModel();
    }

    /**
     * Both createParentModel and createModel get a new VideoListModel from here, so each call creates a
     * separate instance.
     */
    protected VideoListModel newVideoListModel() {
        return new VideoListModel();
    }

    @Override
    public void onVideoListData(String albumId, int pageNo) {
        ((VideoListModel) getModel()).onVideoListData(albumId, pageNo, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleVideoList((AudioVideoListBean) o);
            }

            public void handleVideoList(AudioVideoListBean videoListBean) {
                if (!isViewDetached()) {

                    AlbumBlockBean<AudioVideoBean> videoListDatas = null;
                    // A non-null response becomes a block at position 0 that holds both the media
                    // list and the whole list bean. A null response gives an empty block whose
                    // list bean is null.
                    if (null != videoListBean) {
                        videoListDatas = new AlbumBlockBean<>();
                        videoListDatas.setPos(0);
                        videoListDatas.setBlockData(videoListBean.getMediaList());
                        videoListDatas.setAudioVideoList(videoListBean);
                    } else {
                        videoListDatas = new AlbumBlockBean<>();
                        videoListDatas.setAudioVideoList(videoListBean);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                if (!isViewDetached()) {
                }
            }
        });
    }

    @Override
    public void getMostRecommend(String albumId, int pageCount) {
        // Top comments come from a fixed server path, with pageCount passed through as the page
        // size argument.
        commentApi.getHotComments(albumId, pageCount, "/commentserver/comment/getallcomment/top/v1", new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleHotComments((ArticleHotCommendBean) o);
            }

            public void handleHotComments(ArticleHotCommendBean articleCommendBean) {
                if (!isViewDetached()) {
                    AlbumBlockBean<ArticleHotCommendBean.CommentItem> result = new AlbumBlockBean<>();
                    result.setBlockTitle("精华留言");
                    result.setPos(2);
                    // On a null response the block keeps its title and position but has no data. A
                    // request error instead sends null to the view.
                    if (articleCommendBean != null)
                        result.setBlockData(articleCommendBean.getList());
                    ((VideoListContract.IVideoListView) getAttachedView()).onGetMostRecommend(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((VideoListContract.IVideoListView) getAttachedView()).onGetMostRecommend(null);
                }
            }
        });
    }

    @Override
    public void getNewRecommend(String albumId, int pageCount, final int pageNO) {
        // Requests newest comments, using the same album id and page size as the top-comment call
        // plus the zero-based page number pageNO.
        commentApi.getNewComments(albumId, pageCount, "0", pageNO, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleNewComments((ArticleNewCommendBean) o);
            }

            public void handleNewComments(ArticleNewCommendBean articleNewCommendBean) {
                if (!isViewDetached()) {
                    //将ArticleNewCommendBean转换为ArticleHotCommendBean
                    ArticleHotCommendBean newToHot = new ArticleHotCommendBean();
                    // Converting to the hot-comment bean lets the newest block carry the same
                    // CommentItem type as the top block.
                    newToHot.copyNewComment(articleNewCommendBean);
                    AlbumBlockBean<ArticleHotCommendBean.CommentItem> result = new AlbumBlockBean<>();
                    // Only the first page gets the heading, so later pages appended below it do
                    // not repeat the title.
                    if (pageNO == 0) {
                        result.setBlockTitle("最新留言");
                    } else {
                        result.setBlockTitle("");
                    }
                    result.setBlockData(newToHot.getList());
                    result.setPos(3);
                    result.setCanAdd(true);
                    //是否还有留言的计算逻辑
                    int paginationTotalCount = newToHot.getTotalPages();
                    // Pages are zero-based. With 3 total pages, pageNO 0 gives 1 < 3, so there are
                    // more; pageNO 2 gives 3 < 3, so there are none.
                    boolean hasMore = (pageNO + 1 < paginationTotalCount);
                    // A null response is reported with a total of 0 instead of reading a total
                    // from the response.
                    if (articleNewCommendBean == null) {
                        ((VideoListContract.IVideoListView) getAttachedView()).onGetVideoNewCommendSuccess(result, 0, hasMore);
                    } else {
                        // The total comment count comes from the raw response, not from the
                        // converted bean.
                        int total = articleNewCommendBean.getTotal();
                        ((VideoListContract.IVideoListView) getAttachedView()).onGetVideoNewCommendSuccess(result, total, hasMore);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((VideoListContract.IVideoListView) getAttachedView()).onGetVideoNewCommendFail(code, msg);
                }
            }
        });
    }

    @Override
    public void addNewComment(String albumId, int albumType, String articleAuthorId, int operate, String content, final String extra) {
        // The two nulls are passed for the optional arguments of addComment. extra is not sent to
        // the server; it is handed back unchanged to onNewCommentSucc or onNewCommentFail so the
        // view can match the result to its request.
        commentApi.addComment(albumId, albumType, articleAuthorId, operate, content, null, null, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleReply((ReplyItemBean) o);
            }

            public void handleReply(ReplyItemBean replyItemBean) {
                if (!isViewDetached()) {
                    // Builds a list item from the reply so the new comment can be shown like a
                    // fetched one. Like count, like state and reply count start at 0 because the
                    // comment is new.
                    ArticleHotCommendBean.CommentItem bean = new ArticleHotCommendBean.CommentItem();
                    bean.setChildId(replyItemBean.getFromChildId());
                    bean.setContent(replyItemBean.getContent());
                    bean.setCreateTime(replyItemBean.getCreateTime());
                    bean.setId(replyItemBean.getId());
                    bean.setLikeCount(0);
                    bean.setLikeState(0);
                    bean.setReplyCount(0);
                    bean.setUserId(replyItemBean.getFromUserId());
                    bean.setUserName(replyItemBean.getFromUserName());
                    bean.setUserPic(replyItemBean.getFromUserPic());
                    bean.setWxName(replyItemBean.getFromWxName());
                    ((VideoListContract.IVideoListView) getAttachedView()).onNewCommentSucc(bean, extra);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    // A blank server message falls back to "评论失败", and the same text is used for
                    // both the toast and the failure callback.
                    LogUtil.debug(TAG, "addNewComment() onError()");
                    ((VideoListContract.IVideoListView) getAttachedView()).showToast(StringUtils2.isBlank(msg) ? "评论失败" : msg);
                    ((VideoListContract.IVideoListView) getAttachedView()).onNewCommentFail(code, StringUtils2.isBlank(msg) ? "评论失败" : msg, extra);
                }
            }
        });
    }

    @Override
    public void onSendContentLike(String albumId, int albumType, ArticleHotCommendBean.CommentItem comment, int commentposition) {
        // The comment's current likeState is sent as the state unchanged, and commentposition
        // travels through as count, to be echoed back in likeResult.
        likeComment(albumId, comment.getId(), albumType, comment.getLikeState(), comment, commentposition);
    }


    private void likeComment(final String albumId,final String entityId, int type, final int state, final ArticleHotCommendBean.CommentItem comment, final int count) {
        // When offline, no request is made; failure is reported at once with the
        // network_unavailable string.
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached())
                ((VideoListContract.IVideoListView) getAttachedView()).likeResult(false, comment, SBApplication.getInstance().getResources().getString(R.string.network_unavailable), count);
            return;
        }
        commentApi.likeComment(albumId, entityId, type, state, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    ((VideoListContract.IVideoListView) getAttachedView()).likeResult(true, comment, "", count);
                    // A state of 1 is recorded as a like in both the social report and the
                    // statistics event; any other value is recorded as a cancel.
                    if (1 == state) {
                        SocialEventReport.reportLike(StatisticsEventKeys.VIDEO_ALBUM, albumId, "", "comment", entityId);
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like", "videoalbum");
                    } else {
                        SocialEventReport.reportLikeCancel(StatisticsEventKeys.VIDEO_ALBUM, albumId, "", "comment", entityId);
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like_cancel", "videoalbum");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((VideoListContract.IVideoListView) getAttachedView()).likeResult(false, comment, msg, count);
                }
            }
        });
    }

    /**
     * Results go to the caller's callback rather than to the view. They are dropped when the view
     * is detached or the callback is null.
     */
    public void deleteComment(String entityId, String commentId, String userId, final DataCallBack callBack) {
        if (commentApi == null) {
            commentApi = new CommentCommonModel();
        }
        commentApi.deleteComment(entityId, commentId, userId, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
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
     * 评论举报
     *
     * @param entityId   实体ID
     * @param parentId   父ID
     * @param userId     用户ID
     * @param type       主体类型
     * @param reasonId   举报原因
     * @param extraDesc  扩展信息
     */
    public void reportComment(String entityId, String parentId, String userId, int type, int reasonId, String extraDesc) {
        // The parent type sent with every report is fixed at 1.
        int parentType = 1;
        if (commentApi == null) {
            commentApi = new CommentCommonModel();
        }
        commentApi.reportComment(entityId, parentId, parentType, userId, type, reasonId, extraDesc, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Success shows the fixed text "举报成功", while an error shows the server's message
                // as it is, even if empty.
                if (isViewDetached()) {
                    return;
                }
                ((VideoListContract.IVideoListView) getAttachedView()).onReportResult("举报成功");
            }

            @Override
            public void onError(int code, String message) {
                if (isViewDetached()) {
                    return;
                }
                ((VideoListContract.IVideoListView) getAttachedView()).onReportResult(message);
            }
        });
    }


}
