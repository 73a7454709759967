/*
 * Declares the contract between the parenting presenter and its screens: IPresenter lists the
 * requests (home and follow feeds, follow recommendations, publishing, topic detail and list,
 * profiles, user posts, search, and promoting or deleting a post), and the view interfaces receive
 * results or item clicks. Most result callbacks carry a code and message with a payload. A screen
 * implements one view and hands itself to the presenter through a setter, as AllTopicActivity does
 * with setAllTopicView and clears it again in onDestroy.
 */
package com.bridarex.raisingchild.presenter;

import android.view.View;

import com.bridarex.modelex.TopicBeforePostList;
import com.bridarex.parenting.model.PublishArticleInfo;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.model.ParentingFeedInfo;
import com.bridarex.raisingchild.model.SearchResultData;
import com.bridarex.raisingchild.model.TopicDetailBean;
import com.bridarex.raisingchild.model.UserDynamicBody;
import com.bridarex.raisingchild.model.UserProfileBody;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;

public class ParentingContract {

    public interface IPresenter extends BasePresenter {
        /**
         * The request takes a boolean tag, but onParentingHomeFeed reports an int tag, so callers
         * cannot pass the flag through unchanged.
         */
        void getParentingHomeFeed(boolean tag, int versionType, int isSelectedClass, String mClassId, String lastId, int type, int position, String classIds);

        void getParentingFollowFeed(String lastId);

        void getChangeFollowRec(String followStr);

        void publishArticle(PublishArticleInfo articleInfo);

        void getTopicDetail(String topicName, String lastId, String order);

        void getUserProfile(String userId);

        void getUserDynamicOrArticle(String lastId, String userId, String type);

        void searchResult(String keyword, String lastId, String type);

        void pushExcellentArticleInfo(String postId);

        void deleteArticleInfo(String postId);

        /**
         * lastId is the paging cursor: AllTopicActivity passes an empty string for the first page,
         * then the lastId from the previous response.
         */
        void getAllTopicList(String lastId);
    }

    public interface ParentingHomeReadingView extends BaseView {
        /**
         * Unlike the other result callbacks, this one has no code or message, only the tag, the
         * cursor and the feed.
         */
        void onParentingHomeFeed(int tag, String lastId, ParentingFeedInfo feedInfo);

        /** A feed ad row came into view (ParentingPresenter.exposeFeedsAds); no reading view acts on it. */
        default void onExposeFeedsAds(View view, ParentingArticleBean articleBean) {
        }
    }

    public interface ParentingHomeFollowView extends BaseView {
        /**
         * AllTopicActivity treats a code of "10000" as success and shows msg in a toast otherwise;
         * other views receive the same code and message pair.
         */
        void onParentingFollowFeed(String code, String msg, ParentingFeedInfo reqBean);
    }

    public interface ChangeFollowRecView extends BaseView {
        void onChangeFollowRec(String code, String msg, ParentingArticleBean reqBean);
    }

    public interface ArticleView extends BaseView {
        /**
         * IPresenter has no matching request method for this callback.
         */
        void onGetTopicBeforePost(String code, String msg, TopicBeforePostList reqBean);

        void onPublishArticle(String code, String msg, ParentingArticleBean reqBean);
    }

    public interface TopicDetailView extends BaseView {
        void onTopicDetail(String code, String msg, TopicDetailBean reqBean);
    }

    public interface PersonalHomepageView extends BaseView {
        void onUserProfile(String code, String msg, UserProfileBody reqBean);
    }

    public interface UserDynamicView extends BaseView {
        void onUserDynamicOrArticle(String code, String msg, UserDynamicBody reqBean);
    }

    public interface SearchResultView extends BaseView {
        void onSearchResult(String code, String msg, SearchResultData reqBean);
    }

    public interface PushExcellentArticleView extends BaseView {
        /**
         * Only a code and message come back; there is no payload to read.
         */
        void onPushExcellentArticleInfo(String code, String msg);
    }

    public interface DeleteArticleView extends BaseView {
        void onDeleteArticleInfo(String code, String msg);
    }


    public interface AllTopicView extends BaseView {
        /**
         * Paging data such as lastId and the more-data flag come inside reqBean, not as separate
         * arguments.
         */
        void onAllTopicList(String code, String msg, TopicBeforePostList reqBean);
    }

    public interface ItemClickView extends BaseView {
        void onClickAdItemData(View v, int postion, ParentingArticleBean bean, CoordinateBean coordinateBean);

        /**
         * bean is typed Object, so an implementation must check its type before using it.
         */
        void onClickItemView(String pathType, int postion, Object bean);
    }


    public interface ItemDynamicClickView extends BaseView {
        void onClickTopic(int taPosition, ParentingArticleBean bean);

        void onClickShare(int taPosition, ParentingArticleBean bean);

        void onClickZan(int taPosition, ParentingArticleBean bean);
    }
}
