/*
 * Receives new IM messages as a TIMManager listener, hands them to a pool thread and returns false
 * at once. On that thread the batch is copied, admin messages are consumed, the helper filters and
 * remind syncing run, and the rest become IMMsg objects. Messages are dispatched in two passes by
 * target group: the first looks groups up with findByGroupId, and the second retries leftovers
 * with fetchGroupById. Each dispatched batch goes to TxImManager, ConversationManager and
 * IMNotifier, in that order.
 */
package com.bridarex.chat.util.session;

import com.bridarex.chat.util.IMNotifier;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.remind.sync.RemindMsgSyncUtil;
import com.bridarex.video.event.VideoEvent;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ImMessageDispatcher implements TIMMessageListener {
    private static final String TAG = "MessageEvent";
    private static volatile ImMessageDispatcher instance;

    public static ImMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (ImMessageDispatcher.class) {
                if (instance == null) {
                    instance = new ImMessageDispatcher();
                }
            }
        }
        return instance;
    }

    private ImMessageDispatcher() {
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(final List<TIMMessage> messages) {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The copy lets handleAdminMessages remove items without changing the list
                    // passed into the listener call.
                    List<TIMMessage> msgList = new LinkedList<TIMMessage>();
                    msgList.addAll(messages);
                    handleAdminMessages(msgList);
                    IMMessageHelper.filterAndHandleMessages(msgList);
                    RemindMsgSyncUtil.getInstance().processNewMessages(msgList);
                    ArrayList<IMMsg> imMsgs = IMMessageHelper.toIMMsgList(msgList);
                    if (!ChatUtils.isEmpty(imMsgs)) {
                        // Leftovers from the first pass get a second try; whatever the second pass
                        // returns is not dispatched.
                        List<IMMsg> msgLeft = filterAndDispatch(imMsgs, false);
                        if (!ChatUtils.isEmpty(msgLeft)) {
                            filterAndDispatch(msgLeft, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // dispatches messages whose group is known and returns the rest
            private List<IMMsg> filterAndDispatch(List<IMMsg> msgs, boolean checkTemp) {
                // allowList holds targets already found in this call, so later messages to the
                // same target skip the lookup. For example, three messages to one group cost one
                // lookup. Order within each list follows the input.
                LogUtil.debug(TAG, checkTemp + "--callback size:" + ChatUtils.sizeOf(msgs));
                Set<String> allowList = new HashSet<String>();
                ArrayList<IMMsg> callbackMsg = new ArrayList<IMMsg>();
                List<IMMsg> pending = new LinkedList<IMMsg>();

                for (IMMsg msg : msgs) {
                    if (allowList.contains(msg.getMsgTo())) {
                        callbackMsg.add(msg);
                        continue;
                    }
                    if ((checkTemp
                            ? GroupManager.getInstance().fetchGroupById(msg.getMsgTo())
                            : GroupManager.getInstance().findByGroupId(msg.getMsgTo())) == null) {
                        pending.add(msg);
                    } else {
                        allowList.add(msg.getMsgTo());
                        callbackMsg.add(msg);
                    }
                }

                if (!ChatUtils.isEmpty(callbackMsg)) {
                    LogUtil.debug(TAG, checkTemp + "--callbackMsg size:" + ChatUtils.sizeOf(callbackMsg));
                    TxImManager.getInstance().dispatchReceived(callbackMsg);
                    // ConversationManager receives only the target ids, not the messages.
                    ConversationManager.getInstance().handleNewMessages(allowList, false);
                    IMNotifier.getInstance().onNewMessages(callbackMsg);
                }
                return pending;
            }
        });
        // Returned before the pool task runs, so the result never depends on processing.
        return false;
    }

    // custom messages from the "admin" C2C peer are consumed here and removed from the list
    private void handleAdminMessages(List<TIMMessage> messages) {
        // Only messages from C2C conversations with peer "admin" whose first element is custom are
        // removed; other admin messages stay.
        try {
            for (int i = 0; i < messages.size(); i++) {
                TIMMessage message = messages.get(i);
                if (!(TIMConversationType.C2C == message.getConversation().getType()
                        && "admin".equals(message.getConversation().getPeer()))) {
                    continue;
                }
                TIMElem element = message.getElement(0);
                if (TIMElemType.Custom == element.getType()) {
                    TIMCustomElem customElem = (TIMCustomElem) element;
                    String data = new String(customElem.getData());
                    // The custom data is read as JSON. Type 1 triggers an interact refresh, and
                    // any other type is just dropped. Invalid JSON throws and ends the whole loop,
                    // leaving the remaining messages unchecked.
                    JSONObject json = new JSONObject(data);
                    if (json.optInt("type") == 1) {
                        VideoEvent.getInstance().notifyRefreshInteract();
                    }
                    int idx = i;
                    // Stepping i back by one offsets the removal, so the element shifted into slot
                    // idx is checked next. For example, removing index 2 sets i to 1, and i++
                    // returns it to 2.
                    i = idx - 1;
                    messages.remove(idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
