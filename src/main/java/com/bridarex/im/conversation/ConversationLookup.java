package com.bridarex.im.conversation;

import android.text.TextUtils;

import com.bridarex.utils.PinyinUtil;

public class ConversationLookup {

    ConversationBean findConversationDefault(String currentBabyId, @ConversationType int conversationType) {
        String conversationId = "";
        return findConversation(currentBabyId, conversationType, conversationId);
    }


    public static ConversationBean findConversation(String currentBabyId, @ConversationType int conversationType, String conversationId) {
        return ConversationManager.getInstance().findConversation(currentBabyId, conversationType, conversationId);
    }

    public static void fillLetter(ConversationBean conversationBean){
        if (!TextUtils.isEmpty(conversationBean.getName())) {
            conversationBean.setLetter(PinyinUtil.toPinyinInitials(conversationBean.getName()));
        }
    }

}
