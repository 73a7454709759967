/*
 * Jackson model for a JSON action descriptor: a numeric type, a statistics flag, a goto target
 * page and an extend object. ExtendData flattens three views of extend with @JsonUnwrapped. Keys
 * such as url, functionname and pagename therefore sit directly inside extend, and each nested
 * class picks up the keys it declares. FunctionData likewise unwraps SeeBigImage, so picurllist
 * and imgindex sit at that same level. Every class also ignores unknown keys, so extra keys in the
 * JSON do not stop deserialization.
 */
package com.elraro.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebApiInfo {
	@JsonProperty("type")
	private int type;// 类型
	/**
	 * Stays 0 when the JSON has no statistics key.
	 */
	@JsonProperty("statistics")
	private int statistics = 0;// 是否统计
	/**
	 * The JSON key is goto, a Java reserved word, so the field is named togo while its accessors
	 * are getGoto and setGoto.
	 */
	@JsonProperty("goto")
	private int togo;// 目标页面
	@JsonProperty("extend")
	private ExtendData extend;

	/**
	 * 扩展数据
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ExtendData {
		/**
		 * Unwrapped: url, title and the other WebJumpData keys are read from the extend object
		 * itself, not from a nested webJumpData key. The same holds for the two fields below.
		 */
		@JsonUnwrapped
		private WebJumpData webJumpData;
		@JsonUnwrapped
		private FunctionData functionData;
		@JsonUnwrapped
		private AppJumpData appJumpData;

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
	 * web数据
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class WebJumpData {
		@JsonProperty("thispageumengid")
		private String thispageumengid;// 当前URL页的友盟统计ID
		@JsonProperty("nextpageumengid")
		private String nextpageumengid;// 下一个ID
		@JsonProperty("prevpageumengid")
		private String prevpageumengid;// 上一个ID
		@JsonProperty("uniqueid")
		private String uniqueid;// id
		@JsonProperty("title")
		private String title;// 标题
		@JsonProperty("url")
		private String url;// URL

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

	/**
	 * 函数数据
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class FunctionData {
		@JsonProperty("functionname")
		private String functionname;// 功能名称

		/**
		 * Also unwrapped, so picurllist and imgindex come from the same extend object as
		 * functionname.
		 */
		@JsonUnwrapped
		private SeeBigImage seeBigImage;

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

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class SeeBigImage {
		@JsonProperty("picurllist")
		private String picurllist;
		/**
		 * An int, so it is 0 when the key is absent.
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
	 * 程序跳转数据
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class AppJumpData {
		@JsonProperty("pagename")
		private String pagename;// 需要跳转到程序的那个页面

		/**
		 * The ids here are kept as strings, exactly as they appear in the JSON.
		 */
		@JsonProperty("teacherid")
		private String teacherid;

		@JsonProperty("childid")
		private String childid;

		@JsonProperty("schoolid")
		private String schoolid;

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
	}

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
