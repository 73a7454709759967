/*
 * Serializable audio clip entry with a title, URL, duration and count. It also holds playback
 * state, a playing flag and the current second, that a player can update in place. toString prints
 * every field.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class Audio implements KeepClass,Serializable{

	//语音
	private String audiotitle;
	private String audiourl;
	private long duration;
	private int count;
	
	/**
	 * Playback progress in seconds. Nothing here ties it to duration, so callers must keep it
	 * within the clip length.
	 */
	private int playingSecond;
	private boolean isPlaying;

	/**
	 * True while this clip is marked as playing; only setPlaying changes it.
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}

	public int getPlayingSecond() {
		return playingSecond;
	}

	public void setPlayingSecond(int playingSecond) {
		this.playingSecond = playingSecond;
	}

	public String getAudiotitle() {
		return audiotitle;
	}
	public void setAudiotitle(String audiotitle) {
		this.audiotitle = audiotitle;
	}
	public String getAudiourl() {
		return audiourl;
	}
	public void setAudiourl(String audiourl) {
		this.audiourl = audiourl;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "Audio{" +
				"audiotitle='" + audiotitle + '\'' +
				", audiourl='" + audiourl + '\'' +
				", duration=" + duration +
				", count=" + count +
				", playingSecond=" + playingSecond +
				", isPlaying=" + isPlaying +
				'}';
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
