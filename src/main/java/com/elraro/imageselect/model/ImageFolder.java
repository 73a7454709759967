/*
 * A folder of images with a name, path, cover image and image list; two folders are equal when
 * their paths are equal strings, including both being null.
 */
package com.elraro.imageselect.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 一个图片文件夹，记录了文件夹名字、路径和文件夹中的图片列表
 * 
 */
public class ImageFolder {

	public String name;

	public String path;

	public Image cover;

	public List<Image> images;

	@Override
	public boolean equals(Object o) {

		try {

			ImageFolder other = (ImageFolder) o;

			return TextUtils.equals(other.path, path);

		} catch (ClassCastException e) {

			e.printStackTrace();

		}

		return super.equals(o);
	}

}
