/*
 * Declares the MVP interfaces for the paged task-finish list of one task, narrowed by start time,
 * end time and user name. The presenter takes these filters plus isRefresh, the model takes them
 * plus an explicit page, and the view receives a TaskFinishBean together with isRefresh and
 * loadMoreFlag. The like, comment, delete-comment and single-entry update actions match those of
 * ChildTaskDetailContract, except that the update takes no view type.
 */
package com.bridarex.parent.childtask.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.childtask.bean.TaskFinishBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.quatevex.common.inter.DataCallBack;

public class TaskFinishContract {
    public interface IView extends IBaseParentView {
        void onTaskFinishSuccess(boolean isRefresh, TaskFinishBean data, boolean loadMoreFlag);

        /**
         * Unlike the detail contract, this failure callback carries no isRefresh flag, so the view
         * cannot tell which kind of load failed.
         */
        void onTaskFinishFail(int code, String message);

        void onReportResult(String msg);
    }

    public interface IModel extends IBaseParentModel {
        /**
         * The three *Like strings are passed along as filter values next to the task, class and
         * school ids, and the page number goes with them.
         */
        void getTaskFinishList(String taskId, String classId, String schoolId, String startTimeLike, String endTimeLike, String userNameLike, int pager, DataCallBack onTaskFinishListener);
    }

    public interface IPresenter extends IBaseParentPresenter {
        /**
         * No page number here, so as with the detail presenter, the page is tracked inside the
         * presenter between calls.
         */
        void loadTaskFinishList(String taskId, String classId, String schoolId, String startTimeLike, String endTimeLike, String userNameLike, boolean isRefresh);

        void onUpdateSingleMsg(ChildTaskBaseMultiTypeBean baseMultiTypeBean, DataCallBack listener);

        void sendConentLike(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position, int barType, OnLikeListener onLikeListener);

        void sendComment(ChildTaskBaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem commentItem, String content, DataCallBack listener);

        void deleteComment(ChildTaskBaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem item, OnDeleteCommentListener listener);

    }


}
