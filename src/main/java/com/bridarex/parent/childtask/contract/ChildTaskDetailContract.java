/*
 * Declares the MVP interfaces for the task detail screen, which shows one task's info and a paged
 * list of entries that can be liked, commented on and updated one at a time. The model takes task,
 * class and school ids and reports through DataCallBack, while the view has separate callbacks for
 * the detail, the list pages, a lookup by content and publish results. Presenter entry actions
 * take a ChildTaskBaseMultiTypeBean and their own listener rather than reporting through the view.
 */
package com.bridarex.parent.childtask.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskDynamicListBean;
import com.bridarex.parent.childtask.inter.OnLikeListener;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.home.bean.ShareInvitatePopupBean;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

/**
 * Contract功能类
 */


public class ChildTaskDetailContract {
    public interface IView extends IBaseParentView {

        void onReportResult(String msg);

        void onGetTaskFail(int code, String message);

        /**
         * isRefresh tells the view whether this bean starts the list over or follows the rows
         * already shown.
         */
        void onGetTaskListSuccess(boolean isRefresh, ChildTaskDynamicListBean bean, boolean loadMoreFlag);

        /**
         * Unlike the list contract's failure callback, this one carries isRefresh, so the view can
         * tell a failed refresh from a failed next page.
         */
        void onGetTaskListFail(boolean isRefresh, int code, String message);

        void onGetTaskDetailSuccess(TaskInfoBean content);

        void onGetLoadingLifeByDbSuc(List<BrandDBBean> data);

        void onGetLoadingTaskByFail();

        void updateUploadDate(ChildTaskBaseMultiTypeBean baseMultiTypeBean);

        void refreshFeedData();

        void onUploadNote(ChildTaskBaseMultiTypeBean bean);

        void onPublishSuccess(ShareInvitatePopupBean sharePopupBean, String operateType);
    }

    public interface IModel extends IBaseParentModel {
        void getTaskList(String taskId, String classId, String schoolId, int pager, DataCallBack onGetTaskListListener);

        void getTaskDetail(String taskId, String classId, String schoolId, DataCallBack onGetTaskDetailListenner);

        /**
         * Results come back as BrandDBBean rows through onGetLoadingLifeByDbSuc, or as
         * onGetLoadingTaskByFail.
         */
        void getLoadingLifeByDb(String content,DataCallBack onGetTaskListListener);

    }

    public interface IPresenter extends IBaseParentPresenter {
        /**
         * The presenter takes only isRefresh, while the model's getTaskList needs an explicit
         * page, so the presenter side has to keep the page count between calls.
         */
        void getTaskList(String taskId, String classId, String schoolId, boolean isRefresh);

        void loadTaskDetail(String taskId, String classId, String schoolId);

        void getLoadingLifeByDb(String content);

        void sendConentLike(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int position, int barType, OnLikeListener onLikeListener);

        void sendComment(ChildTaskBaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem commentItem, String content, DataCallBack listener);

        void deleteComment(ChildTaskBaseMultiTypeBean baseMultiTypeBean, ArticleCommentItem.CommentItem item, OnDeleteCommentListener listener);

        /**
         * Takes a view-type value besides the entry, unlike the version of this call in
         * TaskFinishContract.
         */
        void onUpdateSingleMsg(ChildTaskBaseMultiTypeBean baseMultiTypeBean, int _viewType, DataCallBack listener);
    }
}
