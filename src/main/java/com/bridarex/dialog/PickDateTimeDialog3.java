/*
 * Bottom-anchored dialog that lets the user pick a date and a minute between two calendars, and
 * reports the choice only when it lies far enough ahead. setupPicker creates the picker that
 * submit reads, so it must run after the views exist and before submit can report anything. The
 * lead time comes from the app's cached parameter under acttimeset_tips, with a default of "20".
 * The listener receives the picker's own text, and a rejected choice shows a toast and keeps the
 * dialog open.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.mypicker.DateTimePicker;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PickDateTimeDialog3 extends BaseDialog2 {
	private TextView cancelView;
	private TextView submitView;
	private TextView titleView;
	private OnPickListener pickListener;
	private DateTimePicker picker;

	public PickDateTimeDialog3(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.timepicker_dynamic_release;
	}

	@Override
	protected void initViews() {
		cancelView = (TextView) findViewById(R.id.cancel);
		submitView = (TextView) findViewById(R.id.submit);
		titleView = (TextView) findViewById(R.id.title);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This stays true when there is no listener or picker, or when parsing throws, so
				// those paths still close the dialog without notifying anyone.
				boolean canDissmis = true;
				if (pickListener != null && picker != null) {
					long currentTime = System.currentTimeMillis();
					// Seconds are appended so the text can be parsed with the second-precision
					// pattern below.
					String dateStr = picker.getDateTime() + ":00";
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String diffMinuteStr = AppParams.getInstance().getParamsCache().getValue("acttimeset_tips",
							String.class, "20");
					int diffMinute = Integer.valueOf(diffMinuteStr);

					try {
						long select = simpleDateFormat.parse(dateStr)
								.getTime();
						// the chosen time has to lie at least the configured number of minutes ahead
						if (select - System.currentTimeMillis() < diffMinute * 60 * 1000) {
							// With the default of 20, the gap must be at least 20 * 60 * 1000 =
							// 1,200,000 ms. A time 15 minutes ahead (900,000 ms) lands here, and
							// the toast is filled in with the configured minute count.
							ToastUtils.showGlobalToast(context.getString(R.string.act_publish_notice_tips4, diffMinuteStr));
							canDissmis = false;
						} else {
							pickListener.onPickDataTime(picker.getDateTime());
							canDissmis = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (canDissmis)
					dismiss();
			}
		});
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = DisplayUtils.getScreenWidth(context);
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
	}

	public void initDialog(int titleTip) {
		titleView.setText(titleTip);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setupPicker(Calendar sCalendar, Calendar eCalendar, String defaultTime) {
		// Calendar.MONTH is zero-based, hence the +1: a January calendar gives 0 and the picker
		// receives 1. The start calendar's hour and minute become the initial time, and a
		// non-empty defaultTime then overrides the whole selection.
		picker = new DateTimePicker(context, getContentView(),
				sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH) + 1, sCalendar.get(Calendar.DAY_OF_MONTH),
				eCalendar.get(Calendar.YEAR), eCalendar.get(Calendar.MONTH) + 1, eCalendar.get(Calendar.DAY_OF_MONTH));
		picker.setTime(sCalendar.get(Calendar.HOUR_OF_DAY), sCalendar.get(Calendar.MINUTE));

		if (!TextUtils.isEmpty(defaultTime)) {
			picker.setDateTime(defaultTime);
		}
	}

	public void setOnPickListener(OnPickListener onPickListener) {
		this.pickListener = onPickListener;
	}

	public interface OnPickListener {
		boolean onPickDataTime(String time);
	}

}
