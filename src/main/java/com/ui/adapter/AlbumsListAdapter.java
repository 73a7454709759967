/*
 * Lists monthly photo and video groups, optionally preceded by up to two summary rows for all
 * photos and all videos. setAllItem turns those rows on when its counts are positive. getCount,
 * getItem and getView then shift positions by the number of summary rows shown, with photos first
 * and videos second. Each month row shows a year header only when its year differs from the row
 * above. Clicks on a row's content area go to the OnItemListener with a title, an all-items flag,
 * a date key and the video flag, while isEnabled returns false for every row.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.PicCloudIndex;
import com.elraro.entity.ret.RetPicCloudIndexAll;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 
 * 照片类型列表适配器
 * 
 */
public class AlbumsListAdapter extends ArrayAdapter<PicCloudIndex> {

	private LayoutInflater mInflater;
	private ArrayList<PicCloudIndex> mListDatas;
	/**
	 * Filled by setAllItem; a summary row is shown only when its count is above zero.
	 */
	private int mAllPicCnt, mAllVideoCnt; // 显示“全部照片、视频”
	private String mAllPicUrl, mAllVideoUrl; // 显示“全部照片、视频”
	private boolean mShowAllPic = false, mShowAllVideo = false; // 显示“全部照片、视频”
	/**
	 * Static, so each newly built adapter overwrites these suffix strings for every instance.
	 */
	private static String strYear, strMonth;
	private OnItemListener mListener;

	public AlbumsListAdapter(Context context, int textResourceId) {
		super(context, textResourceId);

		mInflater = LayoutInflater.from(context);
		strYear = context.getString(R.string.year);
		strMonth = context.getString(R.string.month);
	}

	/**
	 * 重置数据
	 * 
	 * @param arrListDatas
	 */
	public void setDatas(ArrayList<PicCloudIndex> arrListDatas) {
		// The list is assigned as given, and the summary flags keep their current values.
		mListDatas = arrListDatas;
		notifyDataSetChanged();
	}

