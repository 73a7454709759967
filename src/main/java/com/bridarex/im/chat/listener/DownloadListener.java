/*
 * Takes chat media download events from IMFactory and applies the ones for the current group to
 * the matching model message on the main thread. Progress, completion with a local path, and
 * failure with a toast chosen by code each update the message. The listener registers in its
 * constructor and is removed with unregister.
 */
package com.bridarex.im.chat.listener;

import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ChatPresenter;
import com.bridarex.im.chat.utils.Utils;
import com.calvorix.util.ToastUtil;
import com.quatevex.chat.listener.IChatDownListener;

import rx.functions.Action0;

public class DownloadListener implements IChatDownListener {

    private ChatPresenter chatPresenter;

    public DownloadListener(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
        IMFactory.getInstance().registerDownloadListener(this);
    }

    public void unregister() {
        IMFactory.getInstance().unregisterDownloadListener(this);
    }

    private boolean matchCurGroup(String sdkGroupId) {
        // An empty or null group id never matches, even when the model's current id is also empty.
        return !TextUtils.isEmpty(sdkGroupId) && sdkGroupId.equals(chatPresenter.getModel().getCurSdkGroupId());
    }


    @Override
    public void onSuccess(String sdkGroupID, final String msgId, final String localPath) {
        if (matchCurGroup(sdkGroupID)) {
            final IMMsg imMsg = chatPresenter.getModel().getMsg(msgId);
            if (imMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        // The local path is set before status 1 so the redraw already sees the
                        // downloaded file.
                        imMsg.setLocalPath(localPath);
                        imMsg.setMsgStatus(1);
                        chatPresenter.notifyItemChanged(imMsg);
                    }
                });
            }
        }
    }

    @Override
    public void onProgress(String sdkGroupID, final String msgId, final int progress) {
        if (matchCurGroup(sdkGroupID)) {
            final IMMsg imMsg = chatPresenter.getModel().getMsg(msgId);
            if (imMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        // Progress posted after a failure does not bring the message back to
                        // status 3; status 2 stays until onSuccess sets 1.
                        if (imMsg.getMsgStatus() != 2) {
                            imMsg.setMsgStatus(3);
                            imMsg.setProgress(progress);
                            chatPresenter.notifyItemChanged(imMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFail(String sdkGroupID, final String msgId, final int code) {
        if (matchCurGroup(sdkGroupID)) {
            final IMMsg imMsg = chatPresenter.getModel().getMsg(msgId);
            if (imMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        // Codes 404 and 2002 get their own messages; any other code gets the
                        // generic download failure text.
                        if( code == 404){
                            ToastUtil.show(R.string.down_overdue);
                        }else if(code == 2002){
                            ToastUtil.show(R.string.internet_error);
                        }else {
                            ToastUtil.show(R.string.down_fail);
                        }
                        imMsg.setMsgStatus(2);
                        // Progress goes back to 0 along with failed status 2.
                        imMsg.setProgress(0);
                        chatPresenter.notifyItemChanged(imMsg);
                    }
                });
            }
        }
    }
}
