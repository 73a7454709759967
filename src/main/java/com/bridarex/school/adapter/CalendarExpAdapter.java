/*
 * Draws each cell of an attendance calendar grid. Each position maps to a CalendarDay in `data`,
 * which is shown in a reused or new DefaultCellView. The cell's style comes from four inputs:
 * whether the date is today or later than now, the attendance records in BabySignFragment's static
 * map (keyed "year-MM-dayText"), the fragment's currentMonth and needAttendList, and the selection
 * shared through GlobalConfig.selectedDay and GlobalConfig.view. getView reads and rewrites that
 * selection, so redrawing the grid can move it. queIndex counts cells drawn as needing attendance
 * with no record; callers read and reset it through its accessors.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridarex.school.listeners.CalendarCellListener;
import com.bridarex.school.model.CalendarDate;
import com.bridarex.school.model.CalendarDay;
import com.bridarex.school.model.CalendarSignBean;
import com.bridarex.school.ui.fragment.BabySignFragment;
import com.bridarex.school.ui.views.DefaultCellView;
import com.bridarex.utils.DateUtils;
import com.bridarex.utils.GlobalConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarExpAdapter extends ArrayAdapter {

	private int cellView = -1;
	private int markView = -1;
	private ArrayList data;
	private List<Integer> week;

	private int queIndex = 0;
	private Map<String,CalendarSignBean> signInfosMaps;

	/**
	 * ArrayAdapter receives no list here, so its own storage stays empty; getCount and getView
	 * work only on `data`, which is kept by reference.
	 */
	public CalendarExpAdapter(Context context, int viewResourceId, ArrayList objects) {
		super(context, viewResourceId);
		data = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DefaultCellView cellView;
		// Reuses the recycled cell when the grid passes one, so all styling below must be
		// reapplied on every bind.
		if (v == null) {
			cellView = new DefaultCellView(getContext());
			v = cellView;
		} else {
			cellView = (DefaultCellView) v;
		}
		// Every element of `data` must be a CalendarDay, or this cast throws.
		CalendarDay cellDate = (CalendarDay) data.get(position);

		cellView.setTextAndColor(cellDate.getDateText(),cellDate.getColor());
		cellView.setDate(cellDate);
		// When no default listener is set, no click listener is assigned in this call.
		if (CalendarCellListener.defaultListener != null) {
			cellView.setOnDateClickListener(CalendarCellListener.defaultListener);
		}

		CalendarDate realcDate = cellDate.getDate();


		//初始化本日
		if (realcDate.equals(DateUtils.getToday())){
			// Today gets its style and status 1 first; branches below may restyle it from its
			// record or the selection.
			cellDate.setColor(Color.parseColor("#67b1e8"));
			cellDate.setStatus(1);
			cellView.setDateToday();
		}
		//初始化当前日期后是否需要显示
		Calendar dataLimit = Calendar.getInstance();
		// The clone keeps the current time of day, so the two calendars differ only in year, month
		// and day. A cell for today then equals `dataLimit`, and a cell for tomorrow is after it.
		Calendar currendLimit = (Calendar) dataLimit.clone();
		currendLimit.set(Calendar.YEAR, realcDate.getYear());
		// The -1 maps the date's month to Calendar's zero-based MONTH, so getMonth is treated as
		// 1-based here.
		currendLimit.set(Calendar.MONTH, realcDate.getMonth() - 1);
		currendLimit.set(Calendar.DAY_OF_MONTH, realcDate.getDay());
		// Logs the unread value and day text at error level for every bound cell.
		Log.e("day","monty"+cellDate.getUnread()+" day"+realcDate.getDayText());
		// Only dates up to and including today get attendance styling; later dates fall to the
		// final else.
		if(dataLimit.after(currendLimit) || dataLimit.equals(currendLimit)){



            //初始化其他日
            if(cellDate.getUnread() == 0) {
				/*考勤记录*/
				if(BabySignFragment.calendarSignBeanHashMap != null){
					// The month is zero-padded and the day uses getDayText as given, so month 3
					// gives "-03-". The day text must match the map's key format, or no record is
					// found.
					String key = String.format("%d-%02d-%s", realcDate.getYear(),realcDate.getMonth(),realcDate.getDayText());
					CalendarSignBean info = BabySignFragment.calendarSignBeanHashMap.get(key);
					if(info != null){
						// A leave record gets the leave style, and its bean is attached to the
						// day.
						if(info.isLeave() == 1){/*请假*/
							cellDate.setColor(Color.parseColor("#ff951d"));
							cellView.setTimeLeave();
							cellDate.setSignBean(info);
						}else {/*已考勤*/
							cellDate.setColor(Color.parseColor("#67b1e8"));
							cellView.hideTimeNo();
							cellView.setDateNormal(cellDate.getColor(), cellDate);
							cellDate.setSignBean(info);
						}
					}else {/*未考勤*/
						// No record: days whose month is not the fragment's currentMonth get the
						// setTimeNoTwo style.
						if(realcDate.getMonth() != BabySignFragment.currentMonth){
							cellView.setTimeNoTwo();
						}else {
							// A day of the current month that appears in needAttendList is marked
							// as missing attendance. queIndex grows on every bind of such a cell,
							// including redraws, until a caller resets it.
							if(BabySignFragment.needAttendList!=null &&  BabySignFragment.needAttendList.contains(realcDate.getDay())){/*是否需要考勤*/
								//红色感叹号
								cellDate.setColor(Color.parseColor("#ff7e56"));
								cellView.setTimeEmpty();
								queIndex++;
							}else{
								//默认背景
								cellDate.setColor(Color.parseColor("#B1B1B1"));
								cellView.setDateNormalNoSign(cellDate.getColor(), cellDate);
							}
						}
					}

				}else//红色感叹号
				{
					// With no record map at all, every past cell with unread 0 gets the missing
					// style, and queIndex is not incremented.
					cellDate.setColor(Color.parseColor("#ff7e56"));
					cellView.setTimeEmpty();
				}
                //选中当天 之前的点击事件
				if(GlobalConfig.selectedDay != null &&
						GlobalConfig.selectedDay.getDate().equals(realcDate)){
					// This cell is the selected day. If it is also today, it is restyled from its
					// record and marked chosen. Any other day is only marked chosen.
					if(realcDate.equals(DateUtils.getToday())){
						if(BabySignFragment.calendarSignBeanHashMap != null){
							String key = String.format("%d-%02d-%s", realcDate.getYear(),realcDate.getMonth(),realcDate.getDayText());
							CalendarSignBean info = BabySignFragment.calendarSignBeanHashMap.get(key);
							if(info!=null)
							{
                                /*请假*/
								if(info.isLeave() == 1){
									cellDate.setColor(Color.parseColor("#ff951d"));
									cellView.setTimeLeaveKeepDateStyle();
									cellDate.setStatus(2);
									cellDate.setSignBean(info);
									cellView.setDateChoose(cellDate.getColor());
								}else {
									/*本日*/
									cellDate.setColor(Color.parseColor("#67b1e8"));
									cellDate.setStatus(1);
									cellView.setDateToday();
									// GlobalConfig.view holds the cell view of the last selection,
									// which may be this same recycled view.
									if(GlobalConfig.view != null){
										((DefaultCellView)GlobalConfig.view).setDateToday();
									}
									cellView.setDateChoose(cellDate.getColor());
								}
							}else {
								// Exceptions here are caught and ignored, which ends the remaining
								// steps of this block silently.
								try {
									/*本日*/
									cellDate.setColor(Color.parseColor("#67b1e8"));
									cellDate.setStatus(1);
									cellView.setDateToday();
									if (GlobalConfig.view != null) {
										((DefaultCellView) GlobalConfig.view).setDateToday();
									}
									cellView.setDateChoose(cellDate.getColor());
								}catch (Exception e){

								}
							}

						}else{
							// GlobalConfig.view is cast and used without a null check here; any
							// exception ends the block in the empty catch and skips setDateChoose.
							try{
								/*本日*/
								cellDate.setColor(Color.parseColor("#67b1e8"));
								cellDate.setStatus(1);
								cellView.setDateToday();
								((DefaultCellView)GlobalConfig.view).setDateToday();
								cellView.setDateChoose(cellDate.getColor());
							}catch (Exception e){

							}
						}

					}else {
						cellView.setDateChoose(cellDate.getColor());
					}

					// Points the shared selection at this view and day, so later binds compare
					// against the newest copy.
					GlobalConfig.view = cellView;
					GlobalConfig.selectedDay = cellDate;
				}else if(GlobalConfig.selectedDay == null){
					// With no selection yet, today is styled from its record and becomes the
					// default selected cell.
					if(realcDate.equals(DateUtils.getToday())){
						if(BabySignFragment.calendarSignBeanHashMap != null){
							String key = String.format("%d-%02d-%s", realcDate.getYear(),realcDate.getMonth(),realcDate.getDayText());
							CalendarSignBean info = BabySignFragment.calendarSignBeanHashMap.get(key);
							if(info!=null)
							{
								if(info.isLeave() == 1){/*请假*/
									cellDate.setColor(Color.parseColor("#ff951d"));
									cellView.setTimeLeaveKeepDateStyle();
									cellDate.setStatus(2);
									cellDate.setSignBean(info);
								}else {
									/*本日*/
									cellDate.setColor(Color.parseColor("#67b1e8"));
									cellDate.setStatus(1);
									cellView.setDateToday();
								}

							}else {
								/*本日*/
								cellDate.setColor(Color.parseColor("#67b1e8"));
								cellDate.setStatus(1);
								cellView.setDateToday();
							}

						}else{
							/*本日*/
							cellDate.setColor(Color.parseColor("#67b1e8"));
							cellDate.setStatus(1);
							cellView.setDateToday();
						}

						GlobalConfig.view = cellView;
						GlobalConfig.selectedDay = cellDate;
						cellView.setDateChoose(cellDate.getColor());
					}
				}else {
					// Another day is selected: today keeps its today or leave style but is not
					// marked chosen.
					if(realcDate.equals(DateUtils.getToday())){
						if(BabySignFragment.calendarSignBeanHashMap != null){
							String key = String.format("%d-%02d-%s", realcDate.getYear(),realcDate.getMonth(),realcDate.getDayText());
							CalendarSignBean info = BabySignFragment.calendarSignBeanHashMap.get(key);
							if(info!=null)
							{
								if(info.isLeave() == 1){/*请假*/
									cellDate.setColor(Color.parseColor("#ff951d"));
									cellView.setTimeLeaveKeepDateStyle();
									cellDate.setStatus(2);
									cellDate.setSignBean(info);
								}else {
									/*本日*/
									cellDate.setColor(Color.parseColor("#67b1e8"));
									cellDate.setStatus(1);
									cellView.setDateToday();
								}

							}else {
								/*本日*/
								cellDate.setColor(Color.parseColor("#67b1e8"));
								cellDate.setStatus(1);
								cellView.setDateToday();
							}

						}else{
							/*本日*/
							cellDate.setColor(Color.parseColor("#67b1e8"));
							cellDate.setStatus(1);
							cellView.setDateToday();
						}
					}
				}
			}else {
				// Cells with a nonzero unread value skip attendance styling and get status 1.
				cellDate.setStatus(1);
				cellView.setTimeNo();
			}
		}else {
			// Future dates get status 1 and the setTimeNo style.
			cellDate.setStatus(1);
			cellView.setTimeNo();
		}
		return v;
	}

	/**
	 * Return count of cell objects which has been built.
	 */
	@Override
	public int getCount() {
		// The count comes from `data`, since the superclass list is empty.
		return data.size();
	}

	/**
	 * Stores the map and calls notifyDataSetChanged so the visible cells are bound again.
	 */
	public void setSignInfosMaps(Map<String, CalendarSignBean> list) {
		signInfosMaps = list;
		notifyDataSetChanged();
	}

	public void setWeek(List<Integer> week) {
		this.week = week;
	}

	/**
	 * Number of missing-attendance cells counted across binds since the last reset through
	 * setQueIndex.
	 */
	public int getQueIndex() {
		return queIndex;
	}

	public void setQueIndex(int queIndex) {
		this.queIndex = queIndex;
	}
}
