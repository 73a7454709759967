package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * One page of /user/noticesList: the notices, the id to ask the next page from, and isMore ("1"
 * while more pages follow).
 */
public class NoticesList implements Serializable {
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

    /** One notice: who did what (operation) on which content, and when. */
    public static class Notices implements Serializable {
        private String fromNick;
        private String fromAvatar;
        private String noticeType;
        private String noticeTime;
        private String operation;
        private String text;
        private String image;

        public String getFromNick() {
            return fromNick;
        }

        public String getFromAvatar() {
            return fromAvatar;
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

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }
    }
}
