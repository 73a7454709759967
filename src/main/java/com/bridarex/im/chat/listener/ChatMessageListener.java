/*
 * Takes message events from the IMFactory singleton and applies the ones for the chat's current
 * group to ChatPresenter's model and adapter. Each event is filtered by the presenter's group
 * match, and UI changes are posted through Utils.doOnMainThread. While the activity is reported
 * hidden, new received and locally added messages wait in tempReceivedMsg. They go to the
 * presenter in one batch when onActivityShowchange(true) is called. A successful send also moves
 * the model entry to the server id and may request score task info.
 */
package com.bridarex.im.chat.listener;

import com.bridarex.R;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.listener.IMMessageListener;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ChatPresenter;
import com.bridarex.im.chat.utils.IMVoicePlayMrg;
import com.bridarex.im.chat.utils.Utils;
import com.calvorix.util.ToastUtil;
import com.calvorix.util.DateUtil;
import com.calvorix.util.Remember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action0;

/**
 * 聊天界面 收到消息的接口回调
 */

public class ChatMessageListener implements IMMessageListener {

    private ChatPresenter chatPresenter;
    private boolean activityShowing = true;
    private ArrayList<IMMsg> tempReceivedMsg;

    /**
     * Registers with the factory as soon as it is built; unregisterMsgListener sets the factory's
     * listener to null.
     */
    public ChatMessageListener(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
        IMFactory.getInstance().setMessageListener(this);
    }

    public void unregisterMsgListener() {
        IMFactory.getInstance().setMessageListener(null);
    }

    private boolean isCurGroupId(String sdkGroupId) {
        return chatPresenter.matchCurGroup(sdkGroupId);
    }

    /**
     * Both overloads create the buffer lazily, ignore null or empty input, and synchronize on this
     * listener.
     */
    private synchronized void pushTempReceivedMsg(List<IMMsg> list) {
        if (list == null || list.isEmpty()) return;
        if (tempReceivedMsg == null) {
            tempReceivedMsg = new ArrayList<>();
        }
        tempReceivedMsg.addAll(list);
    }

    private synchronized void pushTempReceivedMsg(IMMsg m) {
        if (m == null) return;
        if (tempReceivedMsg == null) {
            tempReceivedMsg = new ArrayList<>();
        }
        tempReceivedMsg.add(m);
    }

