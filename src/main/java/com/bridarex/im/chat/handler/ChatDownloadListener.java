/*
 * Routes file-download callbacks from ImManager into the chat screen behind a ChatPresenter. The
 * constructor registers the instance with ImManager and detach unregisters it, so every instance
 * needs a detach when its screen is finished. Each callback drops events whose target is not the
 * model's current group and looks the message up by id in the model. It then changes status,
 * progress or expiry on the main thread and asks the presenter to redraw that message.
 */
package com.bridarex.im.chat.handler;

import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.model.BaseChatModel;
import com.bridarex.im.chat.presenter.ChatPresenter;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.pay.util.log.LogUtil;
import com.quatevex.chat.listener.IChatDownListener;
import com.quatevex.common.utils.ToastUtils;

import rx.functions.Action0;

/**
 * 处理消息文件下载的相关回调
 */
public class ChatDownloadListener implements IChatDownListener {
    private ChatPresenter view;

    public ChatDownloadListener(ChatPresenter view) {
        this.view = view;
        ImManager.getInstance().addChatDownListener(this);
    }

    public void detach() {
        ImManager.getInstance().removeChatDownListener(this);
    }

    /**
     * Null or empty ids never match; any other id must equal the model's current group id exactly.
     */
    private boolean isCurrentGroup(String groupId){
        return !TextUtils.isEmpty(groupId) && groupId.equals(((BaseChatModel)view.getModel()).getCurSdkGroupId());
    }

    @Override
    public void onSuccess(String to, String msgId, final String localPath) {
        if(!isCurrentGroup(to)) return;
        // The message is looked up on the callback thread and captured, so the posted action
        // mutates that same instance.
        final IMMsg msg= ((BaseChatModel)view.getModel()).getMsg(msgId);
        if(msg!=null){
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    msg.setLocalPath(localPath);
                    msg.setMsgStatus(1);
                    view.refreshMessage(msg);
                }
            });

        }
    }

    @Override
    public void onProgress(String to, String msgId, final int progress) {
        if(!isCurrentGroup(to)) return;
        final IMMsg msg=((BaseChatModel)view.getModel()).getMsg(msgId);
        if(msg!=null) {
            LogUtil.print("DOWN_TEST", "onProgress -->MsgStatus:" + msg.getMsgStatus());
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    // onFail sets status 2, and progress actions may still be queued behind it;
                    // because the check runs when the action runs, a late progress event cannot
                    // overwrite the failure.
                    if(msg.getMsgStatus()!=2) {// 已失败的不再更新进度
                        LogUtil.print("DOWN_TEST", "onProgress main thread-->MsgStatus:" + msg.getMsgStatus());
                        msg.setMsgStatus(3);
                        msg.setProgress(progress);
                        view.refreshMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onFail(String to, String msgId, final int errorCode) {
        if(!isCurrentGroup(to)) return;
        final IMMsg message = ((BaseChatModel)view.getModel()).getMsg(msgId);
        if(message!=null){
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    // 404 also marks the document as expired and shows the overdue toast, 2002
                    // shows the network error and any other code the generic failure; every branch
                    // then resets status to 2 and progress to 0.
                    if(errorCode == 404){
                        message.setExpiredDocument(true);
                        ToastUtils.showToastById(view.getActivity(),R.string.down_overdue);
                    }else if(errorCode == 2002){
                        ToastUtils.showToastById(view.getActivity(),R.string.internet_error);
                    }else{
                        ToastUtils.showToastById(view.getActivity(),R.string.down_fail);
                    }

                    message.setMsgStatus(2);
                    message.setProgress(0);
                    view.refreshMessage(message);
                }
            });
        }
    }
}
