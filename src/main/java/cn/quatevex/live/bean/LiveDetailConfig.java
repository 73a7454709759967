/*
 * A mutable, serializable holder for one live room's details, filled through its setters and read
 * through its getters with no checks or conversions between them. Strings stay null and numbers
 * stay 0 until something sets them.
 */
package cn.quatevex.live.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 直播详情配置: state (0 waiting, 1 live, 2 replay), title, cover, intro and commodity pages,
 * share data and the watch-time report period (minutes).
 */
public class LiveDetailConfig implements KeepClass, Serializable {

    private String liveid;
    /**
     * Left unset it stays 0, which the class comment's scale reads as waiting.
     */
    private int livestate;
    private String livetitle;
    private String livebackground;
    /**
     * The intro page here and the commodity page in busiurl are held as plain strings; nothing in
     * this class opens or checks them.
     */
    private String introductionurl;
    private String busiurl;
    private String shareurl;
    private String sharetext;
    private boolean shareAuth;
    /**
     * A double, so a period can be a fraction of a minute: 0.5 means 30 seconds.
     */
    private double reportingTime;
    /**
     * The viewer count is kept as text, exactly as given; nothing here parses it into a number.
     */
    private String viewusercount;
    /**
     * Read against systime: systime minus livestarttime is the time since the start on one clock,
     * and it is negative while the start is still ahead.
     */
    private long livestarttime;
    private long systime;

    public String getLiveid() {
        return liveid;
    }

    public int getLivestate() {
        return livestate;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public String getLivebackground() {
        return livebackground;
    }

    public String getIntroductionurl() {
        return introductionurl;
    }

    public String getBusiurl() {
        return busiurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSharetext() {
        return sharetext;
    }

    public boolean isShareAuth() {
        return shareAuth;
    }

    /**
     * 观看时长上报周期(分钟)
     */
    public double getReportingTime() {
        return reportingTime;
    }

    public String getViewusercount() {
        return viewusercount;
    }

    public long getLivestarttime() {
        return livestarttime;
    }

    /**
     * 服务器当前时间, on the same clock as getLivestarttime
     */
    public long getSystime() {
        return systime;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public void setLivebackground(String livebackground) {
        this.livebackground = livebackground;
    }

    public void setIntroductionurl(String introductionurl) {
        this.introductionurl = introductionurl;
    }

    public void setBusiurl(String busiurl) {
        this.busiurl = busiurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public void setShareAuth(boolean shareAuth) {
        this.shareAuth = shareAuth;
    }

    public void setReportingTime(double reportingTime) {
        this.reportingTime = reportingTime;
    }

    public void setViewusercount(String viewusercount) {
        this.viewusercount = viewusercount;
    }

    public void setLivestarttime(long livestarttime) {
        this.livestarttime = livestarttime;
    }

    public void setSystime(long systime) {
        this.systime = systime;
    }
}
