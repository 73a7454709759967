/*
 * Links the school-function screen and its presenter. The presenter changes the user avatar and
 * registers and unregisters a broadcast, and the view receives the baby's related info and the
 * avatar result with string codes.
 */
package com.bridarex.school.presenter;

import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

public interface SchoolFunContract {

    interface View extends BaseView{
        void onSchoolFunInfo(String retCode, String retMsg, BabyRelateInfo userInfo);

        void onModifyUserAvatar(String retCode, String retMsg, UserInfo userInfo);
    }

    interface Presenter extends BasePresenter{
        void modifyUserAvatar(String meidaId, String imageUrl);

        void registerBroadCast();

        void unRegisterBroadCast();
    }
}
