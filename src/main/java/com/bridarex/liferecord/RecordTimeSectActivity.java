/*
 * Lets the user choose how a record is dated: by photo time, by current time or by a custom date,
 * and reports the choice by broadcast. The caller starts it through startRecordTimeSectAct with
 * the three time strings and the current selection. initController maps that selection onto one of
 * three tag views and fills in the labels. Tapping photo or current calls select directly, while
 * custom first opens a bottom date picker and calls select once a valid date is submitted. select
 * sends a "com.bridarex.record.time.sect" broadcast unless nothing changed, then finishes.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.mypicker.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Description:选择时间区段
 */
public class RecordTimeSectActivity extends BaseActivity implements View.OnClickListener {
    private Dialog mDialog;
    private TimePicker mWheelMainYMD;
    /**时段标签*/
    private View[] mTagViews;
    /**
     * The selection the screen opened with, always one of the three INDEX values; select compares
     * against it to detect that nothing changed.
     */
    private int mTypeIndex;
    /**自定义日期*/
    private String mStrCustomDate;

    /**
     * The extras are read back by initController and select; sect_index is matched against 667 and
     * 668, the same codes that select broadcasts.
     */
    public static void startRecordTimeSectAct(Context context, String timePhoto, String timeCurrent, String timeCustom, int sectIndex) {
        Intent intent = new Intent(context, RecordTimeSectActivity.class);
        intent.putExtra("time_photo", timePhoto);
        intent.putExtra("time_current", timeCurrent);
        intent.putExtra("time_custom", timeCustom);
        intent.putExtra("sect_index", sectIndex);
        // The record-start flag is cleared before launching, as on the back and select exits.
        KBBApplication.getInstance().setIsRecordStart(false);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recordtime_sect);
        initController();
    }

    private void initController() {
        TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
        topbarTv.setText(R.string.recordtime_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.view_photo).setOnClickListener(this);
        findViewById(R.id.view_current).setOnClickListener(this);
        findViewById(R.id.view_custom).setOnClickListener(this);
        mTagViews = new View[3];
        mTagViews[0] = findViewById(R.id.tag_photo);
        mTagViews[1] = findViewById(R.id.tag_current);
        mTagViews[2] = findViewById(R.id.tag_custom);
        mTypeIndex = getIntent().getIntExtra("sect_index", 0);

        // Any value other than 667 or 668, including the default 0 when the extra is missing,
        // selects the photo tag.
        if (mTypeIndex == 667) {
            mTypeIndex = INDEX_CURRENT;
        } else if (mTypeIndex == 668){
            mTypeIndex = INDEX_CUSTOM;
        } else {
            mTypeIndex = INDEX_PHOTO;
        }

        mTagViews[mTypeIndex].setVisibility(View.VISIBLE);
        String timeCurrent = getIntent().getStringExtra("time_current");

        // When no current time is passed, today is formatted as year-month-day with zero padding;
        // Calendar.MONTH is zero-based, so index 2 gives 03.
        if (TextUtils.isEmpty(timeCurrent)) {
            Calendar cal = Calendar.getInstance();
            timeCurrent = String.format(Locale.CHINA, "%d-%02d-%02d", cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        }

        ((TextView) findViewById(R.id.tv_current)).setText(timeCurrent);
        String timePhoto = getIntent().getStringExtra("time_photo");

        // An empty photo time falls back to the current time string.
        if (TextUtils.isEmpty(timePhoto)) {
            ((TextView) findViewById(R.id.tv_photo)).setText(timeCurrent);
        } else {
            ((TextView) findViewById(R.id.tv_photo)).setText(timePhoto);
        }

        // Null if the caller passed none; it is also the starting value of the custom picker.
        mStrCustomDate = getIntent().getStringExtra("time_custom");
        ((TextView) findViewById(R.id.tv_custom)).setText(mStrCustomDate);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    /**选择*/
    private void select(int index) {
        // Picking the type already selected just closes the screen. Otherwise a
        // "com.bridarex.record.time.sect" broadcast reports the choice as time_type 666, 667 or
        // 668.
        switch (index) {
            case INDEX_PHOTO://拍摄时间
                if (mTypeIndex == INDEX_PHOTO) {
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                } else { //发送广播已选择”拍摄时间“
                    Intent ii = new Intent("com.bridarex.record.time.sect");
                    ii.putExtra("time_type", 666);
                    sendBroadcast(ii);
                }
                break;
            case INDEX_CURRENT: //当前时间
                if (mTypeIndex == INDEX_CURRENT) {
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                } else { //发送广播已选择”当前时间“
                    Intent ii = new Intent("com.bridarex.record.time.sect");
                    ii.putExtra("time_type", 667);
                    sendBroadcast(ii);
                }
                break;
            case INDEX_CUSTOM://自定义时间
                if (mTypeIndex == INDEX_CUSTOM) { //原本已是“自定义时间”
                    // The custom type closes without broadcasting only when the date is unchanged
                    // from the one passed in; picking a different date sends 668 again.
                    String timeCustom = getIntent().getStringExtra("time_custom");

                    if (mStrCustomDate.equals(timeCustom)) { //和原来一样，未选择新的日期
                        KBBApplication.getInstance().setIsRecordStart(false);
                        finish();
                        break;
                    }
                }

                // The custom broadcast also carries the chosen date under time_custom.
                Intent ii = new Intent("com.bridarex.record.time.sect");
                ii.putExtra("time_type", 668);
                ii.putExtra("time_custom", mStrCustomDate);
                sendBroadcast(ii);
                break;
            default:
                break;
        }

        // Every case ends here, so the screen also closes after sending a broadcast.
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }

    /**显示时间选择对话框*/
    private void showDlgSelectTime() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker_ymd, null);
                PickerDialogHelper pickerDialogDefs = new PickerDialogHelper(this);
                mWheelMainYMD = new TimePicker(this, timepickerview, 1990, 1, 1, 2200, 12, 31);
                mWheelMainYMD.color = pickerDialogDefs.getPickerColor();
                Calendar cal = Calendar.getInstance();
                mWheelMainYMD.setCurrentDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                // The wheels start at mStrCustomDate through setDateString, with today passed as
                // the current date.
                mWheelMainYMD.setDateString(mStrCustomDate);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            // Only a valid date is stored and passed to select; otherwise a toast
                            // shows and the dialog stays open.
                            if (mWheelMainYMD.isDateValid()) {
                                mDialog.dismiss();
                                mStrCustomDate = mWheelMainYMD.getSelectedDateString();
                                select(INDEX_CUSTOM);
                            } else {
                                ToastUtil.showToast(RecordTimeSectActivity.this, R.string.select_error_beyond);
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                timepickerview.findViewById(R.id.cancel).setOnClickListener(listener);
                timepickerview.findViewById(R.id.submit).setOnClickListener(listener);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(timepickerview);
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = pickerDialogDefs.getDialogWidth();
                mDialog.getWindow().setAttributes(params);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

                mDialog.show();
                // The picker reference is cleared on every dismissal, so reopening the dialog
                // builds a new picker.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mWheelMainYMD = null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back: //返回
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                case R.id.view_photo:    //拍摄时间
                    select(INDEX_PHOTO);
                    break;
                case R.id.view_current:  //当前时间
                    select(INDEX_CURRENT);
                    break;
                case R.id.view_custom:   //自定义时间
                    // Custom goes through the picker first, unlike photo and current, which select
                    // immediately.
                    showDlgSelectTime();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions in mTagViews, separate from the 666, 667 and 668 codes used in intents.
     */
    private static final int INDEX_PHOTO = 0;
    private static final int INDEX_CURRENT = 1;
    private static final int INDEX_CUSTOM = 2;
}
