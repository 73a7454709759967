/*
 * Serializable configuration bundle that groups report lists, a qiniu rule and token pair, a stat
 * batch size, a WebPages holder, ad timing and a completion flag, each in its own nested
 * Serializable type. Callers fill it through setters and read it through getters. The lists and
 * WebPages start non-null, while qiniu and stat stay null until set. AdConfig is created lazily on
 * first read, so getAdConfig does not return null. Every nested type held in a field must stay
 * Serializable for the whole object to serialize.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewUrlConfig implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while the field layout stays
     * compatible; changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1149015687253535221L;
    /**
     * Both report lists start empty rather than null, so getReport and getReportUser return a list
     * until a setter stores null.
     */
    private List<ReportConfig> report = new ArrayList<>();
    private List<ReportConfig> reportUser = new ArrayList<>();
    private QiniuConfig qiniu;
    private StatConfig stat;
    private WebPages webPages = new WebPages();
    /**
     * Defaults to false; it is read through isComplete and written through setComplete.
     */
    private boolean isComplete;
    private AdConfig adConfig;
    private List<ModelInfo> appModels;

    public QiniuConfig getQiniu() {
        return qiniu;
    }

    public void setQiniu(QiniuConfig qiniu) {
        // After this method returns, the field holds the argument itself, null included.
        if (this.qiniu == null) {
            this.qiniu = new QiniuConfig();
        }
        this.qiniu = qiniu;
    }

    public List<ReportConfig> getReportUser() {
        return reportUser;
    }

    public void setReportUser(List<ReportConfig> reportUser) {
        this.reportUser = reportUser;
    }

    public StatConfig getStat() {
        return stat;
    }

    public void setStat(StatConfig stat) {
        this.stat = stat;
    }

    public List<ReportConfig> getReport() {
        return report;
    }

    public void setReport(List<ReportConfig> report) {
        this.report = report;
    }

    public WebPages getWebPages() {
        return webPages;
    }

    public void setWebPages(WebPages webPages) {
        this.webPages = webPages;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public static class ReportConfig implements Serializable{
        /**
         * Defaults are id 1 and an empty name, so an entry that was never set still has usable
         * values.
         */
        private int id = 1;
        private String name = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class QiniuConfig implements Serializable {
        private String qiniurule = "";
        private String uploadtoken = "";

        public String getQiniurule() {
            return qiniurule;
        }

        public void setQiniurule(String qiniurule) {
            this.qiniurule = qiniurule;
        }

        public String getUploadtoken() {
            return uploadtoken;
        }

        public void setUploadtoken(String uploadtoken) {
            this.uploadtoken = uploadtoken;
        }
    }

    public static class StatConfig implements Serializable{
        /**
         * Batch size is kept as a string with default "30"; callers must parse it themselves.
         */
        private String batchNum = "30";

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }
    }

    public static class WebPages implements Serializable{
        private String ztAbout;
        private String ztActList;
        private String ztLiveList;
        private String ztRewardRule;
        private String ztBean;
        private String ztBeanDesc;
        private String ztLevel;
        private String ztLevelDesc;
        private String ztMessage;
        private String ztShopList;
        private String ztCommunityRules;
        private String ztJoinClass;
        private String ztOtoLife;
        private String ztOtoOrderList;
    }

    public static class TopicSuggest implements Serializable{
        private String topicId;
    }

    public static class TxtConfig implements Serializable{
        private String postAddTipA;
        private String postAddTipB;
    }

    public static class AdConfig implements Serializable{
        /**
         * Package-private string fields with defaults "0", "60" and "20"; an AdConfig created by
         * getAdConfig carries these values.
         */
        String timesForDay = "0";
        String intervalTime = "60";
        String bgIntervalTime = "20";

        public String getTimesForDay() {
            return timesForDay;
        }

        public void setTimesForDay(String timesForDay) {
            this.timesForDay = timesForDay;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(String intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getBgIntervalTime() {
            return bgIntervalTime;
        }

        public void setBgIntervalTime(String bgIntervalTime) {
            this.bgIntervalTime = bgIntervalTime;
        }
    }

    public AdConfig getAdConfig() {
        // Lazy default: calling setAdConfig(null) and then getAdConfig() yields a new AdConfig
        // with timesForDay "0", intervalTime "60" and bgIntervalTime "20", and keeps it for later
        // calls.
        if(adConfig == null){
            adConfig = new AdConfig();
        }
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
