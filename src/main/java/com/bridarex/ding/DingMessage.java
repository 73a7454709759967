/*
 * Plain data holder for one notification, with title, content, image url, time, sender, target and
 * an integer type, built through one of four constructors or filled through setters.
 */
package com.bridarex.ding;

public class DingMessage {

    private String title;                     //通知title
    private String content;                   //通知内容
    private String imageUrl;                  //通知图标
    private long timestamp;                   //通知时间
    private String sender;                    //通知发送者
    private String target;                    //通知目标
    /**
     * Starts at 0, and of the constructors only the single-int one sets it to anything else.
     */
    private int type = 0;
    // Constructors  --------------------------------------------------------------------------------------------------
    public DingMessage() {
    }

    /**
     * Sets only the type, so every string stays null and timestamp stays 0 until the setters fill
     * them.
     */
    public DingMessage(int type) {
        this.type = type;
    }

    /**
     * Leaves imageUrl and sender null, timestamp 0 and type at its default 0.
     */
    public DingMessage(String title, String content, String target) {
        this.title = title;
        this.content = content;
        this.target = target;
    }

    /**
     * Fills every field except type, which keeps its default of 0.
     */
    public DingMessage(String title, String content, String imageUrl, long timestamp, String sender, String target) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.sender = sender;

        this.target = target;
    }

    // Getters And Setters --------------------------------------------------------------------------------------------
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
