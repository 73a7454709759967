/*
 * Declares the view and presenter for a single-video page; its model adds nothing. The presenter
 * fetches the play path and video detail, loads top comments and new comments page by page, and
 * sends, likes, deletes and reports comments. Results reach the view as lists of BaseBean or as
 * failures with a code and message.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

public class VideoSingleContract {


    public interface IView extends IBaseParentView {

        void onGetPlayPathSuccess(ArrayList<String> backupUrl);

        void onGetPlayPathFail(int code, String msg);

        void onGetTopCommendSuccess(ArrayList<BaseBean> list);

        /**
         * Hands over the detail bean together with a second BaseBean list.
         */
        void onGetVideoDetailSuccess(AudioDetailBean data, ArrayList<BaseBean> backupUrl);

        void onGetVideoDetailFail(int code, String msg);

        void onSendCommentSuccess(int type, String msg);

        /**
         * Gives back the unsent content alongside the error code and message.
         */
        void onSendCommentFail(int code, String msg, String content);

        void onGetNewCommendSuccess(ArrayList<BaseBean> list, boolean refresh, boolean hasMore, int type);

        /**
         * Carries the refresh flag so the view knows whether the first page or a later one failed.
         */
        void onGetNewCommendFail(int code, String msg, boolean refresh);

        void likeResult(boolean isyes, ArticleHotCommendBean.CommentItem item, String msg, int position);

        void onReportResult(String reportStr);

        void onDeleteCommentSuccess(String replyID, int type, String msg);

        void onDeleteCommentError(int code, String msg);
    }

    public interface IModel extends IBaseParentModel {

    }

    public interface IPresenter extends IBaseParentPresenter {

        void getPlayPath(String albumId);

        void getVideoDetail(String albumId);

        void getTopComment(String type);

        void getFirstPageNewComment(String type);

        /**
         * Neither page method takes a page number, so the implementer keeps track of the current
         * page.
         */
        void getNextPageNewComment(String type);

        void onSendContentLike(String position, int type, ArticleHotCommendBean.CommentItem item, int like);

        void sendComment(String position, int type, String idPath, int level, String reviewId, String progressTime);

        void deleteComment(String position, String replyID, String type, String userId);

        void reportComment(String userId,String correlationId,String commentId,int business,int reportType,String description);
    }
}
