package com.bridarex.parent.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The "n new messages" row of the schoolyard feed and the home page: how many messages are new and
 * who sent the latest one (id, name, WeChat name, picture). Two beans with the same values are
 * equal, so an unchanged count is not shown again.
 */
public class NewMsgBean extends BaseTypeBean {
    private int count;
    private String userId;
    private String userName;
    private String wxName;
    private String userPic;

    /**
     * The fixed view type 125 picks NewMsgViewHolder in the feed adapter.
     */
    @Override
    public int getViewType() {
        return 125;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewMsgBean)) {
            return false;
        }
        NewMsgBean other = (NewMsgBean) o;
        return count == other.count && same(userId, other.userId) && same(userName, other.userName)
                && same(wxName, other.wxName) && same(userPic, other.userPic);
    }

    @Override
    public int hashCode() {
        int result = count;
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        result = 31 * result + (userName == null ? 0 : userName.hashCode());
        result = 31 * result + (wxName == null ? 0 : wxName.hashCode());
        result = 31 * result + (userPic == null ? 0 : userPic.hashCode());
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
