/*
 * Connects a chat-info view to ChatInfoModel: each action reads its ids, starts the model call,
 * and forwards the outcome to the matching view method. Leaving a group shows a loading state that
 * both outcomes dismiss before reporting.
 */
package com.bridarex.chat.chat;

import android.text.TextUtils;

import com.bridarex.chat.bean.RetBody;
import com.bridarex.chat.util.classgroup.ClassGroupMgr;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.pay.mtop.BaseCallbackObject;

public class ChatInfoPresenter {
    private ChatInfoListener.IModel iModel;
    private ChatInfoListener.IView iView;
    /**
     * Kept between calls and only overwritten by a non-empty class id, so it stays null until one
     * is seen and otherwise keeps the last one.
     */
    private String classid;

    public ChatInfoPresenter(ChatInfoListener.IView iView) {
        this.iView = iView;
        this.iModel = new ChatInfoModel();
    }


    public void getCanAddStatus() {
        // When the current class group has an empty class id, the request goes out with the
        // previous value.
        if (!TextUtils.isEmpty(ClassGroupMgr.getInstance().getCurBabyClassGroup().getClassId())) {
            classid = ClassGroupMgr.getInstance().getCurBabyClassGroup().getClassId();
        }
        iModel.getIscanAddFamily(classid, new BaseCallbackObject<RetBody>() {
            @Override
            public void onSuccess(RetBody retBody) {
                iView.getIsCanAdd(retBody);

            }

            @Override
            public void onFail(String msg) {
                iView.showIsAddFailed(msg);
            }
        });
    }


    public void toExit(  GroupRelation groupRelation) {

        // A null relation does nothing, not even showing the loading state.
        if(groupRelation!=null){
            iView.showLoading();
            // Sends the relation's current group id together with its class id.
            iModel.submitExit( groupRelation.getCurrentgroupid(),groupRelation.getClassid(),
                    new BaseCallbackObject<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            // Loading is dismissed before the result is reported, in both
                            // callbacks.
                            iView.dismissLoading();
                            iView.exitClassSuccess(msg);
                        }

                        @Override
                        public void onFail(String msg) {
                            iView.dismissLoading();
                            iView.showExitFailed(msg);
                        }
                    });
        }

    }


}
