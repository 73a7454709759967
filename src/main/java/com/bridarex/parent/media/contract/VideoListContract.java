/*
 * Declares the view, model and presenter for a video list with comments. The presenter loads list
 * data by album and order, the newest and most recommended comments, likes, and new comments; the
 * model loads list data through a DataCallBack. The view receives album block data, comment items,
 * like results carrying the item and position, and toast and report messages.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.media.bean.AlbumBlockBean;
import com.quatevex.common.inter.DataCallBack;

public interface VideoListContract {

    public interface IVideoListView extends IBaseParentView {
        void onGetVideoNewCommendSuccess(AlbumBlockBean data, int type, boolean isRefresh);

        void onGetVideoNewCommendFail(int code, String msg);

        void onGetMostRecommend(AlbumBlockBean data);

        void onNewCommentSucc(ArticleHotCommendBean.CommentItem item, String msg);

        /**
         * Returns the position string so the view can find which entry failed.
         */
        void onNewCommentFail(int code, String msg, String position);

        void toastShow(String msg);

        void likeResult(boolean isyes, ArticleHotCommendBean.CommentItem item, String msg, int position);

        void onReportResult(String reportStr);
    }

    interface IVideoListModel extends IBaseParentModel {
        void onVideoListData(String albumId, int order, DataCallBack callBack);
    }

    public interface IVideoListPresenter extends IBaseParentPresenter {

        void onVideoListData(String albumId, int order);
        void getNewRecommend(String type, int order, int pagesize);
        void getMostRecommend(String type, int pagesize);
        void onSendContentLike(String position, int type, ArticleHotCommendBean.CommentItem item, int like);
        void addNewComment(String position, int type, String idPath, int level, String reviewId, String progressTime);
    }
}
