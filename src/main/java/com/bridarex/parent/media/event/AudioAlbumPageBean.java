/*
 * Event for an audio album page that carries an action string, the page it came from, and either
 * the whole audio list or the one current item. Each constructor presets a matching action and
 * origin pair, and the payload field it does not take stays null. Receivers should branch on
 * getAction and getFrompage before choosing which payload getter to read.
 */
package com.bridarex.parent.media.event;

import com.bridarex.parent.media.bean.AudioVideoBean;
import com.quatevex.common.bean.BaseEvent;

import java.util.List;

public class AudioAlbumPageBean extends BaseEvent {
    public static final String ACT_BUY_ALBUM = "act_buy_album";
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
     * With no arguments the event is a buy-album request from the activity, and both audioList and
     * curAudioVideoBean stay null.
     */
    public AudioAlbumPageBean() {
        action = ACT_BUY_ALBUM;
        frompage = F_VIDEO_ALBUM_ACTIVITY;
    }

    /**
     * This is the refresh form: the action is ACT_INIT from the list fragment, only audioList is
     * filled, and curAudioVideoBean stays null.
     */
    public AudioAlbumPageBean(List<AudioVideoBean> audioList) {
        action = ACT_INIT;
        frompage = F_VIDEO_ALBUM_LIST_FRAGMENT;
        this.audioList = audioList;
    }

    /**
     * This is the general form, for example ACT_PLAY or ACT_PAUSE with an origin code. Only
     * curAudioVideoBean is filled, and audioList stays null.
     */
    public AudioAlbumPageBean(String action, int frompage, AudioVideoBean curAudioVideoBean) {
        this.action = action;
        this.frompage = frompage;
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
