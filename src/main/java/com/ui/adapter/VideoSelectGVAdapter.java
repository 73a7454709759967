/*
 * Backs a grid of video entries in which each cell is a square showing the entry's thumbnail and
 * its formatted duration. `getView` inflates a new cell or reuses the holder stored on a recycled
 * one. Thumbnails are loaded through the shared image loader, which falls back to a default
 * drawable. `initItemSize` must run before cells are first inflated, because the cell size is
 * fixed into the layout params only at inflation.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.BucketEntry;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectGVAdapter extends BaseAdapter {

	private Context context;
	private List<BucketEntry> listVideo;

	private int itemHeight = 0;
	private int itemWidth = 0;

	/**
	 * Splits the parent width into four equal square columns: a 1080 px parent gives 270 x 270
	 * cells. Integer division drops any remainder, so 1081 px also gives 270.
	 */
	public void initItemSize(int parentWidth) {
		itemWidth = parentWidth / 4;
		itemHeight = itemWidth;
	}

	public VideoSelectGVAdapter(Context c, ArrayList<BucketEntry> list) {
		context = c;
		listVideo = list;
	}

	public int getCount() {
		return (null != listVideo ? listVideo.size() : 0);
	}

	public Object getItem(int position) {
		// Returns null instead of throwing for a null list or an out-of-range position.
		if (null == listVideo || position < 0 || position >= listVideo.size()) {
			return null;
		}

		return listVideo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		try {
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.videoselect_gridview_item, null);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_gvitem);
				// The size is applied only when a cell is first inflated, so a later
				// `initItemSize` call does not resize recycled cells.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
				holder.layout.setLayoutParams(layoutParams);

				holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.timesText = (TextView) convertView.findViewById(R.id.tv_times);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Always uses the current position's entry, so a recycled holder is filled with fresh
			// data each time.
			BucketEntry entry = listVideo.get(position);
			String imagePath = entry.bitmapPath;
			ImageLoaderUtil.getInstance().displayImageOrDefault(holder.picture, imagePath,
					R.drawable.bg_load_default);
			holder.timesText.setText(entry.getFomartDuration());
		} catch (Exception e) {
		}

		return convertView;
	}

	class ViewHolder {
		RelativeLayout layout;
		ImageView picture;
		TextView timesText;
	}
}
