/*
 * Shows a list of new messages about growth posts: comments (msgtype "2") or reactions shown as an
 * icon. Each row carries the sender's avatar, name and time, plus a text, picture or video-frame
 * preview of the post. getView reuses rows through a NewMsgViewHolder kept in the view tag, then
 * picks which widgets are visible from the message's msgtype, delete flag and texttype strings.
 * The message list is held by reference from the constructor and grown by addList, and getCount
 * and getItem read it directly instead of ArrayAdapter's own storage.
 */
package com.bridarex.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.appmonitor.tiptool.DensityUtil;
import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.NewMsgList;
import com.bridarex.model.ZanCommentList;
import com.quatevex.common.Core;

import java.util.List;

public class NewMsgsAdapter extends ArrayAdapter<NewMsgList.Newmessage> {

	/**
	 * Pixel sizes are computed once when the class loads, from 37dp for avatars and 50dp for post
	 * pictures, using the context held by Core.
	 */
	private static int HEIGHT_VIEW_IMAGE = DensityUtil.dip2px(Core.getInstance().getContext(), 37);
	private static final int IMAGE_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 37);
	private static final int IMAGE_PIC_WIDTH = DensityUtil.dip2px(Core.getInstance().getContext(), 50);
	private static int HEIGHT_PIC_IMAGE = DensityUtil.dip2px(Core.getInstance().getContext(), 50);

	public interface CouponAdapterListener {
		/**
		 * 点击分享按钮
		 */
		public void onClickShare(ZanCommentList.Point ticket);

	}

	private Activity mActivity;
	private List<NewMsgList.Newmessage> newMsgArrayList;
	private LayoutInflater mInflater;
	private CouponAdapterListener mListener;
	
	public void setListener(CouponAdapterListener listener) {
		mListener = listener;
	}

	public NewMsgsAdapter(Activity activity, int resId,
			List<NewMsgList.Newmessage> items) {
		// The resource id goes only to ArrayAdapter. Rows come from the list kept below and are
		// inflated in getView.
		super(activity, resId);

		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		// Keeps the caller's list reference, so addList appends into that same list.
		newMsgArrayList = items;
	}


	@Override
	public int getCount() {

		return newMsgArrayList == null ? 0 : newMsgArrayList.size();
	}
	

	/**
	 * Returns null when there is no list. It also returns null for an out-of-range position,
	 * because the index exception is caught and printed.
	 */
	@Override
	public NewMsgList.Newmessage getItem(int position) {
		try {
			return newMsgArrayList == null ? null : newMsgArrayList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}



	/**
	 * With no list yet, the incoming list is adopted as it is; otherwise its items are appended.
	 * The view refreshes either way.
	 */
	public void addList(List<NewMsgList.Newmessage> items) {
		if (newMsgArrayList == null) {
			newMsgArrayList = items;
		} else {
			newMsgArrayList.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewMsgViewHolder vh;
		// A fresh row finds its widgets once and stores them in the tag, and recycled rows reuse
		// them. Because rows are reused, every branch below sets visibility explicitly.
		if (convertView == null) {
			vh = new NewMsgViewHolder();
			convertView = mInflater.inflate(R.layout.item_new_notics_msgs, null);

			vh.avatarImage = (ImageView) convertView.findViewById(R.id.lv_parent_img);
			vh.nameText = (TextView) convertView.findViewById(R.id.msg_list_item_name);
			vh.rateImage = (ImageView) convertView.findViewById(R.id.rate_new_msg_img);
			vh.commentText = (TextView) convertView.findViewById(R.id.new_msg_comment);
			vh.deleteText = (TextView) convertView.findViewById(R.id.new_msg_comment_del);
			vh.timeText = (TextView) convertView.findViewById(R.id.msgs_list_item_time);
			vh.contentText = (TextView) convertView.findViewById(R.id.recordlife_text_content);
			vh.picImage = (ImageView) convertView.findViewById(R.id.msg_record_life_pic);

			vh.avatarImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 头像
				}
			});

			convertView.setTag(vh);
		} else {
			vh = (NewMsgViewHolder) convertView.getTag();
		}

		NewMsgList.Newmessage chatMsg = getItem(position);

		// 以下设置界面内容
		// 评论
		if (chatMsg.getMsgtype().equalsIgnoreCase("2")) {
			vh.rateImage.setVisibility(View.GONE);
			if (chatMsg.getDelete().equalsIgnoreCase("0")) {

				vh.deleteText.setVisibility(View.VISIBLE);
				vh.commentText.setVisibility(View.GONE);
			}else{
				vh.deleteText.setVisibility(View.GONE);
				vh.commentText.setVisibility(View.VISIBLE);
				vh.commentText.setText(chatMsg.getCommentcontext());
			}
		} else {
			// Every other type shows the reaction icon and hides both comment texts, using one
			// drawable for type "3" and another for the rest.
			vh.rateImage.setVisibility(View.VISIBLE);
			vh.commentText.setVisibility(View.GONE);
			vh.deleteText.setVisibility(View.GONE);
			if (chatMsg.getMsgtype().equalsIgnoreCase("3")) {
				vh.rateImage.setImageResource(R.drawable.ic_liferecord_weixin_zan);
				
			}else{
				vh.rateImage.setImageResource(R.drawable.ic_liferecord_zan_red);
				
			}
		}
		vh.nameText.setText(chatMsg.getPublisherusername());
		vh.timeText.setText(chatMsg.getCreatetime());
		// Texttype "1" shows growthcontext as text, "2" loads it as a picture URL, and any other
		// value treats it as a video URL.
		if ("1".equalsIgnoreCase(chatMsg.getTexttype())){
			vh.picImage.setVisibility(View.GONE);
			vh.contentText.setVisibility(View.VISIBLE);
			vh.contentText.setText(chatMsg.getGrowthcontext());
		}else if("2".equalsIgnoreCase(chatMsg.getTexttype())){
			vh.picImage.setVisibility(View.VISIBLE);
			vh.contentText.setVisibility(View.GONE);
			
			
			Glide.with(mActivity).load(chatMsg.getGrowthcontext()).override(IMAGE_PIC_WIDTH, HEIGHT_PIC_IMAGE).dontAnimate().placeholder(R.drawable.default_image).into(vh.picImage);
			
		}else{
			vh.picImage.setVisibility(View.VISIBLE);
			vh.contentText.setVisibility(View.GONE);
			// Appends a fixed query suffix whose width is HEIGHT_PIC_IMAGE pixels. For example, if
			// that size is 100, the URL ends in /w/100.
			String url = new StringBuffer(chatMsg.getGrowthcontext()).append("?vframe/jpg/offset/1/rotate/auto/w/").append(HEIGHT_PIC_IMAGE).toString();
			Glide.with(mActivity).load(url)
					.centerCrop().override(IMAGE_PIC_WIDTH, HEIGHT_PIC_IMAGE).dontAnimate().placeholder(R.drawable.default_image).into(vh.picImage);
			
		}
		

		// The same default drawable serves as placeholder and as error image, so a bad or missing
		// photo URL still shows a head image.
		Glide.with(mActivity).load(chatMsg.getPublisherphoto())
				.centerCrop().override(IMAGE_WIDTH, HEIGHT_VIEW_IMAGE).dontAnimate().placeholder(R.drawable.info_headlogo_boy).error(R.drawable.info_headlogo_boy)
				.into(vh.avatarImage);
		return convertView;
	}

	/**
	 * Per-row widget cache, stored in the row view's tag by getView.
	 */
	class NewMsgViewHolder{
		ImageView avatarImage;
		TextView nameText;
		ImageView rateImage;; // 显示消息类型 比如：赞/评论
		TextView commentText;
		TextView deleteText;
		TextView timeText;
		TextView contentText;
		ImageView picImage;
	}
}
