/*
 * Null-tolerant wrapper around one IMMessageListener that can be swapped at any time with
 * setListener. Each callback forwards to the current listener only when one is set, catching and
 * printing any exception the listener throws so the caller's event flow continues. Some callbacks
 * also drop events with missing data before forwarding: empty message lists, blank ids or a null
 * message.
 */
package com.bridarex.chat.util.listener;

import android.text.TextUtils;

import com.bridarex.im.bean.IMMsg;

import java.util.List;

public class MessageListenerProxy implements IMMessageListener {

    /**
     * Only one listener at a time; setting a new one replaces the old, and null turns forwarding
     * off.
     */
    private IMMessageListener listener;

    /**
     * True when a listener is currently set.
     */
    public boolean hasListener() {
        return listener == null ? false : true;
    }

    public void setListener(IMMessageListener l) {
        this.listener = l;
    }

    @Override
    public void onMessageReceived(List<IMMsg> messages) {
        // Null or empty batches are dropped, so the listener always gets at least one message.
        if (listener != null) {
            if (null != messages && !messages.isEmpty()) {
                try {
                    listener.onMessageReceived(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSendSuccess(String conversationId, String imMsgId, String serverMsgId) {
        // Forwarded with no argument checks; null ids reach the listener as they are.
        if (listener != null) {
            try {
                listener.onSendSuccess(conversationId, imMsgId, serverMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadVoiceSuccess(String timId, String localMediaPath) {
        if (listener != null) {
            try {
                listener.onLoadVoiceSuccess(timId, localMediaPath);//下载语音成功
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(String conversationId, String imMsgId, int progress) {
        // The progress value is forwarded as given, with no range check.
        if (listener != null) {
            try {
                listener.onProgress(conversationId, imMsgId, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String conversationId, String imMsgId, int reason) {
        if (listener != null) {
            try {
                listener.onFail(conversationId, imMsgId, reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWithdrawReceived(String conversationId, String imMsgId) {
        // A withdrawal without a message id is ignored; the conversation id is not checked.
        if (listener != null && !TextUtils.isEmpty(imMsgId)) {
            try {
                listener.onWithdrawReceived(conversationId, imMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWithdrawSendResult(String conversationId, String imMsgId, boolean success) {
        if (listener != null) {
            try {
                listener.onWithdrawSendResult(conversationId, imMsgId, success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAddSendMessage(IMMsg msg) {
        // A null message is not forwarded.
        if (listener != null && msg != null) {
            try {
                listener.onAddSendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRemoveMessage(String conversationId, String imMsgId) {
        // Both ids must be non-empty; otherwise the removal is silently ignored.
        if (listener != null && !TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(imMsgId)) {
            try {
                listener.onRemoveMessage(conversationId, imMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClearMessage(String conversationId) {
        // Clearing needs a conversation id; an empty id is ignored.
        if (listener != null && !TextUtils.isEmpty(conversationId)) {
            try {
                listener.onClearMessage(conversationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected() {
        if (listener != null) {
            try {
                listener.onConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected(int errorCode) {
        // The error code is passed through unchanged.
        if (listener != null) {
            try {
                listener.onDisconnected(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
