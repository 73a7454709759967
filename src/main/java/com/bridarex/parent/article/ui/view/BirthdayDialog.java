/*
 * Lets the user pick a baby birthday from year/month/day wheels in a dialog docked at the bottom,
 * and reports it through onClickSubmitListener. The constructor builds the picker over a range
 * that ends in the current year, then wires the cancel and submit buttons. Submit passes the
 * picker's dashed date to the listener and dismisses, but only when available() accepts the date.
 * Otherwise it shows a toast and stays open.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bridarex.R;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ToastUtils;

import java.util.Calendar;

public class BirthdayDialog extends Dialog {

    private Context context;
    private FontTextView tv_cancel;
    private FontTextView tv_submit;
    /**
     * Read once at construction; only its year is used, to bound the picker range.
     */
    Calendar calendar = Calendar.getInstance();

    private YearMonthDayPicker mWheelMain;
    private onClickSubmitListener mOnClickSubmitListener;

    public BirthdayDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }

    public BirthdayDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    private void initData() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(available()){
                    if(mOnClickSubmitListener!=null){
                        mOnClickSubmitListener.submitStr(mWheelMain.getDashedDate());
                    }
                    dismiss();
                }else {
                    ToastUtils.showToastById(context,R.string.select_onday_after);
                }

            }
        });
    }

    private void initView() {
        View contenview = LayoutInflater.from(context).inflate(R.layout.timepicker_baby,null);
        setContentView(contenview);
        // The context is cast to Activity here, so building the dialog with a non-Activity context
        // throws ClassCastException.
        PickerConfig config = new PickerConfig((Activity)context);
        // The wheels run from 150 years before the current year, month 1 day 1, to month 12 day 31
        // of the current year.
        mWheelMain = new YearMonthDayPicker(context, contenview,calendar.get(Calendar.YEAR)-150,1,1,calendar.get(Calendar.YEAR),12,31);
        mWheelMain.selectedIndex = config.getSelectedIndex();
        // Preselects a fixed default date rather than today.
        mWheelMain.selectDate(2015,1,1);
        tv_cancel = (FontTextView)findViewById(R.id.cancel);
        tv_submit = (FontTextView)findViewById(R.id.submit);
        // Docks the window at the bottom, using the width that PickerConfig gives.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = config.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.anim_dlg_updown);
    }

    public void setOnClickSubmitListener(onClickSubmitListener mOnClickSubmitListener) {
        this.mOnClickSubmitListener = mOnClickSubmitListener;
    }

    /**
     * Returns true only when the picked date is strictly before today. A past year passes at once;
     * the current year falls through to the month check, then to the day check. For example, if
     * today is day 10 of the current month, picking day 9 returns true, and day 10 or 11 returns
     * false.
     */
    public boolean available() {
        Calendar calendarnow = Calendar.getInstance(); //得到当前日期
        int currentYear = calendarnow.get(Calendar.YEAR);
        int currentMonth = calendarnow.get(Calendar.MONTH) + 1;
        int currentDay = calendarnow.get(Calendar.DAY_OF_MONTH);
        // Despite the names, currentIndexMonth holds the picked year and currentIndexYear holds
        // the picked month, and the checks below use them that way.
        int currentIndexMonth = mWheelMain.getYear();
        int currentIndexYear = mWheelMain.getMonth();
        int currentIndexDay = mWheelMain.getDay();
        //大于当前年
        if (currentIndexMonth <= currentYear) {
            if (currentIndexMonth != currentYear)
                return true;
            //大于当前月
            else if (currentIndexYear <= currentMonth) {
                if (currentIndexYear != currentMonth)
                    return true;
                else if (currentIndexDay < currentDay)
                    return true;
                else
                    return false;
            } else
                return false;
        } else {
            return false;
        }
    }

    public interface onClickSubmitListener{
        void submitStr(String time);
    }
}
