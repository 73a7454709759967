/*
 * Presenter for a comment detail screen. It pages through the replies under one comment, loads who
 * liked it, sends likes, deletes, reports and posts replies, all through the CommentModel returned
 * by getModel(). Each request takes a DataCallBack whose handlers reach the view only if it is
 * still attached, so responses that arrive after detaching are dropped. The presenter keeps no
 * state of its own: page numbers, ids and the like state come from the caller on each call.
 */
package com.bridarex.parent.article.presenter;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CommentItem;
import com.bridarex.parent.article.bean.CommentLikeListBean;
import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.article.contract.CommentDetailsContract;
import com.bridarex.parent.article.data.CommentModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.quatevex.common.Core;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailsPresenter extends BaseParentPresenter implements CommentDetailsContract.IPresenter{


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    @Override
    public void getAllCommentDataList(String contentId, int contentType, String commentId, int page ) {
        ((CommentModel)getModel()).getAllComments(contentId,contentType,commentId,page,new DataCallBack(){

            @Override
            public void onSuccess(Object commentBean) {
                handleCommentList((ArticleNewCommendBean) commentBean);
            }

            public void handleCommentList(ArticleNewCommendBean dataList) {
                if (!isViewDetached()) {
                    int totalPages = dataList.getTotalPages();
                    // page is zero-based here: with totalPages 3, page 1 gives 3 > 2, so more
                    // remain, while page 2 gives 3 > 3, false, so paging ends.
                    boolean hasMore = totalPages > page + 1;
                    List<ArticleNewCommendBean.CommentItem> list=dataList.getList();
                    List<ReplyItemBean>replyList=null;
                    // Only the first comment in the returned list is read, and the view gets that
                    // comment's replies; any other entries are ignored.
                    if(list!=null&&list.size()>0){
                        ArticleNewCommendBean.CommentItem comment=list.get(0);
                        replyList=comment.getReplyList();
                    }

                    // A missing list, an empty list or a null reply list all become an empty
                    // ArrayList, so the view never receives null.
                    if (replyList == null) {
                        replyList = new ArrayList<ReplyItemBean>();
                    }

                    ((CommentDetailsContract.IView)getAttachedView()).onGetCommentListSuccess(replyList,hasMore);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((CommentDetailsContract.IView)getAttachedView()).onGetCommentListFail(code,msg);
                }
            }
        });
    }

    @Override
    public void getCommentLikeUserList(String articleId, int commentId,String cursor) {
        ((CommentModel)getModel()).getLikeUserList(articleId, commentId, cursor, 0, 4, new DataCallBack() {
            @Override
            public void onSuccess(Object likeListBean) {
                handleLikeUsers((CommentLikeListBean)likeListBean);
            }

            // Failures are ignored here, so the view is not told when the like-user list fails to
            // load.
            @Override
            public void onError(int code, String msg) {

            }

            public void handleLikeUsers(CommentLikeListBean listBean){
                if (!isViewDetached()) {
                    ((CommentDetailsContract.IView)getAttachedView()).onCommentLikeUserListSuccess(listBean.getLikeList());
                }
            }
        });
    }

    @Override
    public void sendCommentLike(String contentId, final String commentId, int commentType, final boolean isLiked) {
        // With no network the view is told about the failure right away with a localized message,
        // and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(Core.getContext())) {
            if (!isViewDetached()) {
                ((CommentDetailsContract.IView)getAttachedView()).onClickLikeResult(false,
                        Core.getInstance().getResources().getString(R.string.network_unavailable));
            }
            return;
        }

        ((CommentModel)getModel()).likeComment(contentId,commentId,commentType ,isLiked ? 1:0, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    // Statistics are logged only after the server confirms the action: ev_like for
                    // a like and ev_like_cancel for an unlike, both with the parameter "comment".
                    if (isLiked) {
                        UmengStats.onEventParam(Core.getContext(), "ev_like", "comment");
                    }else {
                        UmengStats.onEventParam(Core.getContext(), "ev_like_cancel", "comment");
                    }
                    ((CommentDetailsContract.IView)getAttachedView()).onClickLikeResult(true,"");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(!isViewDetached()){
                    ((CommentDetailsContract.IView)getAttachedView()).onClickLikeResult(false,msg);
                }
            }
        });
    }

    @Override
    public void deleteComment(String commentId, String contentId, int commentDeleteType) {
        ((CommentModel)getModel()).deleteComment(contentId,String.valueOf(commentDeleteType),commentId,new DataCallBack(){

            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    ((CommentDetailsContract.IView)getAttachedView()).onLoadDeleteCommentSucc(commentId);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The server's message is dropped; the view gets a fixed failure text together
                // with the code.
                if(!isViewDetached()){
                    ((CommentDetailsContract.IView)getAttachedView()).onLoadDeleteCommentFail("删除失败",code);
                }
            }
        });
    }

    @Override
    public void reportComment(ReportCommentBean reportComment) {
        ((CommentModel)getModel()).reportComment(reportComment.getAuthorId(), String.valueOf(reportComment.getCommentId()),
                1, reportComment.getContentId(), reportComment.getContentType(),reportComment.getReportType(),
                reportComment.getReport_reason(),new DataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (!isViewDetached()) {
                            ((CommentDetailsContract.IView)getAttachedView()).onReportResult("举报成功");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!isViewDetached()) {
                            ((CommentDetailsContract.IView)getAttachedView()).onReportResult(msg);
                        }
                    }
                });
    }

    /**
     * Posts a reply and passes the model's result, cast to ReplyItemBean, to onSendCommentSuccess;
     * failures reuse onGetCommentListFail, the same view method used when loading the list fails.
     */
    public void sendReply(String contentId, int contentType,String contentUserId,int contentUserType,String content
            , ArticleCommentItem articleComment, CommentItem replyTarget) {
        ((CommentModel)getModel()).addComment(contentId, contentType,contentUserId,contentUserType,content, articleComment, replyTarget,
                new DataCallBack(){
                    @Override
                    public void onSuccess(Object replyItem) {handleReply((ReplyItemBean)replyItem);}

                    @Override
                    public void onError(int code, String msg) {
                        if(!isViewDetached()){
                            ((CommentDetailsContract.IView)getAttachedView()).onGetCommentListFail(code,msg);
                        }
                    }

                    public void handleReply(ReplyItemBean replyItemBean){
                        if(!isViewDetached()){
                            ((CommentDetailsContract.IView)getAttachedView()).onSendCommentSuccess(replyItemBean);
                        }
                    }
                });
    }

    /**
     * Returns a new CommentModel on every call, so createParentModel and createModel each get their own
     * instance.
     */
    protected CommentModel newModel() {
        return new CommentModel();
    }

}
