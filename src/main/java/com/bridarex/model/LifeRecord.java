/*
 * Holds one growth-record entry as a serializable bean. It carries publishing details, media
 * links, location, child measurements, and the lists of likes, comments and favourites attached to
 * the entry. equals and hashCode both read only archivesid, so records compare by that id alone.
 * Several getters repair state on read: the three count strings fall back to "0", and the three
 * lists are created empty on first access, so callers get non-null values and can change the
 * returned lists in place. getShareImgUrl chooses a share image from the video, then the picture
 * list, then app-wide configuration.
 */
package com.bridarex.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.bridarex.base.AppContext;
import com.bridarex.ding.detail.KeepClass;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.VideoAd;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Because the class implements Serializable, ObjectOutputStream can write a record only if every
 * non-transient field holds a serializable value. That covers videoinfo, growthpk, ad, the three
 * lists and their elements. A non-serializable value in any of them throws
 * NotSerializableException at write time.
 */
public class LifeRecord implements KeepClass, Serializable {

    /**
     * Pinned so that records written earlier stay readable after the class changes; changing the
     * value makes those records fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5260488742263554206L;
    /**
     * Orders comments ascending by plid parsed as an int: for plids "3" and "7" it returns 3 - 7 =
     * -4, so "3" sorts first. When both parse equal, the second branch gives 0. A null or
     * non-numeric plid makes Integer.parseInt throw NumberFormatException, so every comment sorted
     * with this must carry a numeric plid.
     */
    private static Comparator<Comment> compCommentList = new Comparator<Comment>() {

        @Override
        public int compare(Comment lhs, Comment rhs) {

            return Integer.parseInt(lhs.getPlid()) != Integer.parseInt(rhs.getPlid()) ? Integer
                    .parseInt(lhs.getPlid()) - Integer.parseInt(rhs.getPlid())
                    : Integer.parseInt(rhs.getPlid())
                            - Integer.parseInt(lhs.getPlid());
        }
    };

    public static int STATE_NORMAL = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_ERROR = 2;

    private String archivesid;
    private String recodetime;
    private String publishimgurl;
    private String classalbumid;
    private String publishtime;
    private String archivestype;

    private String textcontent;

    private String addrstr;
    private String addrlng;
    private String addrlat;
    private String videourl;

    private String musicname; //音频地址的名称
    private String musicurl; //音频地址
    private String isdefault;

    private String shareaddr;
    private String isflag;
    private String picurls;
    private String schoolid;
    private String teacherName;
    private String usertype;

    private String userid;
    private String publishmember;
    private String nickname;
    private String height;
    private String weight;
    private String temperature;
    private VideoInfo videoinfo;
    private String studentid;
    private String condition;
    private String growupday;
    private String weekday;
    private String labeltime;
    private GrowthPk growthpk;
    private String childphoto;
    private String childid;
    private AdDetailBean ad;
    /**
     * Defaults to the empty string, so a record built by either constructor returns "" rather than
     * null until a path is set.
     */
    private String localVideoPath = "";
    private boolean isDeleted = false;
    private List<Zan> pointlist;//赞列表
    private List<Comment> pllist;//评论列表
    private List<Enjoy> likelist;//喜欢列表

    private String groupTime;

    private String sharetitle;

    /**
     * The three counters are strings that start as "0"; their getters restore "0" whenever a
     * setter or a deserializer has left the field null or empty.
     */
    private String commentcount = "0";
    private String mypointid = "0";
    private String pointcount = "0";

    public LifeRecord() {
    }

    /**
     * Creates a record known only by its id, which is all equals and hashCode read, so it can
     * match a full record in List.indexOf, List.remove or a HashSet lookup.
     */
    public LifeRecord(String archivesid) {
        this.archivesid = archivesid;
    }

    public VideoInfo getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(VideoInfo videoinfo) {
        this.videoinfo = videoinfo;
    }

    public AdDetailBean getAd() {
        return ad;
    }

