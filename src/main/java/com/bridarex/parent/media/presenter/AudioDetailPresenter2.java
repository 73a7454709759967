/*
 * Presenter for an audio detail screen: it passes requests to model objects and turns each
 * asynchronous reply into a call on the attached AudioDetailContract.IView. The requests cover the
 * audio record, its album, top and newest comments, posting, liking and reporting comments,
 * ratings, play reports and favorites. Every model field except reportModel is assigned only in
 * newModel, so those fields stay null until createModel or createParentModel has run, and each
 * later run replaces them. Every callback that reaches the view first checks isViewDetached, so
 * replies arriving after the view has gone are dropped.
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

public class AudioDetailPresenter2 extends BaseParentPresenter implements AudioDetailContract.IPresenter{

    /**
     * Shared by getTopComment, getNewComment, sendComment and sendCommentLike, and assigned only
     * inside newModel.
     */
    private CommentCommonModel commentModel;
    private com.bridarex.parent.media.model.PlayPathModel mediaDetailModel;
    private com.bridarex.parent.media.model.AlbumDetailModel albumModel;
    private com.bridarex.parent.media.model.PlayReportModel playbackModel;
    private com.bridarex.parent.media.model.PlayRecordModel ratingModel;
    private CollectionModel collectionModel;
    /**
     * Unlike the other models this one is built at field initialisation and is public, so it can
     * be reassigned from outside; both report methods rebuild it if it has been set to null.
     */
    public CommentCommonModel reportModel = new CommentCommonModel();

    /**
     * Both factory methods delegate to newModel, so if both are called, the second call replaces
     * every model field with new instances.
     */
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void getAudioDetail(String mediaId){
        // The cast relies on getModel returning the BaseMediaModel that newModel creates; any
        // other model type would throw ClassCastException here.
        BaseMediaModel baseMediaModel = (BaseMediaModel) getModel();
        baseMediaModel.getMediaDetail(mediaId, 2, new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                showAudioDetail((AudioDetailBean) data);
            }

            @Override
            public void onFail(int errorno, String errormsg) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioDetailFail(errorno,errormsg);
                }
            }

            private void showAudioDetail(AudioDetailBean audioDetail) {
                if(!isViewDetached()){
                    BlockData blockData = new BlockData(1);
                    blockData.setData(audioDetail);
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioDetailSuccess(audioDetail);
                }
            }
        });
    }

    @Override
    public void getTopComment(String articleId){
        commentModel.getTopComments(articleId, 2, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                showTopComments((CommentTopBean) object);
            }

            @Override
            public void onError(int code, String error) {
                // A failed request is turned into a null result, so the view receives
                // onGetTopCommendSuccess with a null block instead of a failure callback, the same
                // as an empty list.
                showTopComments(null);
            }

            private void showTopComments(CommentTopBean newBean) {
                if(!isViewDetached()){
                    BlockData blockData = null;
                    // A block is built only for a non-null, non-empty list; otherwise blockData
                    // stays null and is passed to the view as is.
                    if(newBean != null && newBean.getList() != null && !newBean.getList().isEmpty()){
                        blockData = new BlockData(5);
                        SimpleSectionHeadBean simpleSectionHeadBean = new SimpleSectionHeadBean(1, "精华留言");
                        List data = newBean.getList();
                        // The header is inserted into the bean's own list, so a reply of 3
                        // comments becomes 4 items with the section header at index 0.
                        data.add(0, simpleSectionHeadBean);
                        blockData.setData(data);
                    }
                    ((AudioDetailContract.IView) getAttachedView()).onGetTopCommendSuccess(blockData);
                }
            }
        });
    }


    @Override
    public void getNewComment(String articleId , final int page) {
        commentModel.getNewCommentsFromId(articleId, 2, 0L,page, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                showNewComments((CommentNewBean) object);
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onGetNewCommendFail(code,error);
                }
            }

            private void showNewComments(CommentNewBean newBean) {
                if(!isViewDetached()){
                    // With page counted from 0, page 0 and totalPages 3 gives hasMore true, while
                    // page 2 gives 3 < 3, false, ending paging.
                    boolean hasMore = page + 1 < newBean.getTotalPages();
                    int count = newBean.getTotal();
                    List<CommentNewItemBean1> data = newBean.getList();
                    // success is false for a null or empty list, but the block is still built and
                    // delivered through the success callback, so the view decides how to show an
                    // empty page.
                    boolean success = (data != null && !data.isEmpty());
                    BlockData blockData = new BlockData(7);
                    blockData.setData(data);
                    ((AudioDetailContract.IView) getAttachedView()).onGetNewCommendSuccess(blockData,success,hasMore,count);
                }
            }

        });
    }

    @Override
    public void sendComment(String articleId, String content, int toUserId,String contentId){
        commentModel.addComment(articleId, 2, content, toUserId,contentId,null,null,new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                showSentComment((ReplyItemBean) object);
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onSendCommentFail(code,error);
                }
            }

            private void showSentComment(ReplyItemBean replyItemBean) {
                if(!isViewDetached()){
                    // The reply is copied into a list-item bean so the view can insert the new
                    // comment at once without reloading; like count, like state and reply count
                    // start at 0 because the comment is new.
                    CommentNewItemBean1 commentNewItemBean1 = new CommentNewItemBean1();
                    commentNewItemBean1.setChildId(replyItemBean.getFromChildId());
                    commentNewItemBean1.setContent(replyItemBean.getContent());
                    commentNewItemBean1.setCreateTime(replyItemBean.getCreateTime());
                    commentNewItemBean1.setId(replyItemBean.getId());
                    commentNewItemBean1.setLikeCount(0);
                    commentNewItemBean1.setLikeState(0);
                    commentNewItemBean1.setReplyCount(0);
                    commentNewItemBean1.setUserId(replyItemBean.getFromUserId());
                    commentNewItemBean1.setUserName(replyItemBean.getFromUserName());
                    commentNewItemBean1.setUserPic(replyItemBean.getFromUserPic());
                    commentNewItemBean1.setWxName(replyItemBean.getFromWxName());
                    ((AudioDetailContract.IView) getAttachedView()).onSendCommentSuccess(commentNewItemBean1);
                }
            }
        });
    }


    /**
     * 喜欢
    */
    @Override
    public void sendCommentLike(String articleId,final ArticleCommentItem commentItem,final int position){
        // The state is captured before the request and the same value is sent; on success it
        // selects the analytics event, 1 logging ev_like and any other value logging
        // ev_like_cancel.
        final int likeState = commentItem.getLikeState();
        commentModel.likeComment(articleId, commentItem.getId(), 2, commentItem.getLikeState(), new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onClickCommentLikeSuccess();
                    if(1 == likeState){
                        UmengStats.onEventParam(SBApplication.getInstance(), "ev_like","audio");
                    }else{
                        UmengStats.onEventParam(SBApplication.getInstance().getApplicationContext(), "ev_like_cancel","audio");
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // The original item and its list position are handed back so the view can restore
                // that row after a failed like.
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onClickCommentLikeFail(code, error, commentItem, position);
                }
            }
        });
    }

    public void reportCommentDetail(String articleId, String commentId, String authorId, int type, int resId, String content) {
        if(reportModel==null){
            reportModel=new CommentCommonModel();
        }
        // On success the view gets a fixed message; on failure it gets the error text from the
        // model, both through the same onReportResult call.
        reportModel.reportComment(articleId, commentId, 1, authorId, type, resId, content, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onReportResult("举报成功");
                }
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onReportResult(error);
                }
            }
        });
    }

    // creates all models used by this presenter and returns the main media model
    protected BaseMediaModel newModel(){
        // Each call creates new instances of all six helper models and returns a separate
        // BaseMediaModel, which the base class keeps as its model.
        albumModel = new AlbumDetailModel();
        commentModel = new CommentCommonModel();
        mediaDetailModel = new PlayPathModel();
        playbackModel = new PlayReportModel();
        ratingModel = new PlayRecordModel();
        collectionModel = new CollectionModel();
        return new BaseMediaModel();
    }

    public void submitRating(String type, String mid, float rating) {
        // Both outcomes are ignored, so a failed rating save is never reported to the view.
        ratingModel.savePlayRecord(type, mid, 13, rating, new IDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // do nothing
            }

            @Override
            public void onFail(int errorno, String errormsg) {
                // do nothing
            }
        });
    }

    public void recordPlayback(String id, String type) {
        // No callback is passed, so the view is never told whether the play report succeeded.
        playbackModel.reportPlay(id, type, PlayReportModel.TYPE_AUDIO);
    }

    public void getAudioAlbum(String aId) {
        albumModel.loadAlbumDetail(aId, 13, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
               showAlbum((AlbumBriefBean)object);
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioAlbumFail(code,error);
                }
            }
            // The parameter named context holds the album bean that is passed straight to the
            // view.
            private void showAlbum(AlbumBriefBean context) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onGetAudioAlbumSuccess(context);
                }
            }
        });
    }

    public void collectAudio(String mId, int status) {
        // status is passed through unchanged; on success the view gets true with code 0 and an
        // empty message, and on failure false with the model's code and text.
        collectionModel.collectContent(mId, 13, status, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onCollection(true,0,"");
                }
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached()){
                    ((AudioDetailContract.IView) getAttachedView()).onCollection(false,code,error);
                }
            }
        });
    }

    /**
     * The request goes to reportModel.deleteComment, and the caller's callback receives the result
     * only while the view is attached and the callback is non-null; otherwise the reply is
     * silently dropped.
     */
    public void reportCommentWithCallback(String subjectId, String commentId, String content, final DataCallBack callBack) {
        if(reportModel == null){
            reportModel = new CommentCommonModel();
        }
        reportModel.deleteComment(subjectId, commentId, content, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if(!isViewDetached() && callBack != null){
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onError(int code, String error) {
                if(!isViewDetached() && callBack != null){
                    callBack.onError(code,error);
                }
            }
        });
    }
}
