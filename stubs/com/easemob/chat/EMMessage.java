// Stand-in for the Easemob 2 SDK (com.easemob.chat): a message made to be sent (createSendMessage), with
// its chat type, receiver, body and send status; the stand-in EMChatManager keeps it in its conversation.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;

    private final String msgId = UUID.randomUUID().toString();

    private ChatType chatType = ChatType.Chat;

    private String to;

    private MessageBody body;

    public Status status = Status.CREATE;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }
}
