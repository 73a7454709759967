/*
 * Serializable row of one reminder. RemindDbManager.getMsgList fills it from the local database
 * and saveMsg writes it back, with each field matching one column of the message table.
 */
package com.bridarex.remind.bean;

import java.io.Serializable;

/**
 * One campus reminder message: its IM message id and sender (provider), its kind, texts, icon and time (milliseconds).
 */
public class RemindMsgBean implements Serializable {

    /**
     * Kept fixed so a serialized form still matches this class while its fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unique per account in the database, so saving the same id twice stores it once.
     */
    private String msgId;
    private String provider;
    /**
     * Unread counts are kept per value of this field.
     */
    private int msgType;
    private String typeName;
    private String title;
    private String content;
    private String detailLabel;
    private String iconUrl;
    /**
     * Orders messages newest first in getMsgList and moves the provider's last time forward.
     */
    private long time;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailLabel() {
        return detailLabel;
    }

    public void setDetailLabel(String detailLabel) {
        this.detailLabel = detailLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
