/*
 * Declares the view and presenter roles for a paged feed of typed items with comments and likes.
 * The presenter loads pages, deletes and sends comments, updates single items and sends likes, and
 * reports through listeners or a DataCallBack. The view receives each page or error together with
 * the page number that was requested, so a response can be matched to its request. The model role
 * adds nothing beyond its base interface.
 */
package com.bridarex.school.tag.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public interface LableListContract {

    interface ILableListView extends IBaseParentView {

        void onGetFeedData(boolean isNew, List<BaseTypeBean> list, int totalNumber, int requstPage);

        void onGetFeedError(int feedType, String errStr,int requstPage);

        void onReportResult(String message);


    }

    interface ILableListModel extends IBaseParentModel {

    }

    interface ILableListPresenter extends IBaseParentPresenter{


        void deleteComment(BaseMultiTypeBean data, ArticleCommentItem.CommentItem commentItem, int position, OnDeleteCommentListener listener);
        void onUpdateSingleMsg(BaseMultiTypeBean data, int position, DataCallBack dataCallBack);
        void loadFeedData(boolean isRefresh, String articleId, int flag, String needmsgid, int requstPage);

        //点赞
        public void sendConentLike(BaseMultiTypeBean contentBean, int position,int isLiked,OnLikeListener onLikeListener);

        //发表评论
        void sendComment(BaseMultiTypeBean data, ArticleCommentItem.CommentItem commentItem, String content, DataCallBack dataCallBack);
    }

}
