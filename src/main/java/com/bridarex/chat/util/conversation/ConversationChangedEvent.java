/*
 * Empty marker event posted on EventBus after a conversation is deleted.
 */
package com.bridarex.chat.util.conversation;

/**
 * 描述:会话列表发生了变化
 */
public class ConversationChangedEvent {
    public ConversationChangedEvent() {
    }
}
