// Stand-in for the Tencent IM SDK (TIM): a conversation of the local stand-in. Messages sent or
// saved are kept here, newest last; sending answers on the main thread after a short round trip
// (100 ms, as the SDK's callbacks come after the network). As from a server, the sender's own
// message is not handed back to the message listeners as a received one.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        final TIMMessage sent = msg;
        final TIMValueCallBack<TIMMessage> callback = callBack;
        if (user == null || user.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sent.status = TIMMessageStatus.SendFail;
                    if (callback != null) {
                        callback.onError(6014, "not logged in");
                    }
                }
            }, 100);
            return;
        }
        add(msg, user, true);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sent.status = TIMMessageStatus.SendSucc;
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }
        }, 100);
    }

    /** Stores a message without sending it. */
    public long saveMessage(TIMMessage msg, String sender, boolean isRead) {
        String user = TIMManager.getInstance().getLoginUser();
        add(msg, sender == null ? "" : sender, sender != null && sender.equals(user));
        msg.read = isRead;
        msg.status = TIMMessageStatus.SendSucc;
        return msg.getMsgUniqueId();
    }

    private synchronized void add(TIMMessage msg, String sender, boolean self) {
        msg.conversation = this;
        msg.sender = sender;
        msg.self = self;
        msg.timestamp = System.currentTimeMillis() / 1000L;
        messages.remove(msg);
        messages.add(msg);
    }

    synchronized boolean removeMessage(TIMMessage msg) {
        return messages.remove(msg);
    }

    /** Up to count messages before lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            if (end < 0) {
                end = messages.size();
            }
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        callBack.onSuccess(page);
    }

    /** The newest count messages, newest first. */
    public synchronized List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
            out.add(messages.get(i));
        }
        return out;
    }

    public synchronized long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) {
            if (!m.isRead() && m.status() != TIMMessageStatus.HasDeleted) {
                n++;
            }
        }
        return n;
    }

    public synchronized void setReadMessage() {
        for (TIMMessage m : messages) {
            m.read = true;
        }
    }

    /** Marks read every message up to and including the given one. */
    public synchronized void setReadMessage(TIMMessage upTo) {
        for (TIMMessage m : messages) {
            m.read = true;
            if (m == upTo) {
                break;
            }
        }
    }

    public void deleteLocalMessage(TIMCallBack callBack) {
        synchronized (this) {
            messages.clear();
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
