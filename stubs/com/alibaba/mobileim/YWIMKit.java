// Stand-in for the Alibaba OpenIM (Baichuan) SDK: one user's kit of services (login, conversations, contacts).
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMKit {
    /** Action of the SDK's chat screen, which this stand-in does not hold: nothing answers it. */
    public static final String ACTION_CHATTING = "com.alibaba.mobileim.action.CHATTING";

    private final String appKey;
    private final YWIMCore core;
    private final IYWLoginService loginService = new IYWLoginService(this);
    private final IYWConversationService conversationService = new IYWConversationService();
    private final IYWContactService contactService = new IYWContactService();
    private boolean enableNotification = true;

    YWIMKit(String userId, String appKey) {
        this.core = new YWIMCore(userId);
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public Intent getChattingActivityIntent(IYWContact contact) {
        Intent intent = new Intent(ACTION_CHATTING);
        intent.putExtra("userId", contact.getUserId());
        intent.putExtra("appKey", contact.getAppKey());
        return intent;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }
}
