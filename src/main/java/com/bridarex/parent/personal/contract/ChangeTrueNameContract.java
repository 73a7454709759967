/*
 * Defines the view, presenter and model roles for changing the user's real name and nickname, each
 * with a success and a failure callback on the view.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.quatevex.common.inter.DataCallBack;

public interface ChangeTrueNameContract {
    interface IChangeTrueNameView extends IBaseParentView {
        /**
         * A real-name failure carries an error code and a message, while a nickname failure
         * carries only a message.
         */
        void onChangeTrueNameFail(int errorCode,String msg);
        void onChangeTrueNameSuc();

        void changeNickNameFailure(String msg);

        void changeNickNameSuccess();

    }

    interface IChangeTrueNamePresenter extends IBaseParentPresenter {
        void changeTrueName(String trueName);

        void changeNickName(String nickname);
    }

    interface IChangeTrueNameModel extends IBaseParentModel {
        /**
         * Both model methods take a raw DataCallBack, so no result type is fixed for either
         * change.
         */
        void changeTrueName(String trueName, DataCallBack callBack);

        void changeNickName(String nickName, DataCallBack callBack);
    }
}
