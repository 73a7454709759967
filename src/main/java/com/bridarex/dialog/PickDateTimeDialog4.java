/*
 * Bottom-anchored dialog with a wheel date picker limited to a start day and an end day. On submit
 * it hands the listener the chosen date as display text together with the picker's timestamp
 * value. setupPicker sets the title and builds the picker on the content view, and it must be
 * called before submit does anything. Submit only notifies the listener and does not dismiss the
 * dialog, while cancel does dismiss it.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.mypicker.WheelDatePicker;
import com.quatevex.common.utils.DisplayUtils;

import java.util.Calendar;

public class PickDateTimeDialog4 extends BaseDialog2 {
	private OnPickListener pickListener;
	private TextView titleView;
	private TextView cancelView;
	private TextView submitView;
	private TextView labelView;
	private WheelDatePicker picker;
	private TextView hiddenLabel;
	private View contentView2;

	public PickDateTimeDialog4(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.timepicker_dynamic_act4;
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
				if (pickListener != null && picker != null) {
					// Without a listener or a picker that has been set up, tapping submit does
					// nothing and the dialog stays open.
					pickListener.onPickDataTime(picker.getDisplayDate(),picker.getTimestampDays());
				}
			}
		});
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = DisplayUtils.getScreenWidth(context);
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);


	}



	public void setupPicker(Calendar sCalendar, Calendar eCalendar, String defaultTime,String tipText) {
		titleView.setText(tipText);
		// Month values are shifted from Calendar's zero-based form to 1–12. The selection starts
		// at today's date, and a non-empty defaultTime then replaces it.
		picker = new WheelDatePicker(context, getContentView(),
				sCalendar.get(Calendar.YEAR), sCalendar.get(Calendar.MONTH) + 1, sCalendar.get(Calendar.DAY_OF_MONTH),
				eCalendar.get(Calendar.YEAR), eCalendar.get(Calendar.MONTH) + 1, eCalendar.get(Calendar.DAY_OF_MONTH));
		Calendar calendar=Calendar.getInstance();
		picker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		if (!TextUtils.isEmpty(defaultTime)) {
			picker.setDate(defaultTime);
		}
	}




	public void setOnPickListener(OnPickListener onPickListener) {
		this.pickListener = onPickListener;
	}

	public interface OnPickListener {
		void onPickDataTime(String time,Long ts);
	}
}
