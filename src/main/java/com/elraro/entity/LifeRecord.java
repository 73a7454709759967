/*
 * Holds one baby-record entry for a timeline: dates, publisher, media URLs, location, health
 * readings and the Zan, Enjoy and Comment lists attached to it. Several accessors derive values.
 * setRecodetime keeps only the date part, and getYear, getMonth and getDay slice that date at
 * fixed positions. setLabeltime also sets the show-label flag, setIsdefault turns an int code into
 * a boolean, and getShareImgUrl picks one preview URL from the video or the pictures. The comment
 * count is read from the comment list's size, and view state such as text expansion and the
 * viewer's own like sits on the same object.
 */
package com.elraro.entity;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 宝宝记录
 */
public class LifeRecord {
    private String recodetime;        //记录时间 （格式为“yyyy-MM-dd”）
    private String labeltime;        //标注时间
    private String weekday;    //星期
    private String growupday;        //成长日
    private String publishimgurl;    //发布者头像
    private String publishmember;    //发布者名称
    private String publishtime;        //发布时间
    private int archivesid;        //成长档案ID
    private int archivestype;        //成长档案类型（1：纯音频；2：纯视频；3：图片；4：图片+视频；5：文本；6：文本+视频；7：文本+音频；8：文本+图片；9：文本+图片+音频；10：文本+图片+视频；11：文本+图片+视频+音频；12：文本+音频+视频；）
    private String textcontent;    //文本内容
    /**
     * Holds one URL or several. getShareImgUrl treats a comma as the separator between them.
     */
    private String picurls;            //图片地址
    private String addrstr;            //地址字符串
    private String addrlng;            //定位信息，经度
    private String addrlat;            //定位信息，纬度
    /**
     * Read only through deletable, and there is no getter for the raw value.
     */
    private int isflag;            //记录来源（0非本人发布；1本人发布）
    private String videourl;        //视频地址
    private boolean isdefault;        //是否默认成长档案
    private String shareaddr;
    private ArrayList<Zan> pointlist;   //点赞人列表
    private ArrayList<Enjoy> likelist;//喜欢人列表
    private ArrayList<Comment> pllist;//评论列表，个数与plcount相同
    private long classalbumid;
    private String usertype; //发布者身份 (teacher:老师 leader:园长 parent:家长)
    private String videoDuration;
    private String nickname;//宝宝昵称
    private String height;//身高
    private String weight;//体重
    private String temperature;//体温
    private String condition;//状况
    private String userid;
    /**
     * Pure view state, changed only through setTextExpand.
     */
    private boolean isTextExpanded;

    public String getRecodetime() {
        return recodetime;
    }

    public void setRecodetime(String recodetime) {
        // Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". The input
        // must be non-null and at least ten characters long; otherwise substring throws and the
        // field keeps its old value.
        this.recodetime = recodetime.substring(0, 10);
    }

    /**
     * Has no setter of its own. setLabeltime is the only place that changes it, so it always
     * matches the last label set.
     */
    private boolean mShowLabelTime = false;

    public boolean isShowLabelTime() {
        return mShowLabelTime;
    }

    public String getLabeltime() {
        return labeltime;
    }

