/*
 * Shows the seven days of one week as rows, each with morning and afternoon text that can be
 * folded. Courses handed in are kept in mMapDatas keyed by their time string. setListWeekDatas
 * moves mCalendar to the first day of the week mNum weeks from mToday, and addListWeekDatas builds
 * the rows from there, filling gaps with empty Course objects. Every date method mutates the
 * shared mCalendar, so each week getter re-runs setToday before stepping from the start of today's
 * week. Tapping a row's time bar flips that course's show flag and animates its details.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.Course;
import com.elraro.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 课程信息
 */
public class CourseListAdapter extends ArrayAdapter<Course> {
	/**
	 * Holds every course ever passed in, keyed by time; a later course with the same time replaces
	 * the earlier one, and entries are never removed.
	 */
	private HashMap<String, Course> mMapDatas;
	private ArrayList<Course> mListWeekDatas;
	private String mToday;
	/**
	 * Week offset from the week containing mToday: 0 is that week, 1 the next and -1 the previous.
	 */
	private int mNum;
	/**
	 * Day number of mToday from DateUtil.getDayOfWeek; it is used to step back to the week's first
	 * day and to decide which days of the current week open.
	 */
	private int mWeek;
	private Calendar mCalendar;

	private Context mContext;
	private LayoutInflater mInflater;

	public CourseListAdapter(Context context, int items,
			ArrayList<Course> weekDatas, String today, int num) {
		super(context, items);
		this.mContext = context;
		mInflater = LayoutInflater.from(context);

		// init date
		mMapDatas = new HashMap<String, Course>();
		mToday = today;
		setToday();

		setWeekDatas(mToday, num, weekDatas);
		setListWeekDatas();
	}

	/**
	 * Sets the offset, takes a new today unless the argument is empty, merges the courses and
	 * rebuilds the rows.
	 */
	public void setWeekDatas(String today, int num, ArrayList<Course> weekDatas) {
		mNum = num;

		if (!TextUtils.isEmpty(today)) {
			mToday = today;
		}
		setToday();

		for (Course course : weekDatas) {
			mMapDatas.put(course.getTime(), course);
		}
		setListWeekDatas();
	}

	/**
	 * Falls back to the current date when mToday is empty, then steps back mWeek-1 days: a day
	 * numbered 3 lands two days earlier, on the day numbered 1.
	 */
	private void setToday() {

		if (TextUtils.isEmpty(mToday)) {
			mCalendar = Calendar.getInstance();
			mToday = DateUtil.formatDate(mCalendar, 12);
		} else {
			mCalendar = DateUtil.parseDate(mToday, 12);
		}
		mWeek = DateUtil.getDayOfWeek(mCalendar);
		// Calendar_与android星期对应
		mCalendar.add(Calendar.DAY_OF_YEAR, 1 + mWeek * -1);
	}

	public int getmWeek() {
		return mWeek;
	}

