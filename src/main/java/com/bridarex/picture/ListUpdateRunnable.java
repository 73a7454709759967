package com.bridarex.picture;

import android.widget.GridView;

import com.bridarex.R;
import com.elraro.entity.ImageEntity;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ImageGridAdapter;

import java.util.ArrayList;

/**
 * Shows the phone's pictures in ChatImageMutilSelectActivity's grid (on the main thread). They become the
 * application's image list, which the preview screen pages through and ticks.
 */
class ListUpdateRunnable implements Runnable {

	private final ChatImageMutilSelectActivity activity;
	private final ArrayList<ImageEntity> imgList;

	ListUpdateRunnable(ChatImageMutilSelectActivity activity, ArrayList<ImageEntity> imgList) {
		this.activity = activity;
		this.imgList = imgList;
	}

	@Override
	public void run() {
		ArrayList<ImageEntity> images = KBBApplication.getInstance().getImageList();
		images.clear();
		images.addAll(imgList);
		activity.adapter = new ImageGridAdapter(activity, images, activity.maxCount - activity.otherCount, activity);
		activity.gridView = (GridView) activity.findViewById(R.id.gridview);
		activity.gridView.setAdapter(activity.adapter);
		activity.loadingHelper.dismiss();
		activity.updateConfirmButton();
	}
}
