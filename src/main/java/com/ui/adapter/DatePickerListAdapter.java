/*
 * Lists date strings, drawing the row whose index was given at construction in white on blue, and
 * the other rows with a selector background and color list.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridarex.R;

import java.util.List;

public class DatePickerListAdapter extends ArrayAdapter<String> {

	private List<String> mListDatas;
	private int mSelectIndex;

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * mSelectIndex is set only here; a negative index or one past the list leaves every row
	 * unselected.
	 */
	public DatePickerListAdapter(Context context,int item, List<String> datas, int selectIndex) {
		super(context, item, datas);

		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListDatas = datas;
		mSelectIndex=selectIndex;
	}

	@Override
	public int getCount() {
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView dateTextView;
		if (convertView != null) {
			// The tag holds the TextView itself rather than a holder object.
			dateTextView = (TextView) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.listitem_date_picker, null);
			dateTextView = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(dateTextView);
		}

		dateTextView.setText(mListDatas.get(position));

		// Both branches set the background and text color, because a recycled row may come from
		// the selected position.
		if(position==mSelectIndex){
			convertView.setBackgroundResource(R.color.blue);
			dateTextView.setTextColor(Color.WHITE);
		}else{
			convertView.setBackgroundResource(R.drawable.setting_item_bg_selector);
			try{
				dateTextView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_color_blue2white));
			}catch(Exception e){
				dateTextView.setTextColor(Color.parseColor("#ff0780c1"));
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
