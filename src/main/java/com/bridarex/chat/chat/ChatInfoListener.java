package com.bridarex.chat.chat;

import com.bridarex.chat.bean.RetBody;
import com.bridarex.pay.mtop.MtopResultListener;
import com.quatevex.common.net.http.HttpCallback;

/**
 * Groups the view, network and model contracts for the chat info screen: whether family members
 * can be added, and leaving a group.
 */
public interface ChatInfoListener {

    interface IView {

        void getIsCanAdd(RetBody body);

        void showIsAddFailed(String msg);

        void showExitFailed(String msg);

        void exitClassSuccess(String msg);

        void showLoading();

        void dismissLoading();
    }

    /**
     * Network methods take a raw HttpCallback, while the IModel versions below deliver typed
     * results through MtopResultListener.
     */
    interface INewtWork {
        /**
         * 是否可增加联系人
         */
        void getIscanAddFamily(String groupid, HttpCallback addMtopCallback);

        /**
         * 退出群
         */
        void submitExit(String classId, String groupId, HttpCallback addMtopCallback);

    }

    interface IModel {
        /**
         * 是否可增加联系人
         */
        void getIscanAddFamily(String classid, MtopResultListener<RetBody> classGroupeddataCallback);

        /**
         * 退出群
         */
        void submitExit(String classid, String groupid, MtopResultListener<String> addMtopCallback);
    }

}
