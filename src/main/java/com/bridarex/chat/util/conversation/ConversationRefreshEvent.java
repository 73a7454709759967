/*
 * EventBus payload telling the conversation list what to refresh. The event type is an int from
 * the Type constants: the no-argument constructor means a full refresh, and passing a list makes a
 * partial refresh carrying those conversations. Setters return the event so extra arguments can be
 * chained.
 */
package com.bridarex.chat.util.conversation;

import com.bridarex.im.conversation.ConversationBean;
import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class ConversationRefreshEvent implements KeepClass {

    /**
     * Holds one of the Type constants; the annotation only documents the allowed values, and the
     * compiler does not restrict them.
     */
    @Type
    private int eventType;

    private List<ConversationBean> conversations;
    private int arg1;//额外参数
    private String strArg1;//额外参数

    /**
     * 定义注解类
     */
    public @interface Type {
        int RefreshAll = 1; //刷新全部
        int RefreshPart = 3;//刷新部分
        int ClearItemDesc = 5;//刷新部分，清空会话列表item的desc
        int MergeHeaderComplete = 6;//聚合消息头像加载完成后需要
    }

    public ConversationRefreshEvent() {
        this(Type.RefreshAll);
    }

    /**
     * Leaves the list null; use the list constructor or setConversations to attach conversations.
     */
    public ConversationRefreshEvent( @Type int eventType) {
        this.eventType = eventType;
        this.conversations = null;
    }

    /**
     * Sets type RefreshPart and keeps a reference to the given list.
     */
    public ConversationRefreshEvent(List<ConversationBean> conversations) {
        this.eventType = Type.RefreshPart;
        this.conversations = conversations;
    }

    @Type
    public int getEventType() {
        return eventType;
    }

    public ConversationRefreshEvent setEventType( @Type int eventType) {
        this.eventType = eventType;
        return this;
    }

    public List<ConversationBean> getConversations() {
        return conversations;
    }

    public ConversationRefreshEvent setConversations(List<ConversationBean> conversations) {
        this.conversations = conversations;
        return this;
    }

    public int getArg1() {
        return arg1;
    }

    public ConversationRefreshEvent setArg1(int arg1) {
        this.arg1 = arg1;
        return this;
    }

    public String getStrArg1() {
        return strArg1;
    }

    public ConversationRefreshEvent setStrArg1(String strArg1) {
        this.strArg1 = strArg1;
        return this;
    }
}
