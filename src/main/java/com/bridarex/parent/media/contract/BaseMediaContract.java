/*
 * Declares the shared media contract that AudioAlbumPlayContract's interfaces extend. The
 * presenter requests media detail, the album brief, top comments and paged new comments, sends
 * comments and likes, and records plays, each call taking an int album or media type. The model
 * fetches lists and details and answers through IDataCallBack. The view receives each result as a
 * success callback carrying a bean, block data or a play address list, or as a fail callback with
 * an int code and message.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.comment.bean.CommentNewItemBean1;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.util.List;

public class BaseMediaContract {

    public interface IView extends IBaseParentView {

        void onGetAudioDetailSuccess(AudioDetailBean bean);

        void onGetAudioDetailFail(int code, String msg);

        void onGetAudioAlbumSuccess(AlbumBriefBean bean);

        void onGetAudioAlbumFail(int code, String msg);

        void onGetAudioAlbumListSuccess(AudioVideoListBean bean);

        void onGetAudioAlbumListFail(int code, String msg);

        void onCollection(boolean yesAndNo, int code, String msg);

        void onGetTopCommendSuccess(BlockData commendItems);

        /**
         * Also passes whether the list is refreshed, whether another page exists, and an int type.
         */
        void onGetNewCommendSuccess(BlockData commendItems, boolean isRefresh, boolean bListHasNext, int type);

        void onGetNewCommendFail(int code, String msg);

        void onSendCommentSuccess(CommentNewItemBean1 commendItem);

        void onSendCommentFail(int code, String msg);

        void onClickCommentLikeSuccess();

        void onClickCommentLikeFail(int code, String msg, ArticleCommentItem item, int type);

        void onReportResult(String reportStr);

        /**
         * Gives the play address list together with a timetable string.
         */
        void onGetPlayAddressSuccess(List<String> list, String timeTable);

        void onGetPlayAddressFail(int code, String msg);
    }

    public interface IPresenter extends IBaseParentPresenter {
        void getMediaDetail(String mediaId);

        void getAlbumBrief(String albumId, int albumType);

        void getTopComment(String mediaId, int albumType);

        void getNewComment(String mediaId, int albumType, int page);

        void sendComment(String commentId, int mediaType, String content, int replyType, String replyId);

        void sendCommentLike(String commentId, int mediaType, ArticleCommentItem commendItem, int like);

        void playRecord(String itemId, String albumId, int playType);
    }

    public interface IModel extends IBaseParentModel {
        /**
         * Takes an order parameter, a sort value and a page size for paging; results go to the
         * callback rather than to a return value.
         */
        void getMediaList(String albumId, int albumType, String orderParam, int sort, int pageSize, IDataCallBack iDataCallBack);
        void getMediaDetail(String mediaId, int albumType, IDataCallBack iDataCallBack);
    }
}
