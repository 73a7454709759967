package com.elraro.imageselect.model;

/**
 * A local video in the video picker grid: the same name, path, size and duration (ms) as Video.
 */
public class VideoItem extends Video {

	public VideoItem(String name, String path, int size, int duration) {
		super(name, path, size, duration);
	}
}
