/*
 * List adapter for a logistics timeline: each LogisticsData row shows its time and progress text
 * in one of three layouts, picked by position so the first and last rows can draw the line
 * differently. While binding, getPhoneNumber looks for an 11-digit number in the progress text. If
 * that number appears verbatim, it is coloured and made clickable, and a tap passes it to the
 * CallPhoneListner set through setCallPhoneListner.
 */
package com.bridarex.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.ClickableSpanListener;
import com.bridarex.shopping.model.LogisticsData;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<LogisticsData> mLogisticsDetails;

	/**
	 * getItemViewType returns these values, which must stay within 0 to getViewTypeCount() minus
	 * one, as ListView requires.
	 */
	private final int First = 0; // 第一行标题 视图
	private final int General = 1; // 常规 视图
	private final int Last = 2; // 最后一条标题 视图

	public LogisticsDetailAdapter(Context context,List<LogisticsData> logisticsDetails) {
		mContext = context;
		mLogisticsDetails = logisticsDetails;
	}



	/**
	 * Optional; while it is null, tapping a phone number does nothing.
	 */
	private CallPhoneListner mCallPhoneListner;

	/** viewHolder */
	static class ViewHolder {
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_progress)
		TextView tv_progress;
		@Bind(R.id.view_line)
		View view_line;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setCallPhoneListner(CallPhoneListner listner){
		this.mCallPhoneListner = listner;
	}

	@Override
	public int getCount() {
		return mLogisticsDetails==null?0:mLogisticsDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mLogisticsDetails==null?null:mLogisticsDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The view type decides the layout, and ListView recycles a convertView only into rows of
		// the same type, so the holder from the tag belongs to the same layout.
		switch (getItemViewType(position)) {
			case First:
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_logis_bg_first,null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				if(mLogisticsDetails!=null){
					// A one-row list also lands here, because position 0 is tested before the last
					// position, so a single entry shows the first-row layout with its line
					// visible.
					holder.view_line.setVisibility(mLogisticsDetails.size()==0?View.GONE:View.VISIBLE);
				}
				break;
			case General:
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_logis_bg,null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				if(mLogisticsDetails!=null){
					holder.view_line.setVisibility(View.VISIBLE);
				}
				break;
			case Last:
				if(convertView == null){
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_logis_bg_last, null);
					holder = new ViewHolder(convertView);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				if(mLogisticsDetails!=null){
					// The last row hides the line, which ends the timeline.
					holder.view_line.setVisibility(View.GONE);
				}
				break;
		}
		if(mLogisticsDetails!=null){
			holder.tv_time.setText(mLogisticsDetails.get(position).getTime());

			//处理需要文字中的手机号码颜色变化
			String content = mLogisticsDetails.get(position).getContext();
			// Empty content clears the row's progress text.
			if (!TextUtils.isEmpty(content)) {
				final String phoneNumber = getPhoneNumber(content);
				// the number may have been split by separators in the text
				if (!TextUtils.isEmpty(phoneNumber) && content.indexOf(phoneNumber) >= 0) {
					List<TextSpan> spans = new ArrayList<>();
					// Text before the first occurrence of the number keeps the normal colour at
					// size 12.
					String beginStr = content.substring(0, content.indexOf(phoneNumber));
					TextSpan beginSpan = new TextSpan.Builder(beginStr)
							.color(mContext.getResources().getColor(R.color.bg_9)).size(12).build();
					spans.add(beginSpan);

					ClickableSpanListener spanListener = new ClickableSpanListener() {
						@Override
						public void onClick(View widget) {
							try{
								if(mCallPhoneListner!=null){
									mCallPhoneListner.onCallPhone(phoneNumber);
								}
							} catch (Exception e) {

							}
						}
					};

					TextSpan phoneSpan = new TextSpan.Builder(phoneNumber)
							.color(mContext.getResources().getColor(R.color.colorPrimaryDark)).size(12).click(spanListener).build();
					spans.add(phoneSpan);

					// Example: for "call 13800138000 now", begin is 5 and endStr is " now".
					int begin = content.indexOf(phoneNumber);
					String endStr = content.substring(begin + phoneNumber.length(), content.length());
					TextSpan endSpan = new TextSpan.Builder(endStr)
							.color(mContext.getResources().getColor(R.color.bg_9)).size(12).build();
					spans.add(endSpan);

					// Without LinkMovementMethod the TextView would not pass taps on to the
					// clickable span.
					holder.tv_progress.setMovementMethod(LinkMovementMethod.getInstance());
					holder.tv_progress.setText(Trestle.a(spans));
				} else {
					holder.tv_progress.setText(content);
				}
			} else {
				holder.tv_progress.setText(content);
			}

		}
		return convertView;
	}
	@Override
	public int getItemViewType(int position) {
		// With no data, or for a position past the count, BaseAdapter's default type 0 is
		// returned, which equals First.
		if(mLogisticsDetails==null||position>=getCount())
			return super.getItemViewType(position);
		if(position==0)
			return First;
		else if(position==getCount()-1)
			return Last;
		else
			return General;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Scans left to right and collects digits; a space, hyphen or parenthesis is skipped without
	 * breaking the run, and any other character clears it. The scan stops as soon as 11 digits are
	 * collected. Only an 11-digit result is returned, otherwise null.
	 */
	public String getPhoneNumber(String msg) {
		String phoneNumber = "";
		char[] chars = msg.toCharArray();
		int phoneNumberLength = 0;
		for (int i = 0; i < chars.length; i++) {
			if (phoneNumberLength < 11) {
				// Example: "tel 138 0013 8000" collects "13800138000" across the spaces, "12345a"
				// clears the run at "a", and a 12-digit run returns its first 11 digits.
				if (Character.toString(chars[i]).matches("[0-9]")) {
					phoneNumber += Character.toString(chars[i]);
					phoneNumberLength++;
				} else {
					if (Character.toString(chars[i]).matches(" |\\-|\\(|\\)")) {

					} else {
						phoneNumberLength = 0;
						phoneNumber = "";
					}
				}
			} else {
				break;
			}
		}
		// A run shorter than 11 digits at the end of the text, such as "12345", gives null.
		if(phoneNumber.length()==11){
			return phoneNumber.trim();
		}
		return null;
	}

	public  interface CallPhoneListner{
		public void onCallPhone(String phone);
	}
}
