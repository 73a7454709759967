/*
 * Lets a user submit a correction to an existing day-off record. The record arrives as an intent
 * extra, and its actual end time, actual duration and reason are prefilled for editing. Picking an
 * end time asks the presenter for a day count, and the reply overwrites the duration field.
 * Submitting runs the presenter's checks in a fixed order and, if they all pass, sends the
 * request; the presenter answers through the two view callbacks at the end. The end-time view's
 * tag, not its displayed text, carries the value that is checked and submitted.
 */
package com.bridarex.dayoff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.dayoff.presenter.ReDayOffContract;
import com.bridarex.dayoff.presenter.ReDayOffPresenter;
import com.bridarex.dialog.PickDateTimeDialog;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.bridarex.utils.TextSpanUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;

import java.text.SimpleDateFormat;

public class ReDayOffApplyActivity extends BaseActivity implements View.OnClickListener, ReDayOffContract.ReDayOffView {
    /**
     * Extra key shared by show, which stores the record, and onCreate, which reads it back.
     */
    private static final String DETAIL_DATA = "detail data";
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Record being corrected; it is read in onCreate and passed to the presenter calls that need
     * it.
     */
    private BabyDayOffDetailBean mDetailBean;
    private ReDayOffContract.Presenter mPresenter;
    /**
     * Created on first use and then reused, so its date bounds are set only once.
     */
    private PickDateTimeDialog mDialogDateTime;
    /**
     * Shows the formatted end time; its tag holds the raw value string that checkSubmitInfo and
     * the submit call read.
     */
    private TextView mRealEndTimeTv;
    private EditText mRealDurationEt;
    private EditText mReasonEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_day_off_apply);
        // Must run before initView, because initViewData reads this record to prefill the fields.
        mDetailBean = (BabyDayOffDetailBean) getIntent().getExtras().get(DETAIL_DATA);
        mPresenter = new ReDayOffPresenter(this);
        // Registers this activity as the view that receives the presenter's results.
        mPresenter.setReDayOffView(this);
        initView();
    }

    private void initView() {
        getTitleHeaderBar().setTitle(getString(R.string.re_leave_apply));
        mRealEndTimeTv = (TextView) findViewById(R.id.xiaojia_real_endtime_tv);
        mRealDurationEt = (EditText) findViewById(R.id.xiaojia_real_duration_tv);
        mReasonEt = (EditText) findViewById(R.id.xiaojia_reason_et);

        findViewById(R.id.xiaojia_real_endtime_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        final TextView countTv = (TextView) findViewById(R.id.count_tv);

        // Runs before the watchers below are attached, so prefilled text does not pass through
        // them and the reason counter is not updated for it.
        initViewData();


        // Blocks emoji and caps the reason at 200 characters, the same limit the counter shows.
        mReasonEt.setFilters(new InputFilter[]{TextSpanUtils.createEmojiFilter(), new InputFilter.LengthFilter(200)});
        mReasonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // For example, 37 typed characters show as 37/200.
                countTv.setText(length + "/" + 200);
            }
        });
        mRealDurationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or blank input needs no normalizing.
                if (s.toString().trim().length() == 0 || s.length() <= 0) {
                    return;
                }
                //处理mRealDurationEt输入
                String text = mRealDurationEt.getText().toString().trim();
                if (text.length() > 0) {
                    if (text.equals("0.0") || text.equals("0.") || text.equals("0") || text.equals("0.")) {
                    } else if (text.equals(".0")) {
                    }

                    if (text.contains(".")) {
                    }

                    //输入的数字带小数点时 只能保留小数点后面两位小数
                    if (s.toString().contains(".")) {
                        // A lone dot is cleared.
                        if (s.length() == 1) {
                            mRealDurationEt.setText("");
                            return;
                        } else {
                            //小数位 不能超过2位
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                mRealDurationEt.setText(s);
                                mRealDurationEt.setSelection(s.length());
                            }
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mRealDurationEt.setText(s);
                        mRealDurationEt.setSelection(2);
                    }

                    // A leading zero may only be followed by a dot: 05 becomes 0, while 0.5 is
                    // left alone.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mRealDurationEt.setText(s.subSequence(0, 1));
                            mRealDurationEt.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString().trim();
                int dotIndex = text.indexOf(".");
                // A dotIndex greater than 0 skips text with no dot and text that starts with one.
                if (dotIndex > 0) {
                    //有小數點的
                    //小數點后一位以上不能输入
                    if (text.length() - dotIndex - 1 > 1) {
                        s.delete(dotIndex + 1 + 1, dotIndex + 1 + 1 + 1);
                    }

                    // When the value is not a multiple of 0.5, the last character is removed, so
                    // 1.3 becomes 1. and a toast explains the rule.
                    if (!isDayIllegal()) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
    }

    /**
     * Prefills the three fields from the record, skipping each one that has no value; a negative
     * duration counts as no value.
     */
    private void initViewData() {
        String realendtime = mDetailBean.getRealendtime();
        double realleavetimes = mDetailBean.getRealleavetimes();
        String leavebackreason = mDetailBean.getLeavebackreason();
        if (!StringUtils3.isEmpty(realendtime)) {
            // The tag keeps the raw string for checking and submitting; the text shows DateUtils'
            // display form.
            mRealEndTimeTv.setTag(realendtime);
            mRealEndTimeTv.setText(DateUtils.formatToDisplay(realendtime));
        }
        if (realleavetimes >= 0.0) {
            mRealDurationEt.setText(String.valueOf(realleavetimes));
        }
        if (!StringUtils3.isEmpty(leavebackreason)) {
            mReasonEt.setText(leavebackreason);
        }
    }

    /**
     * Opens the end-time picker, bounded by the start and end dates the presenter derives from the
     * record.
     */
    private void showDialogTimePicker() {
        if (mDialogDateTime == null) {
            mDialogDateTime = new PickDateTimeDialog(this);
            mDialogDateTime.setTitle(getString(R.string.end_time));
            mDialogDateTime.setMaxDate(mPresenter.getDayOffEndDate(mDetailBean));
            mDialogDateTime.setMinDate(mPresenter.getDayOffStartDate(mDetailBean));
            mDialogDateTime.setOnPickListener(new PickDateTimeDialog.OnPickListener() {
                @Override
                public void onPickDataTime(String valueStr, String displayStr) {
                    mRealEndTimeTv.setTextColor(getResources().getColor(R.color.color_333333));
                    mRealEndTimeTv.setText(displayStr);
                    mRealEndTimeTv.setTag(valueStr);
                    mDialogDateTime.dismiss();

                    // Requests the day count from the first leave period's start to the picked
                    // end; the answer arrives in onGetDayOffDayCountMeta.
                    mPresenter.getDayOffDayCount(mDetailBean.getDayOffTimes().get(0).getStartTime(), valueStr);
                }
            });
            mDialogDateTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        mDialogDateTime.show();
    }

    /**
     * Returns true only when the duration text is non-empty and a multiple of 0.5; otherwise it
     * shows a toast and returns false. The check doubles the value and tests the last character of
     * its string form: 1.5 gives 3.0 and passes, while 1.3 gives 2.6 and fails.
     */
    private boolean isDayIllegal() {
        if (TextUtils.isEmpty(mRealDurationEt.getText().toString())) {
            ToastUtils.show(this, "请填写实际请假时长");
            return false;
        }

        float t = Float.valueOf(mRealDurationEt.getText().toString()) * 2;
        String tStr = String.valueOf(t);
        if (!tStr.endsWith("0")) {
            ToastUtils.show(this, "实际请假时长只能是0.5的倍数");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.xiaojia_real_endtime_layout == vId) {
            showDialogTimePicker();
        } else if (R.id.btn_submit == vId) {
            // Logged before validation, so every tap is counted whether or not a submission
            // follows.
            EventTracker.trackEvent("19_33_clickSubmitbutton");
            if (checkSubmitInfo()) {
                // Sends the raw end-time tag, not the displayed text.
                mPresenter.reDayOffApply(mDetailBean, (String) mRealEndTimeTv.getTag(), mRealDurationEt.getText().toString(), mReasonEt.getText().toString());
            }
        }
    }

    /**
     * Runs the presenter's checks in order (end time, then duration, then reason) and stops at the
     * first failure with its own toast. Each listed negative code maps to a different message, and
     * any other code passes.
     */
    private boolean checkSubmitInfo() {
        int ret = mPresenter.checkRealEndTime(mDetailBean, (String) mRealEndTimeTv.getTag());
        if (ret == -1) {
            ToastUtils.show(this, getString(R.string.input_real_end_time));
            return false;
        } else if (ret == -2) {
            ToastUtils.show(this, getString(R.string.error_real_end_time));
            return false;
        } else if (ret == -3) {
            ToastUtils.show(this, getString(R.string.error_real_end_time_1));
            return false;
        }
        ret = mPresenter.checkRealDuration(mDetailBean, mRealDurationEt.getText().toString());

        if (ret == -1) {
            ToastUtils.show(this, getString(R.string.dayoff_xiaojia_real_duration_hint));
            return false;
        } else if (ret == -2) {
            ToastUtils.show(this, getString(R.string.error_real_duration));
            return false;
        }

        if (!mPresenter.checkReDayOffReason(mReasonEt.getText().toString())) {
            ToastUtils.show(this, getString(R.string.input_re_day_off_reason));
            return false;
        }

        return true;
    }

    /**
     * Starts this screen with the record stored under DETAIL_DATA, where onCreate reads it.
     */
    public static void show(BaseActivity pActivity, BabyDayOffDetailBean pDetailBean) {
        Intent intent = new Intent(pActivity, ReDayOffApplyActivity.class);
        intent.putExtra(DETAIL_DATA, pDetailBean);
        pActivity.startActivity(intent);
    }

    @Override
    public void onGetDayOffDayCountMeta(String code, String msg, DayOffDayCountMeta meta) {
        // Only a 10000 code replaces the duration, and the new text then passes through the
        // duration watchers. Other replies leave the field as it was.
        if ("10000".equalsIgnoreCase(code)) {
            mRealDurationEt.setText(String.valueOf(meta.getPlantimes()));
        }
    }

    @Override
    public void onReDayOffApplyReturn(String code, String msg) {
        // On success, opens the leave list and closes this screen; otherwise, shows the returned
        // message.
        if ("10000".equalsIgnoreCase(code)) {
            IntentBuilder.from(this, BabyDayOffListActivity.class).start();
            finish();
        } else {
            ToastUtils.show(this, msg);
        }
    }
}
