/*
 * Feeds IM events from ImManager into the chat screen behind a ChatPresenter. For most events the
 * affected IMMsg is looked up by id in the BaseChatModel, and its status, progress or withdrawn
 * state is changed on the main thread before the presenter redraws it. New messages, whether
 * received or added for sending, go straight to the presenter while the listener is active. While
 * it is inactive they collect in pendingMsgs, and setActive(true) hands that backlog to the
 * presenter in one batch.
 */
package com.bridarex.im.chat.handler;

import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.listener.IMMessageListener;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.model.BaseChatModel;
import com.bridarex.im.chat.presenter.ChatPresenter;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.utils.VoicePlayManager;
import com.bridarex.im.events.NotifyModeEvent;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

/**
 * 处理消息相关回调，界面不活跃时先缓存消息
 */
public class ChatMessageListener implements IMMessageListener {
    /**
     * Registers itself with ImManager on construction. Every callback first drops events whose
     * chat id view.isCurrentSdkGroup rejects.
     */
    private ChatPresenter view;
    /**
     * Read inside the posted main-thread actions, so the choice between appending and buffering
     * uses the value at run time, not at arrival.
     */
    private boolean active = true; // 当前是否处于活动状态
    /**
     * Created on first use; null and empty both mean nothing is pending, and after a flush it is
     * set back to null so the next buffered message starts a new list.
     */
    private ArrayList<IMMsg> pendingMsgs;

    public ChatMessageListener(ChatPresenter view) {
        this.view = view;
        ImManager.getInstance().addMessageListener(this);
    }

    public void detach() {
        ImManager.getInstance().addMessageListener(null);
    }

    private boolean isCurrentChat(String msgTo) {
        return view.isCurrentSdkGroup(msgTo);
    }

    /**
     * Both buffer methods synchronize on this listener, so lazy creation of the list is not
     * interleaved; null or empty batches are ignored.
     */
    private synchronized void bufferMessages(List<IMMsg> messages) {
        if (messages == null || messages.isEmpty()) return;
        if (pendingMsgs == null) pendingMsgs = new ArrayList<>();
        pendingMsgs.addAll(messages);
    }

    private synchronized void bufferMessage(IMMsg msg) {
        if (msg != null) {
            if (pendingMsgs == null) pendingMsgs = new ArrayList<>();
            pendingMsgs.add(msg);
        }
    }

