/*
 * Drives a paged list of task-completion feed items and the comment, like, delete, report and
 * single-item refresh actions on them. createTaskFinishModel builds the TaskFinishModel together
 * with the comment model and the feed repository, so those two fields exist only after a factory
 * has run. pageIndex is the one piece of state shared across list loads: a refresh resets it, a
 * load-more advances it before the request, and a failed load-more steps it back. Every callback
 * checks that the view is still attached before it touches the view, a listener or the caller's
 * callback.
 */
package com.bridarex.parent.childtask.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.childtask.bean.TaskFinishBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.contract.TaskFinishContract;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.childtask.model.TaskFinishModel;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.model.CommentCommonModel;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class TaskFinishPresenter extends BaseParentPresenter implements TaskFinishContract.IPresenter{

    private CommentCommonModel commentModel;
    private FeedRepository schoolyardModel;
    /**
     * Zero-based: after pages 0 and 1, a load-more asks for page 2; if that fails the value
     * returns to 1, so a retry asks for page 2 again.
     */
    private int pageIndex = 0;

    @Override
    protected IBaseParentModel createParentModel() {
        return createTaskFinishModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createTaskFinishModel();
    }

    protected TaskFinishModel createTaskFinishModel() {
        // Each call replaces both helper models, so if both factories run, the fields hold the
        // instances from the later call.
        commentModel = new CommentCommonModel();
        schoolyardModel = new FeedRepository();
        return new TaskFinishModel();
    }

    @Override
    public void loadTaskFinishList(String clazzCode, String userId, String startTime, String endTime, String keywords, String type, final boolean isRefresh) {
        if(isRefresh){
            pageIndex = 0;
        }else{
            pageIndex ++;
        }
        ((TaskFinishModel)getModel()).getTaskFinishList(clazzCode, userId, startTime, endTime, keywords ,type, pageIndex, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleTaskFinishList((TaskFinishBean)o);
            }

            public void handleTaskFinishList(TaskFinishBean taskFinishBean){
                // A null result is dropped without telling the view, so the view gets neither
                // success nor failure for that request.
                if(!isViewDetached() && taskFinishBean != null){
                    boolean isHasMore = false;
                    if(taskFinishBean.getDynamicList() != null){
                        // A non-empty page means more may follow; an empty or missing list ends
                        // paging.
                        isHasMore = taskFinishBean.getDynamicList().size() > 0;
                    }
                    ((TaskFinishContract.IView) getAttachedView()).onTaskFinishSuccess(isRefresh,taskFinishBean,isHasMore);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    if(!isRefresh){
                        pageIndex --;
                    }
                    ((TaskFinishContract.IView) getAttachedView()).onTaskFinishFail(code,message);
                }
            }
        });
    }

    /**
     * 发布评论
     */
    @Override
    public void sendComment(final ChildTaskBaseMultiTypeBean feedbackBean, ArticleCommentItem.CommentItem commentItem, String content, final DataCallBack callBack){
        schoolyardModel.sendComment(feedbackBean,commentItem,content, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Only a CommentItem result is accepted, and any other success value reaches
                // neither the feed item nor callBack. The item handles the new comment through
                // onClickCommentItem before callBack runs.
                if(o instanceof ArticleCommentItem.CommentItem){
                    ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) o;
                    if(!isViewDetached()){
                        feedbackBean.onClickCommentItem(commentItem);
                        callBack.onSuccess(o);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    callBack.onError(code,message);
                }
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    @Override
    public void sendConentLike(final ChildTaskBaseMultiTypeBean feedbackBean, final int position, final int likeType, final OnLikeListener listener){

        schoolyardModel.likeContent(feedbackBean, likeType, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    // likeType 1 is treated as a like and any other value as a cancel, on both
                    // success and error.
                    if(likeType == 1){
                        listener.onLikeSuccess(feedbackBean,position);
                    }else {
                        listener.onCancelLikeSuccess(feedbackBean,position);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    if(likeType == 1){
                        listener.onLikeError(feedbackBean,position);
                    }else {
                        listener.onCancelLikeError(feedbackBean,position);
                    }
                }
            }
        });
    }


    /**
     * 删除评论
     */
    @Override
    public void deleteComment(final ChildTaskBaseMultiTypeBean feedbackBean, final ArticleCommentItem.CommentItem comment, final OnDeleteCommentListener listener) {
        // A null feed item makes this call do nothing, with no listener call; comment must be
        // non-null because its id is read at once.
        if (feedbackBean != null) {
            commentModel.deleteComment(feedbackBean.getContentId(), feedbackBean.getContentType(), comment.getId(), new DataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (!isViewDetached() && feedbackBean.getFeedCommentsBean() != null) {
                        // With fewer than 4 comments the change is made locally; with 4 or more,
                        // the item's comments are fetched again. For example, with a count of 3
                        // the comment is removed and the count set to 2; with a count of 4,
                        // refreshFeedComments runs.
                        if (feedbackBean.getFeedCommentsBean().getCommentCount() < 4) {
                            // If the comment list is null, nothing changes and the listener is not
                            // called.
                            if (feedbackBean.getFeedCommentsBean().getComments() != null) {
                                feedbackBean.getFeedCommentsBean().getComments().remove(comment);
                                int commentCount = feedbackBean.getFeedCommentsBean().getCommentCount() - 1;
                                // Keeps the count from going negative: a stored 0 would give -1,
                                // which is not written.
                                if(commentCount >= 0){
                                    feedbackBean.getFeedCommentsBean().setCommentCount(commentCount);
                                }
                                if (listener != null) {
                                    listener.deleteCommentSuccess();
                                }
                            }
                        } else {
                            refreshFeedComments(feedbackBean, listener);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (!isViewDetached() && listener != null) {
                        listener.deleteCommentError(code, message);
                    }
                }
            });
        }
    }

    /**
     * 举报评论
     */
    public void reportComment(String objectID,String objectType,String commentID,int reportType,int objectDel,String reason){

        // commentModel is set only by the factory or here, so it is created on demand if no
        // factory has run.
        if(commentModel == null){
            commentModel = new CommentCommonModel();
        }
        commentModel.reportComment(objectID, objectType, 1, commentID, reportType, objectDel, reason, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Success shows a fixed confirmation text, while failure shows the server message
                // instead.
                if(!isViewDetached()){
                    ((TaskFinishContract.IView) getAttachedView()).onReportResult("举报成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    ((TaskFinishContract.IView) getAttachedView()).onReportResult( message);
                }
            }
        });
    }


    /**
     * 刷新动态
     */
    public void refreshFeedComments(final ChildTaskBaseMultiTypeBean feedbackBean, final OnDeleteCommentListener listener) {
        ((TaskFinishModel) getModel()).getDynamicInfo(feedbackBean, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The instanceof test also rejects a null result. The item takes the fetched
                // comment block, and the listener is called without a null check, so callers must
                // pass one.
                if (!isViewDetached() && o instanceof ChildTaskBaseMultiTypeBean) {
                    ChildTaskBaseMultiTypeBean refreshFeedBack = (ChildTaskBaseMultiTypeBean) o;
                    if (feedbackBean != null && refreshFeedBack != null) {
                        if (feedbackBean.getContentId().equalsIgnoreCase(refreshFeedBack.getContentId()) && feedbackBean.getContentType().equalsIgnoreCase(refreshFeedBack.getContentType())) {
                            feedbackBean.setFeedCommentsBean(refreshFeedBack.getFeedCommentsBean());
                        }
                        feedbackBean.setFeedCommentsBean(refreshFeedBack.getFeedCommentsBean());
                        listener.deleteCommentSuccess();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    listener.deleteCommentError(code, message);
                }
            }
        });
    }



    /**
     * 重新查询单条内容并合并到原数据
     */
    @Override
    public void onUpdateSingleMsg(final ChildTaskBaseMultiTypeBean data, final DataCallBack callBack) {
        ((TaskFinishModel)getModel()).getDynamicInfo(data, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    // The caller hears about success only when mergeBeanData returns true; a false
                    // merge calls neither onSuccess nor onError.
                    if(mergeBeanData(data,o)){
                        callBack.onSuccess(o);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    callBack.onError(code,message);
                }
            }
        });
    }

    /**
     * Returns false for a null original or for a result that is not a ChildTaskBaseMultiTypeBean;
     * otherwise the original copies from the fetched bean, and copyData's result is returned.
     */
    public boolean mergeBeanData(ChildTaskBaseMultiTypeBean originalData, Object newData){
        if(originalData != null && newData != null && newData instanceof ChildTaskBaseMultiTypeBean){
            ChildTaskBaseMultiTypeBean newBean =  (ChildTaskBaseMultiTypeBean) newData;
            return originalData.copyData(newBean);
        }
        return false;
    }
}
