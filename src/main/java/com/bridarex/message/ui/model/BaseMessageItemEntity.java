package com.bridarex.message.ui.model;

import com.quatevex.common.utils.KeepClass;

/**
 * One row of the message list: its id, title and icon (a drawable or an image url). status is
 * the row's view type; chat rows (isIMItem) carry their conversation type and group id.
 */
public abstract class BaseMessageItemEntity implements KeepClass {

    protected int did;
    protected String title;
    protected int imageResId;
    protected String imageUrl;
    protected int status;
    protected String type;
    protected String groupId;
    protected boolean isIMItem;

    public BaseMessageItemEntity(int did, String name, int msgIcon, String msgIconUrl) {
        this.did = did;
        this.title = name;
        this.imageResId = msgIcon;
        this.imageUrl = msgIconUrl;
    }

    public abstract String getDesTimeTitleRight();

    public abstract String getContent();

    public abstract int getMsgCount();

    public abstract void setMsgCount(int msgCount);

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isIMItem() {
        return isIMItem;
    }

}