    public void setAd(AdDetailBean ad) {
        this.ad = ad;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getGroupTime() {
        return groupTime;
    }

    public void setGroupTime(String groupTime) {
        this.groupTime = groupTime;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getCommentcount() {
        // TextUtils.isEmpty treats null and "" alike, and the field itself is overwritten, so
        // later reads and toString also see "0".
        if (TextUtils.isEmpty(commentcount))
            commentcount = "0";
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        // Normalizes on write as well, so passing "" or null stores "0".
        if (TextUtils.isEmpty(commentcount))
            this.commentcount = "0";
        else
            this.commentcount = commentcount;
    }

    public String getMypointid() {
        // The setter below stores any value as given, so the read-side repair here is the only
        // place a null or empty id turns into "0".
        if (TextUtils.isEmpty(mypointid)) this.mypointid = "0";
        return mypointid;
    }

    public void setMypointid(String mypointid) {
        this.mypointid = mypointid;
    }

    public String getPointcount() {
        // Same read-side repair as getCommentcount: null or "" becomes "0" and stays "0".
        if (TextUtils.isEmpty(pointcount))
            this.pointcount = "0";
        return pointcount;
    }

    public void setPointcount(String pointcount) {
        // Empty input stores "0", matching the getter's fallback.
        if (TextUtils.isEmpty(pointcount))
            this.pointcount = "0";
        else
            this.pointcount = pointcount;
    }

    public String getArchivesid() {
        return archivesid;
    }

    public void setArchivesid(String archivesid) {
        this.archivesid = archivesid;
    }

    public String getRecodetime() {
        return recodetime;
    }

    public void setRecodetime(String recodetime) {
        this.recodetime = recodetime;
    }

    public String getPublishimgurl() {
        return publishimgurl;
    }

    public void setPublishimgurl(String publishimgurl) {
        this.publishimgurl = publishimgurl;
    }

    public String getClassalbumid() {
        return classalbumid;
    }

    public void setClassalbumid(String classalbumid) {
        this.classalbumid = classalbumid;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getArchivestype() {
        return archivestype;
    }

    public void setArchivestype(String archivestype) {
        this.archivestype = archivestype;
    }

    public String getTextcontent() {
        return textcontent;
    }

    public void setTextcontent(String textcontent) {
        this.textcontent = textcontent;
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

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getMusicurl() {
        return musicurl;
    }

    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getShareaddr() {
        return shareaddr;
    }

    public void setShareaddr(String shareaddr) {
        this.shareaddr = shareaddr;
    }

    public String getIsflag() {
        return isflag;
    }

    public void setIsflag(String isflag) {
        this.isflag = isflag;
    }

    public String getPicurls() {
        return picurls;
    }

    public void setPicurls(String picurls) {
        this.picurls = picurls;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPublishmember() {
        return publishmember;
    }

    public void setPublishmember(String publishmember) {
        this.publishmember = publishmember;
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

    public String getChildphoto() {
        return childphoto;
    }

    public String getChildid() {
        return childid;
    }

    public void setChildid(String childid) {
        this.childid = childid;
    }

    public GrowthPk getGrowthpk() {
        return growthpk;
    }

    public void setGrowthpk(GrowthPk growthpk) {
        this.growthpk = growthpk;
    }

    /**
     * Returns the field as stored, which may be null; hasLabel checks for both null and empty.
     */
    public List<AlbumLabel> getLabels() {
        return labels;
    }

    public void setLabels(List<AlbumLabel> labels) {
        this.labels = labels;
    }

    private List<AlbumLabel> labels;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof LifeRecord))
            return false;

        LifeRecord that = (LifeRecord) o;

        // Compares by archivesid only. Both ids null counts as equal, and one null against one set
        // counts as unequal; otherwise String.equals decides. Two records with the same id but
        // different content are therefore equal.
        return !(getArchivesid() != null ? !getArchivesid().equals(that.getArchivesid())
                : that.getArchivesid() != null);

    }

    @Override
    public int hashCode() {
        // Reads the same single field as equals, so equal records share a hash, and a null id
        // hashes to 0. Changing archivesid while the record sits in a HashSet or serves as a
        // HashMap key leaves it stored under its old hash.
        return getArchivesid() != null ? getArchivesid().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through the getters, so unset counters or lists print
        // as null instead of the getters' defaults. The media, music, ad, video info, growth,
        // child and label fields are not part of the output.
        return "LifeRecord{" + "archivesid='" + archivesid + '\'' + ", recodetime='" + recodetime
                + '\'' +
                ", publishimgurl='" + publishimgurl + '\'' + ", classalbumid='" + classalbumid
                + '\'' +
                ", publishtime='" + publishtime + '\'' + ", archivestype='" + archivestype + '\''
                + ", textcontent='" + textcontent + '\'' +
                ", addrstr='" + addrstr + '\'' + ", addrlng='" + addrlng + '\''
                + ", addrlat='" + addrlat + '\'' + ", videourl='" + videourl + '\'' +
                ", isdefault='" + isdefault + '\'' + ", shareaddr='" + shareaddr + '\''
                + ", isflag='" + isflag + '\'' + ", picurls='" + picurls + '\'' +
                ", schoolid='" + schoolid + '\'' + ", teacherName='" + teacherName + '\''
                + ", usertype='" + usertype + '\'' + ", userid='" + userid + '\'' +
                ", publishmember='" + publishmember + '\'' + ", nickname='" + nickname + '\''
                + ", height='" + height + '\'' + ", weight='" + weight + '\''
                + ", temperature='" + temperature + '\'' +
                ", studentid='" + studentid + '\'' + ", condition='" + condition + '\''
                + ", growupday='" + growupday + '\'' + ", weekday='" + weekday + '\'' +
                ", labeltime='" + labeltime + '\'' + ", pointlist=" + pointlist + ", pllist="
                + pllist + ", likelist=" + likelist + ", mDynamicInfo=" + mDynamicInfo
                + ", mRecordVideoInfo=" + mRecordVideoInfo + ", publishState=" + publishState
                + ", taskId='" + taskId + '\'' + '}';
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getGrowupday() {
        return growupday;
    }

    public void setGrowupday(String growupday) {
        this.growupday = growupday;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getLabeltime() {
        return labeltime;
    }

    public void setLabeltime(String labeltime) {
        this.labeltime = labeltime;
    }

    public List<Zan> getPointlist() {
        // Created lazily and stored in the field, so the returned list is the record's own: adding
        // a like to it updates this record. A null passed to setPointlist is replaced by a fresh
        // empty list on the next read.
        if (pointlist == null) pointlist = new ArrayList<>();
        return pointlist;
    }

    public void setPointlist(List<Zan> pointlist) {
        this.pointlist = pointlist;
    }

    public List<Comment> getPllist() {
        // Same lazy creation as getPointlist; the comparator above assumes each comment in this
        // list carries a numeric plid.
        if (pllist == null) pllist = new ArrayList<>();
        return pllist;
    }

    public void setPllist(List<Comment> pllist) {
        this.pllist = pllist;
    }

    public List<Enjoy> getLikelist() {
        // Same lazy creation: never returns null, and changes to the returned list stay on the
        // record.
        if (likelist == null) likelist = new ArrayList<>();
        return likelist;
    }

    public void setLikelist(List<Enjoy> likelist) {
        this.likelist = likelist;
    }

    public DynamicInfo getDynamicInfo() {
        return mDynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo mDynamicInfo) {
        this.mDynamicInfo = mDynamicInfo;
    }

    public void setVideoAd(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public boolean isLeader() {
        // Calling equals on the constant means a null usertype yields false instead of throwing.
        return "leader".equals(usertype);
    }

    public boolean isTeacherOrLeader() {
        // True only for "teacher" or "leader"; any other value, or null, gives false.
        // getShareImgUrl uses this to choose between its two configured share URLs.
        return "teacher".equals(usertype) || "leader".equals(usertype);
    }

    /**
     * 视频广告
     */
    public VideoAd videoAd;

    /**
     * 成长档案动态
     */
    @Expose
    private DynamicInfo mDynamicInfo;

    private RecordVideoInfo mRecordVideoInfo;

    /**
     * An int rather than a string counter, so it defaults to 0 without any repair logic.
     */
    private int forwardcount;

    public RecordVideoInfo getRecordVideoInfo() {
        return mRecordVideoInfo;
    }

    public void setRecordVideoInfo(RecordVideoInfo mRecordVideoInfo) {
        this.mRecordVideoInfo = mRecordVideoInfo;
    }

    public int getForwardcount() {
        return forwardcount;
    }

    public void setForwardcount(int forwardcount) {
        this.forwardcount = forwardcount;
    }

    /**
     * 成长档案的发布状态
     */
    private int publishState;

    public int getPublishState() {
        return publishState;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Picks a share image in order of preference. A non-empty videourl wins and gets a fixed query
     * suffix appended. Otherwise, an empty picurls falls back to a URL from the AppContext
     * configuration, with a separate URL for teacher or leader posts. Otherwise only the first
     * comma-separated picture is used, so "a.jpg,b.jpg" yields "a.jpg".
     */
    public String getShareImgUrl() {
        String shareImgUrl = null;
        if (!TextUtils.isEmpty(videourl)) {
            // The suffix is appended as-is, so videourl must not already carry a query string of
            // its own for the result to stay one query.
            shareImgUrl = videourl + "?vframe/jpg/offset/1/rotate/auto/";
        } else if (TextUtils.isEmpty(picurls)) {
            // These two branches return straight from the configuration, leaving shareImgUrl
            // unused.
            if (isTeacherOrLeader()) {
                return AppContext.getInstance().getConfig().getUrlConfig().getGrowthclassshareurl();
            } else {
                return AppContext.getInstance().getConfig().getUrlConfig().getGrowthshareurl();
            }
        } else if (picurls.indexOf(",") > 0) {
            shareImgUrl = picurls.substring(0, picurls.indexOf(","));
        } else {
            shareImgUrl = picurls;
        }
        return shareImgUrl;
    }

    public boolean hasLabel() {
        // Treats a null list and an empty list the same: both mean no label.
        if (labels != null && labels.size() > 0) {
            return true;
        }
        return false;
    }

}
