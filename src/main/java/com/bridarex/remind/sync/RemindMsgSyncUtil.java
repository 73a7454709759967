package com.bridarex.remind.sync;

import com.bridarex.remind.bean.ProviderBean;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.dao.RemindDbManager;
import com.bridarex.remind.event.RemindCommon;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Takes the campus reminders (IM custom messages of type 19) out of the IM stream into
 * {@link RemindDbManager}: new messages as they arrive, and the recent history of the
 * conversations that the IM SDK refreshes. A {@link RemindCommon} event is posted when something
 * new was stored.
 */
public class RemindMsgSyncUtil {

    /** Custom IM message type of a campus reminder (Msg.Type.REMIND). */
    public static final int MSG_TYPE_REMIND = 19;

    private static final int SYNC_COUNT = 20;

    private static volatile RemindMsgSyncUtil instance;

    public static RemindMsgSyncUtil getInstance() {
        if (instance == null) {
            synchronized (RemindMsgSyncUtil.class) {
                if (instance == null) {
                    instance = new RemindMsgSyncUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the reminders among newly received messages and removes them from the list, so they
     * do not reach the chat screens.
     */
    public void processNewMessages(List<TIMMessage> messages) {
        if (messages == null) {
            return;
        }
        boolean changed = false;
        Iterator<TIMMessage> it = messages.iterator();
        while (it.hasNext()) {
            RemindMsgBean bean = parse(it.next());
            if (bean != null) {
                it.remove();
                changed |= RemindDbManager.getInstance().saveMsg(bean, true);
            }
        }
        if (changed) {
            EventBus.getDefault().post(new RemindCommon());
        }
    }

    /**
     * Reads again the recent messages of every peer that has sent reminders.
     */
    public void syncAllTargets() {
        List<ProviderBean> providers = RemindDbManager.getInstance().getProviders();
        for (ProviderBean provider : providers) {
            syncConversation(TIMManager.getInstance().getConversation(TIMConversationType.C2C, provider.getPeer()));
        }
    }

    /**
     * Reads the recent messages of the refreshed conversations and stores the reminders among them.
     */
    public void syncConversations(List<TIMConversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (TIMConversation conversation : conversations) {
            if (conversation != null && conversation.getType() == TIMConversationType.C2C) {
                syncConversation(conversation);
            }
        }
    }

    private void syncConversation(TIMConversation conversation) {
        conversation.getMessage(SYNC_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                boolean changed = false;
                for (TIMMessage message : messages) {
                    RemindMsgBean bean = parse(message);
                    if (bean != null) {
                        changed |= RemindDbManager.getInstance().saveMsg(bean, !message.isRead());
                    }
                }
                if (changed) {
                    EventBus.getDefault().post(new RemindCommon());
                }
            }
        });
    }

    /**
     * The reminder that a message carries, or null when it is no reminder. The custom data is
     * {"msgInfo": {"type": 19, "body": {"mt", "typeName", "title", "content", "detailLabel",
     * "iconUrl", "time"}}}; without a time of its own the message's time is used.
     */
    static RemindMsgBean parse(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        if (elem == null || elem.getType() != TIMElemType.Custom) {
            return null;
        }
        try {
            JSONObject msgInfo = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8")).getJSONObject("msgInfo");
            if (msgInfo.optInt("type") != MSG_TYPE_REMIND) {
                return null;
            }
            JSONObject body = msgInfo.optJSONObject("body");
            if (body == null) {
                body = new JSONObject();
            }
            RemindMsgBean bean = new RemindMsgBean();
            bean.setMsgId(message.getMsgId());
            bean.setProvider(message.getConversation() != null ? message.getConversation().getPeer() : message.getSender());
            bean.setMsgType(body.optInt("mt"));
            bean.setTypeName(body.optString("typeName"));
            bean.setTitle(body.optString("title"));
            bean.setContent(body.optString("content"));
            bean.setDetailLabel(body.optString("detailLabel"));
            bean.setIconUrl(body.optString("iconUrl"));
            long time = body.optLong("time");
            bean.setTime(time > 0 ? time : message.timestamp() * 1000L);
            return bean;
        } catch (Exception e) {
            return null;
        }
    }
}
