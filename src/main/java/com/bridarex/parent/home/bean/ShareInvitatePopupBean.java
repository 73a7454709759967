package com.bridarex.parent.home.bean;

import com.bridarex.parent.home.upload.bean.ChildTaskCommitBean;

import java.io.Serializable;

/**
 * The "invite family" popup shown after publishing: texts, the shared link, and for how many days
 * "don't remind" holds (showInvitation).
 */
public class ShareInvitatePopupBean implements Serializable {

    private boolean showPopup;
    private String title;
    private String subTitle;
    private String shareBtnText;
    private String notRemindBtnText;
    private String shareRecordId;
    private int showInvitation;
    private ChildTaskCommitBean.LinkBean link;

    public boolean isShowPopup() {
        return showPopup;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getShareBtnText() {
        return shareBtnText;
    }

    public String getNotRemindBtnText() {
        return notRemindBtnText;
    }

    public String getShareRecordId() {
        return shareRecordId;
    }

    public int getShowInvitation() {
        return showInvitation;
    }

    public ChildTaskCommitBean.LinkBean getLink() {
        return link;
    }
}
