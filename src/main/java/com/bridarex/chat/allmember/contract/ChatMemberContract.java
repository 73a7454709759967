/*
 * Declares the model, view and presenter roles for the group member list screen. The presenter
 * asks the model to load members and invite share info through MainThreadCallback, and hands the
 * results to the view through pushData and successShareInfo.
 */
package com.bridarex.chat.allmember.contract;

import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;

public interface ChatMemberContract {

    interface Model<T> extends IBaseParentModel{
        void loadData(MainThreadCallback<ArrayList<T>> callBack);
        void getInviteFamilyShareInfo(int accountSource, String identityTypeId, String page, String path, MainThreadCallback callback);
    }

    interface View<T> extends IBaseParentView{
        void pushData(ArrayList<T> datas);
        void successShareInfo(String[] keyInfo, InvitedFamilyShareInfo data, final String accountSource, String relation);
    }
    interface Presenter extends IBaseParentPresenter{
        void getData();
    }
}
