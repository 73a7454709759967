/*
 * Backs a four-column grid of pictures that the user can open or tick, up to a set maximum. The
 * checked state lives in each PicselectInfo of the shared list, so the selection and counts are
 * always rebuilt by scanning that list. getView binds a recycled cell and attaches two click
 * handlers. Both handlers first check that the picture file can be read and hashed, and then
 * report to the PicselectListener. initItemSize must run before cells are first inflated, because
 * cell size is fixed only at inflation.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.elraro.entity.PicselectInfo;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicselectGVAdapter extends BaseAdapter {
	
	private Context context;
	private List<PicselectInfo> listPics;
	
	private int itemHeight = 0;
	private int itemWidth = 0;
	
	private PicselectListener picselectListener;
	/**
	 * Upper bound on checked pictures; the constructor always overwrites this default.
	 */
	private int maxCount = 50;
	
	private ArrayList<PicselectInfo> mReturnCheckList = new ArrayList<PicselectInfo>();
	
	public PicselectGVAdapter(Context parContext, List<PicselectInfo> parListPics, int parMaxCount){
		context = parContext;
		listPics = parListPics;
		maxCount = parMaxCount;
	}
	
	/**
	 * Takes four 2dp gaps from the grid width and splits the rest into four square cells, e.g. a
	 * 1080px width at 3x density gives (1080 - 4*6) / 4 = 264px. Cells inflated before this call
	 * keep a 0x0 size.
	 */
	public void initItemSize(int parListWidth){
		itemWidth = (parListWidth - DensityUtil.dpToPx(context, 2.0F) * 4) / 4;
		itemHeight = (int)(itemWidth * 1.0F);
	}
	
	public void setListener(PicselectListener parPicselectListener){
		picselectListener = parPicselectListener;
	}
	
	/**
	 * Builds a new list on each call, in grid order, so a list returned earlier is not updated by
	 * later checks.
	 */
	public ArrayList<PicselectInfo> getSelectList(){
		mReturnCheckList = new ArrayList<PicselectInfo>();
		if (listPics != null){
			for (int i = 0; i < listPics.size(); i++) {
				if (listPics.get(i).isChecked()){
					mReturnCheckList.add(listPics.get(i));
				}
			}
		}
		
		return mReturnCheckList;
	}

	/**
	 * Counts by a full scan on each call, so each check click costs one pass over the list.
	 */
	public int getCheckedCnt(){
		int count = 0;
		if (listPics != null){
			for (int i = 0; i < listPics.size(); i++) {
				if (listPics.get(i).isChecked()){
					count++;
				}
			}
		}
		
		return count;
	}
	
	@Override
	public int getCount() {
		return listPics != null ? listPics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (listPics != null && position >= 0 && position < listPics.size()) ? listPics.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			PicselectViewHolder holder;
			// A recycled cell reuses its holder, and its layout params were already set when it
			// was inflated.
			if (convertView != null) {
				holder = (PicselectViewHolder) convertView.getTag();
			} else {
				holder = new PicselectViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.picselect_gridview_item, null);
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_gvitem);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
				holder.itemLayout.setLayoutParams(params);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				holder.shadow = convertView.findViewById(R.id.view_shadow);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
				convertView.setTag(holder);
			}

			// Resets to the placeholder first, so a recycled cell never briefly shows the previous
			// picture.
			holder.picture.setImageResource(R.drawable.bg_load_default);
			
			final PicselectInfo info = listPics.get(position);
			
			// 加载图片
			ImageLoaderUtil.getInstance().displayImageOrDefault(holder.picture, info.getPath(), R.drawable.bg_load_default);
			holder.picture.setTag(info.getPath());
			
			if(info.isChecked()){
				holder.shadow.setVisibility(View.VISIBLE);
				holder.checkIcon.setImageResource(R.drawable.icon_check);
			} else {
				holder.shadow.setVisibility(View.GONE);
				holder.checkIcon.setImageResource(R.drawable.icon_uncheck);
			}
			
			final PicselectViewHolder viewHolder = holder;
			
			// Listeners are replaced on every bind so that they capture this position and info,
			// not those of the cell's earlier use.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						File uploadFile = new File(info.getPath());
						String fileMd5 = com.qiniu.android.utils.Etag.file(uploadFile);
						
						// A file with an empty hash or under 2 bytes is treated as unusable, and
						// the listener is not told.
						if (TextUtils.isEmpty(fileMd5) || uploadFile.length() < 2){
							ToastUtil.show(context, R.string.act_picselect_err);
							return;
						}
						
						if (picselectListener != null) {
							picselectListener.onClickPic(position, listPics.get(position));
						}
					} catch (Exception e) {
						ToastUtil.show(context, R.string.act_picselect_err);
					}
				}
			});
			
			holder.checkIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						File uploadFile = new File(info.getPath());
						String fileMd5 = com.qiniu.android.utils.Etag.file(uploadFile);

						if (TextUtils.isEmpty(fileMd5) || uploadFile.length() < 2){
							ToastUtil.show(context, R.string.act_picselect_err);
							return;
						}
						
						// Only a new check is refused at the limit; unchecking always goes
						// through. The refusal is reported as onCheckPic(-1, null).
						if (!listPics.get(position).isChecked() && getCheckedCnt() >= maxCount) {
							if (picselectListener != null) {
								picselectListener.onCheckPic(
										-1, null);
							}
							
							return;
						} else {
							// Flips the flag in the shared list and redraws only this cell's
							// overlay and icon, without notifyDataSetChanged.
							listPics.get(position).setChecked(!listPics.get(position).isChecked());
							if (info.isChecked()){
								viewHolder.shadow.setVisibility(View.VISIBLE);
								viewHolder.checkIcon.setImageResource(R.drawable.icon_check);
							} else {
								viewHolder.shadow.setVisibility(View.GONE);
								viewHolder.checkIcon.setImageResource(R.drawable.icon_uncheck);
							}
							
							if (picselectListener != null) {
								picselectListener.onCheckPic(position, listPics.get(position));
							}
						}
					} catch (Exception e) {
						ToastUtil.show(context, R.string.act_picselect_err);
					}
				}
			});
		} catch (Exception e) {

		}

		return convertView;
	}
	
	class PicselectViewHolder {
		ImageView picture;
		ImageView checkIcon;
		RelativeLayout itemLayout;
		View shadow;
	}
	
	public interface PicselectListener{
		void onClickPic(int position, PicselectInfo info);
		void onCheckPic(int position, PicselectInfo info);
	}

}
