/*
 * Date plus half-day picker shown as a full-width bottom sheet. initViews wires the buttons,
 * positions the window and creates the WheelMainDT over the content view. setTitle, setDate,
 * setDateFromString, setMinDate and setMaxDate can therefore only be used after the layout has
 * been set up. Submit passes the picker's original and wrapped results to the listener and leaves
 * the dialog open; cancel only dismisses.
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
import com.bridarex.widget.mypicker.WheelMainDT;
import com.quatevex.common.utils.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date plus 上午/下午 picker. The listener receives the raw value ("yyyy-MM-dd 上午") and the shown text
 * ("3月5日周二 上午") as separate strings.
 */
public class PickDateTimeDialog extends BaseDialog2 {
    public PickDateTimeDialog(Context context) {
        super(context);
    }

    private WheelMainDT picker;
    private OnPickListener listener;
    private TextView cancelView, submitView, titleView;

    private View extraView;
    private TextView extraTextView, extraTextView2;

    @Override
    protected int getLayoutId() {
        return R.layout.timepicker_dynamic_act;
    }

    @Override
    protected void initViews() {
        cancelView = (TextView)findViewById(R.id.cancel);
        submitView = (TextView)findViewById(R.id.submit);
        titleView = (TextView)findViewById(R.id.title);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && picker != null) {
                    listener.onPickDataTime(picker.getOriginalResut(), picker.getWrappedResut());
                }
            }
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

        // Created last in initViews; every setter that touches picker depends on this having run.
        picker = new WheelMainDT(getContentView());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDate(Date date) {
        picker.setDate(date);
    }

    public void setDateFromString(String dateString) {
        // An empty or null string selects the current date and time.
        if (TextUtils.isEmpty(dateString)) {
            setDate(new Date());
            return;
        }
        // Once the half-day marker is swapped for a clock time, the value has to match this
        // pattern, so a string in any other format fails to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // 上午按 08:00、下午按 18:00 解析
            Date date = format.parse(dateString.replace("上午", " 08:00").replace("下午", " 18:00"));
            setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public void setMinDate(Date date) {
        picker.setStartDate(date);
    }

    public void setMaxDate(Date date) {
        picker.setEndDate(date);
    }

    public interface OnPickListener {
        /**
         * Whatever the parameter names say, the first argument is getOriginalResut and the second
         * is getWrappedResut.
         */
        public void onPickDataTime(String ymd, String hm);
    }
}
