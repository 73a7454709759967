/*
 * Lists upload drafts taken from the UploadManager task map, keeping only tasks whose type is in
 * UploadTaskType.avaiTypes, and draws each one as a text, image or video row with its upload
 * status. setItemInfoView fills the title, content and cover, and setStatusView sets the status
 * label. getView then adjusts the progress bar and wires the taps: a tap on a failed row retries
 * or reports no network, a tap on a video cover plays it, and a long press passes the task id to
 * the listener. changeData drops one task and rebuilds the rows from the manager.
 */
package com.bridarex.personal.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.school.ui.activity.MicroVideoPlayActivity;
import com.bridarex.utils.Const;
import com.bridarex.utils.Upload.UploadEntity;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskType;
import com.quatevex.common.utils.NetworkUtils;
import com.calvorix.events.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 草稿箱adapter
 */
@Deprecated
public class DraftsAdapter extends ArrayAdapter<UploadEntity> {

	/**
	 * Created when the manager's map yields its first entry, so it stays null while that map is
	 * null or empty, and getCount then returns 0.
	 */
	private List<UploadEntity> mListDatas;
	private final Fragment mFragment;
	private LayoutInflater mInflater;

	/**
	 * onLongClickItem gets the task id of a long-pressed row whose state is not 3. reloadRemind
	 * gets the entity when a failed row is tapped with no network.
	 */
	public interface OnLongClickItemListener{
		public void onLongClickItem(String taskId);
		public void reloadRemind(UploadEntity entity);

	}

	private OnLongClickItemListener mListener;

	/**
	 * The list is not passed to ArrayAdapter; rows come from mListDatas through the overridden
	 * getCount and getItem.
	 */
	public DraftsAdapter(Fragment fragment, int resId) {
		super(fragment.getContext(), resId);
		this.mInflater = LayoutInflater.from(fragment.getContext());
		initData(UploadManager.getUploadManager().getUploadTaskList());
		this.mFragment = fragment;
	}

	/**
	 * Appends rather than replaces, copying each map key into its entity as the task id. Row order
	 * follows the map's iteration order.
	 */
	private void initData(Map<String, UploadTask> map) {
		if (map != null) {
			for (String taskId : map.keySet()) {
				UploadTask task = map.get(taskId);
				if (mListDatas == null) {
					mListDatas = new ArrayList<>();
				}

				UploadEntity entity=	task.getEntity();
				// only tasks of the listed types are shown here
				if(UploadTaskType.avaiTypes.contains(entity.getUploadTaskType())){
					entity.setTaskId(taskId);
					mListDatas.add(entity);
				}

			}
		}
	}

	/**
	 * Clears first so the rebuild does not duplicate rows, then removes taskId from the map
	 * returned by the manager, rebuilds from that map and redraws.
	 */
	public void changeData(String taskId) {
		mListDatas.clear();
		Map<String, UploadTask> map = UploadManager.getUploadManager().getUploadTaskList();
		if (map != null) {
			map.remove(taskId);
			initData(map);
		}
		notifyDataSetChanged();
	}

	public void setOnLongClickItemListener(OnLongClickItemListener listener){
		this.mListener = listener;
	}


