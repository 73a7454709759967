/*
 * Holder for a chat message's id, type, group id, original content and time, with getters and
 * setters; the type can also be set from its integer code.
 */
package com.quatevex.chat.message;

import com.quatevex.chat.constant.MessageConstant;

public class MessageBean {
    private String msgId;
    private MessageConstant.MsgType msgType;
    private String groupId;
    private String original;

    private long time;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public MessageConstant.MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageConstant.MsgType msgType) {
        this.msgType = msgType;
    }

    /**
     * A code outside 1 to 8 leaves msgType null, since parseMsgType returns null for it; 3 gives
     * TEXT.
     */
    public void setMsgTypeCode(int msgTypeCode) {
        this.msgType = MessageConstant.MsgType.parseMsgType(msgTypeCode);
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // msgType is left out of the text; e.g. msgId:a, time:5, groupId:g, userId:, original:o.
        sb.append("msgId:").append(msgId)
                .append(", time:").append(time)
                .append(", groupId:").append(groupId)
                .append(", userId:")
                .append(", original:").append(original);
        return sb.toString();
    }
}
