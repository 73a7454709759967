/*
 * Contract for the article detail screen. It covers favouriting the article, following its author,
 * loading native ad data, and adding, deleting and reporting comments. The presenter receives the
 * user's actions; the model in this contract only does the favourite toggle and the ad loading,
 * each through a DataCallBack. The view gets one result callback for each action, and pageType or
 * pageKey values are passed back so the view knows which page state changed.
 */
package com.bridarex.parent.article.contract;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.bridarex.parent.article.bean.NewArticleAdBean;
import com.bridarex.parent.article.bean.ReportCommentBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

import java.util.ArrayList;

public interface NewArticleDetailContract {

    interface IView extends IBaseParentView {

        void collectionArticle(int pageType, int isFav);

        void onUserAttentionSuccess(int pageType);

        void onUserAttentionFail(ResultBean2 resultBean);

        /**
         * Ad results come as two lists: the server's ad beans and the matching native ad data
         * references.
         */
        void onGetAdDataSuccess(ArrayList<NewArticleAdBean> newArticleAdBeans, ArrayList<NativeADDataRef> dataRefs);

        void onGetAdDataFail(int errorCode, String errorMsg);

        void onArticleCommentSucc(ArticleHotCommendBean.CommentItem item);

        void onArticleCommentFail(int errorCode, String error);

        /**
         * The cid comes back as a long, while the presenter's realDeleteComment takes it as a
         * string.
         */
        void onDeleteCommentSuccess(long cid, String articleid, boolean nextPage);

        void onDeleteCommentFail(int errorCode, String error);

        void onReportResult(String cid);
    }

    interface IPresenter extends  IBaseParentPresenter{

        void collectionArticle(String articleId, int collet);

        void changeUserAttentionState(String type, int state, int pageKey);

        /**
         * budPosition lists the positions where ads are wanted; the same list is passed to the
         * model.
         */
        void loadArticleAdData(int pageKey, ArrayList<Integer> budPosition);

        /**
         * Besides the text, the comment carries the article type and its author's id and user type.
         */
        void addArticleComment(String articleId, int contentType, String contentUserId, int contentUserType, String content);

        /**
         * rfid and isNewComment let the caller tell which comment list the deleted comment
         * belonged to.
         */
        void realDeleteComment(String cid, long rfid, String articleid, int commentType, boolean isNewComment);

        void reportArticle(String reason, String reasonType, int resource, String articleId, int articleType, int tagType, String cid);

        void reportComment(ReportCommentBean reportCommentBean);

    }

    interface IModel extends IBaseParentModel{

        void collectionArticle(String articleId, int pageType, DataCallBack dataCallBack);//收藏/取消收藏文章

        void loadArticleAdData(int pageKey, ArrayList<Integer> budPosition, DataCallBack dataCallBack);//加载广告数据

    }
}
