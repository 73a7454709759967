/*
 * A local video with id, name, path, duration and size; two videos are equal when their paths
 * match ignoring case. The constructor leaves id unset.
 */
package com.elraro.imageselect.model;

/**
 * 一个本地视频，记录了视频的地址、时间
 * 
 */
public class Video {

	public String id;
	
	public String name;

	public String path;

	public int duration;

	public int size;

	public Video(String name, String path, int size, int duration) {
		this.name = name;
		this.path = path;
		this.duration = duration;
		this.size = size;
	}

	@Override
	public boolean equals(Object o) {

		try {

			Video other = (Video) o;

			return path.equalsIgnoreCase(other.path);

		} catch (ClassCastException e) {

			e.printStackTrace();

		}

		return super.equals(o);
	}

}
