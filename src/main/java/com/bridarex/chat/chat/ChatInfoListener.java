/*
 * Groups the contracts for a chat-info screen into three nested interfaces: the callbacks the
 * screen receives, raw HTTP calls, and a model layer. Both lower layers offer the same two
 * operations, checking whether contacts may be added and leaving a group.
 */
package com.bridarex.chat.chat;

import com.bridarex.chat.bean.RetBody;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.http.HttpBack;

public interface ChatInfoListener {

    /**
     * Results the screen receives: the add-permission body, failure and success messages, and
     * loading-indicator toggles.
     */
    interface IView {

        void getIsCanAdd(RetBody body);

        void showIsAddFailed(String msg);

        void showExitFailed(String msg);

        void exitClassSuccess(String msg);

        void showLoading();

        void dismissLoading();
    }

    /**
     * Network methods take a raw HttpBack, while the IModel versions below deliver typed
     * results through BaseCallbackObject.
     */
    interface INewtWork {
        /**
         * 是否可增加联系人
         */
        void getIscanAddFamily(String groupid, HttpBack addMtopCallback);

        /**
         * 退出群
         */
        void submitExit(String classId, String groupId, HttpBack addMtopCallback);

    }

    interface IModel {
        /**
         * 是否可增加联系人
         */
        void getIscanAddFamily(String classid, BaseCallbackObject<RetBody> classGroupeddataCallback);

        /**
         * 退出群
         */
        void submitExit(String classid, String groupid, BaseCallbackObject<String> addMtopCallback);
    }

}
