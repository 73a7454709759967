/*
 * Adapts a list of buses into rows showing name, plate number, a weekly timetable and, for a bus
 * the child is on, the child's name. Rows come from the list handed to the constructor rather than
 * from ArrayAdapter's own storage, so count and item lookups are overridden to read it, and
 * getView reuses each row's holder through the view tag.
 */
package com.bridarex.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusPlan;

import java.util.ArrayList;
import java.util.List;

public class BusListApdater extends ArrayAdapter<BusInfo> {
	private LayoutInflater mInflater;
	private List<BusInfo> mListDatas;
	private String mBabyName;

	/**
	 * Only the context and layout id reach ArrayAdapter. The list is kept by reference, so later
	 * changes to it, including those from addDatas, appear when the list is next redrawn.
	 */
	public BusListApdater(Context context, int resId, List<BusInfo> datas, String babyName) {
		super(context, resId);
		this.mInflater = LayoutInflater.from(context);
		this.mListDatas = datas;
		if(TextUtils.isEmpty(babyName)){
			mBabyName = "";
		}else{
			mBabyName = babyName;
		}
	}

	public void addDatas(ArrayList<BusInfo> list){
		mListDatas.addAll(list);
	}

	@Override
	public int getCount() {
		return mListDatas==null?0:mListDatas.size();
	}

	@Override
	public BusInfo getItem(int position) {
		return mListDatas==null?null:mListDatas.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusViewHolder holder;

		if(convertView!=null){
			holder = (BusViewHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.adapter_babybus_item,null);
			holder = new BusViewHolder(convertView);
			convertView.setTag(holder);
		}

		final BusInfo data =  getItem(position);
		holder.tvName.setText(data.getBusname());
		//车牌号
		holder.tvBusNo.setText(data.getBusno());
		// 根据planlist 解析 时间字符串
		StringBuffer sb = new StringBuffer();
		// Each plan adds its weeks line and then its parsed time text, with a newline between
		// plans. Plans missing either part are skipped, so plans ("Mon-Fri", t1) and ("Sat", t2)
		// give Mon-Fri\nt1\nSat\nt2. An exception stops the loop, and the text built so far is
		// still shown.
		try {

			boolean first = true;
			for (BusPlan plan : data.getPlanlist()) {
				if (!TextUtils.isEmpty(plan.getWeeks()) && ! TextUtils.isEmpty(BusPlan.ParseBusPlanTime(plan.getTimelist()))) {
					if (!first) {
						sb.append("\n");
					}
					sb.append(plan.getWeeks()).append("\n").append(BusPlan.ParseBusPlanTime(plan.getTimelist())) ;
					first = false;
				}
			}
		}catch (Exception e){

		}
		holder.tvTime.setText(sb.toString());
		if(data.inBus()){
			holder.tvSelected.setText(mBabyName);
			holder.tvSelected.setVisibility(View.VISIBLE);
		}else{
			holder.tvSelected.setVisibility(View.GONE);
		}

		return convertView;
	}

	class BusViewHolder{
		TextView tvName;
		TextView tvBusNo;
		TextView tvTime;
		TextView tvSelected;

		public BusViewHolder(View convertView){
			tvName = (TextView)convertView.findViewById(R.id.name);
			tvBusNo = (TextView)convertView.findViewById(R.id.bus_no);
			tvTime = (TextView)convertView.findViewById(R.id.time);
			tvSelected = (TextView)convertView.findViewById(R.id.sected);
		}
	}
}
