/*
 * Groups the presenter and view interfaces for the parenting pages. The presenter starts four
 * requests, and each request has its own view interface with one callback carrying a code, a
 * message and, for the two fetches, the answer body. The item-click view takes row taps.
 */
package com.quatevex.subscription.personal.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;
import com.quatevex.subscription.personal.model.UserDynamicBody;
import com.quatevex.subscription.personal.model.UserProfileBody;

public class ParentingContract {
    public interface IPresenter extends BasePresenter {
        void pushExcellentArticleInfo(String dynamicid);

        void deleteArticleInfo(String dynamicid);

        void getUserProfile(String secretUid);

        /**
         * The answer comes back through UserDynamicView as a UserDynamicBody, which holds separate
         * pages for dynamics, articles and photos.
         */
        void getUserDynamicOrArticle(String secretUid, String type, String lastId);
    }

    /**
     * Takes four of the row taps from ParentingActicleClick, prefixed with on; likes, shares, user
     * taps and topic taps have no counterpart here.
     */
    public interface ItemClickView extends BaseView {

        void onClickItemData(int position, ParentingArticleBean data);//点击active

        void onClickAttention(int position, FeedUserInfo data);//点击关注

        void onClickMoreAction(int position, ParentingArticleBean data);//点击分享

        void onClickBatch(int position, ParentingArticleBean data);

    }

    public interface PushExcellentArticleView extends BaseView {
        void onPushExcellentArticleInfo(String code,String message);
    }

    public interface DeleteArticleView extends BaseView {
        void onDeleteArticleInfo(String code, String message);
    }

    public interface PersonalHomepageView extends BaseView {
        void onUserProfile(String code, String message, UserProfileBody body);
    }

    public interface UserDynamicView extends BaseView {
        void onUserDynamicOrArticle(String code, String message, UserDynamicBody body);
    }


}
