/*
 * Shows one parenting question, with the asker, price, text, up to four images, likes, the
 * expert's voice answer and related recommendations. For the expert who must answer, it also
 * offers a record, listen and post flow. onCreate reads the Intent in initDatas and asks
 * ParentingPresenter for the detail. onQuestionDetail then calls bindDatas, which picks the
 * sections to show from the answer status, the user's expert flag and whether the user is the
 * assigned expert. Recording runs as a small state machine in RECORD_STATE, advanced by goToAction
 * and ticked once a second by a Timer. A finished recording is uploaded through UploadManager, and
 * its callbacks run their view changes through mCommonHandler before answerComplete shows the new
 * answer.
 */
package com.bridarex.parenting.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.AudioPlayingManager;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.media.parenting.recorderlibrary.AudioRecorder;
import com.bridarex.modelex.CheckExpertStatusInfo;
import com.bridarex.modelex.ExpertInfo;
import com.bridarex.modelex.ExpertList;
import com.bridarex.modelex.Images;
import com.bridarex.modelex.ParentingRecommendItem;
import com.quatevex.subscription.modelex.QuestionAnswer;
import com.bridarex.modelex.QuestionDetailInfo;
import com.bridarex.parenting.adapter.DetailRecommendRecyclerAdapter;
import com.bridarex.parenting.adapter.CommonNumNineAdapter;
import com.bridarex.parenting.listeners.OnPreviewImageClickListener;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener, image preview listener, presenter view for both the question
 * detail and the expert calls, upload listener, and CommonHandler callback. The presenter and the
 * upload manager therefore report straight back into this activity.
 */
