/*
 * Collects a height and a weight with a date and queues them in the outbox as a text record. The
 * date starts as today, formatted with the format_date string. A bottom picker dialog can change
 * it, writing the chosen date back into mStrDate and the date label. Tapping send validates both
 * fields, builds the text in checkInput, converts the shown date into dash-separated form, hands
 * both to OutboxUtil and closes the screen.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.elraro.util.outbox.OutboxUtil;
import com.widget.mypicker.PickerDialogHelper;
import com.widget.mypicker.TimePicker;

import java.util.Calendar;

/**
 * Description:身高体重成长标注
 */
public class PublishHeightRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the date picker dialog; a new one is built only when none is showing.
     */
    private Dialog mDialog;
    /**
     * Exists only while the picker dialog is open; the dismiss listener sets it back to null.
     */
    private TimePicker mWheelMainYMD;
    /**当前日期*/
    private String mStrDate;
    /**
     * Set by checkInput from the trimmed height and weight, and read only after checkInput returns
     * true.
     */
    private String mTextContent;

    @Override
    protected void initLayout() {
        EventTracker.track("02_03_08_addMarkingByHeightWeight");
        setContentView(R.layout.activity_publish_height_record);
        TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
        topbarTv.setText(R.string.publish_height_title);
        TextView statusTv = (TextView) findViewById(R.id.statusTv);
        statusTv.setText(R.string.send);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.statusTv).setVisibility(View.VISIBLE);
        findViewById(R.id.statusTv).setOnClickListener(this);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so month index 2 is passed as 3.
        mStrDate = getString(R.string.format_date, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        ((TextView) findViewById(R.id.tv_date)).setText(mStrDate);
        findViewById(R.id.tv_date).setOnClickListener(this);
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

    /**输入验证*/
    private boolean checkInput() {
        // Trimming means input made only of spaces counts as empty.
        String height = ((EditText) findViewById(R.id.et_height)).getText().toString().trim();

        if (TextUtils.isEmpty(height)) {
            // Height is checked first, so when both fields are blank only the height hint is
            // shown.
            ToastUtil.showToast(this, R.string.publish_height_height_hint);
            return false;
        }

        String weight = ((EditText) findViewById(R.id.et_weight)).getText().toString().trim();

        if (TextUtils.isEmpty(weight)) {
            ToastUtil.showToast(this, R.string.publish_height_weight_hint);
            return false;
        }

        // Filled only on success, so a failed check leaves any earlier text unchanged.
        mTextContent = getString(R.string.publish_height_format, height, weight);
        return true;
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
                // Today is passed as the current date, and the wheels start at the date already
                // shown in the label.
                mWheelMainYMD.setDate(mStrDate);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            // When isDateValid rejects the selection, a toast shows and the dialog
                            // stays open; cancel always just dismisses.
                            if (mWheelMainYMD.isDateValid()) {
                                mDialog.dismiss();
                                mStrDate = mWheelMainYMD.getSelectedDate();
                                ((TextView) findViewById(R.id.tv_date)).setText(mStrDate);
                            } else {
                                ToastUtil.showToast(PublishHeightRecordActivity.this, R.string.select_error_beyond);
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
                // Every dismissal, whether by submit, cancel or any other way, drops the picker
                // reference, and the next open builds a fresh picker.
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

    /**
     * Any exception while handling a tap is printed and the screen stays open.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back:  //返回
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                case R.id.tv_date:  //选择时间
                    showDlgSelectTime();
                    break;
                case R.id.statusTv: //发送
                    // checkInput fills mTextContent; then each year and month marker in the shown
                    // date becomes a dash and the day marker is dropped, giving dash-separated
                    // year-month-day.
                    if (checkInput()) {
                        //发送
                        String strDate = mStrDate.replace(getString(R.string.year), "-").replace(getString(R.string.month), "-").replace(getString(R.string.day), "");
                        EventTracker.track("02_03_12_addMarking");
                        // The record is queued and the screen closes at once, without waiting for
                        // the upload.
                        OutboxUtil.getInstance().addRecord(
                                1, "", "", mTextContent,
                                strDate, "", "", "", false);
                        KBBApplication.getInstance().setIsRecordStart(false);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
