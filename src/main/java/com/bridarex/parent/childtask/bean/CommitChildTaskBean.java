/*
 * Hold the data about one submitted child task: its ids, name and content type, plus an optional
 * nested toast payload. The toast payload gathers display texts, highlight strings, share fields,
 * points values, a medal image and a reward. Every class here only stores fields and exposes them
 * through getters and setters, with no checks or derived values. Any field never set reads as
 * null, or 0 for the int fields. Callers must therefore null-check toast and medalImage before
 * reading into them.
 */
package com.bridarex.parent.childtask.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

public class CommitChildTaskBean extends BaseBean {

    /**
     * taskId and submitTaskId are separate ints. Setting one never changes the other, so both must
     * be filled by whoever builds this object.
     */
    private int taskId;
    private String taskName;
    private int submitTaskId;
    /**
     * contentId is a String, while contentType beside it is an int code; the two are set and read
     * independently.
     */
    private String contentId;
    private int contentType;
    /**
     * Stays null unless setToast is called, and getToast returns it as is, so callers must check
     * for null before reading toast texts.
     */
    private ToastBean toast;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getSubmitTaskId() {
        return submitTaskId;
    }

    public void setSubmitTaskId(int submitTaskId) {
        this.submitTaskId = submitTaskId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public ToastBean getToast() {
        return toast;
    }

    public void setToast(ToastBean toast) {
        this.toast = toast;
    }

    /**
     * Nested payload grouping every text, share and reward field as plain strings, except the
     * medal image. A field left unset reads as null.
     */
    public static class ToastBean extends BaseBean {

        private String babyName;
        private String headTips;
        private String bootTips;
        private String buttonText;
        private String highlightColor;
        /**
         * The capitalisation differs between headHighLights and bootHighlights. Accessor names
         * follow each field exactly, so a rename must keep the pair in step.
         */
        private String headHighLights;
        private String bootHighlights;
        private String shareRecordId;
        /**
         * The accessors for the gWeChat fields capitalise the g (getGWeChatFriendTitle). Under
         * java.beans naming this yields the property name GWeChatFriendTitle, not the field name,
         * which matters if either side is renamed.
         */
        private String gWeChatFriendTitle;
        private String gWeChatFriendContext;
        private String gWeChatCircleContext;
        private String gWeChatShareIcon;
        private String gWeChatShareUrl;
        /**
         * Stored as a String even though it reads as a count, so any arithmetic needs the caller
         * to parse it first.
         */
        private String integralNumber;
        private String integralAction;
        /**
         * Null until setMedalImage is called. The getter gives back the same nested object, with
         * no copy made.
         */
        private MedalImageBean medalImage;
        private String reward;

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public String getHeadTips() {
            return headTips;
        }

        public void setHeadTips(String headTips) {
            this.headTips = headTips;
        }

        public String getBootTips() {
            return bootTips;
        }

        public void setBootTips(String bootTips) {
            this.bootTips = bootTips;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getHighlightColor() {
            return highlightColor;
        }

        public void setHighlightColor(String highlightColor) {
            this.highlightColor = highlightColor;
        }

        public String getHeadHighLights() {
            return headHighLights;
        }

        public void setHeadHighLights(String headHighLights) {
            this.headHighLights = headHighLights;
        }

        public String getBootHighlights() {
            return bootHighlights;
        }

        public void setBootHighlights(String bootHighlights) {
            this.bootHighlights = bootHighlights;
        }

        public String getShareRecordId() {
            return shareRecordId;
        }

        public void setShareRecordId(String shareRecordId) {
            this.shareRecordId = shareRecordId;
        }

        public String getGWeChatFriendTitle() {
            return gWeChatFriendTitle;
        }

        public void setGWeChatFriendTitle(String gWeChatFriendTitle) {
            this.gWeChatFriendTitle = gWeChatFriendTitle;
        }

        public String getGWeChatFriendContext() {
            return gWeChatFriendContext;
        }

        public void setGWeChatFriendContext(String gWeChatFriendContext) {
            this.gWeChatFriendContext = gWeChatFriendContext;
        }

        public String getGWeChatCircleContext() {
            return gWeChatCircleContext;
        }

        public void setGWeChatCircleContext(String gWeChatCircleContext) {
            this.gWeChatCircleContext = gWeChatCircleContext;
        }

        public String getGWeChatShareIcon() {
            return gWeChatShareIcon;
        }

        public void setGWeChatShareIcon(String gWeChatShareIcon) {
            this.gWeChatShareIcon = gWeChatShareIcon;
        }

        public String getGWeChatShareUrl() {
            return gWeChatShareUrl;
        }

        public void setGWeChatShareUrl(String gWeChatShareUrl) {
            this.gWeChatShareUrl = gWeChatShareUrl;
        }

        public String getIntegralNumber() {
            return integralNumber;
        }

        public void setIntegralNumber(String integralNumber) {
            this.integralNumber = integralNumber;
        }

        public String getIntegralAction() {
            return integralAction;
        }

        public void setIntegralAction(String integralAction) {
            this.integralAction = integralAction;
        }

        public MedalImageBean getMedalImage() {
            return medalImage;
        }

        public void setMedalImage(MedalImageBean medalImage) {
            this.medalImage = medalImage;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        /**
         * Innermost holder for the medal image: its address and its two size values, stored and
         * returned unchanged.
         */
        public static class MedalImageBean extends BaseBean {
            private String imageUrl;// 地址
            private int width;// 宽度
            private String height;// 高度

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}
