/*
 * Shows a list of messages as rows with an optional thumbnail, title, publisher, formatted
 * creation time and an unread marker. The adapter reads from its own list reference rather than
 * from ArrayAdapter's storage, so getCount, remove and getView all work on mListMsg. setData swaps
 * that reference and remove deletes by message id, and each is followed by a refresh.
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
import com.elraro.entity.MsgInfo;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;

public class MyMsgListAdapter extends ArrayAdapter<MsgInfo> {
	/**
	 * Backing list for the count and the rows; it may be null, which getCount treats as empty.
	 */
	private ArrayList<MsgInfo> mListMsg;
	private LayoutInflater mInflater;
	
	public MyMsgListAdapter(Context context, int resource,ArrayList<MsgInfo> listMsg,String lastViewDate) {
		super(context, resource,listMsg);
		mInflater = LayoutInflater.from(context);
		mListMsg = listMsg;
	}
	
	public void setData(ArrayList<MsgInfo> listMsg){
		mListMsg = listMsg;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Removes only the first message whose id matches; the break right after the removal also
	 * stops the for-each loop before its iterator would step over the changed list.
	 */
	public void remove(int msgId){
		if(mListMsg!=null){
			for(MsgInfo info:mListMsg){
				if(msgId == info.getMsgid()){
					mListMsg.remove(info);
					this.notifyDataSetChanged();
					break;
				}
			}
			
		}
	}
	@Override
	public int getCount() {
		return mListMsg == null ? 0 : mListMsg.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder;
		// Recycled rows carry their holder in the view tag, so the view lookups happen only once
		// per inflated row.
		if(convertView != null){
			holder = (MsgViewHolder)convertView.getTag();
		}else{
			holder = new MsgViewHolder();
			convertView = mInflater.inflate(R.layout.notice_and_news_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.news_list_item_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.news_list_item_img);
			holder.createView = (TextView) convertView.findViewById(R.id.news_list_item_create);
			holder.timeView = (TextView) convertView.findViewById(R.id.news_list_item_time);
			holder.readView = (TextView) convertView.findViewById(R.id.hasread);
			convertView.setTag(holder);
		}
		
		// Rows are filled only for positions inside the current list.
		if(mListMsg.size() > position){
			MsgInfo msg = mListMsg.get(position);
			if(TextUtils.isEmpty(msg.getMsgpics())){
				holder.imageView.setVisibility(View.GONE);
			}else{
				holder.imageView.setVisibility(View.VISIBLE);
				// Requests the picture at the pixel width of 120dp by appending the imageView
				// query to the stored address.
				String url = msg.getMsgpics() + "?imageView/2/w/"+DensityUtil.dpToPx(KBBApplication.getInstance(), 120.0F);
				ImageLoaderUtil.getInstance().displayImage(holder.imageView,url,R.drawable.bg_load_default);
			}
			 holder.titleView.setText(msg.getMsgtitle());
			 holder.createView.setText(msg.getPublishname());
			 holder.timeView.setText(DateUtil.formatDate(msg.getCreatetime()));
			 // The marker stays visible only while the message is unread.
			 holder.readView.setVisibility(msg.hasRead() ? View.GONE : View.VISIBLE);
		}
		
		return convertView;
	}
	
	class MsgViewHolder{
		TextView titleView;
		ImageView imageView;
		TextView createView;
		TextView timeView;
		TextView readView;
	}
}