    /**
     * Showing hands the whole buffer to the presenter and drops it. Hiding only stops direct
     * delivery, so later messages pile up until the next show.
     */
    public void onActivityShowchange(boolean show) {
        activityShowing = show;
        if (activityShowing && tempReceivedMsg != null && !tempReceivedMsg.isEmpty()) {
            chatPresenter.addNewMsg(tempReceivedMsg);
            tempReceivedMsg = null;
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int i) {

    }

    @Override
    public void onMessageReceived(final List<IMMsg> list) {
        // Messages for other groups are removed from the caller's list in place, so that list must
        // support Iterator.remove. The same list object then goes to the presenter or the buffer.
        for (Iterator<IMMsg> iterator = list.iterator(); iterator.hasNext(); ) {
            IMMsg msg = iterator.next();
            if (!isCurGroupId(msg.getMsgTo())) {
                iterator.remove();
            }
        }

        if (!list.isEmpty()) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    // The showing flag is read on the main thread at delivery time, not when the
                    // event arrived.
                    if (activityShowing) {
                        chatPresenter.addNewMsg(list);
                    } else {
                        pushTempReceivedMsg(list);
                    }
                }
            });
        }
    }

    @Override
    public void onSendSuccess(String sdkGroupId, String msgId, String oldMsgId) {
        if (isCurGroupId(sdkGroupId)) {
            // The model still holds the message under the local id until updateMsgMapOnChangeMsgId
            // moves it to the server id. Later events looked up by msgId depend on that step.
            IMMsg localMsg = chatPresenter.getModel().getMsg(oldMsgId);
            if (localMsg != null) {
                localMsg.setMsgId(msgId);

                // Status 1 with progress 100 marks a finished send, the code parseStatus gives
                // SendSucc. These writes run on the calling thread rather than being posted.
                localMsg.setMsgStatus(1);
                localMsg.setProgress(100);
                localMsg.setSendTime(IMFactory.getInstance().currentTimeMillis());

                chatPresenter.getModel().updateMsgMapOnChangeMsgId(oldMsgId, localMsg);

                chatPresenter.notifyItemChanged(localMsg);

                getScoreTaskInfo();
            }
        }

    }

    @Override
    public void onLoadVoiceSuccess(String sdkGroupId, String msgId) {
        // A loaded voice only goes back to status 1 and is redrawn.
        if (isCurGroupId(sdkGroupId)) {
            final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
            if (curMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        curMsg.setMsgStatus(1);
                        chatPresenter.notifyItemChanged(curMsg);
                    }
                });
            }
        }
    }

    @Override
    public void onProgress(String sdkGroupId, String msgId, final int progress) {
        if (isCurGroupId(sdkGroupId)) {
            final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
            // Only rising progress is applied: with 40 stored, an event of 30 is dropped and 60 is
            // shown. Status 3 is the in-progress code.
            if (curMsg != null && curMsg.getProgress() < progress) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        curMsg.setMsgStatus(3);
                        curMsg.setProgress(progress);
                        chatPresenter.notifyItemChanged(curMsg);
                    }
                });
            }
        }
    }

    @Override
    public void onFail(String sdkGroupId, String msgId, final int code) {
        if (isCurGroupId(sdkGroupId)) {
            final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
            if (curMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        curMsg.setMsgStatus(2);
                        chatPresenter.notifyItemChanged(curMsg);
                    }
                });
                // Code 1002 makes the model join the group, on the calling thread, right after the
                // UI update is posted.
                switch (code) {
                    case 1002:
                        chatPresenter.getModel().joinGroup();
                        break;
                }
            }
        }
    }

    @Override
    public void onWithdrawReceived(String sdkGroupId, String msgId) {
        if (isCurGroupId(sdkGroupId)) {
            final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
            if (curMsg != null) {
                final int type = curMsg.getMsgType();
                // Withdrawn messages of types 1 and 2 also leave the model's media collection.
                // Type 7 stops any voice playback before the row is redrawn.
                if (type == 1 || type == 2) {
                    chatPresenter.getModel().removeMsgFromMedia(curMsg);
                }

                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        curMsg.setToWithdraw();
                        if (type == 7) {
                            IMVoicePlayMrg.stopPlayIfPlaying();
                        }
                        chatPresenter.notifyItemChanged(curMsg);
                    }
                });
                // For provider type 2, the whole group is marked as read after a withdrawal.
                if (chatPresenter.getModel().getCurSdkType() == 2) {
                    IMFactory.getInstance().markAllMessagesAsRead(chatPresenter.getModel().getGroupRelation());
                }
            }
        }
    }

    @Override
    public void onWithdrawSendResult(String sdkGroupId, String msgId, boolean isSuccess) {
        if (isCurGroupId(sdkGroupId)) {
            if (isSuccess) {
                final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
                if (curMsg != null) {
                    Utils.doOnMainThread(new Action0() {
                        @Override
                        public void call() {
                            curMsg.setToWithdraw();
                            chatPresenter.notifyItemChanged(curMsg);
                        }
                    });
                }
            } else {
                // A failed withdrawal changes no message and only shows a toast.
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        ToastUtil.show(chatPresenter.getActivity(), R.string.withdraw_fail);
                    }
                });
            }
        }
    }

    @Override
    public void onAddSendMessage(final IMMsg imMsg) {
        // Locally added outgoing messages follow the same show-or-buffer rule as received ones.
        if (isCurGroupId(imMsg.getMsgTo())) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    if (activityShowing) {
                        chatPresenter.addNewMsg(imMsg);
                    } else {
                        pushTempReceivedMsg(imMsg);
                    }
                }
            });
        }
    }

    @Override
    public void onRemoveMessage(String sdkGroupId, String msgId) {
        if (isCurGroupId(sdkGroupId)) {
            final IMMsg curMsg = chatPresenter.getModel().getMsg(msgId);
            if (curMsg != null) {
                Utils.doOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        chatPresenter.getModel().removeMsg(curMsg);
                        chatPresenter.getChatAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onClearMessage(String sdkGroupId) {
        if (isCurGroupId(sdkGroupId)) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    // Marks that no older history remains, then empties the model and redraws.
                    chatPresenter.getModel().setHasMoreMessage(false);
                    chatPresenter.getModel().clearMsg();
                    chatPresenter.getChatAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Skips the request only when the per-user, per-baby counter is 0 and the computed day equals
     * the last successful day. The counter defaults to 1, so the first call always requests. The
     * computed day is that of the phone's current time.
     */
    private void getScoreTaskInfo() {
        String nowDay = DateUtil.getTimeString(System.currentTimeMillis(), 12);
        String oldDay = Remember.getString("request_success_server_time", "");
        // The counter key joins the stored user id, baby id and a suffix: u1 and b2 give
        // u1b2chat_show_toast_count. A missing id adds an empty string.
        int timesCont = Remember.getInt(Remember.getString("Key_Userid","")+ Remember.getString("Key_Babyid","") + "chat_show_toast_count", 1);
        if (timesCont == 0 && nowDay.equals(oldDay)) {
            return;
        }
        chatPresenter.getScoreTaskInfo();
    }

}
