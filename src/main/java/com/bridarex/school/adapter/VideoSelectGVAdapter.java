/*
 * Supplies square grid cells for a list of video entries, each showing a thumbnail loaded by Glide
 * and a formatted duration. The host sets the cell size through initItemSize. getView then builds
 * or recycles a cell, sizing it only when it is first inflated, and binds the entry at that
 * position.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.BucketEntry;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectGVAdapter extends BaseAdapter {

	private Context context;
	private List<BucketEntry> listVideo;

	/**
	 * Both stay 0 until initItemSize runs, so cells inflated before that get zero-size layout
	 * params.
	 */
	private int itemWidth = 0; // item的宽度
	private int itemHeight = 0;// item的高度
	
	public VideoSelectGVAdapter(Context context, ArrayList<BucketEntry> listVideo) {
		this.context = context;
		this.listVideo = listVideo;
	}
	
	/**
	 * Splits the given width into four equal columns and makes each cell square; a 1080 px width
	 * gives 270 by 270 cells. Cells already inflated keep their earlier size.
	 */
	public void initItemSize(int width) {
		itemWidth = width / 4;
		itemHeight = itemWidth;
	}
	
	
	@Override
	public int getCount() {
		return listVideo != null ? listVideo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is outside 0 to
		// size minus 1.
		return listVideo != null && position >= 0 && position < listVideo.size() ? listVideo.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			GridItemHolder holder = null;
			if (convertView != null) {
				holder = (GridItemHolder) convertView.getTag();
			} else {
				
				holder = new GridItemHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.videoselect_gridview_item, null);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_gvitem);
				AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
				holder.itemLayout.setLayoutParams(itemLayoutParams);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.times = (TextView) convertView.findViewById(R.id.tv_times);
				convertView.setTag(holder);

			}
			BucketEntry bucketEntry = listVideo.get(position);
			String bitmapPath = bucketEntry.bitmapPath;
			holder.times.setText(bucketEntry.getFomartDuration());
			// Shows the default image at once so a recycled cell does not keep the previous
			// entry's thumbnail while Glide loads.
			holder.picture.setImageResource(R.drawable.default_image);
			Glide.with(context).load(bitmapPath).placeholder(R.drawable.default_image).into(holder.picture);
		} catch (Exception e) {
			Log.e("VideoSelectGVAdapter", "Failed to bind grid item at position " + position, e);
		}

		return convertView;
	}



	class GridItemHolder {
		ImageView picture;
		TextView times;
		RelativeLayout itemLayout;
	}
}
