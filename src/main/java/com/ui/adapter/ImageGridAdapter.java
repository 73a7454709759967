/*
 * Each cell is bound from images.get(position). Its two click handlers read and change the
 * entity's checked flag directly, and the selection is not cached. getSelectedList and
 * getSelectedCount work it out by scanning the whole list on each call, so they reflect ticks made
 * here or anywhere else on the same entities. The listener hears previews and tick changes,
 * including refused ones.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.R;
import com.elraro.entity.ImageEntity;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the phone's pictures for the chat image picker. The tick lives in each ImageEntity, so a screen that
 * shares the list sees the same ticks. Ticking past maxCount is refused (the listener gets position -1);
 * tapping a picture asks the listener to preview it.
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageEntity> images;
	/**
	 * The largest number of entities that may be ticked at once.
	 */
	private int maxCount;
	private ImageSelectListener listener;

	public ImageGridAdapter(Context context, List<ImageEntity> images, int maxCount, ImageSelectListener listener) {
		this.context = context;
		this.images = images;
		this.maxCount = maxCount;
		this.listener = listener;
	}

	public int getSelectedCount() {
		return getSelectedList().size();
	}

	/**
	 * Builds a new list in grid order on every call.
	 */
	public ArrayList<ImageEntity> getSelectedList() {
		ArrayList<ImageEntity> selected = new ArrayList<ImageEntity>();
		for (ImageEntity entity : images) {
			if (entity.isChecked()) {
				selected.add(entity);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.picselect_gridview_item, parent, false);
		}
		final ImageEntity entity = images.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.iv_picture);
		final View shadow = convertView.findViewById(R.id.view_shadow);
		final ImageView checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
		ImageLoaderUtil.getInstance().displayImageOrDefault(picture, entity.getPath(), R.drawable.bg_load_default);
		// Both states are set every time, because a recycled cell keeps the last item's shadow and
		// icon.
		shadow.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);
		checkIcon.setImageResource(entity.isChecked() ? R.drawable.pic_check_sel : R.drawable.pic_check_nor);

		// The handlers are replaced on every bind, so a recycled cell acts on its current position
		// and entity.
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.openPreview(position, entity);
				}
			}
		});
		checkIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unticking is always allowed; with maxCount 9 and nine ticked, a tenth tick
				// changes nothing and reports position -1.
				if (!entity.isChecked() && getSelectedCount() >= maxCount) {
					if (listener != null) {
						listener.onItemChecked(-1, entity);
					}
					return;
				}
				// Only this cell's views are updated, without notifyDataSetChanged, so the rest of
				// the grid is not rebound.
				entity.setChecked(!entity.isChecked());
				shadow.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);
				checkIcon.setImageResource(entity.isChecked() ? R.drawable.pic_check_sel : R.drawable.pic_check_nor);
				if (listener != null) {
					listener.onItemChecked(position, entity);
				}
			}
		});
		return convertView;
	}
}
