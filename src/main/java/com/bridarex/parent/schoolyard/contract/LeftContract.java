/*
 * Groups the view, presenter and model interfaces of an MVP split for loading the current user's
 * baby information and changing the selected baby. Model calls return nothing and report through
 * an AbstractHttpTaskListener. The view learns the outcome through loadBabyInfoSuccess or
 * loadBabyInfoFail.
 */
package com.bridarex.parent.schoolyard.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.bridarex.parent.base.inter.IBaseParentPresenter;

public interface LeftContract {

    /**
     * T is the payload passed to loadBabyInfoSuccess. ILeftPresenter does not name ILeftView, so T
     * is not checked there.
     */
    interface ILeftView<T> extends IBaseParentView {
        void loadBabyInfoSuccess(T t);

        /**
         * Receives the ResultBean2 of the failed request instead of a payload of type T.
         */
        void loadBabyInfoFail(ResultBean2 serviceResult);
    }

    interface ILeftPresenter extends IBaseParentPresenter {
        void loadBabyInfo();

        void changeBaby(BabyInfo babyInfo, ActivityInterface activityInterface);
    }

    interface ILeftModel extends IBaseParentModel {
        void getBabyMessage(AbstractHttpTaskListener listener);

        void changeSelectBaby(BabyInfo babyInfo,AbstractHttpTaskListener listener);
    }

}
