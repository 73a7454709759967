/*
 * Runs a leave-request form in which the user picks a reason tag, an optional illness tag, start
 * and end times, a duration, a reviewer, free text and pictures, then submits it. The activity is
 * the view half of a presenter contract: taps and picks go to DayOffApplyPresenter, which answers
 * through the setters, tag-push methods and hint toasts declared here. When the intent carries a
 * "dayoffbean" extra, the form is prefilled from it and the bean is handed to the presenter. A
 * page-view report is sent at creation and again at destruction with the stay time. The toolbar's
 * right button opens the leave record list and clears its unread badge.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffApplyMeta;
import com.bridarex.dayoff_mvp.bean.DayOffBean;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.bean.DayOffIllnessBean;
import com.bridarex.dayoff_mvp.bean.DayOffReviewerBean;
import com.bridarex.dayoff_mvp.bean.DayOffTimeSlot;
import com.bridarex.dayoff_mvp.presenter.DayOffApplyPresenter;
import com.bridarex.dayoff_mvp.contract.DayOffApplyContract;
import com.bridarex.dayoff_mvp.stat.PvStatistics;
import com.bridarex.dayoff_mvp.widget.DayOffReviewerDialog;
import com.bridarex.dialog.PickDateTimeDialog;
import com.bridarex.health.takemedicine.widget.picture.add.PictureAddView;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.label.view.TagFlowLayout;
import com.bridarex.label.view.TagItem;
import com.bridarex.model.NewMsgRead;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.widget.InnerScrollView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;

/**
 * 请假申请表单
 */
public class DayOffApplyActivity extends BaseParentActivity<DayOffApplyPresenter> implements View.OnClickListener, DayOffApplyContract.IView {

    /**
     * Free-text reason; the watcher added in initView only updates the "n/200" counter and does
     * not cut the text.
     */
    private EditText mEtContent;
    /**
     * Stays in its layout-defined visibility until setUpDayOfApplyView receives a non-empty count
     * string.
     */
    private TextView mBabyDayoffdays;
    private TextView mReviewer;
    /**
     * Duration field; the watcher from etTime limits its decimals and checks half-day steps as the
     * user types.
     */
    private EditText mEditDayNum;
    /**
     * Holds the dialog opened most recently; both pick listeners dismiss through this field, so it
     * must point at the dialog on screen.
     */
    private PickDateTimeDialog mDialogDateTime;
    private PictureAddView picAddView;
    /**
     * Both pick listeners are created once, on first use, and reused for every later dialog.
     */
    private PickDateTimeDialog.OnPickListener onStartTimePickListener;
    private PickDateTimeDialog.OnPickListener onEndTimePickListener;
    private TextView tvDayoffApplyStartTime;
    private View layoutDayOffStartTime;
    private View layoutDayOffEndTime;
    private TextView tvDayoffApplyEndTime;
    private TagFlowLayout tagApplyReason;
    private TagFlowLayout tagApplyDisease;
    private LinearLayout linearApplyDisease;
    /**
     * Unread badge inside the toolbar button; it is assigned in initTitleBar and read in onResume.
     */
    private MsgView msgView;

    private ScrollView mSvParent;

    @Override
    protected DayOffApplyPresenter initPresenter() {
        return new DayOffApplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dayoff_apply_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page's path for statistics before the title bar is built and the first
        // page-view report is sent.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.ABSENCE_ADD,  "", "", "2");
        initTitleBar();
        // Opening report; onDestroy sends the matching closing report before the base class tears
        // down.
        reportPv(true);
    }

    @Override
    protected void onDestroy() {
      reportPv(false);
        super.onDestroy();
    }

