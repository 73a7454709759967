/*
 * Holds one option in a horizontal chat action row: a type from ItemType, either a text label or a
 * quick-reply object, and a checked flag. Each constructor fills only one of itemTxt and reply and
 * leaves the other null. isCheck starts false until setCheck is called.
 */
package com.bridarex.chat.widget;

import com.bridarex.chat.bean.IMReplyBean;
import com.quatevex.ui.uibase.bean.BaseBean;

public class HorizontalItemBean extends BaseBean {
    private int itemType;
    private String itemTxt;
    private boolean isCheck;

    private IMReplyBean.IMReply reply;

    /**
     * The constants are plain ints from 0 to 5, and the annotation itself puts no limit on what
     * callers pass.
     */
    public @interface ItemType{
        int TYPE_REPLY = 0;
        int TYPE_SENDPIC = 1;
        int TYPE_SENDVIDEO = 2;
        int TYPE_SENDNOTICE = 3;
        int TYPE_SENDTASK = 4;
        int TYPE_SENDDAYOFF = 5;
    }

    public HorizontalItemBean(@ItemType int itemType, String itemTxt) {
        this.itemType = itemType;
        this.itemTxt = itemTxt;
    }

    /**
     * Despite its name, the parameter is a reply object, and itemTxt stays null for beans built
     * this way.
     */
    public HorizontalItemBean(@ItemType int itemType, IMReplyBean.IMReply itemTxt) {
        this.itemType = itemType;
        this.reply = itemTxt;
    }

    public IMReplyBean.IMReply getReply() {
        return reply;
    }

    public void setReply(IMReplyBean.IMReply reply) {
        this.reply = reply;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemTxt() {
        return itemTxt;
    }

    public void setItemTxt(String itemTxt) {
        this.itemTxt = itemTxt;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
