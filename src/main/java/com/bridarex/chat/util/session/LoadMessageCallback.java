/*
 * Receives the result of one history fetch started by LoadMessageTask and hands parsed messages to
 * that task's callback. On success it converts the SDK messages to IMMsg objects. It drops those
 * at or before this user's clear time for the group, then lets the manager's withdraw cache store
 * withdraw commands and flag withdrawn messages. If filtering leaves nothing but the SDK did
 * return messages, it asks the task for another page. Errors are passed straight to the task's
 * callback and logged together with the current login state.
 */
package com.bridarex.chat.util.session;

import com.bridarex.base.params.AppParams;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.chat.util.ImLog;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.LogUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadMessageCallback implements TIMValueCallBack{
    final LoadMessageTask loadMessageTask;
    final TIMConversation conversation;

    LoadMessageCallback(LoadMessageTask loadMessageTask, TIMConversation conversation) {
        this.loadMessageTask = loadMessageTask;
        this.conversation = conversation;
    }

    @Override
    public void onSuccess(Object o) {
        handleMessages((List<TIMMessage>) o);

    }

    @Override
    public void onError(int code, String desc) {
        try {
            LogUtil.debug("tagIMLoadMsg", "tx loadMessage onError code:" + code + ", desc:" + desc);
            loadMessageTask.callback.onError(code, desc);

            // Building this text calls ensureLoggedIn, so logging an error can itself start a
            // login when no TX user is logged in.
            ImLog.logError("tagIMLoadMsg", "tx loadMessage onError code:" + code + ", desc:" + desc + ", LoginUser:" + TxSdkManager.getInstance().getLoginUser() + ", checkLogin:" + TxSdkManager.getInstance().ensureLoggedIn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMessages(final List<TIMMessage> msgList) {

        ImLog.logDebug("tagIMLoadMsg", "tx loadMessage onSuccess size:" + CommonUtils.sizeOf(msgList));


        ArrayList<IMMsg> newImList = IMMessageHelper.toIMMsgList(msgList);
        // The key joins the user id, the group id and a fixed suffix; the default 0 means no clear
        // time, which skips the filter. Example: time 1000 removes a message stamped 1000 and
        // keeps one stamped 1001.
        Long time = AppParams.getInstance().getParamsCache().get(UserManager.getInstance().getUserInfo().getUserid()+loadMessageTask.groupId+ "clear_msg_record_time", long.class, 0l);

        if(time > 0) {
            for (Iterator<IMMsg> it = newImList.iterator(); it.hasNext(); ) {
                IMMsg o = it.next();
                if (o != null && o.getMsgTime() <= time)
                    it.remove();
            }
        }


        // Runs after the clear-time filter, so messages already dropped are never matched against
        // withdraw commands.
        loadMessageTask.txImManager.withdrawCache.processWithdrawList(newImList);

        ImLog.logDebug("tagIMLoadMsg", "tx loadMessage parse msg size :" + CommonUtils.sizeOf(newImList));

        if (ChatUtils.isEmpty(newImList)) {
            // An empty raw page ends loading with a null result rather than an empty list, while a
            // page that was only emptied by filtering leads to another fetch.
            if (ChatUtils.isEmpty(msgList))
                loadMessageTask.callback.onSuccess(null);
            else {
                //没有消息回来的时候再次补拉取一次
                loadMessageTask.fetchMessages(conversation, msgList.get(msgList.size() - 1));
            }
        } else {
            loadMessageTask.callback.onSuccess(newImList);
        }
    }
}
