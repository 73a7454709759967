/*
 * Lets the user resubmit a day-off record as a recall, with the real end time, the real duration
 * and a reason. show() packs the detail bean into the launch intent. initData then hands the bean
 * to DayOffApplyPresenter2 and prefills the three fields, while initView wires the views and the
 * text watchers. The end time is shown formatted, but the raw value kept in the view's tag is what
 * goes to the presenter on submit. The presenter answers through the contract callbacks: hint
 * toasts, setDurationDay, which writes a day count into the duration field, and
 * onSubmitReDayOffApply on success.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffDayCountMeta;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.presenter.DayOffApplyPresenter2;
import com.bridarex.dayoff_mvp.contract.ReDayOffApplyContract;
import com.bridarex.dayoff_mvp.stat.PvStatistics;
import com.bridarex.dialog.PickDateTimeDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.TextSpanUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;

public class ReDayOffApplyActivity extends BaseParentActivity<DayOffApplyPresenter2> implements View.OnClickListener,
        ReDayOffApplyContract.IView {
    /**
     * Intent extra key shared by show() and initData; the two must match or initData reads null.
     */
    private static final String DETAIL_DATA = "detail data";

    private TextView mRealEndTimeTv;
    private EditText mRealDurationEt;
    private EditText mReasonEt;
    private PickDateTimeDialog mDialogDateTime;

    /**
     * This is the launch path that supplies the bean: initData reads it back from this extra
     * without a null check.
     */
    public static void show(Activity activity, DayOffDetailBean detailBean) {
        Intent intent = new Intent(activity, ReDayOffApplyActivity.class);
        intent.putExtra(DETAIL_DATA, detailBean);
        activity.startActivity(intent);
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() and the bean are dereferenced unchecked, so a launch without the DETAIL_DATA
        // extra throws here or in setUpViewByData.
        DayOffDetailBean detailBean = (DayOffDetailBean) getIntent().getExtras().get(DETAIL_DATA);
        getPresenter().setDayOffDetailBean(detailBean);
        setUpViewByData(detailBean);
    }

    /**
     * Prefills the fields from an earlier recall. It uses the view fields assigned in initView, so
     * it must run after initView. The raw end time goes into the tag and only a formatted copy
     * into the text, because submit reads the tag.
     */
    private void setUpViewByData(DayOffDetailBean bean) {
        String realEndTime = bean.getRealendtime();
        double realDuration = bean.getRealleavetimes();
        String realReason = bean.getLeavebackreason();
        if (!StringUtils2.isEmpty(realEndTime)) {
            mRealEndTimeTv.setTag(realEndTime);
            mRealEndTimeTv.setText(DateUtils.formatToDisplay(realEndTime));
        }
        // A negative duration counts as unset; zero is shown, as "0.0".
        if (realDuration >= 0) {
            mRealDurationEt.setText(String.valueOf(realDuration));
        }
        if (!StringUtils2.isEmpty(realReason)) {
            mReasonEt.setText(realReason);
        }
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.ABSENCE_RECALL, "", "", "4");
        // Sends the page-start report with zero stay time; onDestroy sends the matching end
        // report.
        reportPv(true);
        setToolBarTitle(R.string.re_leave_apply);
        mRealEndTimeTv = (TextView) findViewById(R.id.xiaojia_real_endtime_tv);
        mRealDurationEt = (EditText) findViewById(R.id.xiaojia_real_duration_tv);
        mReasonEt = (EditText) findViewById(R.id.xiaojia_reason_et);
        findViewById(R.id.xiaojia_real_endtime_layout).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        final TextView countTv = (TextView) findViewById(R.id.count_tv);
        // setFilters replaces every filter on the field, including any from the layout, so after
        // this only the emoji filter and the 200-character length filter apply.
        mReasonEt.setFilters(new InputFilter[]{TextSpanUtils.createEmojiFilter(), new InputFilter.LengthFilter(200)});
        // Refreshes the counter after each change, so 57 characters show "57/200"; the length
        // filter keeps the count from going past 200.
        mReasonEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countTv.setText(s.length() + "/200");
            }
        });

        // Duration is normalized in two passes. onTextChanged cuts the text to at most two
        // decimals, clears a lone dot and collapses a leading zero. afterTextChanged then cuts it
        // to one decimal and lets the presenter reject the value. The setText calls here re-enter
        // these watchers with the new text.
        mRealDurationEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    return;
                }
                if (s.length() > 0 && mRealDurationEt.getText().toString().trim().length() > 0) {
                    if (s.toString().contains(".")) {
                        // A lone "." has no digit to keep, so the field is emptied.
                        if (s.length() == 1) {
                            mRealDurationEt.setText("");
                            return;
                        }
                        // More than two digits after the dot: "1.234" has 3, so it is cut to
                        // indexOf(".") + 3 = 4 characters, "1.23", and the cursor is moved to the
                        // end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            mRealDurationEt.setText(s);
                            mRealDurationEt.setSelection(s.length());
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mRealDurationEt.setText(s);
                        mRealDurationEt.setSelection(2);
                    }

                    // A leading zero not followed by a dot is reduced to the zero alone, so "05"
                    // becomes "0"; "0.5" is kept.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mRealDurationEt.setText(s.subSequence(0, 1));
                            mRealDurationEt.setSelection(1);
                            return;
                        }
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 小数点后只保留一位
                String mtext = s.toString().trim();
                int dian = mtext.indexOf(".");
                // dian > 0 means a digit comes before the dot; whole numbers skip both checks
                // below, including the presenter's isDayIllegal test.
                if (dian > 0) {
                    if (mtext.length() - dian - 1 > 1) {//小数点后有几位小数
                        // Deletes the second decimal: "1.25" has its dot at 1 and two decimals, so
                        // delete(3, 4) leaves "1.2".
                        s.delete(dian + 1 + 1, dian + 1 + 2);
                    }
                    // If the presenter rejects the value, the last character is dropped.
                    if (getPresenter().isDayIllegal(mRealDurationEt.getText().toString())) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }

        });


    }

    @Override
    protected DayOffApplyPresenter2 initPresenter() {
        return new DayOffApplyPresenter2();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_re_day_off_apply;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.xiaojia_real_endtime_layout == viewId) {
            showDialogTimePicker();
        } else if (R.id.btn_submit == viewId) {
            EventTracker.onEvent("19_33_clickSubmitbutton");
            // The end time comes from the tag, which stays null if none was prefilled or picked;
            // the activity checks none of the three values itself.
            getPresenter().onSubmitClick((String) mRealEndTimeTv.getTag(), mRealDurationEt.getText().toString(),
                    mReasonEt.getText().toString());
        }
    }

    /**
     * 弹出结束时间选择框
     */
    private void showDialogTimePicker() {
        // The dialog is built only once. Its initial date and minimum come from the presenter at
        // that first show, and later shows reopen the same dialog as it was left.
        if (mDialogDateTime == null) {
            mDialogDateTime = new PickDateTimeDialog(this);
            mDialogDateTime.setTitle(getString(R.string.end_time));
            mDialogDateTime.setDate(getPresenter().getDayOffEndDate());
            mDialogDateTime.setMinDate(getPresenter().getDayOffStartDate());
            mDialogDateTime.setOnPickListener(new PickDateTimeDialog.OnPickListener() {
                @Override
                public void onPickDataTime(String date4Param, String date4Sh) {
                    mRealEndTimeTv.setTextColor(getResources().getColor(R.color.color_333333));
                    mRealEndTimeTv.setText(date4Sh);
                    mRealEndTimeTv.setTag(date4Param);
                    mDialogDateTime.dismiss();
                    getPresenter().getDayOffDayCount(date4Param);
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

    @Override
    public void showDayOffDurationEmptyHint() {
        showToast(R.string.dayoff_duration_empty_hint);
    }
    @Override
    public void showDayOffDurationIllegalHint() {
        showToast(R.string.dayoff_duration_empty_hint);
    }

    @Override
    public void showEndTimeEmptyHint() {
        showToast(R.string.input_real_end_time);
    }

    @Override
    public void showEndTimeLaterHint() {
        showToast(R.string.error_real_end_time);
    }

    @Override
    public void showEndTimeEarlyHint() {
        showToast(R.string.error_real_end_time_1);
    }

    @Override
    public void showDurationEmptyHint() {
        showToast(R.string.dayoff_xiaojia_real_duration_hint);
    }

    @Override
    public void showDurationOverTopHint() {
        showToast(R.string.error_real_duration);
    }

    @Override
    public void showReasonEmptyHint() {
        showToast(R.string.input_re_day_off_reason);
    }

    @Override
    public void setDurationDay(DayOffDayCountMeta meta) {
        // The text passes through the duration watchers: 2.25 becomes "2.25" and then "2.2", and 2
        // shows as "2.0", unless the presenter rejects it.
        mRealDurationEt.setText(String.valueOf(meta.getPlantimes()));
    }

    @Override
    public void onSubmitReDayOffApply(String msg) {
        // On success, shows the message, opens the day-off list and closes this screen.
        showToast(msg);
        IntentBuilder.createFromActivity(this, DayOffListActivity.class).start();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy() runs.
        reportPv(false);
        super.onDestroy();
    }

    /**
     * The start report passes flag 1 with a stay time of 0f; the end report passes flag 0 with
     * getStayTime().
     */
    private void reportPv(boolean istart) {
        if(istart)
            PvStatistics.reportAbsenceRecallPage(this, 1,0f,getPathId());
        else
            PvStatistics.reportAbsenceRecallPage(this, 0,getStayTime(),getPathId());
    }
}
