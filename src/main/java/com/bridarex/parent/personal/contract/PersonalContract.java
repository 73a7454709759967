/*
 * Defines the roles for following and for fan and follow lists: following or unfollowing a user at
 * a list position, and loading fans or followed users by page and type. ViewFollowList adds list
 * results on top of the follow callbacks of ViewFollow.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.FanBean;
import com.quatevex.common.inter.DataCallBack;

import java.util.List;

public interface PersonalContract {

    interface Presenter<T> extends IBaseParentPresenter {
        /**
         * The position passed here is not sent back in any view callback declared here.
         */
        void followUser(String userId, int position);

        void unFollowUser(String userId, int position);

        /**
         * The fans list is keyed by a userId and an isInit int, while the follow list is keyed by
         * a classUnitId and a current page.
         */
        void getFansList(String userId, int isInit,int currentType);

        void getUserFollowList(String classUnitId, int currentPage,int currentType);
    }

    interface ViewFollow extends IBaseParentView {
        void onFollowSuccess(String result);

        void onUnFollowSuccess(String result);

        /**
         * One failure callback serves both follow and unfollow. Its second argument is named
         * count.
         */
        void onFollowOrUnFollowFail(int code, String count);

    }

    interface ViewFollowList extends ViewFollow {
        void onGetNewFollowListSuccess(List<FanBean> list);
        void onGetNewFansListSuccess(List<FanBean> list);

        void onGetNewListFail(int resultCode, String resultMsg);
    }

    interface Model extends IBaseParentModel {
        /**
         * Both list loads take raw callbacks, so their results arrive untyped before becoming
         * FanBean lists on the view.
         */
        void getUserFansList(String classUnitId, int pageNo,int currentType,final DataCallBack callBack);
        void getUserFollowList(String classUnitId, int pageNo,int currentType,final DataCallBack callBack);
    }
}
