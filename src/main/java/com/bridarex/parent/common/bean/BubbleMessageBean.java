package com.bridarex.parent.common.bean;

import java.io.Serializable;

/**
 * One bubble of the system UI messages (/messageserver/getmsg, "bubble"): the business it belongs to
 * and what the bubble shows (text, how long, and where it came from).
 */
public class BubbleMessageBean implements Serializable {

    private String bussinessId;
    private Data data;

    public String getBussinessId() {
        return bussinessId;
    }

    public void setBussinessId(String bussinessId) {
        this.bussinessId = bussinessId;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String content;
        /** How long the bubble stays, in milliseconds. */
        private long showTime;
        private Ext ext;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getShowTime() {
            return showTime;
        }

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public Ext getExt() {
            return ext;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }
    }

    public static class Ext implements Serializable {
        private String originType;

        public String getOriginType() {
            return originType;
        }

        public void setOriginType(String originType) {
            this.originType = originType;
        }
    }
}
