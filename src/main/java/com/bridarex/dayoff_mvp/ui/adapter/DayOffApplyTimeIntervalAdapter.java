/*
 * Feeds a ListView of day-off time slots in which each row is a HorizontalScrollView. The row
 * content is stretched to screen width, so a swipe left by one page brings the rest of the row
 * into view. getView binds the start and end text and closes the row. The holder's clicks open a
 * date-time picker whose result goes to Listener2 with the row position, and delete plays an
 * animation before removing the slot and refreshing. mScrollView holds the one row left open,
 * which the next touch on any swipeable row closes, and mDialogDateTime serves both picker
 * methods.
 */
package com.bridarex.dayoff_mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffTimeSlot;
import com.bridarex.dialog.PickDateTimeDialog;
import com.bridarex.dialog.PickDateTimeDialog4;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class DayOffApplyTimeIntervalAdapter extends ArrayAdapter<DayOffTimeSlot> {
	private ArrayList<DayOffTimeSlot> mlist;
	private Context mContext;
	private int mScreenWidth;
	private LinearLayout.LayoutParams mParams;
	private DeleteClickListener mOnClickImpl;
	private ScrollTouchListener mScrollImpl;
	private DisableTouchListener mDisableScrollImpl;
	private Listener mListener;
	private BaseDialog2 mDialogDateTime;
	private Listener2 mListener2;
	private BaseDialog2 mTimeDialog;

	/**
	 * The context must be an Activity, since it is cast to read the screen width, and that width
	 * sets each row's content size through mParams. The data lives in mlist rather than in
	 * ArrayAdapter's own storage, which is why getItem and getCount are overridden.
	 */
	public DayOffApplyTimeIntervalAdapter(Context _context, int viewResourceId) {
		super(_context, viewResourceId);
		mContext = _context;
		Display display = ((Activity) _context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dsm = new DisplayMetrics();
		display.getMetrics(dsm);
		mScreenWidth = dsm.widthPixels;
		mParams = new LinearLayout.LayoutParams(mScreenWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mOnClickImpl = new DeleteClickListener();
		mScrollImpl = new ScrollTouchListener();
		mDisableScrollImpl = new DisableTouchListener();
	}

	public Listener getmListener() {
		return mListener;
	}

	public void setmListener(Listener mListener) {
		this.mListener = mListener;
	}

	public void setmListener2(Listener2 mListener2) {
		this.mListener2 = mListener2;
	}

	/**
	 * Keeps the caller's list object, so deletions made here also change that list.
	 */
	public void setData(ArrayList<DayOffTimeSlot> _list) {
		this.mlist = _list;
		notifyDataSetChanged();
	}

	public ArrayList<DayOffTimeSlot> getDatas() {
		return mlist;
	}

	/**
	 * Returns null instead of throwing when the list is unset or the position is out of range.
	 */
	public DayOffTimeSlot getItem(int position) {
		DayOffTimeSlot item = null;
		try {
			item = mlist.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	public long getItemId(int position) {
		return 0;
	}
	private static final Calendar calendar = Calendar.getInstance();
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeIntervalViewHolder viewHolder;
		// A recycled row carries its holder in the tag. A new row also tags its content view and
		// delete button with the holder, so DeleteClickListener can find the holder from the
		// clicked view.
		if (convertView != null) {
			viewHolder = (TimeIntervalViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(getContext(), R.layout.item_horizontal_slide_listview_dayoff, null);
			viewHolder = new TimeIntervalViewHolder(convertView);
			convertView.setTag(viewHolder);
			viewHolder.contentView.setTag(viewHolder);
			viewHolder.deleteBtn.setTag(viewHolder);
		}

		// Row 0 gets a listener that consumes every touch, so the first slot cannot be swiped
		// open.
		if(position == 0){
			viewHolder.contentScroll.setOnTouchListener(mDisableScrollImpl);
		}else{
			viewHolder.contentScroll.setOnTouchListener(mScrollImpl);
		}

		DayOffTimeSlot applyTimeSlot = getItem(position);
		if (!TextUtils.isEmpty(applyTimeSlot.getStartTime())) {
			viewHolder.startTimeTv.setText(applyTimeSlot.getStartDateText());
		} else {
			viewHolder.startTimeTv.setText("");
		}
		if (!TextUtils.isEmpty(applyTimeSlot.getEndTime())) {
			viewHolder.endTimeTv.setText(applyTimeSlot.getEndDateText());
		} else {
			viewHolder.endTimeTv.setText("");
		}
		// Each bind scrolls the row back to its content, so a recycled view is never shown already
		// open.
		scrollView(viewHolder.contentScroll, View.FOCUS_LEFT);
		// Updating the position matters on reuse: the picker and delete handlers read it at click
		// time.
		viewHolder.position = position;
		return convertView;
	}
	/**
	 * 弹出日期选择器
	 */
	public BaseDialog2 showDialogTimePicker4(String defaultDate,String title,
											 PickDateTimeDialog4.OnPickListener pickListener, DialogInterface.OnDismissListener dismissListener) {
		// A new picker is built only when none is showing; otherwise the one on screen is returned
		// unchanged, so a second tap cannot stack dialogs. The two literal strings give the
		// bounds, which are passed to setupPicker in that order.
		if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
			mDialogDateTime = new PickDateTimeDialog4(mContext);
			Calendar endDate = DateUtils.parseCalendar("1990-01-01 上午", 12);
			Calendar startDate2 = DateUtils.parseCalendar("2200-12-31 下午", 12);
			((PickDateTimeDialog4)mDialogDateTime).setupPicker(endDate,startDate2,defaultDate,title);
			((PickDateTimeDialog4)mDialogDateTime).setOnPickListener(pickListener);
			mDialogDateTime.setOnDismissListener(dismissListener);
			mDialogDateTime.show();
		}
		return mDialogDateTime;
	}

	/**
	 * 弹出日期选择器
	 */
	public BaseDialog2 showDialogTimePicker(String defaultDate,String title,
											PickDateTimeDialog.OnPickListener pickListener, DialogInterface.OnDismissListener dismissListener) {
		// Uses the same guard and the same field as showDialogTimePicker4, so at most one picker
		// of either kind is created while one shows. The pick listener decides what happens to the
		// value, and the returned dialog lets the caller dismiss it.
		if (mDialogDateTime == null || !mDialogDateTime.isShowing()) {
			mDialogDateTime = new PickDateTimeDialog(getContext());
			((PickDateTimeDialog)mDialogDateTime).setTitle(title);
			((PickDateTimeDialog)mDialogDateTime).setDateFromString(defaultDate);
			((PickDateTimeDialog)mDialogDateTime).setOnPickListener(pickListener);
			mDialogDateTime.setOnDismissListener(dismissListener);
			mDialogDateTime.show();
		}
		return mDialogDateTime;
	}

	class TimeIntervalViewHolder {
		public TextView startTimeTv;
		public TextView endTimeTv;
		private View contentView;
		public int position;
		public HorizontalScrollView contentScroll;
		public Button deleteBtn;

		public TimeIntervalViewHolder(View convertView) {
			startTimeTv = (TextView) convertView.findViewById(R.id.tv_dayoff_apply_startTime);
			endTimeTv = (TextView) convertView.findViewById(R.id.tv_dayoff_apply_endTime);

			convertView.findViewById(R.id.rel_select_time_start).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Reads the holder's current position and stores the dialog in mTimeDialog, so
					// Listener2 receives it and can dismiss it; mListener2 must be set before a
					// pick.
					mTimeDialog = showDialogTimePicker(getItem(position).getStartTime(), "开始时间", new PickDateTimeDialog.OnPickListener() {
						@Override
						public void onPickDataTime(String date4Param, String date4Sh) {
							mListener2.selStartTime(date4Param, date4Sh, position, mTimeDialog);
						}
					}, null);
				}
			});

			convertView.findViewById(R.id.rel_select_time_end).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mTimeDialog = showDialogTimePicker(getItem(position).getEndTime(), "结束时间", new PickDateTimeDialog.OnPickListener() {
						@Override
						public void onPickDataTime(String date4Param, String date4Sh) {
							mListener2.selEndTime(date4Param, date4Sh, position, mTimeDialog);
						}
					}, null);
				}
			});

			// The inflated root itself is the HorizontalScrollView. Giving the content the full
			// screen width keeps anything laid out beside it off screen until the row scrolls
			// right.
			contentScroll = (HorizontalScrollView) convertView;
			contentScroll.setHorizontalFadingEdgeEnabled(false);
			contentScroll.setVerticalFadingEdgeEnabled(false);
			contentView = convertView.findViewById(R.id.content);
			contentView.setLayoutParams(mParams);
			deleteBtn = (Button) convertView.findViewById(R.id.item_delete);
			deleteBtn.setOnClickListener(mOnClickImpl);
		}

	}

	private class DeleteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				TimeIntervalViewHolder viewHolder = (TimeIntervalViewHolder) v
						.getTag();
				// The slot is captured before the animation and removed by object afterwards, so
				// the first element equal to it is removed even if positions have changed
				// meanwhile.
				final DayOffTimeSlot slot = getItem(viewHolder.position);
				switch (v.getId()) {
					case R.id.item_delete:
						final Animation animationDel = AnimationUtils.loadAnimation(
								getContext(), R.anim.anim_item_delete);
						viewHolder.contentScroll.startAnimation(animationDel);
						animationDel.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								try {
									mlist.remove(slot);
									notifyDataSetChanged();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The row currently swiped open, or null; it is set by a leftward swipe and cleared when a
	 * later touch closes that row.
	 */
	public HorizontalScrollView mScrollView;
	/**
	 * Set to true whenever a touch closes an open row; nothing in this adapter sets it back to
	 * false.
	 */
	public boolean mLockOnTouch=false;

	private class DisableTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	}
	private class ScrollTouchListener implements View.OnTouchListener {
		/**
		 * -1 means no gesture is being tracked; it is reset after each up or cancel.
		 */
		private float downX = -1;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				// If a row is open, this touch only closes it: the down is consumed, so it does
				// not reach the scroll view. Otherwise the start x is recorded and the scroll view
				// handles the event.
				case MotionEvent.ACTION_DOWN:
					if(mScrollView!=null){
						scrollView(mScrollView, View.FOCUS_LEFT);
						mScrollView=null;
						mLockOnTouch=true;
						downX = event.getX();
						return true;
					}else {
						downX = event.getX();
						break;
					}
				case MotionEvent.ACTION_MOVE:
					// The down may not have arrived here (downX is still -1), so the first move
					// does what the down would have done.
					if(downX==-1f){
						if(mScrollView!=null){
							scrollView(mScrollView, View.FOCUS_LEFT);
							mScrollView=null;
							mLockOnTouch=true;
							downX = event.getX();
							return true;
						}else{
							downX = event.getX();
							break;
						}
					}else{
						break;
					}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					HorizontalScrollView sv = (HorizontalScrollView) v;
					float dx = event.getX();
					// A swipe opens the row only if the finger ends more than 50 px left of where
					// it started. From x=300, an up at 240 opens the row and records it in
					// mScrollView, while an up at 260 snaps it shut.
					if ((downX > (dx + 50))) {
						scrollView(sv, View.FOCUS_RIGHT);
						mScrollView=sv;
					} else {
						scrollView(sv, View.FOCUS_LEFT);
					}
					downX = -1f;
					break;
			}

			// Returning false leaves normal scrolling to the HorizontalScrollView; the posted
			// pageScroll then settles the row.
			return false;
		}

	}

	/**
	 * pageScroll is posted, so it runs after the current touch or layout pass. FOCUS_LEFT returns
	 * to the content, and FOCUS_RIGHT moves one page toward the right-hand part of the row.
	 */
	public void scrollView(final HorizontalScrollView contentScroll, final int where) {
		contentScroll.post(new Runnable() {
			@Override
			public void run() {
				contentScroll.pageScroll(where);
			}
		});
	}


	public interface Listener{
		void selStartTime(String date4Param, int position, Long time, BaseDialog2 baseDialog2);
		void selEndTime(String date4Param, int position, Long time, BaseDialog2 baseDialog2);
	}
	/**
	 * Callback for the picker rows: it receives the picker's two string forms of the chosen time,
	 * the row position and the open dialog.
	 */
	public interface Listener2{
		void selStartTime(String date4Param, String date4Sh, int position, BaseDialog2 baseDialog2);
		void selEndTime(String date4Param, String date4Sh, int position, BaseDialog2 baseDialog2);
	}
}
