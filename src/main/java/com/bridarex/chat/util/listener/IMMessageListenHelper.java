/*
 * Forwards each IMMessageListener callback to one replaceable delegate. Any Exception the delegate
 * throws is caught and printed, so the code raising the event keeps running. With no delegate set,
 * every callback is a no-op. Several callbacks are also dropped when their key argument is null or
 * empty, while the rest pass their arguments through unchecked.
 */
package com.bridarex.chat.util.listener;

import android.text.TextUtils;

import com.bridarex.im.bean.IMMsg;

import java.util.List;

/**
 * 将IM消息回调转发给设置的监听器，监听器内的异常在此处捕获
 */
public class IMMessageListenHelper implements IMMessageListener {

    /**
     * The only delegate; setting a new one replaces the previous one, and null turns all
     * forwarding off.
     */
    private IMMessageListener mListener;

    /**
     * Lets callers skip building event data when nothing would receive it.
     */
    public boolean needCallBack() {
        return mListener != null;
    }

    public void setIMMessageListener(IMMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onMessageReceived(List<IMMsg> imMsgList) {
        // Null or empty message lists are never forwarded.
        if (mListener != null && imMsgList != null && !imMsgList.isEmpty()) {
            try {
                mListener.onMessageReceived(imMsgList);
            } catch (Exception e) {
                // Only Exception is caught here and in the other forwarders; Errors still
                // propagate to the caller.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendSuccess(String sdkGroupId, String newMsgId, String oldMsgId) {
        if (mListener != null) {
            try {
                mListener.onSendSuccess(sdkGroupId, newMsgId, oldMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadVoiceSuccess(String sdkGroupId, String msgId) {
        if (mListener != null) {
            try {
                mListener.onLoadVoiceSuccess(sdkGroupId, msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgress(String sdkGroupId, String msgId, int progress) {
        if (mListener != null) {
            try {
                mListener.onProgress(sdkGroupId, msgId, progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String sdkGroupId, String msgId, int errorCode) {
        if (mListener != null) {
            try {
                mListener.onFail(sdkGroupId, msgId, errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWithdrawReceived(String sdkGroupId, String rawMsgId) {
        // Only rawMsgId is checked here; an empty sdkGroupId is still forwarded.
        if (mListener != null && !TextUtils.isEmpty(rawMsgId)) {
            try {
                mListener.onWithdrawReceived(sdkGroupId, rawMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWithdrawSendResult(String sdkGroupId, String rawMsgId, boolean hasErr) {
        if (mListener != null) {
            try {
                mListener.onWithdrawSendResult(sdkGroupId, rawMsgId, hasErr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onAddSendMessage(IMMsg imMessage) {
        // A null message is dropped.
        if (mListener != null && imMessage != null) {
            try {
                mListener.onAddSendMessage(imMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRemoveMessage(String sdkGroupId, String rawMsgId) {
        // Both the group id and the message id must be non-empty for the removal to be forwarded.
        if (mListener != null && !TextUtils.isEmpty(sdkGroupId) && !TextUtils.isEmpty(rawMsgId)) {
            try {
                mListener.onRemoveMessage(sdkGroupId, rawMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClearMessage(String sdkGroupId) {
        // An empty group id is dropped, so a clear never reaches the delegate without a target
        // group.
        if (mListener != null && !TextUtils.isEmpty(sdkGroupId)) {
            try {
                mListener.onClearMessage(sdkGroupId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected() {
        if (mListener != null) {
            try {
                mListener.onConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected(int errorCode) {
        if (mListener != null) {
            try {
                mListener.onDisconnected(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
