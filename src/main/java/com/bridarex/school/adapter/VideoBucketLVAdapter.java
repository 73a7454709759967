/*
 * Lists video buckets with a thumbnail, the bucket name and its size in parentheses, reusing rows
 * through a tag holder.
 */
package com.bridarex.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.BucketEntry;

import java.util.ArrayList;

public class VideoBucketLVAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BucketEntry> listVideo;
	public VideoBucketLVAdapter(Context context,ArrayList<BucketEntry> listVideo) {
		super();
		this.context = context;
		this.listVideo = listVideo;
	}

	@Override
	public int getCount() {
		return listVideo != null ? listVideo.size() : 0;
	}

	/**
	 * Returns null for a null list or a position outside the list, not throwing.
	 */
	@Override
	public Object getItem(int position) {
		if (listVideo != null) {
			if (position >= 0 && position < listVideo.size()) {
				return listVideo.get(position);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		VideoBucketViewHolder holder = null;
		// Any exception while binding is dropped, and the row is returned as far as it was filled.
		try {
			if (rowView != null) {
				holder = (VideoBucketViewHolder) rowView.getTag();
			} else {
				holder = new VideoBucketViewHolder();
				// Inflated without a parent, which the suppressed lint warning covers.
				rowView = LayoutInflater.from(context).inflate(R.layout.videobucketselect_listview_item, null);
				holder.ivPicture = (ImageView)rowView.findViewById(R.id.iv_picture);
				holder.tvBucketName = (TextView)rowView.findViewById(R.id.tv_bucketname);
				holder.tvTotalCount = (TextView)rowView.findViewById(R.id.tv_totalcount);
				rowView.setTag(holder);
			}
			String image = listVideo.get(position).bitmapPath;
			Glide.with(context).load(image).placeholder(R.drawable.default_image).into(holder.ivPicture);
			holder.tvBucketName.setText(listVideo.get(position).bucketName);
			// Shows the bucket size in parentheses, so 12 becomes "(12)".
			holder.tvTotalCount.setText("(" + listVideo.get(position).bucketSize + ")");
		} catch (Exception e) {
		}
		return rowView;
	}
	
	class VideoBucketViewHolder {
		ImageView ivPicture;
		TextView tvBucketName;
		TextView tvTotalCount;
	}
}
