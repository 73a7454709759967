/*
 * Supplies grid cells for a list of PicCloud items, each cell an ImageView loaded from the item's
 * photo URL with a size suffix appended. The caller replaces the list through setDatas, which also
 * records a position that getItemId returns for every cell. getView reuses inflated cells by
 * keeping the ImageView as the view tag. In video mode the URL requests a frame image and the
 * video marker stays visible; in image mode the marker is hidden once, when the cell is inflated.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.R;
import com.elraro.entity.PicCloud;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 
 * 相册照片适配器
 * 
 */
public class AlbumsImageGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<PicCloud> mListDatas;
	private boolean mVideoType; // 视频类型还是图片类型
	private int mPos;

	public AlbumsImageGridAdapter(Context context, boolean videoType) {
		mInflater = LayoutInflater.from(context);
		mVideoType = videoType;
	}

	/**
	 * 重置数据
	 * 
	 * @param arrListDatas
	 */
	public void setDatas(ArrayList<PicCloud> arrListDatas, int pos) {
		// The list and position are replaced only when the new list is null or differs from the
		// current one, so an equal list keeps the old position; the refresh below runs in every
		// case.
		if (arrListDatas == null || !arrListDatas.equals(mListDatas)) {
			mListDatas = arrListDatas;
			mPos = pos;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public PicCloud getItem(int position) {
		PicCloud item = null;
		try {
			// Out-of-range positions are caught and give null, which getView shows as the
			// placeholder image.
			item = mListDatas == null ? null : mListDatas.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return mPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView ivPhoto;
		if (convertView != null) {
			// Recycled cells carry the ImageView itself as their tag, set when the cell was
			// inflated.
			ivPhoto = (ImageView) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_albums_image, null);
			ivPhoto = (ImageView) convertView.findViewById(R.id.image);
			if (!mVideoType) {
				View videoTag = convertView.findViewById(R.id.tag_video);
				videoTag.setVisibility(View.GONE);
			}
			convertView.setTag(ivPhoto);
		}

		PicCloud item = getItem(position);
		final String strUrl;
		if (item != null) {
			if (mVideoType) {
				strUrl = item.getPhotourl() + "?vframe/jpg/offset/1/rotate/auto/w/" + Const.avatarSize;
			} else {
				// A URL that already contains "?" gets the suffix joined with "|"; otherwise the
				// suffix starts the query. For example "a.jpg" becomes "a.jpg?imageView/2/w/" plus
				// Const.avatarSize, and "a.jpg?t=1" becomes "a.jpg?t=1|imageView/2/w/" plus the
				// size.
				strUrl = ((!TextUtils.isEmpty(item.getPhotourl()) && item.getPhotourl().contains("?")) ? item
						.getPhotourl() + "|imageView/2/w/" + Const.avatarSize : item.getPhotourl() + "?imageView/2/w/"
						+ Const.avatarSize);
			}
			ImageLoaderUtil.getInstance().displayImage(ivPhoto, strUrl, R.drawable.bg_load_default);
		} else {
			ImageLoaderUtil.getInstance().showPlaceholder(ivPhoto, R.drawable.bg_load_default);
		}

		return convertView;
	}
}
