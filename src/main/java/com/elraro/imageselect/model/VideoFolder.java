/*
 * A folder of videos with a name, path, cover video and video list; two folders are equal when
 * their paths are equal strings, including both being null.
 */
package com.elraro.imageselect.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 一个视频文件夹，记录了文件夹名字、路径和文件夹中的视频列表
 * 
 */
public class VideoFolder {

	public String name;

	public String path;

	public Video cover;

	public List<Video> videos;

	@Override
	public boolean equals(Object o) {

		try {

			VideoFolder other = (VideoFolder) o;

			return TextUtils.equals(other.path, path);

		} catch (ClassCastException e) {

			e.printStackTrace();

		}

		return super.equals(o);
	}

}
