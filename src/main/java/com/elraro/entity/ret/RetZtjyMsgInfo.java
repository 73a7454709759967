/*
 * Holds a title, a send time and a count on top of the RetMessage fields, through plain accessors.
 */
package com.elraro.entity.ret;

/**
 * 公告信息
 *
 */
public class RetZtjyMsgInfo extends RetMessage {

    /*
     * "title": 公告标题 "sendtime": 发送时间 "annocount": 公告条数
     */
    private String title;
    /**
     * A boxed Long, so it stays null when never set, whereas the int annocount falls back to 0.
     */
    private Long sendtime;
    private int annocount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSendtime() {
        return sendtime;
    }

    public void setSendtime(Long sendtime) {
        this.sendtime = sendtime;
    }

    public int getAnnocount() {
        return annocount;
    }

    public void setAnnocount(int annocount) {
        this.annocount = annocount;
    }
}
