/*
 * Shows a dialog that lists recent months oldest first, ends with a current-month entry and
 * highlights one row, then passes the tapped month to a listener and closes. The constructor turns
 * a date into that row's index, show() builds the list and the window, and onItemClick maps the
 * tapped position back to a year and month.
 */
package com.ui.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridarex.R;
import com.ui.adapter.DatePickerListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择控件
 *
 */
public class DlgDatePicker implements AdapterView.OnItemClickListener
{
	private Context mContext;
	
	private Dialog mDialog;
	
	// 显示最近 mCount 个月份
	private int mCount;
	
	private onDateSetListener mDateSetListener;
	
	// 被选中的条目索引
	private int mSelectedIndex;
	
	public DlgDatePicker(Context context, int useMonths, Calendar dateBornIn)
	{
		mContext = context;
		mCount = useMonths;
		
		//选中的是第几个，现计算倒数第几个，再根据总数计算正数第几个
		Calendar now = Calendar.getInstance();
		// Counts whole months from dateBornIn to now, then counts back from the last row; for
		// example, mCount 6 and a date two months ago give index 3, while the current month gives
		// index 5, the last row.
		int months = (now.get(Calendar.MONTH) - dateBornIn.get(Calendar.MONTH));
		months = (now.get(Calendar.YEAR) - dateBornIn.get(Calendar.YEAR)) * 12 + months;
		mSelectedIndex = mCount - months;
		mSelectedIndex--;
	}

	/**
	 * 显示对话框，使用自定义的adapter标记选中的条目
	 */
	public void show()
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_date_picker, null);
		ListView listview = (ListView)view.findViewById(R.id.listview);
		
		DatePickerListAdapter adapter = new DatePickerListAdapter(mContext, R.layout.listitem_date_picker, getListDatas(), mSelectedIndex);
		
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		// Scrolls so the row above the highlighted one is at the top of the list.
		listview.setSelection(mSelectedIndex - 1);

		mDialog = new Dialog(mContext, R.style.Theme_dialog);
		mDialog.setContentView(view);
		WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
		// The width is four fifths of the screen width and the height is two thirds of that, for
		// example 864 by 576 on a screen 1080px wide.
		params.width = (int)(mContext.getResources().getDisplayMetrics().widthPixels * 4.0 / 5.0);
		params.height = params.width * 2 / 3;
		mDialog.getWindow().setAttributes(params);
		mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
		mDialog.show();
	}
	
	public void setmDateSetListener(onDateSetListener dateSetListener)
	{
		mDateSetListener = dateSetListener;
	}
	
	// 获取Listview的数据
	private ArrayList<String> getListDatas()
	{
		ArrayList<String> results = new ArrayList<String>();
		int year = Calendar.getInstance().get(Calendar.YEAR); // 当前年份（int）
		// The start is a 1-based month, mCount-1 months back. In March (MONTH 2) with mCount 6 it
		// is 2+2-6 = -2, wrapped to 10 of the previous year. The list then holds October to
		// February plus the current-month entry, mCount rows in all.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 2 - mCount;
        while (month < 1)
        {
            month += 12;
            year--;
        }		
		for (int i = 1; i < mCount; i++)
		{
            if (month > 12)
            {
                year++;
                month -= 12;
            }
			
			results.add(getFormatDateString(year, month));
			month++;
		}
		results.add("当前月");
		return results;
	}
	
	private String getFormatDateString(int year, int month)
	{
		return String.format("%d 年 %02d 月", year, (month));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (mDateSetListener != null)
		{	
			int year = Calendar.getInstance().get(Calendar.YEAR); // 当前年份（int）
			// Gives a 0-based month, as Calendar.MONTH does. In the March example, position 0
			// gives -3, wrapped to 9 of the previous year, and the last position gives the current
			// month.
			int month = Calendar.getInstance().get(Calendar.MONTH) - mCount + position + 1;
	        while (month < 0)
	        {
	            month += 12;
	            year--;
	        }			
			mDateSetListener.onDateSet(year, month);
		}
		
		mDialog.dismiss();
	}

	/**
	 *当点击某条目后，发出的回调函数
	 */
	public interface onDateSetListener
	{
		public void onDateSet(int year, int month);
	}
}
