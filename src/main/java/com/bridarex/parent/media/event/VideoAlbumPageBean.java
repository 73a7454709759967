/*
 * Event for a video album page that carries an action string, the page it came from, and either
 * the item list or the one current item. Each constructor presets the action and origin for one
 * use, and the payload field it does not take is left null. Unlike the audio album event, the
 * single-item form here asks for a comment instead of a purchase. Receivers should branch on
 * getAction and getFrompage before reading a payload.
 */
package com.bridarex.parent.media.event;

import com.bridarex.parent.media.bean.AudioVideoBean;
import com.quatevex.common.bean.BaseEvent;

import java.util.List;

public class VideoAlbumPageBean extends BaseEvent {
    public static final String ACT_COMMENT = "act_comment";//评论
    public static final String ACT_INIT = "act_init";//刷新数据
    public static final String ACT_PLAY = "act_play";//播放
    public static final String ACT_PAUSE = "act_pause";//暂停

    public static final int F_VIDEO_ALBUM_ACTIVITY = 0;
    public static final int F_VIDEO_ALBUM_LIST_FRAGMENT = 1;

    private String action;
    private int frompage;
    private List<AudioVideoBean> audioList;
    private AudioVideoBean curAudioVideoBean;

    /**
     * This is the refresh form: the action is ACT_INIT from the list fragment, and
     * curAudioVideoBean stays null.
     */
    public VideoAlbumPageBean(List<AudioVideoBean> audioList) {
        action = ACT_INIT;
        frompage = F_VIDEO_ALBUM_LIST_FRAGMENT;
        this.audioList = audioList;
    }

    /**
     * This is the general form for play or pause with a caller-chosen origin, and audioList stays
     * null.
     */
    public VideoAlbumPageBean(String action, int frompage, AudioVideoBean curAudioVideoBean) {
        this.action = action;
        this.frompage = frompage;
        this.curAudioVideoBean = curAudioVideoBean;
    }

    /**
     * A single item on its own yields a comment request from the album activity, and audioList
     * stays null.
     */
    public VideoAlbumPageBean(AudioVideoBean curAudioVideoBean) {
        action = VideoAlbumPageBean.ACT_COMMENT;
        frompage = F_VIDEO_ALBUM_ACTIVITY;
        this.curAudioVideoBean = curAudioVideoBean;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFrompage() {
        return frompage;
    }

    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }

    public List<AudioVideoBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioVideoBean> audioList) {
        this.audioList = audioList;
    }

    public AudioVideoBean getCurAudioVideoBean() {
        return curAudioVideoBean;
    }

    public void setCurAudioVideoBean(AudioVideoBean curAudioVideoBean) {
        this.curAudioVideoBean = curAudioVideoBean;
    }
}
