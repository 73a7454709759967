/*
 * Declares the parent-school presenter calls and one view interface per answer. The calls cover
 * the message list, the parent-school red tip, the message-tab red tip and recommendations. Each
 * view method gets a code and a message string plus its model. The message-list view also receives
 * an int flag, matching the one getParentSchoolMessageList takes.
 */
package com.quatevex.subscription.parentschool.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.quatevex.subscription.parentschool.model.ParentSchoolItemEntityList;
import com.quatevex.subscription.parentschool.model.ParentSchoolMessageTabRedPoint;
import com.quatevex.subscription.parentschool.model.ParentSchoolRecommendList;

public interface ParentSchoolContract {

    interface Presenter extends BasePresenter {
        void getParentSchoolMessageList(int flag);

        void getParentSchoolRedTip();

        void getMessageTabRedTip();

        void getParentSchoolRecommendList(String id);
    }

    interface IParentSchoolInitTokenView extends BaseView {
        /**
         * Receives a token string alongside the code and message.
         */
        void onParentSchoolInitToken(String code, String message, String token);
    }


    interface IParentSchollListRedPointView extends BaseView {
        void onParentSchoolListRedPoint(String code, String message, ParentSchoolItemEntityList redTip);
    }

    interface IParentSchoolMessageView extends BaseView {
        void onParentSchoolMessageList(String code, String message, int flag, ParentSchoolItemEntityList entityList);
    }

    interface IParentSchoolRecommendView extends BaseView {
        void onParentSchoolRecommendList(String code, String message, ParentSchoolRecommendList recommendList);
    }

    interface IParentSchoolMessageTabRedPointView extends BaseView {
        void onParentSchoolMessageTabRedPoint(String code, String message, ParentSchoolMessageTabRedPoint point);
    }
}
