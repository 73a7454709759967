/*
 * Lets a parent file or edit a leave request for the current child. The request has a reason, up
 * to three pictures, one or more half-day time intervals, a duration counted in half days, and a
 * reviewer. Each time the screen resumes, the presenter fetches metadata that supplies the
 * reviewers, the default reviewer, the default leave type and a summary line. Once both ends of an
 * interval are picked, the presenter is asked for a day count, and that count fills the duration
 * field. Submitting validates the form, copies it into mDetailBean and hands it to UploadManager
 * as a task, whose listener reports back through mCommonHandler. The validators and the interval
 * callbacks share the same state: mTimeList, mListPicInfos and the selected-reviewer fields.
 */
package com.bridarex.dayoff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.dayoff.adapter.DayOffapplyTimeIntervalAdapter;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.dayoff.entity.DayOffReviewerBean;
import com.bridarex.dayoff.entity.DayOffTimeInterval;
import com.bridarex.dayoff.entity.DayOffTypeBean;
import com.bridarex.dayoff.presenter.DayOffContract;
import com.bridarex.dayoff.presenter.DayOffPresenter;
import com.bridarex.dialog.DayOffReviewerDialog;
import com.bridarex.model.NewMsgRead;
import com.bridarex.model.dayoff.DayOffApplyMeta;
import com.bridarex.model.dayoff.DayOffDayCountMeta;
import com.bridarex.msg.MsgManager;
import com.bridarex.parenting.model.AnswerPicInfo;
import com.bridarex.school.adapter.AddPictureGVCAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.InnerGridView;
import com.bridarex.widget.InnerScrollView;
import com.bridarex.widget.ListScrollView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ArrayJoinUtils;
import com.quatevex.common.utils.DateUtils;
import com.calvorix.util.DateUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.TextCheckUtils;
import com.quatevex.common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DayOffApplyActivity extends BaseActivity implements View.OnClickListener,DayOffContract.IDayOffApplyView,AddPictureGVCAdapter.OnPicItemListener,InnerGridView.InnerViewListener,IHandlerMessage{

    /**
     * Request code for the image picker; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_PIC = 10001;

    private EditText mEditDayNum;
    private TextView mReviewer;

    private Activity mActivity;

    /**
     * Backs the picture grid and shares the mListPicInfos list, so a change to that list shows
     * after notifyDataSetChanged.
     */
    private AddPictureGVCAdapter mGvAdapter; //添加图片的适配器
    /**
     * Holds both kinds of picture: remote ones restored from an edited request, whose paths start
     * with "http", and local ones chosen in the picker.
     */
    private ArrayList<ImageItem> mListPicInfos;
    private ArrayList<DayOffReviewerBean> mReviewerList;
    /**
     * Index into mReviewerList, where -1 means none is chosen. Submission is refused while it is
     * -1, and it is set only by a default reviewer in the metadata or by the reviewer dialog.
     */
    private int mSelectedReviewerIndex = -1;
    /**
     * Id sent with the request. It can also come from the edited bean, without
     * mSelectedReviewerIndex being set.
     */
    private String mSelectedReviewerId = "";
    private DayOffPresenter mDayOffPresenter;

    private EditText mEtContent;
    private UploadTask mUploadTask;
    private ScrollView mSvParent;
    private InnerGridView mIgvPicture;
    private TextView mBabyDayoffdays;
    /**
     * Type id of the first default leave type in the metadata. It stays 0 if none is marked
     * default.
     */
    private int mDefaultType;
    private ArrayList<DayOffTypeBean> mTypeList;
    /**
     * The bean being edited, when one was passed in the intent; otherwise it is created at submit
     * time and reused for later submits.
     */
    private BabyDayOffDetailBean mDetailBean;
    private CommonHandler mCommonHandler;
    private MsgView msgView;

    private DayOffapplyTimeIntervalAdapter mAdapter;
    private ListScrollView listview;
    /**
     * Leave intervals shown by mAdapter. Each entry keeps a display time (date plus a half-day
     * word) and a raw date. The validators read the display times and the upload reads the raw
     * dates.
     */
    private ArrayList<DayOffTimeInterval> mTimeList = new ArrayList<DayOffTimeInterval>();

    /**
     * Parses the typed duration at submit time; see getBabyDayOffApplyBean.
     */
    private DecimalFormat durationDf = new DecimalFormat("0.0");

    /**
     * The order matters: initView must create the adapters and mTimeList before recoveFromEdit in
     * initData fills them. initPresenter must also run before onResume uses mDayOffPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayoff_apply);
        initView();
        initPresenter();
        initData();
    }

    private void initView() {
        initTitleBar();
        mActivity = this;
        mSvParent = findViewById(R.id.sv_parent);
        mBabyDayoffdays = findViewById(R.id.tv_baby_apply_days);
        TextView tvHumanName = findViewById(R.id.tv_dayoff_apply_humanName);
        // Shows the current child's real name as the applicant.
        if (null != tvHumanName) tvHumanName.setText(AppContext.getInstance().getCurrentBaby().getTruename());
        mEtContent = findViewById(R.id.et_apply_reason);
        final TextView countView = (TextView) findViewById(R.id.count_tv);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the reason length against 200, e.g. 17 typed characters read "17/200".
                countView.setText(s.length() + "/200");
            }
        });

        mIgvPicture = findViewById(R.id.igv_picture);
        // Over-scroll mode only exists from API 9, hence the version check.
        if (null != mIgvPicture && Build.VERSION.SDK_INT >= 9) {
            mIgvPicture.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        InnerScrollView isvContent = findViewById(R.id.isv_content);
        // Links the inner scroller to the outer ScrollView so the two can scroll together.
        if (null != isvContent) isvContent.setParentScrollView(mSvParent);

        if (null == mListPicInfos) {
            mListPicInfos = new ArrayList<>();
        }
        mGvAdapter = new AddPictureGVCAdapter(this, mListPicInfos);
        mGvAdapter.setOnItemListener(this);
        mIgvPicture.setAdapter(mGvAdapter);

        mEditDayNum = findViewById(R.id.tv_dayoff_apply_day_num);
        if (mEditDayNum != null){
            // Puts the cursor after any existing text, then installs the input filter from etTime.
            Editable etext = mEditDayNum.getText();
            int position = etext.length();
            mEditDayNum.setSelection(position);
            etTime(mEditDayNum);
        }

        mReviewer = findViewById(R.id.tv_dayoff_apply_Reviewer);
        View rel_select_apply_Reviewer = findViewById(R.id.rel_select_apply_Reviewer);
        if (null != rel_select_apply_Reviewer) rel_select_apply_Reviewer.setOnClickListener(this);
        View btn_submit = findViewById(R.id.btn_submit);
        if (null != btn_submit) btn_submit.setOnClickListener(this);

        View add_timeInterval = findViewById(R.id.add_timeInterval);
        if (null != add_timeInterval) add_timeInterval.setOnClickListener(this);
        listview = (ListScrollView)findViewById(R.id.lv_timeInterval);
        mAdapter = new DayOffapplyTimeIntervalAdapter(this,R.layout.item_apply_time_interval);
        // Seeds one blank interval so the list never starts empty; recoveFromEdit replaces it when
        // the edited bean has intervals.
        DayOffTimeInterval dayOffTimeInterval = new DayOffTimeInterval();
        mTimeList.add(dayOffTimeInterval);
        mAdapter.setDatas(mTimeList);
        listview.setAdapter(mAdapter);
        // Only the select listener is registered here; it stores both the display time and the
        // date, and requests a day count.
        mAdapter.setmListener2(new TimeIntervalSelectListener());
    }

    private void initTitleBar() {
        // Default title. It is used when the intent carries no "title" extra or an empty one.
        String strTitle = "请假";
        try {
            strTitle = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(strTitle)) {
                strTitle = "请假";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleHeaderBar.setTitle(strTitle);

        View customizedRightView = LayoutInflater.from(this).inflate(R.layout.titlebar_right_btn_with_readmsg, null, false);
        TextView rightTV = customizedRightView.findViewById(R.id.right_text);
        rightTV.setText(R.string.dayoff_apply_record);
        msgView = customizedRightView.findViewById(R.id.right_msg_tv);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the right-hand container is as wide as
        // its content and as tall as the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        mTitleHeaderBar.getRightViewContainer().setLayoutParams(params);
        mTitleHeaderBar.setCustomizedRightView(customizedRightView);

        customizedRightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventTracker.onEvent("26_01_02_intoLeaverecords");
                // Opens the leave records, then clears the local unread leave count and the
                // matching server-side counter, so the badge is gone on return.
                startActivity(new Intent(DayOffApplyActivity.this, BabyDayOffListActivity.class));
                if (MsgManager.getInstance().getNewMsgRead() != null) {
                    MsgManager.getInstance().getNewMsgRead().setDayOff(0);
                }
                MsgManager.getInstance().clearNewMsgCnt("jz034000",0);
            }
        });
    }

    /**
     * Runs on every return to the screen, so reviewer and type defaults are refetched, e.g. after
     * coming back from the records list. The unread badge is refreshed at the same time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDayOffPresenter.getDayOffApplyMeta(AppContext.getInstance().getCurrentBaby().getBabyid(),AppContext.getInstance().getSchoolInfo().getSchoolid());

        NewMsgRead msgRead = MsgManager.getInstance().getNewMsgRead();
        if (msgRead != null && msgRead.getDayOff() > 0) {
            UnreadMsgUtils.show(msgView, msgRead.getDayOff());
        } else {
            // A zero or missing unread count hides the badge entirely.
            msgView.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        mDayOffPresenter = new DayOffPresenter(this);
        mDayOffPresenter.setDayOffView(this);
    }

    private void initData() {
        recoveFromEdit();
        // Shows the loading page until onGetDayOffApplyMeta calls showContent.
        showLoadPage();
        mCommonHandler = new CommonHandler<>(this);
    }

    private void recoveFromEdit() {
        // Present only when an existing request is reopened for editing; without it the form stays
        // empty.
        mDetailBean = (BabyDayOffDetailBean) getIntent().getSerializableExtra("dayoffbean");
        if (mDetailBean != null) {
            mEtContent.setText(mDetailBean.getReason());
            if (null != mDetailBean.getReasonPics() && !mDetailBean.getReasonPics().isEmpty()) {
                for (DayOffBean.DayOffPic picUrl : mDetailBean.getReasonPics()) {
                    ImageItem imageItem = new ImageItem();
                    // Restored pictures keep their remote URL as the path. Later code treats any
                    // path starting with "http" as already uploaded.
                    imageItem.setPath(picUrl.picUrl);
                    mListPicInfos.add(imageItem);
                }
                mGvAdapter.notifyDataSetChanged();
            }
            if(null!=mDetailBean.getDayOffTimes()&&!mDetailBean.getDayOffTimes().isEmpty()){
                mTimeList.clear();
                for(DayOffBean.DayOffTime timeInterval:mDetailBean.getDayOffTimes()){
                    DayOffTimeInterval dayOffTimeInterval = new DayOffTimeInterval();
                    // Each interval keeps two forms: a display time from DateUtil.getDateAMPM,
                    // used by the validators and getDayCountScope, and the raw time, used for
                    // upload.
                    dayOffTimeInterval.setStartTime(DateUtil.getDateAMPM(timeInterval.getStartTime()));
                    dayOffTimeInterval.setEndTime(DateUtil.getDateAMPM(timeInterval.getEndTime()));
                    dayOffTimeInterval.setStartDate(timeInterval.getStartTime());
                    dayOffTimeInterval.setEndDate(timeInterval.getEndTime());
                    mTimeList.add(dayOffTimeInterval);
                }
                mAdapter.notifyDataSetChanged();
            }
            // Writing the duration runs it through the etTime watcher.
            mEditDayNum.setText(""+mDetailBean.getDuration());

            mSelectedReviewerId = mDetailBean.getReviewerId();
            // Only the id and the name are restored; mSelectedReviewerIndex stays as it is.
            mReviewer.setText(mDetailBean.getReviewerName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_timeInterval:
                addTimeInterval();
                break;
            case R.id.rel_select_apply_Reviewer:// 选择审批人
                showReviewerDialog();

                break;
            case R.id.btn_submit:// 提交按钮
                addDayOffApplyTask();
                break;

            default:
                break;
        }
    }

    /**
     * Adds a row only when every existing row has both a start and an end display time; otherwise
     * the tap does nothing. Setting the adapter again makes the list redraw with the new row.
     */
    private void addTimeInterval(){
        for(DayOffTimeInterval timeInterval: mTimeList){
            if(TextUtils.isEmpty(timeInterval.getEndTime())||TextUtils.isEmpty(timeInterval.getStartTime())){
                return;
            }
        }
        DayOffTimeInterval dayOffTimeInterval = new DayOffTimeInterval();
        mTimeList.add(dayOffTimeInterval);
        mAdapter.setDatas(mTimeList);
        listview.setAdapter(mAdapter);
    }
    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: reason,
     * start and end date of each interval, duration format, duration against the first interval's
     * span, and finally reviewer chosen. Because the format check comes first, checkDayCount never
     * sees an empty field.
     */
    private boolean checkApplySubmit() {
        boolean flag = true;
        if (TextCheckUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.show(mActivity, getString(R.string.dayoff_apply_input_dayoff_reason));
            return false;
        }
        if(null!=mTimeList && !mTimeList.isEmpty()){
            for(DayOffTimeInterval dayOffTimeInterval:mTimeList){
                if(TextCheckUtils.isEmpty(dayOffTimeInterval.getStartDate())){
                    ToastUtils.show(mActivity, getString(R.string.dayoff_apply_choose_starttime));
                    return false;
                }
                if(TextCheckUtils.isEmpty(dayOffTimeInterval.getEndDate())){
                    ToastUtils.show(mActivity, getString(R.string.dayoff_apply_choose_endtime));
                    return false;
                }
            }
        }
        // 判断请假天数
        if(!isDayIllegal()){
            return false;
        }
        if(!checkDayCount()){
            return false;
        }
        if (mSelectedReviewerIndex == -1) {
            ToastUtils.show(mActivity, getString(R.string.dayoff_apply_choose_reviewer));
            return false;
        }
        return flag;
    }

    /**
     * The typed duration must not exceed the span that getDayCountScope computes from the display
     * times of the first interval, mTimeList.get(0). Example: "1.5" against a span of 1.0 is
     * refused.
     */
    private boolean checkDayCount(){
        Float chooseDayCount = Float.valueOf(mEditDayNum.getText().toString());
        float dayCount = getDayCountScope(mTimeList.get(0).getStartTime(), mTimeList.get(0).getEndTime());
        if(chooseDayCount>dayCount){
            ToastUtils.show(mActivity, "请假时长不能大于实际请假时间");
            return false;
        }
        return true;
    }

    /**
     * 计算起止时间覆盖的请假天数，日期解析失败时返回0
     */
    private float getDayCountScope(String startTime, String endTime){
        // Expects each time as a date and a half-day word separated by a space. The word "上午"
        // (morning) marks the first half of a day. The day difference is whole milliseconds
        // divided by 86,400,000 and cut to an integer. Same day and same half gives 0.5, and
        // different halves give 1.0. Across two days, same half gives 2.5; morning to afternoon
        // gives 3; afternoon to morning gives 2.
        float dayCount = 0.5f;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] startTimes = startTime.split(" ");
        String[] endTimes = endTime.split(" ");
        String startDate = startTimes[0];
        String endDate = endTimes[0];
        try {
            Date sDate = sdf.parse(startDate);
            Date eDate = sdf.parse(endDate);
            long sTime = sDate.getTime();
            long eTime = eDate.getTime();
            if(eTime == sTime){//同一天
                if(!startTimes[1].equals(endTimes[1])){//上午下午
                    dayCount = 1.0f;
                }
            }else{
                // Integer division drops any part of a day. The dates are parsed at midnight, so
                // the difference is normally exact.
                int diffDay = (int) ((eTime-sTime)/(1000 *3600 *24));
                if(startTimes[1].equals(endTimes[1])){//上午上午或者下午下午
                    dayCount = diffDay+0.5f;
                }else {//上午到下午多算半天，下午到上午少算半天
                    if("上午".equals(startTimes[1])){
                        dayCount = diffDay+1;
                    }else {
                        dayCount = diffDay;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            dayCount = 0.0f;
        }

        return dayCount;
    }
    /**
     * Returns true when the value is acceptable, despite the name. Doubling a multiple of 0.5
     * gives a whole number, whose Float string ends in "0". For example, 1.5 becomes "3.0" and
     * passes, while 1.2 becomes "2.4" and is refused. It reads mEditDayNum directly and shows its
     * own toast.
     */
    private boolean isDayIllegal(){
        if(TextCheckUtils.isEmpty(mEditDayNum.getText().toString())){
            ToastUtils.show(mActivity, "请填写请假时长");
            return false;
        }
        // Float.valueOf throws on non-numeric text. The input filter keeps the field to digits and
        // at most one decimal place.
        String day = String.valueOf(Float.valueOf(mEditDayNum.getText().toString())*2);

        if(day.endsWith("0")){
            return true;
        }
        ToastUtils.show(mActivity, "请假时长只能是0.5的倍数");
        return false;
    }

    /**
     * Any exception while building or starting the task is only printed. The loading indicator is
     * shown before the task is built.
     */
    private void addDayOffApplyTask() {
        try {
            // 检查是否有空提交项

            if (checkApplySubmit()) {
                showLoading(true);
                // 提交
                String[] picSrc = new String[mListPicInfos.size()];    // 实际图片路径
                // Paths of pictures marked isOrigin get a fixed prefix in the thumbnail list. Only
                // that comma-joined thumbnail list goes to the upload task; picSrc is used only
                // for its length.
                String[] picThumbnail = new String[mListPicInfos.size()];
                for (int i = 0; i < mListPicInfos.size(); i++) {
                    picSrc[i] = mListPicInfos.get(i).getPath();
                    picThumbnail[i] = mListPicInfos.get(i).getPath();
                    if (mListPicInfos.get(i).isOrigin) {
                        picThumbnail[i] = "uoriginal_obu_mp" + picThumbnail[i];
                    }
                }

                AnswerPicInfo m_picInfo = new AnswerPicInfo();
                String thumbnailStr = "";
                if (picSrc.length > 0) {
                    // With no pictures the thumbnail string stays empty.
                    thumbnailStr = ArrayJoinUtils.join(picThumbnail, ",");
                }

                BabyDayOffDetailBean babyDayOffApplyBean = getBabyDayOffApplyBean();

                // The task carries the reason and the thumbnail paths. The full request bean rides
                // along as its attachment, and UploadCompletionListener handles the outcome once
                // the task is started by id.
                mUploadTask = UploadManager.getUploadManager().addDayOffApplyTask(babyDayOffApplyBean.getReason(), thumbnailStr);

                m_picInfo.setTaskId(mUploadTask.getTaskId());

                mUploadTask.setAttachment(babyDayOffApplyBean);
                mUploadTask.addListener(new UploadCompletionListener());
                UploadManager.getUploadManager().start(mUploadTask.getTaskId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private BabyDayOffDetailBean getBabyDayOffApplyBean() {
        if(null==mDetailBean){
            mDetailBean = new BabyDayOffDetailBean();
        }
        // Operation 0 is used when the bean has no document id or the intent sets "isadd".
        // Operation 1 is used for an existing document being edited.
        if (TextUtils.isEmpty(mDetailBean.getDocId()) || getIntent().getBooleanExtra("isadd", false)) {
            mDetailBean.setOpr(0);
        } else {
            mDetailBean.setOpr(1);
        }
        mDetailBean.setUserId(AppContext.getInstance().getCurrentBaby().getBabyid());
        mDetailBean.setClassId(AppContext.getInstance().getSchoolInfo().getClassid());
        mDetailBean.setSchoolId(AppContext.getInstance().getSchoolInfo().getSchoolid());
        mDetailBean.setCreateUserId(AppContext.getInstance().getLoginInfo().getUserid());
        mDetailBean.setType(mDefaultType);
        mDetailBean.setReason(mEtContent.getText().toString());
        // The intervals are rebuilt from scratch. Rows missing either display time are skipped, so
        // an empty trailing row adds nothing.
        mDetailBean.getDayOffTimes().clear();
        for(DayOffTimeInterval dayOffTimeInterval:mTimeList){
            if(TextUtils.isEmpty(dayOffTimeInterval.getEndTime())||TextUtils.isEmpty(dayOffTimeInterval.getStartTime())){
                continue;
            }
            DayOffBean.DayOffTime timeInterval = new DayOffBean.DayOffTime("",dayOffTimeInterval.getStartDate(),dayOffTimeInterval.getEndDate());
            mDetailBean.getDayOffTimes().add(timeInterval);
        }
        mDetailBean.setReviewerId(mSelectedReviewerId);
        try{
            // If the text cannot be parsed, the exception is printed and the bean keeps its
            // earlier duration.
            Number count = durationDf.parse(mEditDayNum.getText().toString());
            mDetailBean.setDuration(count.doubleValue());
        }catch(Exception e){
            e.printStackTrace();
        }


        return mDetailBean;
    }

    /**
     * Answers the getDayOffApplyMeta call made in onResume. Only the code "10000" applies the
     * data; any other code shows msg as a toast.
     */
    @Override
    public void onGetDayOffApplyMeta(String code, String msg, DayOffApplyMeta dayOffApplyMeta) {
        showContent();
        if("10000".equalsIgnoreCase(code)){
            if(dayOffApplyMeta!=null){
                // The summary line stays hidden unless the server sends non-empty text.
                if(!TextUtils.isEmpty(dayOffApplyMeta.getCountStr())) {
                    mBabyDayoffdays.setVisibility(View.VISIBLE);
                    mBabyDayoffdays.setText(dayOffApplyMeta.getCountStr());
                }
                mReviewerList = dayOffApplyMeta.getReviewerList();
                if(null!=mReviewerList&&!mReviewerList.isEmpty()){
                    for(int i=0;i<mReviewerList.size();i++){
                        DayOffReviewerBean dayOffReviewerBean = mReviewerList.get(i);
                        // The loop does not break, so when several reviewers are marked default,
                        // the last one wins.
                        if(dayOffReviewerBean.isDefault()){
                            mReviewer.setText(dayOffReviewerBean.getReviewerUserName());
                            mSelectedReviewerId = dayOffReviewerBean.getReviewerUserId();
                            mSelectedReviewerIndex = i;
                        }
                    }
                }
                if(null!=dayOffApplyMeta.getTypeList()&&!dayOffApplyMeta.getTypeList().isEmpty()){
                    for(DayOffTypeBean dayOffTypeBean:dayOffApplyMeta.getTypeList()){
                        // For types the first default wins, because of the break.
                        if(dayOffTypeBean.isDefault()){
                            mDefaultType = dayOffTypeBean.getId();
                            break;
                        }
                    }
                }

            }
        }else{
            ToastUtils.show(mActivity,msg);
        }
    }

    /**
     * Answers getDayOffDayCount, which the interval listener calls once both ends of a row are
     * set. It replaces whatever duration the user typed.
     */
    @Override
    public void onGetDayOffDayCountMeta(String code, String msg,DayOffDayCountMeta dayOffDayCountMeta) {
        hideLoading();
        if("10000".equalsIgnoreCase(code)){
            // The new text passes through the etTime watcher, which may trim it.
            mEditDayNum.setText(String.valueOf(dayOffDayCountMeta.getPlantimes()));
        }else{
            ToastUtils.show(mActivity,msg);
        }
    }

    /**
     * Does nothing until the metadata has supplied at least one reviewer.
     */
    private void showReviewerDialog() {
        if(null==mReviewerList||mReviewerList.isEmpty())return;
        EventTracker.onEvent("26_01_06_intoSelectAuditor");
//------------------------------ 选择负责人
        DayOffReviewerDialog picker = new DayOffReviewerDialog(this);
        picker.setSelectListener(new DayOffReviewerDialog.SelectListener() {
            @Override
            public void onSelected(int pos) {
                mSelectedReviewerIndex = pos;
                mSelectedReviewerId = mReviewerList.get(pos).getReviewerUserId();
                mReviewer.setText(mReviewerList.get(pos).getReviewerUserName());
            }
        });
        // With nothing chosen yet, the picker opens on the first reviewer.
        picker.showReviewerPicker(mReviewerList, mSelectedReviewerIndex == -1 ? 0 : mSelectedReviewerIndex);	// 默认当前值
    }



    /**
     * Filters typing in the duration field. A lone "." is cleared, digits past the second decimal
     * are cut, and a leading zero followed by a digit collapses to "0". After each change, the
     * text is kept to one decimal place that is a multiple of 0.5. Edits made inside the watcher
     * fire the watcher again.
     */
    private void etTime(final EditText etDistance) {
        etDistance.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0 || s.length() <= 0)
                    return;

                String talrget = etDistance.getText().toString().trim();

                if (talrget.length() > 0) {
                    if (talrget.equals("0.0") || talrget.equals("0.") || talrget.equals("0") || talrget.equals("0.") || talrget.equals(".0"))
                        ;

                    if (talrget.contains(".")) ;


                    if (s.toString().contains(".")) {
                        if (s.length() == 1) {
                            etDistance.setText("");
                            return;
                        }

                        // Example: "1.234" has three digits after the dot and becomes "1.23", with
                        // the cursor moved to the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            etDistance.setText(s);
                            etDistance.setSelection(s.length());
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        etDistance.setText(s);
                        etDistance.setSelection(2);
                    }

                    // Example: "05" becomes "0", since a leading zero may only be followed by a
                    // dot.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        etDistance.setText(s.subSequence(0, 1));
                        etDistance.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String talrget = s.toString().trim();
                int posDot = talrget.indexOf(".");
                // A position of 0 or less means there is no dot, or the dot comes first; such text
                // is left alone.
                if (posDot <= 0) return;
                if (talrget.length() - posDot - 1 > 1) {
                    // Deletes the second digit after the dot, e.g. "1.55" becomes "1.5".
                    s.delete(posDot + 1 + 1, posDot + 1 + 2);
                }
                if(!isDayIllegal()){
                    // Removes the last character when the value is not a multiple of 0.5, e.g.
                    // "1.3" becomes "1." Since "1." parses as 1.0, it then passes.
                    s.delete(s.length()-1, s.length());
                }
            }
        });
    }

    @Override
    public void onTouchInnerView(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClickPicItem(int viewId, String tag, int pos) {
        switch (viewId) {
            case R.id.iv_picture:
                try {
                    PhotoModel photoModel = new PhotoModel();
                    ArrayList<String> lst = new ArrayList<String>();
                    for (ImageItem item : mListPicInfos) {
                        lst.add(item.getPath());
                    }
                    photoModel.setBigPics(lst);
                    photoModel.setCurrentPos(pos);
                    IntentBuilder.create(this, PreviewImageActivity.class).putExtra("previewiamges", photoModel).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_close:
                try {
                    // Removes the picture only if the one at pos still has the tapped path. Local
                    // pictures are also taken out of the picker's shared selection, so the next
                    // picker session does not select them again.
                    if (!mListPicInfos.isEmpty() && mListPicInfos.get(pos).getPath().equals(tag)) {
                        if (!tag.startsWith("http")) {
                            ImagePicker.getInstance().getSelectedImages().remove(mListPicInfos.get(pos));
                        }
                        mListPicInfos.remove(pos);
                    }
                    mGvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickAddItem(int pos) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.getSelectedImages().clear();
        int picmax = 3;
        if (null != mListPicInfos && !mListPicInfos.isEmpty()) {
            for (ImageItem item : mListPicInfos) {
                if(item.getPath().startsWith("http")){
                    picmax--;
                }else{
                    imagePicker.getSelectedImages().add(item);
                }
            }
        }
        // 配置图片选择器
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(picmax);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        IntentBuilder.create(this, ImageGridActivity.class).putExtra("extra_image_clear", false).startForResult(REQUEST_CODE_PIC); // 加载图库
    }


    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the picker request with result code 1004. An empty selection only refreshes
        // the grid.
        if (requestCode == REQUEST_CODE_PIC && resultCode == 1004) {
            try {
                ArrayList<ImageItem> images = ImagePicker.getInstance().getSelectedImages();
                if (null != images && images.size() > 0) {
                    EventTracker.onEvent("26_01_03_intoLeaveAddaphoto");
                    boolean isTake = data.getBooleanExtra("extra_image_tack", false);
                    // When the result did not come from the camera, the selection already holds
                    // the earlier local pictures. Local items are therefore dropped first to avoid
                    // duplicates, and remote ones keep their place at the front.
                    if(!isTake){
                        Iterator<ImageItem> iter = mListPicInfos.iterator();
                        while (iter.hasNext()) {
                            ImageItem item = iter.next();
                            if (!item.getPath().startsWith("http")) {
                                iter.remove();
                            }
                        }
                    }

                    mListPicInfos.addAll(images);
                }
                mGvAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels an upload still tied to this screen so it does not report to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (null != mUploadTask) {
            mUploadTask.removeListener((UploadTaskListener) null);
            UploadManager.getUploadManager().cancel(mUploadTask.getTaskId());
        }
        super.onDestroy();
    }


    /**
     * Message callback from mCommonHandler; nothing is done here. The handler is only used to post
     * runnables.
     */
    @Override
    public void handlerCallback(Message msg) {

    }

    /**
     * Upload callbacks. Completion and failure post their UI work through mCommonHandler, which is
     * created during onCreate; the other callbacks do nothing.
     */
    class UploadCompletionListener implements UploadTaskListener {

        @Override
        public void onStart(UploadTask task) {

        }

        @Override
        public void onProcess(UploadTask task, double process) {

        }

        @Override
        public void onUploading(UploadTask task) {

        }

        @Override
        public void onCompleted(final UploadTask task) {
            // On success: hide the loading indicator, toast the text the task posted, open the
            // records list, and close this screen.
            mCommonHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    ToastUtils.show(mActivity, task.getEntity().getPostText());
                    IntentBuilder.create(DayOffApplyActivity.this, BabyDayOffListActivity.class).start();
                    finish();
                }
            });
        }

        @Override
        public void onCancel(UploadTask task) {

        }

        @Override
        public void onFailed(UploadTask task, int errorCode, final String errorMessage) {
            // The failed task is cancelled before the message is shown. An empty error message
            // falls back to a default failure text.
            UploadManager.getUploadManager().cancel(task.getTaskId());
            mCommonHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    ToastUtils.show(mActivity, TextUtils.isEmpty(errorMessage)?"提交失败":errorMessage);
                }
            });
        }
    }

    /**
     * Handles picks from the interval adapter. It rejects a new start or end that breaks ordering
     * or overlaps another row; the check works on display times through compareTime. On rejection
     * the dialog stays open with a toast. Otherwise both the display time and the date are stored,
     * and the day count is requested once both ends are set.
     */
    class TimeIntervalSelectListener implements DayOffapplyTimeIntervalAdapter.Listener2{

        /**
         * An empty start compares as earlier and an empty end as later. The half-day words are
         * replaced with fixed clock times, morning 08:00:00 and afternoon 18:00:00, so two picks
         * on one day order correctly. Callers read a positive result as the first argument being
         * later.
         */
        private int compareTime(String startTime,String endTime){

            if(TextUtils.isEmpty(startTime)){
                return -1;
            }
            if(TextUtils.isEmpty(endTime)){
                return 1;
            }
            startTime = startTime.replace("上午","08:00:00");
            startTime = startTime.replace("下午","18:00:00");
            endTime = endTime.replace("上午","08:00:00");
            endTime = endTime.replace("下午","18:00:00");
            return DateUtils.compareTime(startTime,11,endTime,11);
        }

        @Override
        public void selStartTime(String dateTimes, String date, int position, BaseDialog2 dialog) {
            for(int i = 0;i<mTimeList.size();i++){
                DayOffTimeInterval dayOffTimeInterval = mTimeList.get(i);
                if(i==position) {
                    // The row's own end must not be before the new start.
                    if (!TextUtils.isEmpty(dayOffTimeInterval.getEndTime()) && (compareTime(dateTimes, dayOffTimeInterval.getEndTime()) > 0)) {
                        ToastUtils.show(mActivity, "开始时间不能晚于结束时间，请重新选择开始时间");
                        return;
                    }
                }else{
                    // For other rows, touching either endpoint, or falling strictly inside a
                    // complete row, counts as overlap.
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&compareTime(dateTimes,dayOffTimeInterval.getStartTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())&&compareTime(dateTimes,dayOffTimeInterval.getEndTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())) {
                        if((compareTime(dateTimes, dayOffTimeInterval.getStartTime()) > 0 && compareTime(dateTimes, dayOffTimeInterval.getEndTime()) < 0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                        // This rejects a span that would wrap around another row. Example: this
                        // row ends after row B ends, and the new start is before B's start, so B
                        // would lie inside this row.
                        if(!TextUtils.isEmpty(mTimeList.get(position).getEndTime())&&(compareTime(dateTimes,dayOffTimeInterval.getStartTime())<0&&(compareTime(mTimeList.get(position).getEndTime(),dayOffTimeInterval.getEndTime()))>0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                    }
                }

            }
            // The dialog is dismissed only after every row has passed.
            dialog.dismiss();
            mTimeList.get(position).setStartTime(dateTimes);
            mTimeList.get(position).setStartDate(date);
            mAdapter.notifyDataSetChanged();
            if(!TextUtils.isEmpty(mTimeList.get(position).getEndTime())){
                showLoading();
                // Asks the presenter for a day count from the raw dates; the answer arrives in
                // onGetDayOffDayCountMeta, which hides the loading indicator again.
                mDayOffPresenter.getDayOffDayCount(mTimeList.get(position).getStartDate(),mTimeList.get(position).getEndDate());
            }
        }

        @Override
        public void selEndTime(String dateTimes, String date, int position, BaseDialog2 dialog) {
            for(int i = 0;i<mTimeList.size();i++){
                DayOffTimeInterval dayOffTimeInterval = mTimeList.get(i);
                if(i==position){
                    if (!TextUtils.isEmpty(dayOffTimeInterval.getStartTime()) && (compareTime(dateTimes,dayOffTimeInterval.getStartTime()) < 0)) {
                        ToastUtils.show(mActivity,"开始时间不能晚于结束时间，请重新选择结束时间");
                        return;
                    }
                }else{
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&compareTime(dateTimes,dayOffTimeInterval.getStartTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())&&compareTime(dateTimes,dayOffTimeInterval.getEndTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())) {
                        if((compareTime(dateTimes, dayOffTimeInterval.getStartTime()) > 0 && compareTime(dateTimes, dayOffTimeInterval.getEndTime()) < 0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                        // This is the wrap check with the roles swapped: this row's start is
                        // before B's start, and the new end is after B's end.
                        if(!TextUtils.isEmpty(mTimeList.get(position).getStartTime())&&(compareTime(mTimeList.get(position).getStartTime(),dayOffTimeInterval.getStartTime())<0&&(compareTime(dateTimes,dayOffTimeInterval.getEndTime()))>0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                    }
                }
            }
            dialog.dismiss();
            mTimeList.get(position).setEndTime(dateTimes);
            mTimeList.get(position).setEndDate(date);
            mAdapter.notifyDataSetChanged();
            if(!TextUtils.isEmpty(mTimeList.get(position).getStartTime())){
                showLoading();
                mDayOffPresenter.getDayOffDayCount(mTimeList.get(position).getStartDate(),mTimeList.get(position).getEndDate());
            }
        }
    }
    /**
     * Same ordering and overlap checks as TimeIntervalSelectListener. It stores only the display
     * time, without a date, and asks for no day count.
     */
    class TimeIntervalListener implements DayOffapplyTimeIntervalAdapter.Listener{

        private int compareTime(String startTime,String endTime){

            if(TextUtils.isEmpty(startTime)){
                return -1;
            }
            if(TextUtils.isEmpty(endTime)){
                return 1;
            }
            startTime = startTime.replace("上午","08:00:00");
            startTime = startTime.replace("下午","18:00:00");
            endTime = endTime.replace("上午","08:00:00");
            endTime = endTime.replace("下午","18:00:00");
            return DateUtils.compareTime(startTime,11,endTime,11);
        }

        @Override
        public void selStartTime(String dateTimes, int position,Long time, BaseDialog2 dialog) {
            for(int i = 0;i<mTimeList.size();i++){
                DayOffTimeInterval dayOffTimeInterval = mTimeList.get(i);
                if (i == position) {
                    if (!TextUtils.isEmpty(dayOffTimeInterval.getEndTime()) && (compareTime(dateTimes, dayOffTimeInterval.getEndTime()) > 0)) {
                        ToastUtils.show(mActivity, "开始时间不能晚于结束时间，请重新选择开始时间");
                        return;
                    }
                }else{
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&compareTime(dateTimes,dayOffTimeInterval.getStartTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())&&compareTime(dateTimes,dayOffTimeInterval.getEndTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())) {
                        if((compareTime(dateTimes, dayOffTimeInterval.getStartTime()) > 0 && compareTime(dateTimes, dayOffTimeInterval.getEndTime()) < 0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                        if(!TextUtils.isEmpty(mTimeList.get(position).getEndTime())&&(compareTime(dateTimes,dayOffTimeInterval.getStartTime())<0&&(compareTime(mTimeList.get(position).getEndTime(),dayOffTimeInterval.getEndTime()))>0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                    }
                }
            }
            // The time argument is ignored; only the display string is stored.
            dialog.dismiss();
            mTimeList.get(position).setStartTime(dateTimes);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void selEndTime(String dateTimes, int position,Long time, BaseDialog2 dialog) {
            for(int i = 0;i<mTimeList.size();i++){
                DayOffTimeInterval dayOffTimeInterval = mTimeList.get(i);
                if(i==position){
                    if (!TextUtils.isEmpty(dayOffTimeInterval.getStartTime()) && (compareTime(dateTimes,dayOffTimeInterval.getStartTime()) < 0)) {
                        ToastUtils.show(mActivity,"开始时间不能晚于结束时间，请重新选择结束时间");
                        return;
                    }
                }else{
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&compareTime(dateTimes,dayOffTimeInterval.getStartTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())&&compareTime(dateTimes,dayOffTimeInterval.getEndTime())==0){
                        ToastUtils.show(mActivity, "两个请假时段不能有重合");
                        return;
                    }
                    if(!TextUtils.isEmpty(dayOffTimeInterval.getStartTime())&&!TextUtils.isEmpty(dayOffTimeInterval.getEndTime())) {
                        if((compareTime(dateTimes, dayOffTimeInterval.getStartTime()) > 0 && compareTime(dateTimes, dayOffTimeInterval.getEndTime()) < 0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                        if(!TextUtils.isEmpty(mTimeList.get(position).getStartTime())&&(compareTime(mTimeList.get(position).getStartTime(),dayOffTimeInterval.getStartTime())<0&&(compareTime(dateTimes,dayOffTimeInterval.getEndTime()))>0)){
                            ToastUtils.show(mActivity, "两个请假时段不能有重合");
                            return;
                        }
                    }
                }
            }
            dialog.dismiss();
            mTimeList.get(position).setEndTime(dateTimes);
            mAdapter.notifyDataSetChanged();

        }
    }
}
