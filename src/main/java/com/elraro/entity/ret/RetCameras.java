/*
 * Carries a camera list, product-state fields, trial duration and remaining count, and a loading
 * picture for the video screen. Values are held as given; the only logic is isGuoqi, which reads
 * prodstate.
 */
package com.elraro.entity.ret;

import com.elraro.entity.Camera;
import com.elraro.entity.VideoLoadPic;

import java.util.ArrayList;

public class RetCameras extends RetMessage {
    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    ArrayList<Camera> camerainfolist;
    /**
     * 产品是否过期(1表示过期)
     */
    private int prodstate;
    /**
     * 过期提示语
     */
    private String prodmsg;
    /**
     * 视频试用时长
     */
    private long tryduration;
    /**
     * 剩余试用次数
     */
    private int trylefttimes;
    /**
     * 视频加载页图片
     */
    VideoLoadPic videoLoadPic;

    public ArrayList<Camera> getCamerainfolist() {
        return camerainfolist;
    }

    public void setCamerainfolist(ArrayList<Camera> camerainfolist) {
        this.camerainfolist = camerainfolist;
    }

    public VideoLoadPic getVideoLoadPic() {
        return videoLoadPic;
    }

    public void setVideoLoadPic(VideoLoadPic videoLoadPic) {
        this.videoLoadPic = videoLoadPic;
    }

    public int getProdstate() {
        return prodstate;
    }

    public void setProdstate(int prodstate) {
        this.prodstate = prodstate;
    }

    public String getProdmsg() {
        return prodmsg;
    }

    public void setProdmsg(String prodmsg) {
        this.prodmsg = prodmsg;
    }

    /**
     * 视频试用时长
     */
    public long getTryduration() {
        // Named in lower case, unlike RetCamera's getTryDuration, so the two classes' accessors
        // are not interchangeable.
        return tryduration;
    }

    /**
     * 视频试用时长
     */
    public void setTryduration(long tryduration) {
        this.tryduration = tryduration;
    }

    /**
     * 剩余试用次数
     */
    public int getTrylefttimes() {
        return trylefttimes;
    }

    /**
     * 剩余试用次数
     */
    public void setTrylefttimes(int trylefttimes) {
        this.trylefttimes = trylefttimes;
    }

    /**
     * 有没有过期
     */
    public boolean isGuoqi() {
        // True only for exactly 1; the default 0 and any other value count as not expired.
        return prodstate == 1;
    }
}
