package com.bridarex.constantbook;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;

/**
 * 联系册列表bean
 *
 */
public class Period implements KeepClass, Serializable {

    /**
     * Identifies the entry. It is sent as the commentid query parameter and intent extra.
     */
    private int commentid;
    /**
     * 列表条目标题
     */
    private String contactname;

    //是否显示红点
   private boolean sign;


    /**
     * Only the id is set here. The detail page is reopened from it after publishing.
     */
    public Period(int commentid) {
        this.commentid = commentid;
    }

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