	/**
	 * 
	 * 设置全部数据
	 */
	public void setAllItem(RetPicCloudIndexAll allItem) {
		// Any exception, such as one from a null argument, is caught and printed, and fields set
		// before the failure stay set. This method does not call notifyDataSetChanged, so the
		// change shows only after a later refresh such as setDatas.
		try {
			mAllPicUrl = allItem.getPicurl();
			mAllPicCnt = allItem.getPicnum();
			mShowAllPic = mAllPicCnt > 0 ? true : false;
			mAllVideoUrl = allItem.getVideourl();
			mAllVideoCnt = allItem.getVideonum();
			mShowAllVideo = mAllVideoCnt > 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setmListener(OnItemListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		// Example: 5 months with both summaries shown gives 7 rows; with only the video summary it
		// gives 6.
		int count = mListDatas == null ? 0 : mListDatas.size();
		if (mShowAllPic) {
			if (mShowAllVideo) {
				count += 2;
			} else {
				count++;
			}
		} else {
			if (mShowAllVideo) {
				count++;
			}
		}
		return count;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public PicCloudIndex getItem(int position) {

		PicCloudIndex item = null;
		try {
			if (mShowAllPic) {
				// Removes the summary rows from the position. With both shown, position 2 maps to
				// list index 0, while positions 0 and 1 go negative and return null.
				--position;
			}
			if (mShowAllVideo) {
				--position;
			}
			if (position >= 0) {
				item = mListDatas == null ? null : mListDatas.get(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AlbumViewHolder holder;
		if (convertView != null) {
			holder = (AlbumViewHolder) convertView.getTag();
		} else {
			holder = new AlbumViewHolder();
			convertView = mInflater.inflate(R.layout.item_albums, null);
			holder.groupLayout = convertView.findViewById(R.id.view_group);
			holder.contentLayout = convertView.findViewById(R.id.view_content);
			holder.groupText = (TextView) convertView.findViewById(R.id.tv_group);
			holder.videoTag = convertView.findViewById(R.id.tag_video);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
			holder.tipsText = (TextView) convertView.findViewById(R.id.tv_tips);
			holder.babyInfoText = (TextView) convertView.findViewById(R.id.tv_babyinfo);
			convertView.setTag(holder);
		}

		// When shown, the all-photos row is always at 0; the all-videos row sits at 1 after it, or
		// at 0 when it is the only summary.
		if ((mShowAllPic && position == 0)) {
			// 显示所有照片
			displayItemAllPic(holder);
		} else if ((mShowAllPic && mShowAllVideo && position == 1) || (!mShowAllPic && mShowAllVideo && position == 0)) {
			// 显示所有视频
			displayItemAllVideo(holder);
		} else {
			final PicCloudIndex index = getItem(position);
			if (index != null) {
				// The do/while(false) lets break skip the header setup when the year repeats.
				do {
					// The previous row maps to null when it is a summary row or when this is the
					// first month, so the first month always shows its year header.
					final PicCloudIndex prevIndex = getItem(position - 1);
					if (prevIndex != null && index.getYear().equals(prevIndex.getYear())) {
						holder.groupLayout.setVisibility(View.GONE);
						break;
					}
					holder.groupText.setText(index.getYear() + strYear);
					holder.groupLayout.setVisibility(View.VISIBLE);
				} while (false);

				holder.monthText.setText(index.getMonth() + strMonth);
				if (index.isVideoType()) {
					// 显示视频标识
					holder.videoTag.setVisibility(View.VISIBLE);
					holder.tipsText.setText(getContext().getString(R.string.liferecord_video_count, index.getPicnum()));
				} else {
					holder.videoTag.setVisibility(View.GONE);
					holder.tipsText.setText(getContext().getString(R.string.liferecord_photos_count, index.getPicnum()));
				}
				holder.babyInfoText.setText(index.getBabyagestr());
				// Month and age text are made visible again because a recycled view may come from
				// a summary row that hid them.
				holder.monthText.setVisibility(View.VISIBLE);
				holder.babyInfoText.setVisibility(View.VISIBLE);
				loadImage(index.getPicurl(), index.isVideoType(), holder.coverImage);

				// The listener is replaced on every bind so a recycled view reports its current
				// index; the title joins year and month with their localized suffixes.
				holder.contentLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onItemClick(
									index.getYear() + strYear + index.getMonth() + strMonth, false, index.getMonthstr(),
									index.isVideoType());
						}
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * 
	 * 图片索引条目
	 */
	class AlbumViewHolder {
		View groupLayout;
		View contentLayout;
		TextView groupText;
		View videoTag;
		ImageView coverImage;
		TextView monthText;
		TextView tipsText;
		TextView babyInfoText;
	}

	/**
	 * 
	 * 显示全部视频
	 */
	private void displayItemAllVideo(final AlbumViewHolder holder) {
		// Hides the group header, month and age views that a recycled month row may have shown; a
		// click passes the fixed date key "ALL".
		holder.groupLayout.setVisibility(View.GONE);
		holder.videoTag.setVisibility(View.VISIBLE);
		holder.tipsText.setText(getContext().getString(R.string.liferecord_video_all_count, mAllVideoCnt));
		holder.monthText.setVisibility(View.GONE);
		holder.babyInfoText.setVisibility(View.GONE);
		loadImage(mAllVideoUrl, true, holder.coverImage);
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(getContext().getString(R.string.liferecord_video_all), true, "ALL", true);
				}
			}
		});
	}

	/**
	 * 
	 * 显示全部照片
	 */
	private void displayItemAllPic(final AlbumViewHolder holder) {
		holder.groupLayout.setVisibility(View.GONE);
		holder.videoTag.setVisibility(View.GONE);
		holder.tipsText.setText(getContext().getString(R.string.liferecord_photos_all_count, mAllPicCnt));
		holder.monthText.setVisibility(View.GONE);
		holder.babyInfoText.setVisibility(View.GONE);
		loadImage(mAllPicUrl, false, holder.coverImage);
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(getContext().getString(R.string.liferecord_photos_all), true, "ALL", false);
				}
			}
		});
	}

	/**
	 * 
	 * 加载图片
	 */
	private void loadImage(String coverUrl, boolean videoType, ImageView ivCover) {
		final String strUrl;
		if (videoType) {
			// Video covers get a frame query. Photo covers join the suffix with "|" when a "?" is
			// already present, so "c.jpg" gives "c.jpg?imageView2/2/w/" plus Const.avatarSize.
			strUrl = coverUrl + "?vframe/jpg/offset/1/rotate/auto/w/" + Const.avatarSize;
		} else {
			strUrl = ((!TextUtils.isEmpty(coverUrl) && coverUrl.contains("?")) ? coverUrl + "|imageView2/2/w/"
					+ Const.avatarSize : coverUrl + "?imageView2/2/w/" + Const.avatarSize);
		}
		ImageLoaderUtil.getInstance().displayImage(ivCover, strUrl, R.drawable.bg_load_default);
	}

	/**
	 * isAllItem is true only for the two summary rows, whose strDate is "ALL"; month rows pass
	 * their month string.
	 */
	public interface OnItemListener {

		/**
		 * 
		 * 点击事件
		 */
		public void onItemClick(final String strTitle, final boolean isAllItem, final String strDate,
				final boolean isVideo);
	}

}
