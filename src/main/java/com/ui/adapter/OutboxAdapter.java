/*
 * Lists the upload items held by OutboxUtil and shows each item's type, preview, status text and
 * progress. getView binds content through setItemInfoView and status through setStatusView, then
 * attaches click handlers. Tapping a failed item retries it, or hands it to the listener when
 * upload reminders are on and Wi-Fi is off. Tapping a video preview plays it, and a long press
 * reports the item id unless the item is in status 2.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.liferecord.MicroVideoPlayActivity;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.outbox.OutboxItem;
import com.elraro.util.outbox.OutboxUtil;

import java.util.ArrayList;

public class OutboxAdapter extends ArrayAdapter<OutboxItem> {
	private ArrayList<OutboxItem> mListDatas;
	private LayoutInflater mInflater;
	/**
	 * Optional callback set by the host; each use checks it for null, so the events are dropped
	 * when none is set.
	 */
	private OnLongClickItemListener mListener;
	
	public OutboxAdapter(Context context, int resource) {
		super(context, resource);
		mInflater = LayoutInflater.from(context);
		// The list is read once here; getCount and getItem use it instead of ArrayAdapter's
		// storage, which this constructor leaves empty.
		mListDatas = OutboxUtil.getInstance().getOutboxItems();
	}
	
	public void setOnLongClickItemListener(OnLongClickItemListener listener){
		mListener = listener;
	}
	
	@Override
	public int getCount() {
		return mListDatas == null ? 0 : mListDatas.size();
	}
	
	@Override
	public OutboxItem getItem(int position) {
		OutboxItem outboxItem = null;
		// An out-of-range position or a null list is caught here and yields null instead of
		// throwing.
		try {
			outboxItem = mListDatas.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outboxItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OutboxViewHolder holder;
		if(convertView != null){
			holder = (OutboxViewHolder)convertView.getTag();
		}else{
			holder = new OutboxViewHolder();
			convertView = mInflater.inflate(R.layout.item_outbox, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.playIcon = convertView.findViewById(R.id.iv_play);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_upload_status);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.tagView = convertView.findViewById(R.id.iv_tag);
			holder.imagesView = convertView.findViewById(R.id.view_images);
			holder.infoView = convertView.findViewById(R.id.view_info);
			
			convertView.setTag(holder);
		}
		
		final OutboxItem item = getItem(position);
		holder.infoView.setTag(item.getId());
		setItemInfoView(holder, item);
		setStatusView(holder, item);
		
		holder.infoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only failed items (0: failed, 4: file error) can be retried
				if(item.getStatus() == 0 || item.getStatus() == 4){
					// With the reminder setting on and no Wi-Fi, the retry is left to the
					// listener's reloadRemind instead of starting here.
					if(KBBApplication.getInstance().isRemindUpload() && ! PhoneUtil.isWifiConnected(getContext())){
						if(mListener != null){
							mListener.reloadRemind(item);
						}
					}else{
						OutboxUtil.getInstance().retryItem(item);
						// Refreshes at once so the retried item's new status is drawn.
						OutboxAdapter.this.notifyDataSetChanged();
					}
				}
			}
		});
		// Every status except 3 (done) keeps the progress bar visible with the item's current
		// progress; this runs after setStatusView and decides the bar's final visibility.
		if(item.getStatus() != 3){
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(item.getProgress());
		}else{
			holder.progressBar.setVisibility(View.GONE);
		}
		holder.imagesView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Only video items react; taps on image previews do nothing.
					if(item.isVideo()){
						String path = item.getFilePath();
						boolean socket = true;
						// A file path starting with ob_v_c marks a clip: the prefix is stripped to
						// get the real path, and the start and end times are passed along.
						if(!item.getFilePath().startsWith("ob_v_c")){
							socket = false;
						}
						Intent intent = new Intent(getContext(), MicroVideoPlayActivity.class).putExtra(
								"filepath", socket ? item.getFilePath().substring("ob_v_c".length()) : path);
						if(socket){
							// The times are multiplied by 1000 and truncated to int, so a start
							// time of 1.5 becomes 1500.
							intent.putExtra("startTS", (int)(item.getStartTime()*1000))
							.putExtra("endTS", (int)(item.getEndTime()*1000));
						}
						KBBApplication.getInstance().setIsRecordStart(false);
						getContext().startActivity(intent);
					}
				} catch (Exception e) {
					// Any failure while building or launching the player is printed and otherwise
					// ignored.
					e.printStackTrace();
				}
			}
		});
		// One listener is shared by the info view and the image view, so a long press on either
		// behaves the same.
		View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long-press is ignored while the status is 2. It returns true, so the event is
				// consumed.
				if(item.getStatus() != 2){
					if(mListener != null){
						mListener.onLongClickItem(item.getId());
					}
				}
				// Always returns true, so the long press is consumed even when it is ignored or no
				// listener is set.
				return true;
			}
		};
		holder.infoView.setOnLongClickListener(onLongClickListener);
		holder.imagesView.setOnLongClickListener(onLongClickListener);
		
		return convertView;
	}

	// status: 0 failed, 1 uploading, 2 adding to archive, 3 done, 4 file error
	private void setStatusView(OutboxViewHolder holder, OutboxItem item) {
		// Failure states 0 and 4 get grey text and a visible error tag; every other state gets
		// green text and no tag.
		if(item.getStatus() == 0 || item.getStatus() == 4){
			holder.statusView.setTextColor(Color.GRAY);
		}else{
			holder.statusView.setTextColor(Color.parseColor("#1dd525"));
		}
		if(item.getStatus() == 0){
			holder.tagView.setVisibility(View.VISIBLE);
			// For status 0 the item's error code, when it has one, is formatted into the failure
			// message.
			if(item.hasErrorCode()){
				holder.statusView.setText(getContext().getString(R.string.outbox_fail_errorcode, item.getErrorCode()));
			}else{
				holder.statusView.setText(R.string.outbox_fail);
			}
		}else if(item.getStatus() == 4){
			holder.tagView.setVisibility(View.VISIBLE);
			holder.statusView.setText(R.string.outbox_fail_file_error);
		}else if(item.getStatus() == 1){
			holder.tagView.setVisibility(View.GONE);
			// The uploading text has the current progress formatted into it.
			holder.statusView.setText(getContext().getResources().getString(R.string.outbox_uploading,item.getProgress()));
		}else if(item.getStatus() == 2){
			holder.tagView.setVisibility(View.GONE);
			holder.statusView.setText(R.string.outbox_adding_czda);
		}else if(item.getStatus() == 3){
			holder.tagView.setVisibility(View.GONE);
			// Status 3 also hides the progress bar here, matching what getView does afterwards.
			holder.progressBar.setVisibility(View.GONE);
			holder.statusView.setText(R.string.outbox_success);
		}
		
	}

	/**
	 * Fills the title and preview by item kind. Text items show their content and hide the image
	 * area, image items load their image URL, and video items show a play icon and a cover.
	 */
	private void setItemInfoView(OutboxViewHolder holder, OutboxItem item) {
		if(item.isTextType()){
			holder.imagesView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.titleView.setText(R.string.outbox_type_word);
			holder.contentView.setText(item.getContent());
		}else{
			holder.imagesView.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.GONE);
			if(!item.isVideo()){
				holder.playIcon.setVisibility(View.GONE);
				holder.titleView.setText(R.string.outbox_type_image);
				ImageLoaderUtil.getInstance().displayImageOrDefault(holder.coverImage, item.getImageUrl(),R.drawable.bg_load_default);
				
			}else{
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.titleView.setText(R.string.outbox_type_video);
				// Without a remote thumbnail, the cover is taken from the local video file at the
				// item's start time in milliseconds, with the same ob_v_c prefix handling as
				// playback.
				if(TextUtils.isEmpty(item.getThumbUrl())){
					String filePath = item.getFilePath();
					boolean socket = true;
					if(!item.getFilePath().startsWith("ob_v_c")){
						socket = false;
					}
					String path = socket ? item.getFilePath().substring("ob_v_c".length()) : filePath;
					ImageLoaderUtil.getInstance().displayVideoThumbnail(holder.coverImage, path,R.drawable.bg_load_default,(long)(item.getStartTime()*1000));
					
				}else{
					// With a remote thumbnail, the vframe query sized by Const.avatarSize is
					// appended to the thumbnail URL.
					String url = new StringBuffer(item.getThumbUrl()).append("?vframe/jpg/offset/1/rotate/auto/w/")
							.append(Const.avatarSize).toString();
					ImageLoaderUtil.getInstance().displayImage(holder.coverImage, url, R.drawable.bg_load_default);
				}
				
			}
		}
	}

	class OutboxViewHolder{
		ImageView coverImage;
		View playIcon;
		TextView titleView;
		TextView contentView;
		TextView statusView;
		ProgressBar progressBar;
		View tagView;
		View imagesView;
		View infoView;
	}
	
	/**
	 * Callbacks for the host: onLongClickItem receives the id of a long-pressed item, and
	 * reloadRemind receives a failed item whose retry was requested while the Wi-Fi reminder
	 * applies.
	 */
	public interface OnLongClickItemListener{
		void onLongClickItem(String itemId);
		void reloadRemind(OutboxItem item);
	}
}
