package com.quatevex.subscription.personal.presenter;

import com.quatevex.core.base.BasePresenter;
import com.calvorix.base.BaseView;
import com.bridarex.raisingchild.model.FeedUserInfo;
import com.quatevex.subscription.personal.model.ParentingArticleBean;

/**
 * Groups the presenter and view interfaces for the parenting list.
 */
public class ParentingContract {
    public interface IPresenter extends BasePresenter {
        void pushExcellentArticleInfo(String dynamicid);
    }

    /**
     * Has the same three methods as ParentingActicleClick, so item clicks can be passed on to the
     * view.
     */
    public interface ItemClickView extends BaseView {

        void onClickItemData(int position, ParentingArticleBean data);//点击active

        void onClickAttention(int position, FeedUserInfo data);//点击关注

        void onClickMoreAction(int position, ParentingArticleBean data);//点击分享

    }

    public interface PushExcellentArticleView extends BaseView {
        /**
         * Both the code and the message arrive as strings.
         */
        void onPushExcellentArticleInfo(String code,String message);
    }


}
