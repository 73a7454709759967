package com.elraro.imageselect.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the images of the open folder from the picker grid to the preview pager (the list is too
 * large for an intent). setData keeps a copy; getImages gives the list last set, empty at first.
 */
public class PreviewDataHolder {

	private static final PreviewDataHolder INSTANCE = new PreviewDataHolder();

	private List<Image> mImages = new ArrayList<Image>();

	public static PreviewDataHolder getInstance() {
		return INSTANCE;
	}

	public synchronized void setData(List<Image> images) {
		mImages = images == null ? new ArrayList<Image>() : new ArrayList<Image>(images);
	}

	public synchronized List<Image> getImages() {
		return mImages;
	}
}
