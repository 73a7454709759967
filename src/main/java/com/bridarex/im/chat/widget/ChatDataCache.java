/*
 * Process-wide holder that lets chat screens share message lists, group members and one selected
 * message through a lazily created singleton. Setters store the given references and getters
 * return them, so callers share and mutate the same list objects.
 */
package com.bridarex.im.chat.widget;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.im.bean.IMMsg;

import java.util.ArrayList;

public class ChatDataCache {
    private static ChatDataCache instance = null;
    private ArrayList<IMMsg> messageList = null;
    private ArrayList<IMMsg> secondMessageList = null;
    private ArrayList<GroupMember> groupMembers;
    private IMMsg currentMessage = null;

    /**
     * Creates the instance on the first call, testing null again inside the class lock so two
     * threads that both pass the first test still build only one.
     */
    public static ChatDataCache getInstance() {
        if (instance == null) {
            synchronized (ChatDataCache.class) {
                if (instance == null) {
                    instance = new ChatDataCache();
                }
            }
        }
        return instance;
    }

    public ArrayList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(ArrayList<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public void clearGroupMembers() {
        this.groupMembers = null;
    }

    public void setMessageList(ArrayList<IMMsg> messages) {
        this.messageList = messages;
    }

    public ArrayList<IMMsg> getMessageList() {
        return this.messageList;
    }

    public void setSecondMessageList(ArrayList<IMMsg> messages) {
        this.secondMessageList = messages;
    }

    public ArrayList<IMMsg> getSecondMessageList() {
        return this.secondMessageList;
    }

    public void setCurrentMessage(IMMsg message) {
        this.currentMessage = message;
    }

    public IMMsg getCurrentMessage() {
        return this.currentMessage;
    }

    /**
     * Leaves groupMembers in place; clearGroupMembers resets that field on its own.
     */
    public void clearAll(){
        this.messageList = null;
        this.secondMessageList = null;
        this.currentMessage = null;
    }
}
