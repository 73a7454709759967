/*
 * Declares the view, presenter and model interfaces for an audio detail page. The presenter
 * requests the detail, top comments and paged new comments, and sends comments and likes. The
 * model fetches the detail and reports through a DataCallBack. Results reach the view as success
 * callbacks with beans or block data, and failures as an int code with a message.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.CommentNewItemBean1;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.adapter.recycler.bean.BlockData;

public class AudioDetailContract {

    public interface IView extends IBaseParentView {

        void onGetAudioDetailSuccess(AudioDetailBean bean);

        void onGetAudioDetailFail(int code, String msg);

        void onGetAudioAlbumSuccess(AlbumBriefBean bean);

        void onGetAudioAlbumFail(int code, String msg);

        void onCollection(boolean yesAndNo, int code, String msg);

        void onGetTopCommendSuccess(BlockData commendItems);

        /**
         * Besides the comment block, passes whether this load refreshes the list, whether more
         * pages follow, and an int type.
         */
        void onGetNewCommendSuccess(BlockData commendItems, boolean isRefresh, boolean bListHasNext, int type);

        void onGetNewCommendFail(int code, String msg);

        void onSendCommentSuccess(CommentNewItemBean1 commendItem);

        void onSendCommentFail(int code, String msg);

        void onClickCommentLikeSuccess();

        /**
         * Returns the comment item and type along with the error, so the view knows which item's
         * like failed.
         */
        void onClickCommentLikeFail(int code, String msg, ArticleCommentItem item, int type);

        void onReportResult(String reportStr);
    }

    public interface IPresenter extends IBaseParentPresenter {
        void getAudioDetail(String mDateID);

        void getTopComment(String itemId);

        void getNewComment(String itemId, int page);

        void sendComment(String itemId, String content, int level, String reviewId);

        void sendCommentLike(String position, ArticleCommentItem commendItem, int like);

    }

    public interface IModel extends IBaseParentModel {
        void getAudioDetail(String albumId, String audioId, DataCallBack callBack);
    }
}
