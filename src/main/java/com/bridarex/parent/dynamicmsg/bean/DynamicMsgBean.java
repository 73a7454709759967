/*
 * Holds the reply to the comment-message request: one list of CommentMessagesBean, each describing
 * a like, comment or reply on one of the user's entries. Each entry carries who acted (id, names,
 * avatar image), when, what kind of message it was and its text, plus which content it concerns
 * (id, numeric type, image, text) and a jump URL. Both classes only store values through get/set
 * pairs. All logic for showing or opening a message lives in the callers.
 */
package com.bridarex.parent.dynamicmsg.bean;

import com.bridarex.parent.bean.ContentImagesBean;
import java.io.Serializable;
import java.util.List;

/**
 * The like and comment messages of the user's entries (/growthproxy/feed/getcommentmsgs).
 */
public class DynamicMsgBean implements Serializable {

    /**
     * Stays null until it is set, so a reply that has no messages may leave it null rather than
     * empty.
     */
    private List<CommentMessagesBean> commentMessages;

    public List<CommentMessagesBean> getCommentMessages() {
        return commentMessages;
    }

    public void setCommentMessages(List<CommentMessagesBean> commentMessages) {
        this.commentMessages = commentMessages;
    }

    /**
     * One message row. Its fields are declared in two groups (ids and jump URL first, the rest
     * below the first accessors), and all of them are independent, with no checks between them.
     */
    public static class CommentMessagesBean implements Serializable {
        private String contentId;
        private String jumpUrl;
        private String userId;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        /**
         * Both the actor's image and the content's image reuse ContentImagesBean, so any change to
         * that shared class also changes how these two fields deserialize.
         */
        private ContentImagesBean userImage;
        private String userName;
        private String wxName;
        private long createTime;
        private String messageType; // like, comment or reply
        private String messageContent;
        /**
         * Stored as an int, while LikeCommentEvent and DeleteLifeRecordEvent carry contentType as
         * a String. Code that matches a message against those events must convert one form to the
         * other before comparing.
         */
        private int contentType;
        private ContentImagesBean contentImage;
        /**
         * The content's text sits beside contentImage, and nothing here requires either one to be
         * set.
         */
        private String contentText;

        public ContentImagesBean getUserImage() {
            return userImage;
        }

        public void setUserImage(ContentImagesBean userImage) {
            this.userImage = userImage;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public ContentImagesBean getContentImage() {
            return contentImage;
        }

        public void setContentImage(ContentImagesBean contentImage) {
            this.contentImage = contentImage;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }
    }
}
