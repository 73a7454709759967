package com.bridarex.modelex;

import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's community notices (the /user/noticesList answer, as
 * subscription.modelex.NoticesList): the notices, the id to ask the next page from, and isMore
 * ("1" while more pages follow). Each notice here also carries the sender's authInfo and the
 * opInfo text that the community message list shows.
 */
public class NoticesList implements KeepClass, Serializable {

    private String lastId;
    private String isMore;
    private List<Notices> notices;

    public String getLastId() {
        return lastId;
    }

    public String getIsMore() {
        return isMore;
    }

    public List<Notices> getNotices() {
        return notices;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public void setNotices(List<Notices> notices) {
        this.notices = notices;
    }

    /** One notice: who did what (operation) on which content, and when. */
    public static class Notices implements KeepClass, Serializable {
        private String fromNick;
        private String fromAvatar;
        private UserAuthInfo authInfo;
        private String noticeType;
        private String noticeTime;
        private String operation;
        private String opInfo;
        private String text;
        private String image;
        private Link link;

        public String getFromNick() {
            return fromNick;
        }

        public String getFromAvatar() {
            return fromAvatar;
        }

        public UserAuthInfo getAuthInfo() {
            return authInfo;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public String getOperation() {
            return operation;
        }

        public String getOpInfo() {
            return opInfo;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        /** Where tapping the notice leads. */
        public Link getLink() {
            return link;
        }

        public void setFromNick(String fromNick) {
            this.fromNick = fromNick;
        }

        public void setFromAvatar(String fromAvatar) {
            this.fromAvatar = fromAvatar;
        }

        public void setAuthInfo(UserAuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setOpInfo(String opInfo) {
            this.opInfo = opInfo;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }
}