	@Override
	public int getCount() {
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public UploadEntity getItem(int position) {
		UploadEntity entity = null;
		try {
			entity = mListDatas.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DraftViewHolder holder;
		if (convertView != null) {
			holder = (DraftViewHolder) convertView.getTag();
		} else {
			holder = new DraftViewHolder();
			convertView = mInflater.inflate(R.layout.item_drafts, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.ivPlay = convertView.findViewById(R.id.iv_play);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvUploadStatus= (TextView) convertView.findViewById(R.id.tv_upload_status);
			holder.progressBar= (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.ivTag = convertView.findViewById(R.id.iv_tag);

			holder.viewImages = convertView.findViewById(R.id.view_images);
			holder.viewInfo= convertView.findViewById(R.id.view_info);
			convertView.setTag(holder);
		}

		final UploadEntity entity = getItem(position);

		// The task id is written to the info view's tag on every bind, so a recycled row carries
		// the id of its current entity.
		holder.viewInfo.setTag(entity.getTaskId());
		// Order matters here: item info first, then status text, then the progress bar below. The
		// state-1 block at the end runs last and overrides both the label and the bar.
		setItemInfoView(holder,entity);
		setStatusView(holder,entity);


		holder.viewInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// States -1 and -2 retry on tap, but only when the network is available; otherwise the
				// listener is told.
				if(entity.getUploadStates()==-1||entity.getUploadStates()==-2){
					if(!NetworkUtils.isNetworkAvailable(getContext())){
						EventTracker.onEvent("02_13_08_clickRepeat");
						if(mListener!=null){
							mListener.reloadRemind(entity);
						}
					}else{
						if(entity.getUploadStates()!=1){//点击上传
							// Restarts the task by id, then redraws so the rows are rebound from
							// their entities.
							UploadManager.getUploadManager().reUpload(entity.getTaskId());
							notifyDataSetChanged();
						}
					}
				}


			}
		});

		// Success shows a full bar. Other states hide it here, and state 1 makes it visible again
		// below.
		if(entity.getUploadStates()==3){
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(100);
		}else{
			holder.progressBar.setVisibility(View.GONE);
		}

		holder.viewImages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try{
					if (entity.isVideoType())
					{
						// A path starting with "ob_v_c" has that prefix stripped before playback
						// and also sends startTS and endTS, each multiplied by 1000 and truncated
						// to int, so 2.5 becomes 2500. Other paths are passed unchanged. Any
						// exception, such as a null path, is printed and ignored.
						String path=entity.getVideoPath();
						boolean onLive=!path.startsWith("ob_v_c");
						Intent intent = new Intent(getContext(), MicroVideoPlayActivity.class)
								.putExtra("filepath", onLive?path:entity.getVideoPath().substring("ob_v_c".length()));
						if(!onLive)
						{
							intent.putExtra("startTS",(int)(entity.getStartTS()*1000.0F));
							intent.putExtra("endTS",(int)(entity.getEndTS()*1000.0F));
						}
						getContext().startActivity(intent);
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		View.OnLongClickListener listener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so the tap listener can also
				// run on release. Rows in state 3 never report a long press.
				if(entity.getUploadStates()!=3&&mListener!=null){
					mListener.onLongClickItem(entity.getTaskId());
				}
				return false;
			}
		};

		holder.viewInfo.setOnLongClickListener(listener);
		holder.viewImages.setOnLongClickListener(listener);


		// For state 1 this replaces the percent written by setStatusView with a fixed 1%, so an
		// entity at 40 still shows 1% and a bar at 1.
		if(1==entity.getUploadStates()){
			holder.tvUploadStatus.setText(mFragment.getString(R.string.outbox_uploading)+"1%");
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(1);
		}

		return convertView;
	}

	/**
	 * Maps state to label: -1 is failure (shows the error code unless the upload error is -2), 1
	 * is uploading with percent, 3 is success. -2 is a file error for media drafts and a failure
	 * for text drafts. Any other
	 * state leaves the recycled row's previous text and tag.
	 */
	private void setStatusView(DraftViewHolder holder, final UploadEntity entity){

		if(entity.getUploadStates()==-1){
			holder.ivTag.setVisibility(View.VISIBLE);
			if(entity.getUploadError()!=-2) {
				holder.tvUploadStatus.setText(getContext().getString(R.string.drafts_fail_errorcode, String.valueOf(entity.getErrorCode())));
			}else{
				holder.tvUploadStatus.setText(R.string.outbox_fail);
			}
		}else if(entity.getUploadStates()==-2&&!(TextUtils.isEmpty(entity.getVideoPath())&&TextUtils.isEmpty(entity.getImgsPath()))){
			holder.ivTag.setVisibility(View.VISIBLE);
			holder.tvUploadStatus.setText(R.string.outbox_fail_file_error);
		}else if(entity.getUploadStates()==1){
			holder.ivTag.setVisibility(View.GONE);
			holder.tvUploadStatus.setText(getContext().getString(R.string.outbox_uploading)+entity.getPersent());
			holder.progressBar.setProgress(entity.getPersent());
		}else if(entity.getUploadStates()==3){
			holder.ivTag.setVisibility(View.GONE);
			holder.tvUploadStatus.setText(R.string.outbox_success);
		}else if(entity.getUploadStates()==3){
			holder.ivTag.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.tvUploadStatus.setText(R.string.outbox_success);
		}else if(TextUtils.isEmpty(entity.getVideoPath())&&TextUtils.isEmpty(entity.getImgsPath())){
			if(entity.getUploadStates()==-2){
				holder.ivTag.setVisibility(View.VISIBLE);
				if(entity.getUploadError()!=-2) {
					holder.tvUploadStatus.setText(getContext().getString(R.string.drafts_fail_errorcode, String.valueOf(entity.getErrorCode())));
				}else{
					holder.tvUploadStatus.setText(R.string.outbox_fail);
				}
			}
		}
	}

	/**
	 * A draft with neither a video path nor an image path is text: the cover area is hidden and
	 * its text content is shown. Otherwise the title names image or video, the content shows the
	 * record time, and a cover is loaded through Glide, bound to the fragment's lifecycle, with
	 * the default image as placeholder.
	 */
	private void setItemInfoView(DraftViewHolder holder,UploadEntity entity){


		if(TextUtils.isEmpty(entity.getVideoPath())&&TextUtils.isEmpty(entity.getImgsPath())){//如果是文字
			holder.viewImages.setVisibility(View.GONE);
			holder.tvTitle.setText(R.string.outbox_type_word);
			holder.tvContent.setText(entity.getTextcontent());
		}else{

			holder.viewImages.setVisibility(View.VISIBLE);

			String coverPath="";

			if(!entity.isVideoType()){

				holder.ivPlay.setVisibility(View.GONE);
				holder.tvTitle.setText(R.string.outbox_type_image);

				holder.tvContent.setText(entity.getRecordtime());

				String path = entity.getImgsPath();

				if(!TextUtils.isEmpty(path)){
					// The cover is the first comma-separated path, with a leading
					// "uoriginal_obu_mp" stripped, so "a.jpg,b.jpg" gives "a.jpg".
					String[] split = path.split(",");
					if(split != null && split.length > 0){
						coverPath = split[0];
						if(coverPath.startsWith("uoriginal_obu_mp")){
							coverPath = coverPath.substring("uoriginal_obu_mp".length());
						}
					}
				}

				Glide.with(mFragment).load(coverPath).placeholder(R.drawable.default_image).dontAnimate().into(holder.ivImg);


			}else{
				holder.ivPlay.setVisibility(View.VISIBLE);
				holder.tvTitle.setText(R.string.outbox_type_video);
				holder.tvContent.setText(entity.getRecordtime());
				// Without a remote URL, the local video path is the cover source, minus a leading
				// "ob_v_c". With a URL, the cover is the URL plus a vframe/jpg query ending in
				// Const.VIDEO_COVER_WIDTH.
				if(TextUtils.isEmpty(entity.getVideoUrl())){
					coverPath = entity.getVideoPath();
					if(coverPath.startsWith("ob_v_c")){
						coverPath = coverPath.substring("ob_v_c".length());
					}
					Glide.with(mFragment).load(coverPath).placeholder(R.drawable.default_image).dontAnimate().into(holder.ivImg);

				}else{

					StringBuffer path=new StringBuffer(entity.getVideoUrl());
					path.append("?").append("vframe/jpg/offset/1/rotate/auto/w/").append(Const.VIDEO_COVER_WIDTH);

					Glide.with(mFragment).load(path.toString()).placeholder(R.drawable.default_image).dontAnimate().into(holder.ivImg);

				}
			}

		}




	}

	/**
	 * Filled once when a row is inflated, then reused through the row's tag.
	 */
	class DraftViewHolder{

		ImageView ivImg;
		View ivPlay;
		TextView tvTitle;
		TextView tvContent;
		TextView tvUploadStatus;
		ProgressBar progressBar;
		View ivTag;
		View viewImages;
		View viewInfo;
	}


}