    /**
     * The start report sends flag 1 with zero stay time; the end report sends flag 0 with the
     * measured getStayTime().
     */
    private void reportPv(boolean isStart){
        if(isStart){
            //PageView事件
            PvStatistics.reportAbsenceAddPage(this, 1, 0.0F, getPathId());
        }else{
            //PageView事件
            PvStatistics.reportAbsenceAddPage(this, 0, getStayTime(), getPathId());
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Sets up the tag lists and, when a bean was passed in, prefills the form.
        getDetailBeanFromOtherPage(); //获取详情参数,更新展示信息
    }

    /**
     * 标题栏 - 请假记录（跳入记录列表）
     *
     */
    private void initTitleBar() {
        // A missing or blank "title" extra, or any exception while reading it, falls back to "请假".
        String title;
        try {
             title = getIntent().getStringExtra("title");
             if (TextUtils.isEmpty(title)) {
                title = "请假";
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "请假";
        }
        ToolBarView toolBarView = setToolBarTitle(title);
        // Inflated with no parent, so the button gets Toolbar layout params only when it is added
        // to the tool bar.
        View view = LayoutInflater.from(this).inflate(R.layout.titlebar_right_btn_with_readmsg, null);
        TextView textView = (TextView) view.findViewById(R.id.right_text);
        textView.setText(R.string.dayoff_apply_record);
        textView.setTextColor(getResources().getColor(R.color.color_818D9D));
        // The cast needs the text view's parent in this layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(lp);
        msgView = (MsgView) view.findViewById(R.id.right_msg_tv);
        msgView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        msgView.setLayoutParams(params);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("26_01_02_intoLeaverecords");
                // Zeroes the local day-off counter and the message manager's count before leaving,
                // so onResume hides the badge on return.
                if (MsgManager.getInstance().getNewMsgRead() != null) {
                    MsgManager.getInstance().getNewMsgRead().setDayOff(0);
                }
                MsgManager.getInstance().clearNewMsgCnt("jz034000", 0);
                startActivity(new Intent(DayOffApplyActivity.this, DayOffListActivity.class));
            }
        });
        toolBarView.addView(view);
        // Read after addView, because only then does the view carry Toolbar.LayoutParams; the
        // button is then pinned right at 45dp by 90dp.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.height = DisplayUtils.dpToPx(this, 45.0F);
        layoutParams.width = DisplayUtils.dpToPx(this, 90.0F);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        // Only the right padding changes, to 10dp, so the button sits slightly in from the edge.
        toolBarView.setPadding(toolBarView.getPaddingLeft(), toolBarView.getPaddingTop(), DisplayUtils.dpToPx(this, 10.0F), toolBarView.getPaddingBottom());
    }

    @Override
    protected void onResume() {
        super.onResume();
        NewMsgRead newMsgRead = MsgManager.getInstance().getNewMsgRead();
        // A missing NewMsgRead or a count of zero hides the badge; any positive count is shown on
        // it.
        if (newMsgRead != null && newMsgRead.getDayOff() > 0) {
            UnreadMsgUtils.show(msgView, newMsgRead.getDayOff());
        } else {
            msgView.setVisibility(View.GONE);
        }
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
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // Bound first because the inner scroll view below is linked to it as its parent.
        mSvParent = (ScrollView) findViewById(R.id.sv_parent);
        mBabyDayoffdays = (TextView) findViewById(R.id.tv_baby_apply_days);
        TextView tv_dayoff_apply_humanName = (TextView) findViewById(R.id.tv_dayoff_apply_humanName);
        if(tv_dayoff_apply_humanName != null) {
            // The child's name comes from the presenter, not from the intent.
            tv_dayoff_apply_humanName.setText(getPresenter().getBabyTrueName());
        }
        mEtContent = (EditText) findViewById(R.id.et_apply_reason);
        final TextView tv_count = (TextView) findViewById(R.id.count_tv);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example 37 characters show "37/200".
                tv_count.setText(s.length() + "/200");
            }
        });
        picAddView = (PictureAddView) findViewById(R.id.picAddView);
        // Gives the picture widget this activity so that results forwarded in onActivityResult can
        // reach it.
        picAddView.init(this);

        InnerScrollView innerScrollView = (InnerScrollView) findViewById(R.id.isv_content);
        if(innerScrollView != null) {
            innerScrollView.setParentScrollView(mSvParent);
        }

        mEditDayNum = (EditText) findViewById(R.id.tv_dayoff_apply_day_num);
        if (mEditDayNum != null) {
            // Puts the cursor after any preset text before the duration watcher is attached.
            Editable etext = mEditDayNum.getText();
            mEditDayNum.setSelection(etext.length());
            etTime(mEditDayNum);
        }

        mReviewer = (TextView) findViewById(R.id.tv_dayoff_apply_Reviewer);
        View view_select_apply_Reviewer = findViewById(R.id.rel_select_apply_Reviewer);
        if(view_select_apply_Reviewer != null) {
            view_select_apply_Reviewer.setOnClickListener(this);
        }
        View btn_submit = findViewById(R.id.btn_submit);
        if(btn_submit != null) {
            btn_submit.setOnClickListener(this);
        }
        // These views are used without null checks, unlike the ones above, so the layout must
        // contain them.
        layoutDayOffStartTime = findViewById(R.id.rel_select_time_start);
        layoutDayOffStartTime.setOnClickListener(this);
        layoutDayOffEndTime = findViewById(R.id.rel_select_time_end);
        layoutDayOffEndTime.setOnClickListener(this);
        tvDayoffApplyStartTime = (TextView) findViewById(R.id.tv_dayoff_apply_startTime);
        tvDayoffApplyEndTime = (TextView) findViewById(R.id.tv_dayoff_apply_endTime);
        tagApplyReason = (TagFlowLayout) findViewById(R.id.tag_apply_reason);
        tagApplyDisease = (TagFlowLayout) findViewById(R.id.tag_apply_disease);
        linearApplyDisease = (LinearLayout) findViewById(R.id.linear_apply_disease);
    }

    /**
     * Without a bean the reason tag "ill" is preselected. With a bean, an empty reason label
     * preselects the "thing" reason, and a non-empty label preselects "ill" and also pre-checks
     * that label among the illnesses. The presenter receives both checked lists, then the
     * remaining fields are filled in; mEtContent, picAddView and mEditDayNum must already be
     * bound.
     */
    private void getDetailBeanFromOtherPage() {
        DayOffDetailBean dayOffDetailBean = (DayOffDetailBean) getIntent().getSerializableExtra("dayoffbean");
        ArrayList<String> listReason = new ArrayList<>();
        ArrayList<String> listDisease = new ArrayList<>();
        if (dayOffDetailBean == null) {
            listReason.add(getActivity().getString(R.string.dayoff_apply_reason_ill));
        } else {
            String dayoffReason = dayOffDetailBean.getReasonlabel();
            if (TextUtils.isEmpty(dayoffReason)) {
                listReason.add(getActivity().getString(R.string.dayoff_apply_reason_thing));
            } else {
                listReason.add(getActivity().getString(R.string.dayoff_apply_reason_ill));
            }
            if (!TextUtils.isEmpty(dayoffReason)) listDisease.add(dayoffReason);
        }
        getPresenter().getApplyReason(listReason);
        getPresenter().getDayOffBaseInfo(listDisease);
        if (dayOffDetailBean != null) {
            //初始化填写的信息
            mEtContent.setText(dayOffDetailBean.getReason());
            if (dayOffDetailBean.getReasonPics() != null && !dayOffDetailBean.getReasonPics().isEmpty()) {
                ArrayList<DayOffBean.DayOffPic> pics = dayOffDetailBean.getReasonPics();
                ArrayList<String> picUrls = new ArrayList<>();
                for (DayOffBean.DayOffPic item : pics) {
                    picUrls.add(item.picUrl);
                }
                picAddView.updateData(picUrls);
            }
            if (dayOffDetailBean.getDayOffTimes() != null && !dayOffDetailBean.getDayOffTimes().isEmpty()) {
                // Only the first time slot of the bean is shown and handed to the presenter.
                DayOffBean.DayOffTime timeSlot = dayOffDetailBean.getDayOffTimes().get(0);
                DayOffTimeSlot startTime = new DayOffTimeSlot();
                startTime.setStartTime(DateUtils.formatDate(timeSlot.getStartTime()));
                startTime.setEndTime(DateUtils.formatDate(timeSlot.getEndTime()));
                // The end time is shown before the start time, and the presenter then keeps the
                // same slot object.
                setApplyEndTime(startTime.getEndDateText());
                setApplyStartTime(startTime.getStartDateText());
                getPresenter().setTimeIntervalBean(startTime);
            }
            // Writing the duration fires the duration watcher like typed input.
            mEditDayNum.setText(dayOffDetailBean.getDuration() + "");
            getPresenter().setDayOffDetailBean(dayOffDetailBean);
        }
    }

    /**
     * 数字判断
     */

    private boolean isDayIllegal() {
        // Returns true when the duration is a multiple of 0.5 and false, with a toast, when it is
        // blank or is not. "1.5" gives 3.0, printed "3.0", which ends in "0" and passes; "1.3"
        // gives 2.6, printed "2.6", which fails.
        boolean result = false;
        if (StringUtils2.isBlank(mEditDayNum.getText().toString())) {
            ToastUtils.showToast(this, "请填写请假时长");
        } else {
            float day = Float.valueOf(mEditDayNum.getText().toString());
            String dayRes = String.valueOf(day * 2.0F);
            if (dayRes.endsWith("0")) {//倍数
                result = true;
            } else {
                ToastUtils.showToast(this, "请假时长只能是0.5的倍数");
            }
        }
        return result;
    }

    /**
     * The watcher edits the same field it watches, so every setText or delete below runs these
     * callbacks again on the new text.
     */
    private void etTime(final EditText editText) {

        /**
         * 判断小数点后面是否有两位
         *
         *
         */

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 判断. .0 字符串处理
                 *
                 *
                 */

                if (s.toString().trim().length() == 0)
                    return;


                if (s.length() > 0) {
                    String time = editText.getText().toString().trim();
                    if (time.length() > 0) {
                        if (time.equals("0.0") || time.equals("0.") || time.equals("0") ||
                                time.equals("0.")) {
                            //不处理
                        }
                        if (time.equals(".0")) {
                            //不处理

                        }
                        if (time.contains(".")) {
                            //不处理

                        }
                        // A lone "." is cleared; with more than two digits after the dot the text
                        // is cut to two, e.g. "1.234" has three, so it becomes "1.23".
                        if (s.toString().contains(".")) {
                            if (s.length() == 1) {
                                editText.setText("");
                                return;
                            }

                            int p = s.length() - 1 - s.toString().indexOf(".");
                            if (p > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                editText.setText(s);
                                editText.setSelection(s.length());
                            }
                        }
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            editText.setText(s);
                            editText.setSelection(2);
                        }

                        // A leading zero followed by a digit other than a dot is cut back to "0",
                        // so "05" becomes "0".
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                editText.setText(s.subSequence(0, 1));
                                editText.setSelection(1);

                            }
                        }
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Only a dot after at least one digit is handled; text that starts with a dot
                // skips this block.
                String dayStr = s.toString().trim();
                int start = dayStr.indexOf(".");
                if (start > 0) {//包含小数点.
                    // With two or more decimal digits the second one is removed, e.g. "1.25"
                    // becomes "1.2".
                    if (dayStr.length() - start - 1 > 1) {//小数点后数字多于1位
                        s.delete(start + 1 + 1, start + 2 + 1);
                        //保留1位小数
                    }
                    // A step that is not half a day drops the last character: "1.3" becomes "1."
                    // after a toast, and the re-run on "1." reads 1.0 and passes.
                    if (!isDayIllegal()) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new dialog, seeded with the given date string, and replaces
     * mDialogDateTime.
     */
    private void showDialogTimePicker(String date, String title, PickDateTimeDialog.OnPickListener pickListener, DialogInterface.OnDismissListener onDismissListener) {
        mDialogDateTime = new PickDateTimeDialog(getContext());
        mDialogDateTime.setTitle(title);
        mDialogDateTime.setDateFromString(date);
        mDialogDateTime.setOnPickListener(pickListener);
        mDialogDateTime.setOnDismissListener(onDismissListener);
        mDialogDateTime.show();
    }

    private void showDialogStartTimePicker() {
        String title = getString(R.string.dayoff_apply_start_time);
        // The presenter's current start time seeds the dialog.
        String date = getPresenter().getApplyStartTime();
        if (onStartTimePickListener == null) {
            onStartTimePickListener = new PickDateTimeDialog.OnPickListener() {
                @Override
                public void onPickDataTime(String dateStr, String timeStr) {
                    // The picked date and time strings go to the presenter; setApplyStartTime and
                    // showApplyStartTimeSelectError are the view methods it has for the outcome.
                    getPresenter().onSelectApplyStartTime(dateStr, timeStr);
                    //dismiss
                    mDialogDateTime.dismiss();
                }
            };
        }
        // No dismiss listener is passed, so the dialog only closes from its own controls or from
        // the pick callback.
        showDialogTimePicker(date, title, onStartTimePickListener, null);
    }

    private void showDialogEndTimePicker() {
        String title = getString(R.string.dayoff_apply_start_time);
        // The presenter's current end time seeds the dialog.
        String date = getPresenter().getApplyEndTime();
        if (onEndTimePickListener == null) {
            onEndTimePickListener = new PickDateTimeDialog.OnPickListener() {
                @Override
                public void onPickDataTime(String dateStr, String timeStr) {
                    // The picked end date and time go to the presenter in the same way as the
                    // start time.
                    getPresenter().onSelectApplyEndTime(dateStr, timeStr);
                    //dismiss
                    mDialogDateTime.dismiss();
                }
            };
        }
        showDialogTimePicker(date, title, onEndTimePickListener, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_select_apply_Reviewer: {
                // The presenter decides whether to open the reviewer dialog through
                // showReviewerDialog.
                getPresenter().onReviewerItemClick();
            }
            break;

            case R.id.btn_submit: {//提交

                try {
                    // The submit button quietly does nothing if either field is missing.
                    if (mEtContent == null || mEditDayNum == null) {
                        return;
                    }
                    String dayNum = mEditDayNum.getText().toString();
                    // Only the exact texts "0", "0." and "0.0" are blocked here; other checks are
                    // left to the presenter.
                    if ("0".equals(dayNum) || "0.".equals(dayNum) || "0.0".equals(dayNum)) {
                        ToastUtils.showGlobalToastById(R.string.day_off_time_limit);
                        return;
                    }

                    // Picture addresses and the original-image flag are read from the picture
                    // widget at submit time, not kept in this activity.
                    ArrayList<String> picUrls = picAddView.getRealPicList();

                    boolean isOriginal = picAddView.isOriginal();
                    // Any exception thrown while submitting is printed and swallowed, so the form
                    // stays open.
                    getPresenter().onSubmitClick(mEtContent.getText().toString(), dayNum, picUrls, isOriginal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case R.id.rel_select_time_start: {
                //跳入到时间选择
                showDialogStartTimePicker();
            }
            break;

            case R.id.rel_select_time_end: {
                //跳入到时间选择
                showDialogEndTimePicker();
            }
            break;
            default: {

            }
            break;
        }
    }

    @Override
    public void setUpDayOfApplyView(DayOffApplyMeta dayOffApplyMeta, String reviewerInfo) {
        if (dayOffApplyMeta != null) {
            if (!TextUtils.isEmpty(dayOffApplyMeta.getCountStr())) {
                mBabyDayoffdays.setVisibility(View.VISIBLE);
                mBabyDayoffdays.setText(dayOffApplyMeta.getCountStr());
            }
            if (!StringUtils2.isBlank(reviewerInfo)) {
                mReviewer.setText(reviewerInfo);
            }
        }
    }

    @Override
    public void showReviewerDialog(ArrayList<DayOffReviewerBean> reviewerBeans, int selectPos) {
        // The click is tracked before the reviewer dialog is built and shown.
        EventTracker.trackEvent("26_01_06_intoSelectAuditor");
        DayOffReviewerDialog dayOffReviewerDialog = new DayOffReviewerDialog(this);
        dayOffReviewerDialog.setSelectListener(new DayOffReviewerDialog.SelectListener() {
            @Override
            public void onSelected(int position) {
                // The presenter must record the position first, because the name shown next is
                // read back from it.
                getPresenter().recordSelectedReviewer(position);
                mReviewer.setText(getPresenter().getReviewerName());
            }
        });
        // The dialog opens with selectPos as its current selection.
        dayOffReviewerDialog.show(reviewerBeans, selectPos);
    }

    @Override
    public void showApplyStartTimeSelectError() {
        // The start and end time errors show the same message.
        showToast(getString(R.string.dayoff_apply_time_select_error));
    }

    @Override
    public void showApplyEndTimeSelectError() {
        showToast(getString(R.string.dayoff_apply_time_select_error));
    }

    @Override
    public void setApplyStartTime(String timeStr) {
        // Also used by the prefill path, so the start time can be shown without going through the
        // picker.
        tvDayoffApplyStartTime.setText(timeStr);
    }

    @Override
    public void setApplyEndTime(String timeStr) {
        // Also used by the prefill path to show the end time of the passed-in bean.
        tvDayoffApplyEndTime.setText(timeStr);
    }

    @Override
    public void showDiseaseEmptyHint() {
        // Shown when the presenter finds no illness chosen.
        showToast(getString(R.string.dayoff_apply_input_dayoff_disease));
    }

    @Override
    public void showDurationEmptyHint() {
        // Shown when the presenter finds no duration entered.
        showToast(getString(R.string.dayoff_apply_input_dayoff_duration));
    }

    @Override
    public void showDurationOffLimitHint() {
        // Shown when the presenter rejects the duration as out of range.
        showToast(getString(R.string.dayoff_dayoff_duration_off_limit));
    }

    @Override
    public void showUnSelectReviewHint() {
        // Shown when no reviewer has been chosen.
        showToast(getString(R.string.dayoff_apply_choose_reviewer));
    }

    @Override
    public void showUnSelectStartTimeHint() {
        // Shown when no start time has been chosen.
        showToast(getString(R.string.dayoff_apply_choose_starttime));
    }

    @Override
    public void showUnSelectEndTimeHint() {
        // Shown when no end time has been chosen.
        showToast(getString(R.string.dayoff_apply_choose_endtime));
    }

    @Override
    public void setDayOffDayCount(float dayCount) {
        // String.valueOf on a float gives for example "1.5", or "2.0" for 2, and the duration
        // watcher runs on the new text.
        mEditDayNum.setText(String.valueOf(dayCount));
    }

    @Override
    public void onSubmitApplySuccess(String message) {
        // After a successful submit the list opens and this form is finished, so Back does not
        // return to the filled form.
        showToast(message);
        IntentBuilder.createFromActivity(this, DayOffListActivity.class)
                .start();
        finish();
    }

    @Override
    public void pushApplyReasonData(ArrayList<BaseLabel> list, ArrayList<String> checkedData) {
        // The illness block's visibility follows the first preselected reason before the tags are
        // drawn.
        if (!CollectionUtils.isEmpty(checkedData)) {
            diseaseStatus(checkedData.get(0));
        }
        tagApplyReason.addTags(list, checkedData, 888, false, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean isCheck, TagItem tagItem, TextView tv, int postion) {
                // Checking a reason updates the illness block; unchecking leaves it as it was.
                if (isCheck) {
                    diseaseStatus(tagItem.getLabel().getLabelName());
                    tagApplyReason.checkedTag(tagItem, tv);
                } else {
                    tagApplyReason.unCheckTag(tagItem, tv);
                }
            }

            @Override
            public void onDelele(boolean flag, View view, TagItem tagItem, int position) {

            }
        });
    }

    /**
     * The illness block is shown only when the reason equals the "ill" label text, and hidden for
     * every other reason.
     */
    private void diseaseStatus(String applyReason) {
        if (getActivity().getString(R.string.dayoff_apply_reason_ill).equals(applyReason)) {
            linearApplyDisease.setVisibility(View.VISIBLE);
        } else {
            linearApplyDisease.setVisibility(View.GONE);
        }
    }

    @Override
    public void pushDisease(ArrayList<DayOffIllnessBean> list, ArrayList<String> checkedData) {
        // Each illness becomes a label carrying only its name, which getSelDisease later returns.
        ArrayList<BaseLabel> arrayList = new ArrayList<>();
        for (DayOffIllnessBean dayOffIllnessBean : list) {
            BaseLabel baseLabel = new BaseLabel();
            baseLabel.setLabelName(dayOffIllnessBean.getName());
            arrayList.add(baseLabel);
        }
        tagApplyDisease.addTags(arrayList, checkedData, 888, false, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean isCheck, TagItem tagItem, TextView tv, int postion) {
                if (isCheck) {
                    tagApplyDisease.checkedTag(tagItem, tv);
                } else {
                    tagApplyDisease.unCheckTag(tagItem, tv);
                }
            }

            @Override
            public void onDelele(boolean flag, View view, TagItem tagItem, int position) {

            }
        });
    }

    @Override
    public String getSelApplyReason() {
        ArrayList<BaseLabel> result = tagApplyReason.getSelTagsContent();
        if (!CollectionUtils.isEmpty(result)) {
            return result.get(0).getLabelName();
        }
        return "";
    }

    @Override
    public String getSelDisease() {
        ArrayList<BaseLabel> result = tagApplyDisease.getSelTagsContent();
        if (!CollectionUtils.isEmpty(result)) {
            return result.get(0).getLabelName();
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the picture widget, which was set up with this activity in
        // initView.
        if (picAddView != null)
            picAddView.onActivityResult(requestCode, resultCode, data);
    }
}