    public void setLabeltime(String labeltime) {
        this.labeltime = labeltime;
        // True for any non-empty label, false for null or "".
        mShowLabelTime = !TextUtils.isEmpty(labeltime);
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getGrowupday() {
        return growupday;
    }

    public void setGrowupday(String growupday) {
        this.growupday = growupday;
    }

    public String getPublishimgurl() {
        return publishimgurl;
    }

    public void setPublishimgurl(String publishimgurl) {
        this.publishimgurl = publishimgurl;
    }


    public String getPublishmember() {
        return publishmember;
    }

    public void setPublishmember(String publishmember) {
        this.publishmember = publishmember;
    }


    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public int getArchivesid() {
        return archivesid;
    }

    public void setArchivesid(int archivesid) {
        this.archivesid = archivesid;
    }

    //是否自己发布
    public boolean deletable() {
        // Only isflag 1 gives true. The default 0 and any other code give false.
        return isflag == 1;
    }

    public void setIsflag(int isflag) {
        this.isflag = isflag;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isTextExpanded() {
        return isTextExpanded;
    }

    public void setTextExpand(boolean textExpanded) {
        isTextExpanded = textExpanded;
    }

    public int getArchivestype() {
        return archivestype;
    }

    public void setArchivestype(int archivestype) {
        this.archivestype = archivestype;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public void setTextcontent(String textcontent) {
        this.textcontent = textcontent;
    }

    public String getPicurls() {
        return picurls;
    }

    public void setPicurls(String picurls) {
        this.picurls = picurls;
    }

    public String getAddrstr() {
        return addrstr;
    }

    public void setAddrstr(String addrstr) {
        this.addrstr = addrstr;
    }

    public String getAddrlng() {
        return addrlng;
    }

    public void setAddrlng(String addrlng) {
        this.addrlng = addrlng;
    }

    public String getAddrlat() {
        return addrlat;
    }

    public void setAddrlat(String addrlat) {
        this.addrlat = addrlat;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public boolean isDefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        // Only 1 maps to true, so 0, 2 or any other code gives false.
        this.isdefault = (isdefault == 1);
    }

    /**
     * Chooses one image URL in priority order. A non-empty video URL wins and gets a frame-capture
     * suffix. Otherwise no pictures gives "", several pictures give the text before the first
     * comma, and one picture gives picurls whole. For example, picurls "a.jpg,b.jpg" with no video
     * returns "a.jpg".
     */
    public String getShareImgUrl() {
        if (!TextUtils.isEmpty(videourl)) {
            return videourl + "?vframe/jpg/offset/1/rotate/auto/";//截取视频第一帧作为缩略图
        } else if (TextUtils.isEmpty(picurls)) {
            return "";
        } else if (picurls.indexOf(",") > 0) {
            return picurls.substring(0, picurls.indexOf(","));
        } else {
            return picurls;
        }
    }

    public String getShareaddr() {
        return shareaddr;
    }

    public void setShareaddr(String shareaddr) {
        this.shareaddr = shareaddr;
    }

    public int getPlcount() {
        // Computed from pllist on each call, so it always matches the list's size and is 0 while
        // the list is null.
        return pllist == null ? 0 : pllist.size();
    }

    public ArrayList<Zan> getPointlist() {
        return pointlist;
    }

    public void setPointlist(ArrayList<Zan> pointlist) {
        this.pointlist = pointlist;
    }

    public ArrayList<Enjoy> getLikelist() {
        return likelist;
    }

    public void setLikelist(ArrayList<Enjoy> likelist) {
        this.likelist = likelist;
    }

    public ArrayList<Comment> getPllist() {
        return pllist;
    }

    public void setPllist(ArrayList<Comment> pllist) {
        this.pllist = pllist;
    }


    public String getYear() {
        try {
            // Depends on recodetime having the yyyy-MM-dd shape left by setRecodetime: characters
            // 0-4 hold the year, 5-7 the month and 8-10 the day. If recodetime is null or too
            // short, the exception is printed and "" returned.
            return recodetime.substring(0, 4);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getMonth() {
        try {
            // Skips the dash at index 4, so yyyy-MM-dd yields MM, still zero-padded.
            return recodetime.substring(5, 7);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDay() {
        try {
            // Needs all ten characters, so a value cut shorter makes this return "" even when year
            // and month still work.
            return recodetime.substring(8, 10);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Kept apart from pointlist. Nothing here derives it from that list, so it holds only what
     * setMyselfZan last stored.
     */
    private boolean myselfZan;

    public boolean isMyselfZan() {
        return myselfZan;
    }

    public void setMyselfZan(boolean myselfZan) {
        this.myselfZan = myselfZan;
    }

    public String getUsertype() {
        return usertype;
    }

    public boolean isTeacherOrLeader() {
        // True for "teacher" or "leader". Null, "parent" or any other text gives false.
        return "teacher".equals(usertype) || "leader".equals(usertype);
    }

    public boolean isLeader() {
        return "leader".equals(usertype);
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public long getClassalbumid() {
        return classalbumid;
    }

    public void setClassalbumid(long classalbumid) {
        this.classalbumid = classalbumid;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

}
