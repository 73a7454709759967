/*
 * Runnable that loads one page of a group's history on a pool thread. run resolves the group
 * conversation and starts a fetch, and fetchMessages is also called again by LoadMessageCallback
 * when a page filters down to nothing.
 */
package com.bridarex.chat.util.session;

import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.im.bean.IMMsg;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

class LoadMessageTask implements Runnable {
    final TxImManager txImManager;
    final String groupId;
    final IMMsg msg;
    final int count;
    final ValueCallback callback;

    LoadMessageTask(TxImManager txImManager, String groupId, IMMsg lastMsg, int count, ValueCallback callback) {
        this.txImManager = txImManager;
        this.groupId = groupId;
        this.msg = lastMsg;
        this.count= count;
        this.callback = callback;
    }

    @Override
    public void run() {
        TIMConversation conv =  txImManager.getGroupConversation(groupId);
        TIMMessage lastTxMsg = null;
        // A null or non-TX starting message leaves lastTxMsg null, so the SDK gets no anchor
        // message.
        if (msg != null && msg.isTX()) {
            lastTxMsg = msg.getTIMMessage();
        }
        fetchMessages(conv, lastTxMsg);
    }

    void fetchMessages(TIMConversation conv, final TIMMessage lastTxMsg) {

        conv.getMessage(count, lastTxMsg, new LoadMessageCallback(this,conv));
    }
}
