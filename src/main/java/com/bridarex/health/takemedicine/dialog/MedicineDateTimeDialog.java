/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a
 * MedicineDateTimePicker and reports the chosen date and time. After construction, callers must
 * call setupPicker to build the wheels on the dialog's content view. They may then set a title and
 * a PickDateMedicineListener. On submit, the picker's display label and its yyyy-MM-dd HH:mm
 * string go to the listener, and the dialog closes either way.
 */
package com.bridarex.health.takemedicine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DisplayUtils;

import java.util.Calendar;

public class MedicineDateTimeDialog extends BaseDialog2 {

    private TextView title,cancel,submit;
    private MedicineDateTimePicker datePicker;
    private PickDateMedicineListener dateDialogListener;


    public MedicineDateTimeDialog(Context context ) {
        super(context);
    }

    @Override
    protected void initViews() {

        cancel = (TextView) findViewById(R.id.cancel);
        submit = (TextView) findViewById(R.id.submit);
        this.title = (TextView) findViewById(R.id.title);
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setupPicker the picker is null, so submit only dismisses and reports
                // nothing. The listener's boolean result is ignored.
                if (dateDialogListener != null && datePicker != null) {
                    dateDialogListener.onPickDataTime(datePicker.getDisplayTime(), datePicker.getSelectedDateTime());
                }
                dismiss();
            }
        });
        // Pins the window to the bottom edge at the full screen width and gives it a slide-up/down
        // animation.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timepicker_medicine_select;
    }


    public void initDialog(int titleResId) {
    	title.setText(titleResId);
    }

    public void setTitle(CharSequence title) {
    	this.title.setText(title);
    }

    /**
     * Calendar months are 0-based, so 1 is added before they reach the picker, which works with
     * 1-based months. The start calendar's hour, minute and weekday seed the default wheel
     * positions and the first day label.
     */
    public void setupPicker(Calendar startCal, Calendar endCal, String defaultTimeStr) {
		this.datePicker = new MedicineDateTimePicker(context, this.getContentView(),
															 startCal.get(Calendar.YEAR),
														     startCal.get(Calendar.MONTH)+1,
		                                                     startCal.get(Calendar.DATE),
															 endCal.get(Calendar.YEAR),
															 endCal.get(Calendar.MONTH) + 1,
															 endCal.get(Calendar.DATE));

		datePicker.initWheels(startCal.get(Calendar.HOUR_OF_DAY),
										 startCal.get(Calendar.MINUTE),
										 startCal.get(Calendar.DAY_OF_WEEK));


		// A null or empty default keeps the hour-based defaults that initWheels chose.
		if (!TextUtils.isEmpty(defaultTimeStr)){
		datePicker.setSelectedTime(defaultTimeStr);
		}
    }

    public void setPickListener(PickDateMedicineListener listener) {
        this.dateDialogListener = listener;
    }


}