public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener,OnPreviewImageClickListener,
         ParentingContract.ParentingExpertView, ParentingContract.QuestionDetailView , UploadTaskListener, IHandlerMessage {

    /**
     * Bundle key under which onSaveInstanceState stores filePath; onCreate reads it back. A
     * recording made before the activity is recreated can still be played or posted afterwards.
     */
    private static final String EXTRA_FILE_PATH = "recordfile";
    @Bind(R.id.detail_view)
    ScrollView questionDetailView;
    @Bind(R.id.rv_avart)
    CircleImageView mAvartImageView;
    @Bind(R.id.riv_header_vip)
    ImageView mHeaderVip;
    @Bind(R.id.user_name_txt)
    TextView mNameTxt;
    @Bind(R.id.answer_icon)
    TextView mAnswerIcon;
    @Bind(R.id.answer_price)
    TextView mAnswerPrice;
    @Bind(R.id.content_txt)
    TextView mQuestionContent;
    @Bind(R.id.niv_images)
    NineImageView mNineImageView;
    @Bind(R.id.time_txt)
    TextView mQuestionTimeTv;
    @Bind(R.id.bt_like)
    NormalImageView mLikeImagView;
    @Bind(R.id.listener_num)
    TextView mListenerTv;
    @Bind(R.id.time_top_line)
    View timeTopLine;
    @Bind(R.id.zan_count_txt)
    TextView mZanCountTv;
    @Bind(R.id.answer_speech_layout)
    LinearLayout mAnswerSpeechLayout;
    @Bind(R.id.header_imageview)
    CircleImageView mExpertHeaderIv;
    @Bind(R.id.pb_voice)
    ProgressBar mPbVoice;
    @Bind(R.id.iv_voice_bg)
    ImageView mVoiceBgIv;
    @Bind(R.id.iv_horn)
    ImageView mHornIv;
    @Bind(R.id.tv_voice_status)
    TextView mVoiceStatusTv;
    @Bind(R.id.tv_voice_length)
    TextView mVoiceLengthTv;
    @Bind(R.id.question_null_line)
    View mQuestionLine;
    @Bind(R.id.record_txt)
    TextView mRecordTv;
    @Bind(R.id.record_left_time)
    TextView mRecordLeftTime;
    @Bind(R.id.expert_question_layout)
    RelativeLayout mExpertQuestionLayout;
    @Bind(R.id.expert_name_txt)
    TextView mExpertNameTv;
    @Bind(R.id.expert_type_txt)
    TextView mExpertTypeTv;
    @Bind(R.id.expert_desc_txt)
    TextView mExpertDescTv;
    @Bind(R.id.include_voice_bg)
    RelativeLayout mRecordContentRl;
    @Bind(R.id.rv_record_audio)
    RelativeLayout rv_record_audio;
    @Bind(R.id.answer_txt)
    TextView answer_txt;
    /**
     * The same tv_cancle view is also found again in initRecordView as restartView, so tv_cancle
     * and restartView hold one view. Both paths set this activity as its click listener.
     */
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    @Bind(R.id.question_recommend_line)
    View recommendLineView;
    @Bind(R.id.layout_recommend)
    LinearLayout recommendLayout;
    @Bind(R.id.recommend_listview)
    RecyclerView recommendListView;

    /**
     * Upload callbacks post their view updates through this handler instead of touching views
     * where the callback runs. It is created in onCreate with this activity as its message
     * callback.
     */
    private CommonHandler mCommonHandler;

    private ParentingPresenter parentingPresenter;

    private ParentAudioModel mCurrentAudioModel;

    private QuestionDetailInfo.QuestionDetail currentQuestionDetail;

    private BaseDialog mBaseDialog;

    /**
     * Upper bound for both the recording and the playback counters. updateTimer raises a counter
     * once per one-second tick, so 600 ticks end a take after about ten minutes. stopRecording
     * also clamps the saved length to this value.
     */
    private int maxRecordTime = 600;

    private AnimationDrawable voiceAnimation;

    private DetailRecommendRecyclerAdapter parentingItemAdapter;

    /**
     * Passed to getQuestionDetail. It is only read from the Intent in the questionId launch path.
     * In the questionData path it is still null when the detail is requested.
     */
    private String mQuestionFlag;

    /**
     * Set to the question ID once an answer upload succeeds. toBackDatas returns it to the caller
     * so the caller can reload that question.
     */
    private String mAnswerQuestionsId;

    /**
     * The recommendation item passed in under questionData, or null when the screen was opened by
     * questionId. Stay-time reporting and the pay-status receiver both act only when it is
     * non-null.
     */
    private ParentingRecommendItem mParentingRecommendItem;

    private FrameLayout mFl_center;
    // 状态控件
    private TextView statusView;
    // 时间展示
    private TextView timerView;
    // 重录
    private TextView restartView;
    // 提交
    private TextView postView;

    // 默认初始化状态
    private final int RECRORD_STATE_INIT = 0;
    // 新建录制状态
    private final int RECORD_STATE_RECORDING = 1;
    // 播放状态
    private final int RECORD_STATE_TEST = 2;
    // 已经录制好的状态
    private final int RECORD_STATE_POST = 3;

    /**
     * State transitions run through changeWorkByState: INIT goes to RECORDING, RECORDING to POST,
     * POST to TEST (playing the take back) and TEST to POST. cancleRecording and a finished upload
     * reset the state to INIT. Playback completion and the time cap also move it to POST.
     * changeViewByState must run after each change so the buttons match the state.
     */
    private int RECORD_STATE = RECRORD_STATE_INIT;

    private RelativeLayout rightViewContainer;

    private AudioPlayingManager mAudioPlayingManager;

    private ImageView mPlayStateView;

    private AudioManager mAudioManager;

    /**
     * True only between startRecording and stopRecording. updateTimer uses it to pick which
     * counter to advance, and isPlaying reports false while it is set.
     */
    private boolean isRecording;

    /**
     * Path of the last finished recording, taken from the recorder in stopRecording. It is the
     * file both played back and uploaded, and it survives recreation through EXTRA_FILE_PATH.
     * cancleRecording leaves it unchanged.
     */
    private String filePath;

    private AudioRecorder recorder;
    private MediaPlayer player;

    /**
     * Length in seconds sent with the upload. stopRecording overwrites it only when the recording
     * counter is above zero, so a stop right after a start keeps the earlier value.
     */
    private int currentRecordSeconds;

    private int recorderSecondsElapsed;

    private int playerSecondsElapsed;

    private Timer timer;
    private String mShareUrl;

    private ShareDlgHelper mShareDlgHelper;

    /**
     * Seconds left for the expert to answer, counted down by mHandler once a second. bindDatas
     * seeds it from the detail's left time, or with 3600 when that is 0 and there is no voice yet.
     */
    private int answerSurplusTime = 0;

    private final int RECORDER_TIME_CODE = 0X01;

    /**
     * Wall-clock time of the last onResume. sendEndTime turns the gap into seconds on onPause,
     * then resets it to 0 so a repeated pause does not report again.
     */
    private long startTime;

    /**
     * Drives the answer-time countdown on the main thread. Each RECORDER_TIME_CODE message
     * decrements answerSurplusTime and schedules itself again one second later until the value
     * reaches 0. The message after that finds 0 and ends the chain. It hides the recorder with a
     * timeout toast only if nothing has been recorded yet (state INIT). For example, a starting
     * value of 2 becomes 1, then 0, and the third message, about three seconds in, takes the
     * timeout branch. onDestroy removes any pending message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case RECORDER_TIME_CODE: {
                        if (answerSurplusTime > 0) {
                            answerSurplusTime--;
                            mHandler.sendEmptyMessageDelayed(RECORDER_TIME_CODE, 1000);
                        } else {
                            if (RECORD_STATE == RECRORD_STATE_INIT) {
                                hideRecordLayout();
                                mQuestionLine.setVisibility(View.GONE);
                                toastor.showToastById(R.string.trip_record_timeout);
                            }
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil2.d("LogUtil", e.getMessage());
            }
        }
    };

    /**
     * The order matters here. filePath is restored before anything else, the layout is set before
     * any view is used, and the presenter exists before initDatas requests data. initRecordView
     * runs before initDatas because initDatas already changes views that the record state also
     * controls. The share icon goes into the title bar's right container, which starts invisible.
     * initRecordData makes it visible only once a voice answer exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString(EXTRA_FILE_PATH);
        }
        setContentView(R.layout.activity_question_detail);
        mTitleHeaderBar.setTitle(getResources().getString(R.string.question_detail));
        mCommonHandler = new CommonHandler(this);
        showLoadPage();
        rightViewContainer = mTitleHeaderBar.getRightViewContainer();
        rightViewContainer.setPadding(0,0,0,0);
        rightViewContainer.setVisibility(View.INVISIBLE);
        initDataPresenter();
        initRecordView();
        initDatas();

        registerHandlerMessage();
        initHandlerMessage();
        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.topbar_icon_share);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(params);
        mTitleHeaderBar.getRightViewContainer().addView(img);
        // The share tap ignores fast repeats. gotoShare does nothing until a question detail has
        // been bound.
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                gotoShare();
            }
        });
        // Focus is moved onto the header avatar as the screen is set up.
        mAvartImageView.setFocusable(true);
        mAvartImageView.setFocusableInTouchMode(true);
        mAvartImageView.requestFocus();
        EventTracker.track("");
    }

    //停止录音播放语音
    private void registerHandlerMessage(){

        MessageCenter.register("stop_record_voice", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                try{
                    if(RECORD_STATE == RECORD_STATE_RECORDING || RECORD_STATE == RECORD_STATE_TEST){
                        goToAction();
                    }
                }catch(Exception e){

                }
            }
        });
    }

    /**
     * The activity registers itself for both presenter callbacks. onDestroy later clears both
     * views so late presenter results no longer reach this activity.
     */
    private void initDataPresenter() {
        parentingPresenter = new ParentingPresenter(this);
        parentingPresenter.setQuestionDetailView((ParentingContract.QuestionDetailView)this);
        parentingPresenter.setParentingExpertView((ParentingContract.ParentingExpertView)this);
    }

    /**
     * Keeps the screen on for as long as this window is shown, not only while recording. It finds
     * the record controls by ID, hides the post and redo buttons, and draws the INIT state. It
     * also gives the recommendation list its vertical layout manager.
     */
    private void initRecordView() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFl_center = (FrameLayout) findViewById(R.id.fl_center);
        statusView = (TextView) findViewById(R.id.status);
        timerView = (TextView) findViewById(R.id.timer);
        restartView = (TextView) findViewById(R.id.tv_cancle);
        postView = (TextView) findViewById(R.id.tv_post);
        mPlayStateView = (ImageView) findViewById(R.id.iv_record_state);
        postView.setOnClickListener(this);
        postView.setVisibility(View.INVISIBLE);
        restartView.setVisibility(View.INVISIBLE);
        mFl_center.setOnClickListener(this);
        mLikeImagView.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        changeViewByState();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendListView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each handled tap first drops fast repeats through ClickUtils, so a double tap cannot advance
     * the record state twice or open two dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_center:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                goToAction();
                break;
            case R.id.tv_cancle:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showCancleDialog();
                break;
            case R.id.tv_post:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showComFirmDilaog();
                break;

            case R.id.bt_like:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                clickZanStatus();
                break;
        }
    }

    /**
     * Updates the like locally before the server answers. The icon, the count and isLike change at
     * once, and the presenter call runs alongside. For example, a liked question with count "5"
     * shows "4", and a count of "1" or "0" shows "0". A question not yet liked with "5" shows "6"
     * plus the burst animation. A non-numeric likeNum makes parseInt throw, which escapes this
     * method.
     */
    private void clickZanStatus(){
        if (currentQuestionDetail != null) {
            if ("1".equalsIgnoreCase(currentQuestionDetail.getIsLike())) {
                mLikeImagView.setImageResource(R.drawable.ic_liferecord_zan_gray);
                if (currentQuestionDetail != null) { // 调用取消赞接口
                    parentingPresenter.questionCancleZan(currentQuestionDetail.getQuestionId());
                }
                int zanCount = Integer.parseInt(currentQuestionDetail.getLikeNum());
                currentQuestionDetail.setLikeNum(zanCount <= 1 ? "0" : (zanCount - 1) + "");
            } else if ("0".equalsIgnoreCase(currentQuestionDetail.getIsLike())) {
                int zanCount = Integer.parseInt(currentQuestionDetail.getLikeNum());
                currentQuestionDetail.setLikeNum((zanCount + 1) + "");
                SmallBang mSmallBang = SmallBang.attach2Window(this);
                mLikeImagView.setImageResource(R.drawable.ic_liferecord_zan_red);
                mSmallBang.bang(mLikeImagView, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
                if (currentQuestionDetail != null) { // 调用赞接口
                    parentingPresenter.questionZan(currentQuestionDetail.getQuestionId());
                }
            }
            // Flips isLike only after both branches have read the old value, which decides whether
            // the count went up or down.
            currentQuestionDetail.setIsLike("1".equalsIgnoreCase(currentQuestionDetail.getIsLike()) ? "0" : "1");
            mZanCountTv.setText(currentQuestionDetail.getLikeNum());
            StatisticsManager.getInstance().onEvent(StatisticsEvent.QUESTION_LIKE, currentQuestionDetail.getQuestionId());
        }
    }

    /**
     * Starts an upload of filePath for the current question, with currentRecordSeconds as the
     * length. This activity is the listener, so the loading view shown here is hidden again in
     * onCompleted, onCancel or onFailed. Nothing happens until a question detail has been bound.
     */
    private void postData() {
        if (currentQuestionDetail != null) {
            String questionId = currentQuestionDetail.getQuestionId();
            showLoading();
            UploadTask task = UploadManager.getUploadManager().addParentingAudioTask(questionId, filePath, String.valueOf(currentRecordSeconds), "0");
            task.addListener(this);
            UploadManager.getUploadManager().start(task.getTaskId());//开始作任务

        }
    }


    /**
     * Work runs before the view update so that changeViewByState draws the state that
     * changeWorkByState has just set.
     */
    private void goToAction() {
        changeWorkByState();
        changeViewByState();
    }


    /**
     * Pausing during a take or playback moves the state to POST: the recording is kept and
     * playback stops. It also reports how long the page was visible since the last onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(RECORD_STATE == RECORD_STATE_RECORDING || RECORD_STATE == RECORD_STATE_TEST){
            goToAction();
        }
        sendEndTime();
    }

    /**
     * 根据状态机的状态做相应的操作
     */
    private void changeWorkByState() {
        switch (RECORD_STATE) {
            case RECRORD_STATE_INIT:
                RECORD_STATE = RECORD_STATE_RECORDING;
                startRecording();
                break;
            case RECORD_STATE_RECORDING:
                RECORD_STATE = RECORD_STATE_POST;
                stopRecording();
                break;
            case RECORD_STATE_POST:
                RECORD_STATE = RECORD_STATE_TEST;
                startPlaying();
                break;
            case RECORD_STATE_TEST:
                RECORD_STATE = RECORD_STATE_POST;
                stopPlaying();
                break;
            default:
                break;
        }

    }

    /**
     * Runs after a successful upload and shows the new answer in place of the recorder. The audio
     * model's unique ID is the question ID followed by this class's simple name, the same as in
     * bindDatas. Status "0" and "2" get their own label, and any other value hides it. The
     * recorder is then reset to INIT and, when leftTime is 0, hidden. Otherwise the countdown
     * restarts from the current answerSurplusTime.
     */
    private void answerComplete(String leftTime,String voiceUrl,String voiceTime,String status) {
        try {
            if (!TextUtils.isEmpty(voiceUrl)) {
                if (currentQuestionDetail != null) {
                    mAnswerQuestionsId = currentQuestionDetail.getQuestionId();
                    ParentAudioModel audioModel = new ParentAudioModel(currentQuestionDetail.getQuestionId() + QuestionDetailActivity.class.getSimpleName(), voiceUrl, voiceTime, currentQuestionDetail.getQuestionId(),
                            currentQuestionDetail.getVoiceText(),currentQuestionDetail.getListenStatus(),currentQuestionDetail.getAuditPrice(),currentQuestionDetail.getVoiceColor());
                    if (!TextUtils.isEmpty(status)) {
                        mAnswerIcon.setVisibility(View.VISIBLE);
                        if ("0".equals(status)) {
                            mAnswerIcon.setText(R.string.answer_waiting);
                            mAnswerIcon.setTextColor(getResources().getColor(R.color.color_3ec0f8));
                        }else if("2".equals(status)){
                            mAnswerIcon.setText(R.string.answer_overdue);
                            mAnswerIcon.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                        }else{
                            mAnswerIcon.setVisibility(View.GONE);
                        }
                    } else {
                        mAnswerIcon.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(audioModel.getRemoteUrl())) {
                        initRecordData(audioModel);
                        // leftTime is parsed only after initRecordData, so the answer is already
                        // shown if a non-numeric value throws here. The catch below handles that
                        // case.
                        int surplusTime = Integer.parseInt(leftTime);
                        cancleRecording();
                        if (surplusTime == 0) {
                            hideRecordLayout();
                        } else {
                            showRecordLayout();
                            mHandler.sendEmptyMessageDelayed(RECORDER_TIME_CODE, 1000);
                        }
                    }
                }
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * 改变文字
     */
    private void changeViewByState() {
        switch (RECORD_STATE) {
            case RECRORD_STATE_INIT:
                postView.setVisibility(View.INVISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.INVISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_start);
                timerView.setText(getTwoDecimalsValue(0));
                statusView.setText(R.string.record_start);
                timerView.setVisibility(View.INVISIBLE);
                break;
            case RECORD_STATE_RECORDING:
                statusView.setText(R.string.trip_recording);
                statusView.setVisibility(View.VISIBLE);
                postView.setVisibility(View.INVISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                timerView.setText(getTwoDecimalsValue(0));
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.transparent);
                mPlayStateView.setImageResource(R.drawable.parent_record_icon);
                voiceAnimation = (AnimationDrawable) mPlayStateView.getDrawable();
                voiceAnimation.start();
                break;
            case RECORD_STATE_TEST:
                statusView.setText(R.string.trip_playing);
                statusView.setVisibility(View.VISIBLE);
                restartView.setVisibility(View.INVISIBLE);
                postView.setVisibility(View.INVISIBLE);
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_pause);
                break;
            case RECORD_STATE_POST:
                statusView.setText(R.string.trip_pasuse);
                statusView.setVisibility(View.VISIBLE);
                restartView.setVisibility(View.VISIBLE);
                postView.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.VISIBLE);
                mFl_center.setBackgroundResource(R.drawable.ic_record_bg);
                mPlayStateView.setImageResource(R.drawable.ic_record_resume);
                break;
            default:
                break;
        }
    }

    /**
     * A null model hides the answer block, the divider, the record hint and the share button. A
     * non-null model shows them, hides the recommendations, and gives the record area top and
     * bottom margins of 20 and 30 dp. That margin cast needs rv_record_audio's parent to be a
     * LinearLayout. Any exception is only logged.
     */
    private void initRecordData(ParentAudioModel audioModel){
        try {
            if (audioModel == null) {
                mAnswerSpeechLayout.setVisibility(View.GONE);
                mQuestionLine.setVisibility(View.GONE);
                mRecordTv.setVisibility(View.GONE);
                mRecordLeftTime.setVisibility(View.GONE);
                rightViewContainer.setVisibility(View.INVISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                recommendLineView.setVisibility(View.GONE);
                mAnswerSpeechLayout.setVisibility(View.VISIBLE);
                rightViewContainer.setVisibility(View.VISIBLE);
                mQuestionLine.setVisibility(View.VISIBLE);
                mRecordTv.setVisibility(View.VISIBLE);
                mRecordLeftTime.setVisibility(View.GONE);
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rv_record_audio.getLayoutParams();
                rl.setMargins(0, DensityUtils3.dip2px(20F), 0, DensityUtils3.dip2px(30F));
                rv_record_audio.setLayoutParams(rl);
                bindVoiceView(audioModel);
            }
        }catch(Exception e){
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * Creates the playing manager on first use. It stops any current playback before binding the
     * new model, so an earlier voice cannot keep playing. mCurrentAudioModel is kept for
     * stopVoicePlaying and the pay-status receiver.
     */
    private void bindVoiceView(ParentAudioModel audioModel){
        if (mAudioPlayingManager == null){
            mAudioPlayingManager = new AudioPlayingManager();
        }
        mAudioPlayingManager.stopPlayVoice();
        mCurrentAudioModel = audioModel;
        mAudioPlayingManager.bindView(mRecordContentRl, audioModel);
        mAudioPlayingManager.setParentPresent(parentingPresenter);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Shuts things down before super. It stops the recorder, the player and its timer, and
     * dismisses any open dialog while the window still exists. It detaches both presenter views
     * and drops pending countdown messages. Last, it stops the shared audio player for the model
     * it holds.
     */
    @Override
    protected void onDestroy() {
        synchronizeListData();
        stopRecording();
        stopPlaying();
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (parentingPresenter != null) {
            parentingPresenter.setQuestionDetailView((ParentingContract.QuestionDetailView) null);
            parentingPresenter.setParentingExpertView((ParentingContract.ParentingExpertView) null);
            parentingPresenter = null;
        }
        stopVoicePlaying();
        if(mHandler != null){
            mHandler.removeMessages(RECORDER_TIME_CODE);
        }
        ParentingAudioManager.getInstance().notifyCompletion(null);
        ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        super.onDestroy();
    }

    private void synchronizeListData(){
        if(currentQuestionDetail != null){

        }
    }

    /**
     * filePath is written before super so it goes into the saved Bundle that onCreate later reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_FILE_PATH, filePath);
        super.onSaveInstanceState(outState);
    }

    public void toggleRecording() {
        stopPlaying();
    }

    /**
     * Stops whichever of recording or playback is active, then returns to INIT with both counters
     * at 0. The last file path stays, and the next startRecording creates a new recorder.
     */
    public void cancleRecording() {
        if (isRecording) {
            stopRecording();
        } else if (isPlaying()) {
            stopPlaying();
        }
        RECORD_STATE = RECRORD_STATE_INIT;
        changeViewByState();
        recorderSecondsElapsed = 0;
        playerSecondsElapsed = 0;
    }

    /**
     * All dialogs share mBaseDialog, so this builds a new one only when none is showing, and at
     * most one dialog is open at a time. Both buttons dismiss and clear the field. Only the
     * positive button goes on to postData.
     */
    private void showComFirmDilaog() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessageColor(getResources().getColor(R.color.font_2)).setHideTitle(true)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setWidthScale(0.8f).setMessage((CharSequence) SBApplication.getInstance().getString(R.string.comfirm_record_voice))
                    .setMessageTextSize(15).setNegativeTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_9))
                    .setPositiveTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_6))
                    .setNegativeButton(R.string.check_post, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                        }
                    }).setPositiveButton(R.string.comfirm_post, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                    postData();
                }
            });
            mBaseDialog = builder.show();
        }

    }

    /**
     * Same single-dialog rule as the post dialog. Confirming discards the take through
     * cancleRecording, which returns the recorder to INIT.
     */
    private void showCancleDialog() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessageColor(getResources().getColor(R.color.font_2)).setHideTitle(true)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setWidthScale(0.8f).setMessage((CharSequence) SBApplication.getInstance().getString(R.string.cancle_record_voice))
                    .setMessageTextSize(15).setNegativeTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_9))
                    .setPositiveTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_6))
                    .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                        }
                    }).setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                    cancleRecording();
                }
            });
            mBaseDialog = builder.show();
        }

    }

    /**
     * resetRecording clears recorder first, so a new AudioRecorder is always built for the storage
     * folder, which is created if it does not exist. The timer starts right away. Any answer voice
     * from the playing manager is stopped so two sounds do not overlap.
     */
    private void startRecording() {
        resetRecording();
        isRecording = true;
        stopPlaying();
        timerView.setText(getTwoDecimalsValue(0));
        String folder = CommonUtils.getStoragePath("ztjy/wtrecorder/");
        File file = new File(folder);
        if(!file.exists()){
            file.mkdirs();
        }
        if(recorder == null){
            recorder = new AudioRecorder(folder);
        }
        recorder.start();
        startTimer();
        stopVoicePlaying();
    }

    private void stopVoicePlaying(){
        if(mAudioPlayingManager != null && ParentingAudioManager.getInstance().isPlayingModel(mCurrentAudioModel)){
            mAudioPlayingManager.stopPlayVoice();
        }
    }

    private void resetRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    /**
     * Also called when nothing is recording, as from onDestroy and startPlaying. In that case it
     * only clears the counter, stops the animation and stops the timer. A counter of 605 is saved
     * as 600, and a counter of 0 leaves currentRecordSeconds as it was.
     */
    private void stopRecording() {
        isRecording = false;
        if(recorderSecondsElapsed > 0){
            if(recorderSecondsElapsed > maxRecordTime) {
                recorderSecondsElapsed = maxRecordTime;
            }
            currentRecordSeconds = recorderSecondsElapsed;
        }
        recorderSecondsElapsed = 0;
        if (recorder != null) {
            recorder.stop();
            filePath = recorder.getFilePath();
            recorder = null;
        }
        if(voiceAnimation != null) {
            voiceAnimation.stop();
        }
        stopTimer();
    }

    /**
     * Stops any recording first, then plays filePath with a new MediaPlayer, prepared
     * synchronously on the calling thread. When playback ends the completion listener moves the
     * state to POST. An empty path does nothing.
     */
    private void startPlaying() {
        try {
            stopRecording();
            if (!TextUtils.isEmpty(filePath)) {
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        RECORD_STATE = RECORD_STATE_POST;
                        changeViewByState();
                    }
                });
                player.prepare();
                player.start();
                playerSecondsElapsed = 0;
                startTimer();
                stopVoicePlaying();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the player object after reset, and any exception from stop or reset is ignored. The
     * timer is always cancelled, so this also stops a timer that recording started.
     */
    private void stopPlaying() {
        if (player != null) {
            try {
                player.stop();
                player.reset();
            } catch (Exception e) {

            }
        }
        stopTimer();
    }

    /**
     * Reports false while recording is on, and also when the player throws, for example because it
     * is not in a state where it can answer.
     */
    private boolean isPlaying() {
        try {
            return player != null && player.isPlaying() && !isRecording;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Cancels any existing timer first, so only one ever ticks. With an initial delay of 0, the
     * first tick runs at once: a new take shows 00'01'' immediately and 00'02'' a second later.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimer();
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * The Timer thread cannot touch views, so each tick moves to the UI thread. At the cap,
     * recording stops into POST and playback stops into POST. The counter is checked before it is
     * raised, so a take is stopped on the tick after it reaches 600.
     */
    private void updateTimer() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isRecording) {
                    if (recorderSecondsElapsed >= maxRecordTime) {
                        RECORD_STATE = RECORD_STATE_POST;
                        stopRecording();
                        changeViewByState();
                    }else {
                        recorderSecondsElapsed++;
                        timerView.setText(formatSeconds(recorderSecondsElapsed));
                    }
                } else if (isPlaying()) {
                    if (playerSecondsElapsed >= maxRecordTime) {
                        stopPlaying();
                        RECORD_STATE = RECORD_STATE_POST;
                        stopPlaying();
                        changeViewByState();
                    }else {
                        playerSecondsElapsed++;
                        timerView.setText(formatSeconds(playerSecondsElapsed));
                    }
                }
            }
        });
    }

    /**
     * Minutes are the whole-minute part and seconds the remainder, after a leading space. For
     * example, 125 becomes " 02'05''" and 6000 becomes " 100'00''", since minutes are not capped.
     */
    public static String formatSeconds(int secondsElapsed) {
        return " " + getTwoDecimalsValue(secondsElapsed / 60) + "'"
                + getTwoDecimalsValue(secondsElapsed % 60) + "''";
    }

    /**
     * Pads only the values 0 to 9 with a leading zero. 12 stays "12", and a negative value such as
     * -3 comes out unpadded as "-3".
     */
    private static String getTwoDecimalsValue(int value) {
        if (value >= 0 && value <= 9) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Accepts two launch forms. A serialized questionData item shows its text and voice at once
     * and requests the detail by objId, falling back to its questionId. Otherwise the questionId
     * and questionflag extras request the detail behind a loading view. Both paths end with the
     * recorder hidden, and bindDatas may show it later. Any exception, including from a null
     * Intent reaching the second form, is printed.
     */
    private void initDatas() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                mParentingRecommendItem = (ParentingRecommendItem) intent.getSerializableExtra("questionData");
            }
            if (mParentingRecommendItem != null) {
                String questionContent = mParentingRecommendItem.getContent();
                if (!TextUtils.isEmpty(questionContent)) {
                    mQuestionContent.setText(questionContent);
                }
                String objId = mParentingRecommendItem.getObjId();
                if (TextUtils.isEmpty(objId)) {
                    objId = mParentingRecommendItem.getQuestionId();
                }
                if (!TextUtils.isEmpty(objId)) {
                    parentingPresenter.getQuestionDetail(objId, mQuestionFlag);
                }
                ParentAudioModel audioModel = mParentingRecommendItem.getmAudioModel();
                ParentAudioModel pageAudioModel = null;
                if (audioModel != null && !TextUtils.isEmpty(audioModel.getRemoteUrl())) {
                    // The page's copy of the voice gets its own unique ID, the list's ID plus this
                    // class's simple name. That keeps it distinct from the same audio in the list
                    // the item came from.
                    pageAudioModel = new ParentAudioModel(audioModel.getUniqueId() + QuestionDetailActivity.class.getSimpleName(), audioModel.getRemoteUrl(), audioModel.getAudioLength(), audioModel.getQuesitonId(), audioModel.getStatusText(),audioModel.getGetType(),audioModel.getAuditPrice(),audioModel.getVoiceColor());
                }
                StatisticsManager.getInstance().onPageStart(StatisticsEvent.QUESTION_DETAIL,mParentingRecommendItem.getObjId());
                initRecordData(pageAudioModel);
            }else{
                String questionId = intent.getStringExtra("questionId");
                mQuestionFlag = intent.getStringExtra("questionflag");
                if (!TextUtils.isEmpty(questionId)) {
                    StatisticsManager.getInstance().onPageStart(StatisticsEvent.QUESTION_DETAIL,questionId);
                    parentingPresenter.getQuestionDetail(questionId, mQuestionFlag);
                    showLoading();
                }
            }
            hideRecordLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the page from the detail and decides which sections appear. Waiting ("0") and overdue
     * ("2") questions hide the expert header, likes and listener count. Ordinary users (expert
     * flag "0") never see the recorder and get the expert header on answered ("1") questions. The
     * assigned expert sees the recorder until an answer exists with no time left, or the question
     * is overdue. Other experts are treated like ordinary users. A non-numeric left time throws at
     * parseInt and skips every step after it.
     */
    private void bindDatas(final QuestionDetailInfo.QuestionDetail detail) {
        try {
            mAvartImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    IntentBuilder.create(QuestionDetailActivity.this, PersonalHomepageActivity.class).putExtra("uid", detail.getAskUid()).putExtra("name", detail.getAskName()).start();
                }
            });
            currentQuestionDetail = detail;
            String headerUrl = detail.getAskAvatar();
            if (!TextUtils.isEmpty(headerUrl)) {
                headerUrl = ImageUrlUtils2.formatUrl(ImageUrlUtils.resizeImageUrlWithMode(headerUrl, DensityUtils3.dip2px(43F),DensityUtils3.dip2px(43F)));
                Glide.with(this).load(headerUrl).asBitmap().dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(mAvartImageView);
            } else {
                mAvartImageView.setImageResource(R.drawable.info_headlogo_boy);
            }
            String name = detail.getAskName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            mNameTxt.setText(name);
            try {
                // Only payment type "1" with a price above 0 shows a price. An empty price becomes
                // "0.00", which shows the free label. A price that cannot be parsed is caught here
                // and leaves the label as it was.
                if ("1".equalsIgnoreCase(detail.getQaPaymentType())) {
                    String price = detail.getPrice();
                    if (TextUtils.isEmpty(price)) {
                        price = "0.00";
                    }
                    if (Double.parseDouble(price) > 0) {
                        mAnswerPrice.setText(getString(R.string.price_format, price));
                    } else {
                        mAnswerPrice.setText(R.string.price_fee);
                    }
                } else {
                    mAnswerPrice.setText(R.string.price_fee);
                }
            }catch(Exception e){
                e.printStackTrace();
                LogUtil2.d("LogUtil", e.getMessage());
            }
            String status = detail.getStatus();
            if (!TextUtils.isEmpty(status)) {
                mAnswerIcon.setVisibility(View.VISIBLE);
                if ("0".equals(status)) {
                    mAnswerIcon.setText(R.string.answer_waiting);
                    mAnswerIcon.setTextColor(getResources().getColor(R.color.color_3ec0f8));
                    recommendLayout.setVisibility(View.GONE);
                    recommendLineView.setVisibility(View.GONE);
                }else if("2".equals(status)){
                    mAnswerIcon.setText(R.string.answer_overdue);
                    mAnswerIcon.setTextColor(getResources().getColor(R.color.color_c1c1c1));
                    recommendLayout.setVisibility(View.GONE);
                    recommendLineView.setVisibility(View.GONE);
                }else{
                    mAnswerIcon.setVisibility(View.GONE);
                }
            } else {
                mAnswerIcon.setVisibility(View.GONE);
            }
            String content = detail.getQuestionDesc();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            mQuestionContent.setText(content);
            if (mLikeImagView != null && "1".equals(detail.getIsLike())) {//设置赞按钮
                mLikeImagView.setImageResource(R.drawable.ic_liferecord_zan_red);
            } else {
                mLikeImagView.setImageResource(R.drawable.ic_liferecord_zan_gray);
            }
            Images images = detail.getImages();
            if (images != null) {
                List<String> list = images.getItems();
                if(list != null && list.size() > 0){
                    // At most the first four images are shown, so six images display as four.
                    // subList is a view over the detail's own list.
                    if(list.size() >= 4){
                        List<String> mList = list.subList(0,4);
                        list = mList;
                    }
                    mNineImageView.setShowStyle(2);
                    mNineImageView.setVisibility(View.VISIBLE);
                    CommonNumNineAdapter adapter = new CommonNumNineAdapter(this);
                    adapter.setOnPreviewImageClickListener(this);
                    mNineImageView.setAdapter(adapter);
                    mNineImageView.setImagesData(list);
                }
            }
            String time = detail.getAskTime();
            String listener = detail.getListenerNum();
            if (TextUtils.isEmpty(listener)) {
                listener = "0";
            }
            if (!TextUtils.isEmpty(time)) {
                mQuestionTimeTv.setText(time);
            } else {
                mQuestionTimeTv.setVisibility(View.INVISIBLE);
            }
            String zanCount = detail.getLikeNum();
            if (TextUtils.isEmpty(zanCount)) {
                zanCount = "0";
            }
            mZanCountTv.setText(zanCount);
            mListenerTv.setText(String.format("", listener));
            mExpertHeaderIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    IntentBuilder.create(QuestionDetailActivity.this, PersonalHomepageActivity.class).putExtra("uid", detail.getExpertUid()).putExtra("name", detail.getExpertName()).start();
                }
            });
            String expertHeader = detail.getExpertAvatar();
            if (!TextUtils.isEmpty(expertHeader)) {
                expertHeader = ImageUrlUtils2.formatUrl(ImageUrlUtils.resizeImageUrlWithMode(expertHeader, DensityUtils3.dip2px(35F),DensityUtils3.dip2px(35F)));
                Glide.with(this).load(expertHeader).asBitmap().dontAnimate().placeholder(R.drawable.info_headlogo_boy).into(mExpertHeaderIv);
            } else {
                mExpertHeaderIv.setImageResource(R.drawable.info_headlogo_boy);
            }

            String leftTme = detail.getLeftTime();
            String voiceUrl = detail.getVoiceUrl();
            String voiceTime = detail.getVoiceTime();
            int surplusTime = Integer.parseInt(leftTme);
            answerSurplusTime = surplusTime;
            ParentAudioModel audioModel = null;
            if (!TextUtils.isEmpty(voiceUrl)) {
                audioModel = new ParentAudioModel(detail.getQuestionId() + QuestionDetailActivity.class.getSimpleName(), voiceUrl, voiceTime, detail.getQuestionId(),
                        detail.getVoiceText(),detail.getListenStatus(),detail.getAuditPrice(),detail.getVoiceColor());
            }
            initRecordData(audioModel);
            // The expert flag comes from the signed-in user's profile, not from the question
            // detail.
            String expertStatus = AppContext.getInstance().getUserProfile().getIsEduExpert();
            //等待应答或者应答逾期
            if("0".equals(status) || "2".equals(status)){
                hideProfressorLayout();
                mZanCountTv.setVisibility(View.GONE);
                mLikeImagView.setVisibility(View.GONE);
                mListenerTv.setVisibility(View.GONE);
                timeTopLine.setVisibility(View.GONE);
            }
            //普通用户
            if ("0".equalsIgnoreCase(expertStatus)) {
                if("1".equalsIgnoreCase(status)) {
                    showProfressorLayout(expertStatus);
                    initProfressorData();
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendLineView.setVisibility(View.VISIBLE);
                }
                hideRecordLayout();
            } else {
                // Compares the signed-in user's ID with the question's expert ID, ignoring case,
                // to decide whether this user is the one who must answer.
                if(AppContext.getInstance().getUserInfo().getUserid().equalsIgnoreCase(currentQuestionDetail.getExpertUid())) {
                    hideProfressorLayout();
                    // && binds tighter than ||, so this reads as (no time left and a voice exists)
                    // or overdue. Either way the recorder is hidden, but recommendations return
                    // only in the answered case.
                    if (surplusTime == 0 && !TextUtils.isEmpty(voiceUrl) || "2".equalsIgnoreCase(status)) {
                        hideRecordLayout();
                        mQuestionLine.setVisibility(View.GONE);
                        if(surplusTime == 0 && !TextUtils.isEmpty(voiceUrl)) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            recommendLineView.setVisibility(View.VISIBLE);
                        }else{
                            recommendLayout.setVisibility(View.GONE);
                            recommendLineView.setVisibility(View.GONE);
                        }
                    }else{
                        if (surplusTime == 0 && TextUtils.isEmpty(voiceUrl)) {
                            // No time left and no voice gives the expert 3600 seconds, counted
                            // down by mHandler, before the recorder is hidden.
                            answerSurplusTime = 3600;
                            showRecordLayout();
                            recommendLineView.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessageDelayed(RECORDER_TIME_CODE, 1000);
                        } else {
                            showRecordLayout();
                            recommendLineView.setVisibility(View.GONE);
                            mRecordTv.setVisibility(View.VISIBLE);
                            mRecordLeftTime.setVisibility(View.GONE);
                            mHandler.sendEmptyMessageDelayed(RECORDER_TIME_CODE, 1000);
                        }
                    }
                }else{
                    hideRecordLayout();
                    if("1".equalsIgnoreCase(status)) {
                        showProfressorLayout(expertStatus);
                        initProfressorData();
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendLineView.setVisibility(View.VISIBLE);
                    }else{
                        recommendLayout.setVisibility(View.GONE);
                        recommendLineView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * Shows the expert block. Its ask button depends on isCanQuestion: "1" makes it tappable, "0"
     * gives it the full style with no listener, and any other value hides it. A tap first checks
     * isUpgrade. With "1" it shows the notice dialog; otherwise it builds an ExpertInfo from the
     * detail and asks the presenter whether asking is allowed, and the answer arrives in
     * onGetExpertStatus.
     */
    private void showProfressorLayout(String status){
        if(currentQuestionDetail != null) {
            mExpertQuestionLayout.setVisibility(View.VISIBLE);
            mExpertDescTv.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(currentQuestionDetail.getIsCanQuestion())) {
                answer_txt.setVisibility(View.VISIBLE);
                answer_txt.setVisibility(View.VISIBLE);
                answer_txt.setBackgroundResource(R.drawable.bg_parent_questions_bg);
                answer_txt.setTextColor(getResources().getColor(R.color.color_78be20));
                answer_txt.setText("");
                answer_txt.setTextSize(14F);
                answer_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        if (currentQuestionDetail != null) {
                            if("1".equalsIgnoreCase(currentQuestionDetail.getIsUpgrade())) {
                                showNoAskDialog(currentQuestionDetail);
                            }else{
                                ExpertInfo info = new ExpertInfo();
                                info.setExpertAvatar(currentQuestionDetail.getExpertAvatar());
                                info.setExpertDesc(currentQuestionDetail.getExpertDesc());
                                info.setExpertName(currentQuestionDetail.getExpertName());
                                info.setExpertUid(currentQuestionDetail.getExpertUid());
                                info.setExpertPaymentType(currentQuestionDetail.getExpertPaymentType());
                                info.setExpertQuestionPrice(currentQuestionDetail.getExpertQuestionPrice());
                                showLoading(false);
                                parentingPresenter.getExperterStatus(info);
                            }
                        }
                    }
                });
            } else if("0".equalsIgnoreCase(currentQuestionDetail.getIsCanQuestion())){
                answer_txt.setOnClickListener(null);
                answer_txt.setBackgroundResource(R.drawable.bg_parent_questions_full_bg);
                answer_txt.setTextColor(Color.parseColor(""));
                answer_txt.setText("");
                answer_txt.setTextSize(11F);
            }else{
                answer_txt.setVisibility(View.INVISIBLE);
                answer_txt.setOnClickListener(null);
            }
        }
    }

    /**
     * Shown only when no other dialog is open and the detail carries a non-empty notice message.
     * It has just one button, which closes it.
     */
    private void showNoAskDialog(final QuestionDetailInfo.QuestionDetail detail){
        if ((mBaseDialog == null || !mBaseDialog.isShowing()) && !TextUtils.isEmpty(detail.getUpMsg())) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setMessageColor(getResources().getColor(R.color.font_2)).setHideTitle(true).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setWidthScale(0.8f).setMessage((CharSequence) detail.getUpMsg()).setMessageTextSize(15)
                    .setShowNegativeButton(false).setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                }
            });
            mBaseDialog = builder.show();
        }
    }


    private void hideProfressorLayout(){
        mExpertQuestionLayout.setVisibility(View.GONE);
        mExpertDescTv.setVisibility(View.GONE);
    }

    private void initProfressorData(){
        try {
            if (currentQuestionDetail != null) {
                String name = currentQuestionDetail.getExpertName();
                if(!TextUtils.isEmpty(name)){
                    mExpertNameTv.setText(name);
                }
                String desc = currentQuestionDetail.getExpertDesc();
                if(!TextUtils.isEmpty(desc)){
                    mExpertDescTv.setText(desc);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * Shows the record area on a white background and hides the recommendations, so the two never
     * show together from this call.
     */
    private void showRecordLayout() {
        try {
            rv_record_audio.setVisibility(View.VISIBLE);
            questionDetailView.setBackgroundColor(Color.WHITE);
            recommendLayout.setVisibility(View.GONE);
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    private void hideRecordLayout() {
        try {
            mRecordTv.setVisibility(View.GONE);
            mRecordLeftTime.setVisibility(View.GONE);
            rv_record_audio.setVisibility(View.GONE);
            questionDetailView.setBackgroundColor(Color.parseColor(""));
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    @Override
    public void onExpertList(String code, String msg, ExpertList model) {

    }

    /**
     * Only code "10000" binds the data. Any other code toasts msg and shows the error page, and so
     * does a null model. The recommendations are set up before bindDatas, so bindDatas and
     * initRecordData can hide them again for waiting, overdue or answered-by-voice states.
     */
    @Override
    public void onQuestionDetail(String code, String msg, QuestionDetailInfo model) {
        try {
            hideLoading();
            if ("10000".equals(code)) {
                if (model != null) {
                    showRecommendList(model.getRecList());
                    mShareUrl = model.getShareUrl();
                    QuestionDetailInfo.QuestionDetail detail = model.getQuestion();
                    if (detail != null) {
                        bindDatas(detail);
                    }
                    showContent();
                } else {
                    showError();
                }
            } else {
                ToastUtils.show(msg);
                showError();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Neither like callback changes the page, so the local update made in clickZanStatus stays
     * whatever the server replies.
     */
    @Override
    public void onQuestionZan(String code, String msg, Object obj) {
        if ("10000".equals(code)) {
            if (currentQuestionDetail != null && "0".equalsIgnoreCase(currentQuestionDetail.getIsLike())) {
            }
        }
    }

    @Override
    public void onQuestionCancleZan(String code, String msg, Object obj) {
        if ("10000".equals(code)) {
            if ("1".equalsIgnoreCase(currentQuestionDetail.getIsLike())) {
            }
        }
    }

    /**
     * On code "10000", sends bf_notice through MessageCenter for other receivers to pick up.
     */
    @Override
    public void onQuestionDetailMsg(String code, String msg) {
        if ("10000".equals(code)) {
            MessageCenter.send("bf_notice");
        }
    }


    /**
     * Opens the full-screen preview for the tapped image. A null item is ignored, and any failure
     * to start the preview is dropped.
     */
    @Override
    public void onPreviewImageClick(PhotoModel activityMedia) {
        if(activityMedia != null) {
            try {
                IntentBuilder.create(this, PreviewImageActivity.class).putExtra("previewiamges", activityMedia).start();
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onStart(UploadTask task) {

    }

    @Override
    public void onUploading(UploadTask task) {

    }

    /**
     * Removes the task from the manager and hides the loading view. The take stays in POST, so the
     * user can try to post again.
     */
    @Override
    public void onCancel(UploadTask task) {
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Runs its work through mCommonHandler: it resets the recorder to INIT, shows the new answer
     * and broadcasts updatevoiceinfo with a fresh audio model so other screens can update. The
     * listen text, status, price and colour come from the current detail when there is one, and
     * otherwise from the defaults set just above. It shows the like and listener views again,
     * which bindDatas hid for a waiting question.
     */
    @Override
    public void onCompleted(UploadTask task) {
        final QuestionAnswer answer = task.getAnswer();
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hideLoading();
                    RECORD_STATE = RECRORD_STATE_INIT;
                    changeViewByState();
                    toastor.showToast("回答问题成功");
                    answerComplete(answer.getLeftTime(), answer.getVoiceUrl(), answer.getVoiceTime(), answer.getStatus());
                    //回答完成发送通知
                    Map<String, Object> params = new HashMap<>();
                    params.put("questionId", answer.getQuestionId());
                    String ouchText = getString(R.string.click_listen);
                    String listenStatus = "0";
                    String auditPrice = "";
                    String audioColor = "0";
                    if (currentQuestionDetail != null) {
                        ouchText = currentQuestionDetail.getVoiceText();
                        listenStatus = currentQuestionDetail.getListenStatus();
                        auditPrice = currentQuestionDetail.getAuditPrice();
                        audioColor = currentQuestionDetail.getVoiceColor();
                    }
                    params.put("voiceinfo", new ParentAudioModel(answer.getQuestionId() + QuestionDetailActivity.class.getSimpleName(), answer.getVoiceUrl(), answer.getLeftTime(), answer.getQuestionId(), ouchText,listenStatus,auditPrice,audioColor));
                    MessageCenter.post(new Message2("updatevoiceinfo", params));
                    mZanCountTv.setVisibility(View.VISIBLE);
                    mLikeImagView.setVisibility(View.VISIBLE);
                    mListenerTv.setVisibility(View.VISIBLE);
                    timeTopLine.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil2.d("LogUtil", e.getMessage());
                }
            }
        });
    }

    /**
     * Removes the failed task from the manager and shows the server's message, or a generic error
     * when that message is empty. The recording is kept in POST for another try.
     */
    @Override
    public void onFailed(UploadTask task, final int code, final String message) {
        UploadManager.getUploadManager().cancel(task.getTaskId());
        mCommonHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    toastor.showToast(message);
                } else {
                    toastor.showToastById(R.string.publish_post_error);
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onProcess(UploadTask task, double progress) {

    }

    /**
     * The system back key and the title bar's back button both set the result before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        toBackDatas();
        super.onBackPressed();
    }

    @Override
    protected void doReturnBack() {
        toBackDatas();
        super.doReturnBack();
    }

    /**
     * Returns a result only after an answer was posted here. The result code -1 is
     * Activity.RESULT_OK.
     */
    private void toBackDatas(){
        //当前回答了问题返回请求数据
        if(!TextUtils.isEmpty(mAnswerQuestionsId)){
            Intent intent = new Intent();
            intent.putExtra("questionId",mAnswerQuestionsId);
            setResult(-1,intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordStartTime();
    }

    private void recordStartTime(){
        startTime = System.currentTimeMillis();
    }

    /**
     * Elapsed milliseconds are rounded up to whole seconds, so 1500 ms reports 2. A zero gap
     * reports nothing. It is reported only for the questionData launch form, keyed by the item's
     * objId.
     */
    private void sendEndTime(){
        if(startTime > 0){
            long mAppStartTime = System.currentTimeMillis() - startTime;
            long time = (long) Math.ceil(mAppStartTime / 1000.0);
            if(time > 0){
                if(mParentingRecommendItem != null) {
                    StatisticsManager.getInstance().onPageEnd(StatisticsEvent.QUESTION_DETAIL_STAY, mParentingRecommendItem.getObjId(), String.valueOf(time));
                }
            }
            startTime = 0;
        }
    }

    /**
     * Builds a new adapter on every call and fills it with the processed recommendation items. An
     * empty or null list hides the list and its divider. This method does not show the divider
     * itself; bindDatas sets it.
     */
    private void  showRecommendList(ArrayList<ParentingRecommendItem> list){
        try {
            if (list != null && !list.isEmpty()) {
                parentingItemAdapter = new DetailRecommendRecyclerAdapter(this, parentingPresenter);
                recommendListView.setAdapter(parentingItemAdapter);
                parentingItemAdapter.clear();
                parentingItemAdapter.addAll(ParentingUtils.dealRecommendData(list, "qadetail", -1, -14));
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
                recommendLineView.setVisibility(View.GONE);
            }
        }catch(Exception e){
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * On isCanAsk "1", opens the ask screen with the expert info, records the event and returns.
     * Otherwise, including when statusInfo is null, it toasts msg.
     */
    @Override
    public void onGetExpertStatus(String code, String msg, ExpertInfo expertInfo, CheckExpertStatusInfo statusInfo) {
        try {
            hideLoading();
            if (statusInfo != null) {
                if ("1".equals(statusInfo.getIsCanAsk())) {
                    IntentBuilder.create(activity, PublishAnswerActivity.class).putExtra("expertInfo", expertInfo).start();
                    if(currentQuestionDetail != null) {
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.QUESTION_ASK_EXPERT, currentQuestionDetail.getQuestionId());
                    }
                    return;
                }
            }
            ToastUtils.show(msg);
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * Does nothing until a question detail is bound. The share dialog helper is created once and
     * reused. The link is the shareUrl from the last detail response, and the question text is the
     * shared content.
     */
    private void gotoShare(){
        try {
            if (currentQuestionDetail != null) {
                StatisticsManager.getInstance().onEvent(StatisticsEvent.QUESTION_SHARE, currentQuestionDetail.getQuestionId());
                EventTracker.track("");
                String content = currentQuestionDetail.getQuestionDesc();
                if (mShareDlgHelper == null) {
                    mShareDlgHelper = new ShareDlgHelper(this);
                }
                mShareDlgHelper.show(mShareUrl, "", content, "知名专家入驻示例应用，一对一帮您解决育儿难题", 1007, 10004);
            }
        }catch(Exception e){
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * When update_qa_pay_status arrives with a question ID in objId, marks the first matching
     * recommendation as listenable with status "2" and the click-to-listen text. It then refreshes
     * the list. If the page's own voice belongs to that question, it is updated the same way and
     * rebound, but only for the questionData launch form.
     */
    private void initHandlerMessage(){
        MessageCenter.register("update_qa_pay_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                if (bundle != null) {
                    String questionId = bundle.getString("objId");
                    if (parentingItemAdapter != null){
                        List<ParentingRecommendItem> list = parentingItemAdapter.getAllData();
                        for (ParentingRecommendItem model:list){
                            ParentAudioModel audioModel  = model.getmAudioModel();
                            if (audioModel != null && questionId != null && questionId.equalsIgnoreCase(audioModel.getQuesitonId())){
                                model.setVoiceText(getString(R.string.click_listen));
                                model.setListenStatus("2");
                                audioModel.setGetType("2");
                                audioModel.setStatusText(getString(R.string.click_listen));
                                break;
                            }
                        }
                        parentingItemAdapter.notifyDataSetChanged();
                    }

                    if(mParentingRecommendItem != null && mCurrentAudioModel != null && questionId != null && questionId.equalsIgnoreCase(mCurrentAudioModel.getQuesitonId())){
                        mParentingRecommendItem.setVoiceText(getString(R.string.click_listen));
                        mParentingRecommendItem.setListenStatus("2");
                        mCurrentAudioModel.setGetType("2");
                        mCurrentAudioModel.setStatusText(getString(R.string.click_listen));
                        bindVoiceView(mCurrentAudioModel);
                    }
                }
            }
        });
    }

    /**
     * Required by IHandlerMessage for mCommonHandler. Messages to that handler are not acted on
     * here; only its posted runnables do work.
     */
    @Override
    public void handlerCallback(Message msg) {

    }
}
