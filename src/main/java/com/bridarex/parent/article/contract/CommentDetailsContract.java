/*
 * Contract for a comment-detail screen. The presenter pages through replies, likes, reports and
 * deletes comments, and loads the users who liked one. The view gets the result of each action,
 * and list results carry a flag that says whether another page exists. Only loading comment data
 * is on the model here, and its results return through a DataCallBack.
 */
package com.bridarex.parent.article.contract;

import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.LikeItemBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public interface CommentDetailsContract {

    interface IView extends IBaseParentView{

        void onGetCommentListSuccess(List<ReplyItemBean> list, boolean nextPage);

        void onGetCommentListFail(int code, String msg);

        void onSendCommentSuccess(ReplyItemBean commendItem);

        void onClickLikeResult(boolean isLike, String cid);

        void onReportResult(String cid);

        void onLoadDeleteCommentFail(String errorMsg, int code);

        void onLoadDeleteCommentSucc(String cid);

        void onCommentLikeUserListSuccess(List<LikeItemBean> arrayList);

    }

    interface IPresenter extends IBaseParentPresenter {

        /**
         * pageOffset picks the page, cid the parent comment and state a filter mode. The same four
         * values go unchanged to the model's loadCommentData.
         */
        void getAllCommentDataList(String articledId, int pageOffset, String cid, int state);

        void sendCommentLike(String articleId, String cid, int pageOffset, boolean isSubComment);

        void reportComment(ReportCommentBean reportCommentBean);

        void deleteComment(String cid, String articleid, int commentType);

        void getCommentLikeUserList(String articleId, int currentPageNum, String cid);
    }

    interface IModel extends IBaseParentModel {

        /**
         * Same arguments as the presenter call, plus the callback that carries the result or error
         * back.
         */
        void loadCommentData(String articleId, int pageOffset, String cid, int state, DataCallBack dataCallBack);
    }
}
