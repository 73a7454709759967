/*
 * Jackson-bound model of the data a web page exchanges with the app in hybrid mode: the top level
 * carries the numeric type, statistics and goto codes plus an extend object. Every holder inside
 * extend is marked @JsonUnwrapped, so extend is read as one flat JSON object. Its keys (pagename,
 * functionname, picurllist, url, title and the rest) are shared out to AppJumpData, to
 * FunctionData with its SeeBigImage, and to WebJumpData. Each class also ignores unknown keys, so
 * extra fields from the server don't fail the binding.
 */
package com.bridarex.pay.hybrid;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

/**
 * <p>类描述：混合开发中web页面与app通信时，从服务器端获取的标志信息data</p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HybridWebApiInfo {

    /**
     * Target for a jump into a native app screen, filled from the pagename and teacherid keys of
     * the flat extend object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AppJumpData {
        @JsonProperty(value = "pagename")
        private String pagename; //需要跳转到app的某个具体页面的名字
        @JsonProperty(value = "teacherid")
        private String teacherid; //老师的id

        public String getPagename() {
            return pagename;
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
    }

    /**
     * Parameters for running an app feature: functionname picks the feature, and that feature's
     * own arguments sit beside it rather than in a nested object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FunctionData {
        @JsonProperty(value = "functionname")
        private String functionname; //处理的功能的名称，例如是大图查看功能
        /**
         * Unwrapped, so picurllist and imgindex are read from the same JSON level as functionname;
         * through ExtendData, that level is the extend object itself.
         */
        @JsonUnwrapped
        private SeeBigImage seeBigImage;  //大图查看功能的参数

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
     * Target for opening another web page; the three ...umengid strings are only carried through
     * here and have no logic of their own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class WebJumpData {
        @JsonProperty(value = "url")
        private String url; //此字段为跳转页面需要的url
        @JsonProperty(value = "title")
        private String title; //跳转页面的tab标题
        @JsonProperty(value = "uniqueid")
        private String uniqueid; //此为页面后续接口请求需要的参数

        @JsonProperty(value = "prevpageumengid")
        private String prevpageumengid;
        @JsonProperty(value = "nextpageumengid")
        private String nextpageumengid;
        @JsonProperty(value = "thispageumengid")
        private String thispageumengid;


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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SeeBigImage {
        @JsonProperty(value = "picurllist")
        private String picurllist;  //图片的url列表
        /**
         * Primitive int, so an absent imgindex leaves 0; picurllist above stays one unparsed
         * String, and splitting it is up to the caller.
         */
        @JsonProperty(value = "imgindex")
        private int imgindex;  //当前查看的图片序号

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
     * All three members are unwrapped from the same extend object, so a single payload may
     * populate any mix of them; nothing here records which one applies.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExtendData {
        @JsonUnwrapped
        private AppJumpData appJumpData;
        @JsonUnwrapped
        private FunctionData functionData;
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
    }

    /**
     * Both type and statistics are primitive ints, so a missing key reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    @JsonProperty(value="type")
    private int type; //类型
    @JsonProperty(value="statistics")
    private int statistics; //本次跳转是否需要统计
    @JsonProperty(value="goto")
    private int togo; //处理完跳转这个处理结果以后，根据这个togo字段确定后续的走向
    @JsonProperty(value="extend")
    private ExtendData extend; //该节点是扩展用的，具体的处理参数


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatistics() {
        return statistics;
    }

    public void setStatistics(int statistics) {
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

}
