/*
 * Mutable holder for a chat media item: its time, group and message ids, local file path and
 * message type.
 */
package com.quatevex.chat.model;

import com.quatevex.chat.constant.MessageConstant;

public class ChatMedia {

    private long mTime;

    private String mGroupId;

    private String mMsgId;

    private String mLocalPath;

    private MessageConstant.MsgType mType;

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public MessageConstant.MsgType getType() {
        return mType;
    }

    public void setType(MessageConstant.MsgType type) {
        this.mType = type;
    }

    /**
     * Lets a type stored as a number be restored through MsgType.parseMsgType. What an
     * out-of-range index yields depends on that method.
     */
    public void setType(int index) {
        this.mType = MessageConstant.MsgType.parseMsgType(index);
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        this.mLocalPath = localPath;
    }

    /**
     * The type is not printed, the userId label has no value, and the local path appears under the
     * original label. For example: "msgId:m1, time:5, groupId:g1, userId:, original:/a.jpg".
     */
    public String toString() {
        return new StringBuffer().append("msgId:").append(mMsgId).append(", time:").append(mTime)
                .append(", groupId:").append(mGroupId)
                .append(", userId:").append(", original:").append(mLocalPath).toString();
    }
}
