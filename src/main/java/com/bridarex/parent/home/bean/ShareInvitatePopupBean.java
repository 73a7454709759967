/*
 * Holds the popup answer as plain serializable fields: whether to show it, its texts, the share
 * record id, the invitation value and a link in the LinkBean shape of ChildTaskCommitBean. Nothing
 * here decides whether the popup appears; showPopup and showInvitation are only stored.
 */
package com.bridarex.parent.home.bean;

import com.bridarex.parent.home.upload.bean.ChildTaskCommitBean;

import java.io.Serializable;

/**
 * The "invite family" popup shown after publishing: texts, the shared link, and for how many days
 * "don't remind" holds (showInvitation).
 */
public class ShareInvitatePopupBean implements Serializable {

    /**
     * A primitive boolean, so a missing value reads as false.
     */
    private boolean showPopup;
    private String title;
    private String subTitle;
    private String shareBtnText;
    private String notRemindBtnText;
    /**
     * Kept as a String id; it is not parsed here.
     */
    private String shareRecordId;
    /**
     * An int count of days; 0 when absent, and the bean does no date arithmetic with it.
     */
    private int showInvitation;
    /**
     * Reuses ChildTaskCommitBean's LinkBean type, so changing that class changes what this popup's
     * link can carry.
     */
    private ChildTaskCommitBean.LinkBean link;

    public boolean isShowPopup() {
        return showPopup;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getShareBtnText() {
        return shareBtnText;
    }

    public void setShareBtnText(String shareBtnText) {
        this.shareBtnText = shareBtnText;
    }

    public String getNotRemindBtnText() {
        return notRemindBtnText;
    }

    public void setNotRemindBtnText(String notRemindBtnText) {
        this.notRemindBtnText = notRemindBtnText;
    }

    public String getShareRecordId() {
        return shareRecordId;
    }

    public void setShareRecordId(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

    public int getShowInvitation() {
        return showInvitation;
    }

    public void setShowInvitation(int showInvitation) {
        this.showInvitation = showInvitation;
    }

    public ChildTaskCommitBean.LinkBean getLink() {
        return link;
    }

    public void setLink(ChildTaskCommitBean.LinkBean link) {
        this.link = link;
    }
}