	/**
	 * Start of the week before today's week; it ignores mNum.
	 */
	public String getProOneWeekMon() {
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, -7);
		return DateUtil.formatDate(mCalendar, 12);
	}

	/**
	 * Start of the week before the displayed one: with mNum 2 this is 7 days after the start of
	 * today's week.
	 */
	public String getProWeekMon() {
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7 - 7);
		return DateUtil.formatDate(mCalendar, 12);
	}

	/**
	 * Start of the displayed week, mNum*7 days from the start of today's week.
	 */
	public String getSlWeekMon() {
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7 );
		return DateUtil.formatDate(mCalendar, 12);
	}

	/**
	 * Start of the week after the displayed one: with mNum 2 this is 21 days after the start of
	 * today's week.
	 */
	public String getNextWeekMon() {
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7 + 7);
		return DateUtil.formatDate(mCalendar, 12);
	}

	/**
	 * Start of the week after today's week; it ignores mNum.
	 */
	public String getNextOneWeekMon() {
		setToday();
		mCalendar.add(Calendar.DAY_OF_YEAR, 7);
		return DateUtil.formatDate(mCalendar, 12);
	}

	/**
	 * Changes only the offset; stored courses and today stay as they are.
	 */
	public void setWeek(int num) {
		this.mNum = num;
		setListWeekDatas();
	}

	public ArrayList<Course> getmListWeekDatas() {
		return mListWeekDatas;
	}

	/**
	 * Merges courses without touching the offset or today.
	 */
	public void setListWeekDatas(ArrayList<Course> weekDatas) {
		for (Course course : weekDatas) {
			mMapDatas.put(course.getTime(), course);
		}
		setListWeekDatas();
	}

	/**
	 * Moving mNum whole weeks keeps the weekday, so stepping back mWeek-1 days reaches the target
	 * week's first day. With mNum -1 and mWeek 4, the calendar goes back 7 days and then 3.
	 */
	public void setListWeekDatas() {

		mCalendar = DateUtil.parseDate(mToday, 12);
		mCalendar.add(Calendar.DAY_OF_YEAR, mNum * 7);

		// Calendar_与android星期对应
		mCalendar.add(Calendar.DAY_OF_YEAR, 1 + mWeek * -1);

		addListWeekDatas();
		notifyDataSetChanged();
	}

	/**
	 * Walks seven days forward from mCalendar, so mCalendar must already sit on the week's first
	 * day; afterwards it points one week later.
	 */
	private void addListWeekDatas() {
		if (mListWeekDatas == null) {
			mListWeekDatas = new ArrayList<Course>();
		}
		mListWeekDatas.clear();
		for (int i = 1; i < 8; i++) {
			String time = DateUtil.formatDate(mCalendar,
					12);

			Course course = mMapDatas.get(time);
			// A day with no stored course gets a placeholder that carries only its time and is not
			// put into mMapDatas.
			if (course == null) {
				course = new Course();
				course.setTime(time);
			}

			// The flag is only ever set to true here. Every day of another week opens; in today's
			// week (mNum 0) the days before mWeek keep their earlier flag, so with mWeek 4, days 1
			// to 3 are left as they were.
			if (mNum != 0 || i >= mWeek) {
				course.setShow(true);
			}
			// The weekday label comes from the loop index 1 to 7, not from the calendar.
			course.setWeek(DateUtil.getWeekName(mContext, i));
			mListWeekDatas.add(course);
			mCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	@Override
	public int getCount() {
		return mListWeekDatas == null ? 0 : mListWeekDatas.size();
	}

	@Override
	public Course getItem(int position) {
		return mListWeekDatas == null ? null : mListWeekDatas.get(position);
	}

	/**
	 * Rows are disabled, so the list itself ignores taps; only the time bar's own listener reacts.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CourseViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (CourseViewHolder) convertView.getTag();
		} else {
			viewHolder = new CourseViewHolder();
			convertView = mInflater.inflate(R.layout.list_course, null);
			viewHolder.timeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_time);
			viewHolder.todayIcon = (ImageView) convertView
					.findViewById(R.id.iv_today);
			viewHolder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.arrow_list);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.weekText = (TextView) convertView
					.findViewById(R.id.tv_week);
			viewHolder.detailsLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_details);
			viewHolder.morningText = (TextView) convertView
					.findViewById(R.id.et_morning);
			viewHolder.afterText = (TextView) convertView
					.findViewById(R.id.et_after);

			convertView.setTag(viewHolder);
		}

		final Course course = getItem(position);
		if (course != null) {
			// Today is found by comparing strings, so mToday and the course times must use the
			// same date format.
			boolean isToday = course.getTime().equals(mToday);
			viewHolder.timeLayout
					.setBackgroundResource(isToday ? R.color.coursetoday
							: R.color.coursenotoday);
			viewHolder.todayIcon.setVisibility(isToday ? View.VISIBLE
					: View.GONE);
			viewHolder.timeText.setVisibility(isToday ? View.GONE
					: View.VISIBLE);
			viewHolder.weekText.setVisibility(isToday ? View.GONE
					: View.VISIBLE);
			viewHolder.detailsLayout
					.setVisibility(course.isShow() ? View.VISIBLE : View.GONE);
			viewHolder.arrowIcon
					.setImageResource(course.isShow() ? R.drawable.topbar_icon_shrink
							: R.drawable.topbar_icon_pull_down);
			viewHolder.timeText.setText(course.getTime());
			viewHolder.weekText.setText(course.getWeek());
			viewHolder.morningText.setText(course.getMorning());
			viewHolder.afterText.setText(course.getAfter());
			// setTextIsSelectable exists only from API 11, hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				viewHolder.morningText.setTextIsSelectable(true);
				viewHolder.afterText.setTextIsSelectable(true);
			}

			// A new listener is made on every bind and captures this row's course and holder, so a
			// recycled view acts on the course it now shows.
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The new state is the opposite of what is on screen, and it is stored on the
					// course so that a rebind keeps it.
					course.setShow(viewHolder.detailsLayout.getVisibility() != View.VISIBLE);
					toggleDetails(course.isShow());
				}

				private void toggleDetails(boolean isShow) {
					try {
						View toggleDiectories = viewHolder.detailsLayout;
						// Animates only when the visibility actually changes; any exception while
						// loading or running the animation is swallowed, leaving the row as it
						// was.
						if (toggleDiectories.getVisibility() != (isShow ? View.VISIBLE
								: View.GONE)) {
							Animation animation = AnimationUtils.loadAnimation(
									mContext, isShow ? R.anim.push_top_in
											: R.anim.slide_out_to_top);
							animation.setDuration(400);
							toggleDiectories.setAnimation(animation);
							toggleDiectories.setVisibility(isShow ? View.VISIBLE
									: View.GONE);
							viewHolder.arrowIcon
									.setImageResource(isShow ? R.drawable.topbar_icon_shrink
											: R.drawable.topbar_icon_pull_down);
						}
					} catch (Exception e) {
					}
				}

			};
			viewHolder.timeLayout.setOnClickListener(listener);
		}

		return convertView;
	}

	class CourseViewHolder {
		RelativeLayout timeLayout;
		ImageView todayIcon;
		ImageView arrowIcon;
		TextView timeText;
		TextView weekText;
		LinearLayout detailsLayout;
		TextView morningText, afterText;
	}
}
