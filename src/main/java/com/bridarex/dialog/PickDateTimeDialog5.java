/*
 * Bottom-anchored dialog with a time-of-day picker covering 0:00 to 23:59, which returns the
 * chosen time as the picker's text. setupPicker creates the picker, so it has to run before submit
 * is tapped. setTip fills a separate tip label above the wheels, and cancel only dismisses the
 * dialog.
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
import com.bridarex.widget.mypicker.TimePicker;
import com.quatevex.common.utils.DisplayUtils;

import java.util.Calendar;

public class PickDateTimeDialog5 extends BaseDialog2 {
	private OnPickListener pickListener;
	private TextView cancelView;
	private TextView submitView;
	private TimePicker picker;
	private TextView tipView;

	public PickDateTimeDialog5(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.timepicker_dynamic_act5;
	}

	@Override
	protected void initViews() {
		tipView = (TextView) findViewById(R.id.tvTip);
		cancelView = (TextView) findViewById(R.id.cancel);
		submitView = (TextView) findViewById(R.id.submit);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener is called, so the listener runs
				// while the dialog is already closing.
				dismiss();
				if (pickListener != null) {
					pickListener.onPickDataTime(picker.getTimeText());
				}
			}
		});
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = DisplayUtils.getScreenWidth(context);
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);


	}


	public void setTip(String time) {
		tipView.setText(time);
	}

	public void setupPicker(Calendar sCalendar, Calendar eCalendar, String defaultTime) {
		Calendar calendar=Calendar.getInstance();
		// The range is fixed at hour 0 minute 0 through hour 23 minute 59, and the picker's own
		// time label is switched off. The selection begins at the current hour and minute, and a
		// non-empty defaultTime replaces it.
		picker = new TimePicker(context, getContentView(),0,0,23,59);
		picker.setTimeTextEnabled(false);
		picker.selectTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		if (!TextUtils.isEmpty(defaultTime)) {
			picker.setTime(defaultTime);
		}
	}




	public void setOnPickListener(OnPickListener onPickListener) {
		this.pickListener = onPickListener;
	}

	public interface OnPickListener {
		void onPickDataTime(String time);
	}
}
