/*
 * Specializes the shared media contract for album audio playback, adding detail, comment, like and
 * play-record calls on top of the inherited view and model methods.
 */
package com.bridarex.parent.media.contract;

import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.quatevex.common.inter.DataCallBack;

public class AudioAlbumPlayContract {

    public interface IView extends BaseMediaContract.IView {
    }

    public interface IModel extends BaseMediaContract.IModel {
        void getAudioDetail(String albumId, String audioId, DataCallBack callBack);
    }

    public interface IPresenter extends BaseMediaContract.IPresenter {
        /**
         * Takes audioId before albumId, while the model's getAudioDetail takes albumId first.
         */
        void getAudioDetail(String audioId, String albumId);

        void getNewComment(String audioId, int page);

        void getTopComment(String audioId);

        void sendComment(String commentId, String content, int replyType, String replyId);

        void sendCommentLike(String position, ArticleCommentItem commendItem, int like);

        void playRecord(String itemId, String albumId);
    }
}
