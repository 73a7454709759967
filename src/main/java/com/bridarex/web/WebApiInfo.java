/*
 * Describes a JSON message as Jackson binding targets: a top-level object with integer goto and
 * type codes, a statistics string and an extend object. ExtendData has no keys of its own. Each of
 * its four parts (StatisticData, FunctionData, AppJumpData and WebJumpData) is marked
 * @JsonUnwrapped, so all their properties are read from the one flat extend object rather than
 * from nested objects. FunctionData in turn unwraps SeeBigImage, so those keys also sit in extend.
 * Every nested type ignores keys it does not declare, so one extend payload can carry fields for
 * several parts at once; of the getters only getHeight changes what it returns.
 */
package com.bridarex.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.quatevex.common.utils.KeepClass;

/**
 * The int fields default to 0 when their key is absent, so a caller cannot tell a missing goto or
 * type from an explicit 0.
 */
public class WebApiInfo implements KeepClass {
    /**
     * The JSON key is goto, a reserved word in Java, so the field is named togo and its accessors
     * are getGoto and setGoto.
     */
    @JsonProperty("goto")
    private int togo;
    @JsonProperty("type")
    private int type;
    /**
     * Kept as a raw string. The keys of StatisticData are read from inside extend, not parsed out
     * of this value.
     */
    @JsonProperty("statistics")
    private String statistics;
    /**
     * Stays null when the key is absent, so callers must check it before reaching into any of its
     * parts.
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

    /**
     * Returns the value bound from the goto key; 0 if the key was missing.
     */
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
     * Three string keys read straight from the flat extend object; each stays null when its key is
     * missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class StatisticData implements KeepClass{
        @JsonProperty("prevpageumengid")
        private String prevpageumengid;
        @JsonProperty("nextpageumengid")
        private String nextpageumengid;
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
     * Unwrapped into FunctionData, so picurllist and imgindex sit beside title and content in the
     * same flat extend object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SeeBigImage implements KeepClass {

        /**
         * A single string under a list-like name; any splitting into several items happens outside
         * this class.
         */
        @JsonProperty("picurllist")
        private String picurllist;

        /**
         * An int, so an absent imgindex reads as 0.
         */
        @JsonProperty("imgindex")
        private int imgindex;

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

    /**
     * Holds title, content, height, isShowComplete and functionname, plus the unwrapped
     * SeeBigImage keys, all read from the flat extend object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FunctionData implements KeepClass {
        @JsonProperty("title")
        private String title;
        @JsonProperty("content")
        private String content;
        /**
         * Height arrives as a string, not a number, and may be absent; see getHeight for how null
         * is handled.
         */
        @JsonProperty("height")
        private String height;
        /**
         * An int flag whose missing key gives 0.
         */
        @JsonProperty("isShowComplete")
        private int isShowComplete;
        @JsonProperty("functionname")
        private String functionname;
        /**
         * Nested unwrap: Jackson fills this from keys at the same level as FunctionData's own.
         * Because FunctionData is itself unwrapped inside ExtendData, picurllist and imgindex are
         * top-level keys of extend.
         */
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
         * Maps a missing or null height to an empty string, so callers can call string methods
         * without a null check. setHeight still stores null as given.
         */
        public String getHeight() {
            return height == null ? "" : height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getIsShowComplete() {
            return isShowComplete;
        }

        public void setIsShowComplete(int isShowComplete) {
            this.isShowComplete = isShowComplete;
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
     * Holds ids, a page name, a URL and text fields read from the flat extend object. String
     * fields stay null and the int fields accountSource and liveid read 0 when their keys are
     * absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AppJumpData implements KeepClass {
        @JsonProperty("accountSource")
        private int accountSource;
        @JsonProperty("parentId")
        private String parentId;
        @JsonProperty("relationcode")
        private String relationcode;

        @JsonProperty("from")
        private String from;
        @JsonProperty("pagename")
        private String pagename;
        @JsonProperty("url")
        private String url;
        @JsonProperty("title")
        private String title;
        @JsonProperty("content")
        private String content;
        @JsonProperty("img")
        private String img;
        @JsonProperty("schoolid")
        private String schoolid;
        @JsonProperty("childid")
        private String childid;
        @JsonProperty("teacherid")
        private String teacherid;
        /**
         * Most keys here are lower case in the JSON (couponno, eligibletype, classid) while the
         * fields are camel case. The JsonProperty value, not the field name, decides which key is
         * read, so a rename of the field alone is harmless.
         */
        @JsonProperty("couponno")
        private String couponNo;
        @JsonProperty("eligibletype")
        private String eligibleType;
        @JsonProperty("classid")
        private String classId;
        /**
         * Like accountSource and parentId, this key is camel case in the JSON, so it must be sent
         * exactly as finishedHomeworkId.
         */
        @JsonProperty("finishedHomeworkId")
        private String finishedHomeworkId;//完成的作业ID
        /**
         * An int, unlike the string ids around it; a missing or absent liveid reads as 0.
         */
        @JsonProperty("liveid")
        private int liveid;
        @JsonProperty("entrytype")
        private String entrytype;


        public String getFinishedHomeworkId() {
            return finishedHomeworkId;
        }

        public void setFinishedHomeworkId(String finishedHomeworkId) {
            this.finishedHomeworkId = finishedHomeworkId;
        }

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

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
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

        public String getRelationcode() {
            return relationcode;
        }

        public void setRelationcode(String relationcode) {
            this.relationcode = relationcode;
        }

        public int getLiveid() {
            return liveid;
        }

        public void setLiveid(int liveid) {
            this.liveid = liveid;
        }

        public String getEntrytype() {
            return entrytype;
        }

        public void setEntrytype(String entrytype) {
            this.entrytype = entrytype;
        }
    }

    /**
     * Reads title, pagename, url, uniqueid and type from extend. Jackson hands every unwrapped
     * part the same buffered keys. Since title, url and pagename are shared with AppJumpData, and
     * title also with FunctionData, one extend key fills the matching field in each of those
     * parts.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WebJumpData implements KeepClass {
        @JsonProperty("title")
        private String title;
        @JsonProperty("pagename")
        private String pagename;
        @JsonProperty("url")
        private String url;
        @JsonProperty("uniqueid")
        private String uniqueid;
        /**
         * A string here, unlike the int type on the outer WebApiInfo; the two are separate keys at
         * different levels.
         */
        @JsonProperty("type")
        private String type;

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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtendData implements KeepClass {

        @JsonUnwrapped
        private StatisticData statisticData;
        @JsonUnwrapped
        private FunctionData functionData;
        @JsonUnwrapped
        private AppJumpData appJumpData;
        @JsonUnwrapped
        private WebJumpData webJumpData;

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
}
