/*
 * Holds the id and message type for a share whose business id is NoticeActivity; IMShareMsg fills
 * it from, and writes it to, the "id" and "msgType" param keys.
 */
package com.bridarex.im.bean.share;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 活动公告
 */
public class ShareNoticeActivityParam extends BaseParam implements KeepClass,Serializable {

    public String getId() {
        return id;
    }

    /**
     * Both setters return this so that calls can be chained.
     */
    public ShareNoticeActivityParam setId(String id) {
        this.id = id;
        return this;
    }

    public int getMsgType() {
        return msgType;
    }

    public ShareNoticeActivityParam setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    private String id;
    private int msgType;//公告类型

}
