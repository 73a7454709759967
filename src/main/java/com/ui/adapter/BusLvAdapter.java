/*
 * Lists school buses. Each row shows the bus name and number, a text block of schedule lines built
 * from its BusPlan list, and the baby's name when the baby rides that bus. The list passed to the
 * constructor is held and extended in place by addDatas. Rows are recycled through a BusViewHolder
 * stored as the view tag.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.BusInfo;
import com.elraro.entity.BusPlan;

import java.util.ArrayList;

/**
 * 
 * 校车列表适配器
 *
 */
public class BusLvAdapter extends ArrayAdapter<BusInfo> {

	
	private LayoutInflater mInflater;
	
	private ArrayList<BusInfo> mListDatas;
	private String mBabyName;
	
	public BusLvAdapter(Context context, int resource, ArrayList<BusInfo> arrListDatas,String babyName) {
		super(context, resource);
		
		mInflater = LayoutInflater.from(context);
		mListDatas = arrListDatas;
		// A null or empty name becomes "", so the selected label never shows "null".
		if(TextUtils.isEmpty(babyName))
			mBabyName ="";
		else
			mBabyName = babyName;
	}
	
	/**
	 * Appends to the held list without calling notifyDataSetChanged, so the caller has to request
	 * the refresh.
	 */
	public void addDatas(ArrayList<BusInfo> arrListDatas) {
		mListDatas.addAll(arrListDatas);
	}
	
	@Override
	public int getCount() {
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public BusInfo getItem(int position) {
		return mListDatas == null ? null : mListDatas.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		BusViewHolder holder;
		if(convertView != null) {
			holder = (BusViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_bus, null);
			holder = new BusViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		final BusInfo item = getItem(position);
		
		holder.nameText.setText(item.getBusname());
		holder.busNoText.setText(item.getBusno());
		
		final StringBuffer sb = new StringBuffer();
		try {
			// "first" becomes true after the first written plan, so every later plan starts on a
			// new line. For example plans (Mon, 8:00) and (Fri, 9:00) give "Mon\n8:00\nFri\n9:00",
			// and a plan missing its week or time is skipped.
			boolean first = false;
			for (BusPlan plan : item.getPlanlist()) {
				if(TextUtils.isEmpty(plan.getPlanWeek())
						|| TextUtils.isEmpty(plan.getPlanTime()))
					continue;
				
				if(first) {
					sb.append("\n");
				} else {
					first = true;
				}
				
				sb.append(plan.getPlanWeek()).append("\n").append(plan.getPlanTime());
			}
		} catch (Exception e) {
		}
		// If the plan list is null or reading it fails, the text built before the failure is
		// shown.
		holder.timeText.setText(sb.toString());
		
		// Visibility is set in both branches because recycled rows may come from a bus with the
		// opposite state.
		if(item.inBus()) {
			holder.selectedText.setText(mBabyName);
			holder.selectedText.setVisibility(View.VISIBLE);
		} else {
			holder.selectedText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class BusViewHolder {
		TextView nameText;
		TextView busNoText;
		TextView timeText;
		TextView selectedText;
		public BusViewHolder(View convertView) {
			nameText = (TextView) convertView.findViewById(R.id.name);
			busNoText = (TextView) convertView.findViewById(R.id.bus_no);
			timeText = (TextView) convertView.findViewById(R.id.time);
			selectedText = (TextView) convertView.findViewById(R.id.sected);
		}
	}

}
