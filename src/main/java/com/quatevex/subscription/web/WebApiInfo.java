/*
 * Maps a JSON message onto nested plain objects through Jackson annotations, read and written with
 * getters and setters. The top level carries numeric type and goto codes, a statistics string and
 * an extend object. ExtendData pulls WebJumpData, FunctionData, AppJumpData and StatisticData out
 * of that single flat extend object by unwrapping, and FunctionData unwraps SeeBigImage the same
 * way, so the keys of all five sit side by side. Apart from getHeight, which turns null into an
 * empty string, every method only reads or writes a field.
 */
package com.quatevex.subscription.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

/**
 * Top-level message; its int fields stay at Java's default of 0 when their keys are absent from
 * the JSON.
 */
public class WebApiInfo {

    @JsonProperty("type")
    private int type;

    @JsonProperty("statistics")
    private String statistics;

    /**
     * goto is a reserved word in Java, so the field is named togo while the JSON key stays goto,
     * and the accessors use Goto so the bean property name matches that key.
     */
    @JsonProperty("goto")
    private int togo;

    /**
     * Null when the extend key is missing or explicitly null.
     */
    @JsonProperty("extend")
    private ExtendData extend;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public int getGoto() {
        return togo;
    }

    public void setGoto(int togo) {
        this.togo = togo;
    }

    public ExtendData getExtend() {
        return extend;
    }

    public void setExtend(ExtendData extend) {
        this.extend = extend;
    }

    /**
     * Page-jump fields read from the flat extend object; ignoreUnknown lets it skip keys that
     * belong to the other types sharing that object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WebJumpData {

        @JsonProperty("url")
        private String url;

        /**
         * A string, separate from the numeric type at the top level of the message.
         */
        @JsonProperty("type")
        private String type;

        @JsonProperty("title")
        private String title;

        @JsonProperty("pagename")
        private String pagename;

        @JsonProperty("uniqueid")
        private String uniqueid;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPagename() {
            return pagename;
        }

        public void setPagename(String pagename) {
            this.pagename = pagename;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUniqueid() {
            return uniqueid;
        }

        public void setUniqueid(String uniqueid) {
            this.uniqueid = uniqueid;
        }
    }

    /**
     * Each field is unwrapped, so Jackson reads its properties straight from this object rather
     * than from a nested key, and a key declared by more than one of them is set on each one that
     * declares it. For example, an extend of title A and url u fills title and url in both
     * WebJumpData and AppJumpData, and title in FunctionData.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtendData {

        @JsonUnwrapped
        private WebJumpData webJumpData;

        /**
         * FunctionData itself unwraps SeeBigImage, so picurllist and imgindex are also read from
         * this same level.
         */
        @JsonUnwrapped
        private FunctionData functionData;

        @JsonUnwrapped
        private AppJumpData appJumpData;

        @JsonUnwrapped
        private StatisticData statisticData;

        public WebJumpData getWebJumpData() {
            return webJumpData;
        }

        public void setWebJumpData(WebJumpData webJumpData) {
            this.webJumpData = webJumpData;
        }

        public FunctionData getFunctionData() {
            return functionData;
        }

        public void setFunctionData(FunctionData functionData) {
            this.functionData = functionData;
        }

        public AppJumpData getAppJumpData() {
            return appJumpData;
        }

        public void setAppJumpData(AppJumpData appJumpData) {
            this.appJumpData = appJumpData;
        }

        public StatisticData getStatisticData() {
            return statisticData;
        }

        public void setStatisticData(StatisticData statisticData) {
            this.statisticData = statisticData;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FunctionData {
        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        /**
         * Kept as a string, not a number; callers read it through getHeight.
         */
        @JsonProperty("height")
        private String height;

        @JsonProperty("functionname")
        private String functionname;

        @JsonUnwrapped
        private SeeBigImage seeBigImage;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns an empty string instead of null when height was absent, so callers need no null
         * check.
         */
        public String getHeight() {
            return height == null ? "" : height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getFunctionname() {
            return functionname;
        }

        public void setFunctionname(String functionname) {
            this.functionname = functionname;
        }

        public SeeBigImage getSeeBigImage() {
            return seeBigImage;
        }

        public void setSeeBigImage(SeeBigImage seeBigImage) {
            this.seeBigImage = seeBigImage;
        }
    }

    /**
     * Jump fields sharing the flat extend object with the other types; most keys are all lower
     * case, but parentId and accountSource keep their capitals, and by default Jackson matches
     * keys by exact case.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AppJumpData {

        @JsonProperty("title")
        private String title;

        @JsonProperty("pagename")
        private String pagename;

        @JsonProperty("url")
        private String url;

        @JsonProperty("img")
        private String img;

        @JsonProperty("content")
        private String content;

        @JsonProperty("childid")
        private String childid;

        @JsonProperty("teacherid")
        private String teacherid;

        @JsonProperty("schoolid")
        private String schoolid;

        /**
         * The field is camel case but the key read is couponno, as written in the annotation;
         * renaming the field does not change the key.
         */
        @JsonProperty("couponno")
        private String couponNo;

        @JsonProperty("parentId")
        private String parentId;

        @JsonProperty("classid")
        private String classId;

        @JsonProperty("eligibletype")
        private String eligibleType;

        /**
         * The only numeric field here; it stays 0 when the key is absent.
         */
        @JsonProperty("accountSource")
        private int accountSource;

        public int getAccountSource() {
            return accountSource;
        }

        public void setAccountSource(int accountSource) {
            this.accountSource = accountSource;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPagename() {
            return pagename;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPagename(String pagename) {
            this.pagename = pagename;
        }

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getEligibleType() {
            return eligibleType;
        }

        public void setEligibleType(String eligibleType) {
            this.eligibleType = eligibleType;
        }
    }

    /**
     * Three page id strings, for the next, previous and current page, all read from the flat
     * extend object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StatisticData {

        @JsonProperty("nextpageumengid")
        private String nextpageumengid;

        @JsonProperty("prevpageumengid")
        private String prevpageumengid;

        @JsonProperty("thispageumengid")
        private String thispageumengid;

        public String getPrevpageumengid() {
            return prevpageumengid;
        }

        public void setPrevpageumengid(String prevpageumengid) {
            this.prevpageumengid = prevpageumengid;
        }

        public String getNextpageumengid() {
            return nextpageumengid;
        }

        public void setNextpageumengid(String nextpageumengid) {
            this.nextpageumengid = nextpageumengid;
        }

        public String getThispageumengid() {
            return thispageumengid;
        }

        public void setThispageumengid(String thispageumengid) {
            this.thispageumengid = thispageumengid;
        }
    }

    /**
     * Reached only through FunctionData's unwrapped field, so its keys sit directly in extend.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SeeBigImage {

        /**
         * The whole list arrives as one string; this class does not split it.
         */
        @JsonProperty("picurllist")
        private String picurllist;

        /**
         * An absent key leaves it at 0.
         */
        @JsonProperty("imgindex")
        private int imgindex;//当前点击图片的下标

        public String getPicurllist() {
            return picurllist;
        }

        public void setPicurllist(String picurllist) {
            this.picurllist = picurllist;
        }

        public int getImgindex() {
            return imgindex;
        }

        public void setImgindex(int imgindex) {
            this.imgindex = imgindex;
        }
    }
}