    /**
     * Only a call with true flushes. For example, three messages buffered while inactive reach
     * appendMessages as that one list object, and the field is then dropped.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active && pendingMsgs != null && !pendingMsgs.isEmpty()) {
            view.appendMessages(pendingMsgs);
            pendingMsgs = null;
        }
    }

    @Override
    public void onMessageReceived(final List<IMMsg> list) {
        // 防止收到其它会话的消息
        Iterator<IMMsg> iterator = list.iterator();
        // Filters the caller's list in place through Iterator.remove, so the list must be mutable,
        // and the shortened list is what gets appended or buffered.
        while (iterator.hasNext()) {
            if (!isCurrentChat(iterator.next().getMsgTo())) {
                iterator.remove();
            }
        }
        if (!list.isEmpty()) {
            ChatUtils.runOnMainThread(new Action0() {
                                          @Override
                                          public void call() {
                                              // Received batches use appendMessages, while single
                                              // added messages use appendIncomingMessage; a later
                                              // flush sends both kinds through appendMessages in
                                              // arrival order.
                                              if (active) {
                                                  view.appendMessages(list);
                                              } else {
                                                  bufferMessages(list);
                                              }
                                          }
                                      }
            );
        }

    }

    @Override
    public void onSendSuccess(String chatId, final String sdkMsgId, final String localMsgId) {
        if (!isCurrentChat(chatId)) return;

        // The message is still found under its local id here; after the SDK id is set,
        // updateMsgMapOnChangeMsgId is given the old key together with the changed message.
        final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(localMsgId);
        if (msg != null) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    // An exception at any step is printed, and the remaining steps, including the
                    // redraw, are skipped.
                    try{
                        msg.setMsgId(sdkMsgId);
                        msg.setMsgStatus(1);
                        msg.setProgress(100);
                        msg.setSendTime(ImManager.getInstance().getServerTime());
                        ((BaseChatModel) view.getModel()).updateMsgMapOnChangeMsgId(localMsgId, msg);
                        view.refreshMessage(msg);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void onLoadVoiceSuccess(String chatId, final String msgId) {
        if (!isCurrentChat(chatId)) return;
        final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(msgId);
        if (msg != null) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {

                    msg.setMsgStatus(1);

                    view.refreshMessage(msg);
                }
            });
        }
    }

    @Override
    public void onProgress(String chatId, String msgId, final int progress) {
        if (!isCurrentChat(chatId)) return;
        final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(msgId);
        // Progress only moves forward: with a stored value of 40, an event of 30 is dropped before
        // anything is posted, while 55 sets status 3 and redraws.
        if (msg != null && msg.getProgress() < progress) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    msg.setMsgStatus(3);
                    msg.setProgress(progress);
                    view.refreshMessage(msg);
                }
            });
        }
    }

    @Override
    public void onFail(final String chatId, String id, final int errorCode) {
        if (!isCurrentChat(chatId)) return;

        final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(id);
        if (msg != null) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    try{
                        // 1004 sets the sensitive-word flag before the status change, so a single
                        // redraw shows both.
                        if (1004 == errorCode) {
                            msg.setSensitiveWord(true);
                        }

                        msg.setMsgStatus(2);

                        view.refreshMessage(msg);

                        // 1003 additionally posts a NotifyModeEvent for this chat and shows a
                        // toast, after the redraw.
                        if (1003 == errorCode) {
                            EventBus.getDefault().post(new NotifyModeEvent(true, chatId));

                            ToastUtils.showToast(view.getActivity(), "该群已开启通知模式，暂时不能发言");

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // 1002 calls joinGroup at once on the calling thread, without waiting for the posted
            // UI update.
            if (1002 == errorCode) {
                ((BaseChatModel) view.getModel()).joinGroup();
            }
        }
    }

    @Override
    public void onWithdrawReceived(String chatId, String id) {
        if (!isCurrentChat(chatId)) return;

        final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(id);
        if (msg != null) {
            // Captured before setToWithdraw runs, so the type-7 voice check in the posted action
            // uses the type the message had on arrival; types 1 and 2 are also removed from the
            // model's media on the calling thread.
            final int msgType = msg.getMsgType();
            if (msgType == 1 || msgType == 2) {
                ((BaseChatModel) view.getModel()).removeMsgFromMedia(msg);
            }
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    msg.setToWithdraw();
                    if (msgType == 7) {
                        VoicePlayManager.stopCurrentVoice();
                    }
                    view.refreshMessage(msg);
                }
            });

            // When the model's current sdk type is 2, the conversation for the current group is
            // deleted through ImManager after the withdraw.
            if (2 == ((BaseChatModel) view.getModel()).getCurSdkType()) {
                ImManager.getInstance().deleteConversation(((BaseChatModel) view.getModel()).getCurSdkGroupId());
            }
        }

    }

    @Override
    public void onWithdrawSendResult(String chatId, String id, boolean isSuccess) {
        if (!isCurrentChat(chatId)) return;

        // Only success changes the message; a failure leaves it untouched and just shows a toast.
        if (isSuccess) {

            final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(id);
            if (msg != null) {
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        msg.setToWithdraw();
                        view.refreshMessage(msg);
                    }
                });

            }
        } else {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    ToastUtils.showToastById(view.getActivity(), R.string.withdraw_fail);
                }
            });
        }
    }

    @Override
    public void onAddSendMessage(final IMMsg msg) {
        if (isCurrentChat(msg.getMsgTo())) {
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    if (active) {
                        view.appendIncomingMessage(msg);
                    } else {
                        bufferMessage(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onRemoveMessage(String chatId, String msgId) {
        if (isCurrentChat(chatId)) {
            final IMMsg msg = ((BaseChatModel) view.getModel()).getMsg(msgId);
            if (msg != null) {
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        ((BaseChatModel) view.getModel()).removeMsg(msg);
                        // The model removal and the full adapter refresh happen in the same
                        // main-thread action.
                        view.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onClearMessage(String chatId) {
        if (isCurrentChat(chatId)) {
            // Clears the has-more flag as well as the messages, then refreshes the whole adapter.
            ChatUtils.runOnMainThread(new Action0() {
                @Override
                public void call() {
                    ((BaseChatModel) view.getModel()).setHasMoreMessage(false);
                    ((BaseChatModel) view.getModel()).clearMsg();
                    view.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Connection changes are ignored by this listener.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(int code) {

    }
}
