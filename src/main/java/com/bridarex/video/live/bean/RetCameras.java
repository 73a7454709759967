/*
 * Wraps a camera-list result: try and skip counts, ad and video URLs, capture start, expiry, and
 * one Camera per position. Numeric and flag values are kept as strings and parsed on read. Null or
 * non-numeric text gives 0, and any text but "true" gives false. getVideoImageTextUrl also reads
 * the current child and user from UserManager, so it expects both to be available whenever the
 * base URL is set.
 */
package com.bridarex.video.live.bean;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

public class RetCameras implements KeepClass {

    private boolean haveScoreTask;

    //试看剩余次数
    private String tryLeftTimes;
    //可跳过次数
    private String canSkipTimes;
    //录屏截图开始时间
    private String screenCaptureBegin;
    //是否试看过
    private String isUsedTryWatchVideo;


    public boolean isHaveScoreTask() {
        return haveScoreTask;
    }

    public void setHaveScoreTask(boolean haveScoreTask) {
        this.haveScoreTask = haveScoreTask;
    }

    /**
     * canPlayNum is a plain int, unlike the string-backed counts, so it defaults to 0 without any
     * parsing.
     */
    public int getCanPlayNum() {
        return canPlayNum;
    }

    public void setCanPlayNum(int canPlayNum) {
        this.canPlayNum = canPlayNum;
    }

    //可播放机位数
    private int canPlayNum;

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or text like "2.5", and the
     * catch turns those into 0. For example, "3" gives 3 and "" gives 0.
     */
    public int getCanSkipTimes() {
        int temp=0;
        try {
            temp = Integer.parseInt(canSkipTimes);
        }catch (Exception e){}
        return temp;
    }

    public void setCanSkipTimes(String canSkipTimes) {
        this.canSkipTimes = canSkipTimes;
    }


    //广告视频ID
    private String adVideoId;

    public String getAdVideoId() {
        return adVideoId;
    }

    public void setAdVideoId(String adVideoId) {
        this.adVideoId = adVideoId;
    }

    //广告视频地址
    private String adVideoUrl;
    //视频地址
    private String videoUrl;

    public String getAdVideoUrl() {
        return adVideoUrl;
    }

    public void setAdVideoUrl(String adVideoUrl) {
        this.adVideoUrl = adVideoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public int getTryLeftTimes() {
        int temp=0;
        try {
            temp = Integer.parseInt(tryLeftTimes);
        }catch (Exception e){}
        return temp;
    }

    public void setTryLeftTimes(String tryLeftTimes) {
        this.tryLeftTimes = tryLeftTimes;
    }

    public int getScreenCaptureBegin() {
        int temp=0;
        try {
            temp = Integer.parseInt(screenCaptureBegin);
        }catch (Exception e){}
        return temp;
    }


    public void setScreenCaptureBegin(int screenCaptureBegin) {
        this.screenCaptureBegin = String.valueOf(screenCaptureBegin);
    }

    //是否已过期
    private String isExpired;



    /**
     * Reads true only for "true" in any case. Null or missing text parses as false.
     */
    public boolean isExpired() {
        boolean temp=true;
        try {
            temp = Boolean.parseBoolean(isExpired);
        }catch (Exception e){}
        return temp;
    }

    public void setExpired(boolean expired) {
        isExpired = String.valueOf(expired);
    }

    //各机位信息
    private ArrayList<Camera> cameraInfoList;
    public ArrayList<Camera> getCameraInfoList() {
        return cameraInfoList;
    }
    public void setCameraInfoList(ArrayList<Camera> CameraInfoList){
            this.cameraInfoList=CameraInfoList;
    }

    //图文广告
    private String videoImageTextUrl;

    /**
     * When the base URL is non-empty, appends the student ID, the parent's user ID and the child
     * ID as query parameters. For example, base "B" with IDs S, P and C becomes
     * "B?studentId=S&parentId=P&childId=C". An empty or null base is returned unchanged, so
     * callers can get null back.
     */
    public String getVideoImageTextUrl() {

        String url="";

        if(!TextUtils.isEmpty(videoImageTextUrl))
        {
            url=videoImageTextUrl+"?studentId="+ UserManager.getInstance().getCurrentBaby().getStudentid()+"&parentId="+UserManager.getInstance().getUserInfo().getUserid()+"&childId="+
                    UserManager.getInstance().getCurrentBaby().getBabyuid();
        }else{
            url=videoImageTextUrl;
        }

        return url;
    }

    public void setVideoImageTextUrl(String videoImageTextUrl) {
        this.videoImageTextUrl = videoImageTextUrl;
    }

    //视频大小
    private String videoSize;

    /**
     * Parsed the same way as the counts. The setter stores the int as text, so a set-then-get
     * round trip keeps the value.
     */
    public int getVideoSize() {
        int temp=0;
        try {
            temp = Integer.parseInt(videoSize);
        }catch (Exception e){}
        return temp;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = String.valueOf(videoSize);
    }

    /**
     * Same parsing as isExpired: only "true" in any case reads as used.
     */
    public boolean getIsUsedTryWatchVideo() {

        boolean temp=true;

        try {
           temp= Boolean.parseBoolean(isUsedTryWatchVideo);
        }catch (Exception e){}

        return temp;
    }

    public void setIsUsedTryWatchVideo(boolean isUsedTryWatchVideo) {
        this.isUsedTryWatchVideo = String.valueOf(isUsedTryWatchVideo);
    }

    //视频总帧数
    private String videoTotalFrames;
    public int getVideoTotalFrames() {
        int temp=0;
        try {
            temp = Integer.parseInt(videoTotalFrames);
        }catch (Exception e){}
        return temp;
    }

    public void setVideoTotalFrames(String videoTotalFrames) {
        this.videoTotalFrames = videoTotalFrames;
    }

    private String videoPageTab;

    //大于1时返回1，否则返回0
    public int getVideoPageTab() {
        // Negative values, 0 and 1 all map to 0, and anything above 1 maps to 1. Traces: "3" gives
        // 1, "1" gives 0, "-2" gives 0. Unparseable text stays 0 through the catch.
        int temp=0;
        try {
            temp = Integer.parseInt(videoPageTab);

            if(temp<0)
            {
                temp=0;
            }else if(temp==1)
            {
                temp=0;
            }else if(temp>1)
            {
                temp=1;
            }
        }catch (Exception e){}
        return temp;
    }

    public void setVideoPageTab(String videoPageTab) {
        this.videoPageTab = videoPageTab;
    }
}
