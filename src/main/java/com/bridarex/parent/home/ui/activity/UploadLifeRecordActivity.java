/*
 * Lets the user compose a growth record of text, one audio recording, one video clip or pictures
 * (the pickers and the add tile stop at 50), then queues it with UploadManager2 and closes. Static
 * starters set "upload_type" (0 text, 1 audio, 2 video, 3 pictures) together with paths and
 * options. initHeaderView runs once, from whichever of an idle handler or its other callers comes
 * first; it reads those extras and builds the list. Tag, location, visibility and music screens
 * report back through onActivityResult, the update_location handler or a cache, into fields that
 * getLifeData reads at send time. uploadFilePaths is the single file list: every picture edit
 * rewrites it and then calls splitPictruePaths.
 */
package com.bridarex.parent.home.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.activity.ImagePreviewActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.bean.ImagePvParam;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.model.GrowupDocument;
import com.bridarex.model.GrowupMusic;
import com.bridarex.parent.article.event.CommentLikeEvent;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.presenter.GrowthUpPresenter;
import com.bridarex.parent.home.presenter.UploadLifeRecordPresenter;
import com.bridarex.parent.home.bean.LabelBean;
import com.bridarex.parent.home.bean.UploadRecordPictrueBean;
import com.bridarex.parent.home.bean.UploadRecordVideoBean;
import com.bridarex.parent.home.bean.UploadRecordVoiceBean;
import com.bridarex.parent.home.contract.UploadLifeRecordContract;
import com.bridarex.parent.home.event.ClosePhotoGroupEvent;
import com.bridarex.parent.home.inter.UploadRecordHeadListener;
import com.bridarex.parent.home.inter.UploadRecordPlayAudioListener;
import com.bridarex.parent.home.ui.adapter.UploadLifeRecordAdapter;
import com.bridarex.parent.home.ui.fragment.PreviewVideoActivity;
import com.bridarex.parent.home.ui.view.AddPictrueDialog;
import com.bridarex.parent.home.ui.view.UploadRecordHeadView;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.PublishRecordAudioBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.PublishRecordTagBean;
import com.bridarex.parent.home.upload.bean.PublishRecordVideoBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.media.manager.AudioFocusManager;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.bridarex.school.tag.bean.TagDeleteEvent;
import com.bridarex.school.tag.ui.activity.AlbumTagActivity;
import com.bridarex.school.ui.activity.BackgroundMusicActivity;
import com.bridarex.school.ui.activity.WhoCanSeeActivity;
import com.bridarex.school.ui.fragment.ALocationActivity;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.zth_camera.CameraPickerBuilder;
import com.quatevex.zth_camera.ZTHCameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:<br>
 * 发表成长记录<br>
 * <p>
 * 请使用startUploadAudio()/startUploadVideo()/startUploadPictrue()/startUploadPictrueGroup()/startUploadText()方法启动Activity
 * <p>
 */
public class UploadLifeRecordActivity extends BaseParentActivity<UploadLifeRecordPresenter> implements UploadLifeRecordContract.IUploadRecordView, UploadRecordHeadListener, UploadRecordPlayAudioListener,
        IHandlerMessage, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseBean, BaseViewHolder> {
    public static final String TAG="UploadLifeRecord---";

    /**
     * 上传语音
     * <p>
     *
     * @param activity  当前页面的上下文
     * @param paths     语音文件路径集合
     */
    public static void startUploadAudio(Activity activity, ArrayList<String> paths) {
        // Type 1 marks an audio upload; initHeaderView reads the duration of the first path and
        // shows one voice row for it.
        Intent intent = new Intent(activity, UploadLifeRecordActivity.class);
        intent.putStringArrayListExtra("upload_file_path", paths);
        intent.putExtra("upload_type", 1);
        intent.putExtra("source", "19");
        activity.startActivity(intent);
    }

    /**
     * 上传视频
     * <p>
     *
     * @param activity  当前页面的上下文
     * @param paths     视频文件的路径集合(一个)
     * @param startTime 上传视频的开始时长
     * @param endTime   上传视频的结束时长
     * @param source    来源
     */
    public static void startUploadVideo(Activity activity, ArrayList<String> paths, float startTime, float endTime, String source) {
        // initHeaderView multiplies both times by 1000 before use. An end time of 0 later becomes
        // the clip's duration, which is capped at five minutes.
        Intent intent = new Intent(activity, UploadLifeRecordActivity.class);
        intent.putStringArrayListExtra("upload_file_path", paths);
        intent.putExtra("upload_type", 2);
        intent.putExtra("upload_video_start_time", startTime);
        intent.putExtra("upload_video_end_time", endTime);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * 上传图片
     * <p>
     *
     * @param activity 当前页面的上下文
     * @param paths    图片文件的路径集合
     */
    public static void startUploadPictrue(Activity activity, ArrayList<String> paths, boolean isOriginalImage, String source) {
        // The original flag decides compression at publish time: each file is sent with compress
        // set to its negation.
        Intent intent = new Intent(activity, UploadLifeRecordActivity.class);
        intent.putStringArrayListExtra("upload_file_path", paths);
        intent.putExtra("upload_original", isOriginalImage);
        intent.putExtra("upload_type", 3);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * 发送成长记录
     * <p>
     *
     * @param activity     当前页面的上下文
     * @param stay         是否常驻启动页 用于区分是否是从常驻启动页过来的,发布后,退出常驻启动页
     * @param paths        图片文件的路径集合
     * @param photoGroupId 图组Id 用于更新数据库字段,使其不在域内
     * @param groupTitle   编辑发布页面加上图组名称
     * @param source       来源
     */
    public static void startUploadPictrueGroup(Activity activity, boolean stay, ArrayList<String> paths, long photoGroupId, String groupTitle, String source) {
        // Uses the same picture type 3 as startUploadPictrue. The stay flag and the group id
        // matter only in updatePhotoDb after sending, and the group title prefills the text box.
        Intent intent = new Intent(activity, UploadLifeRecordActivity.class);
        intent.putStringArrayListExtra("upload_file_path", paths);
        intent.putExtra("upload_photo_is_stay", stay);
        intent.putExtra("upload_photo_group_id", photoGroupId);
        intent.putExtra("upload_photo_group_title", groupTitle);
        intent.putExtra("source", source);
        intent.putExtra("upload_type", 3);
        activity.startActivity(intent);
    }

    public static void startUploadText(Activity activity) {
        // Text-only posts carry no paths, so onClickSend requires non-empty text instead of files.
        Intent intent = new Intent(activity, UploadLifeRecordActivity.class);
        intent.putExtra("upload_type", 0);
        intent.putExtra("source", "20");
        activity.startActivity(intent);
    }

    @Bind(R.id.toolbar__title)
    TextView toolbarTitle;

    @Bind(R.id.viewStub)
    ViewStub viewStub;

    /*内容列表*/
    RecyclerView uploadRecyclerView;

    /*上传文件类型,看UploadTaskUtils类*/
    private int uploadFileType;

    /**
     * Rows shown under the header; for pictures it holds one CombBean per grid row, which
     * splitPictruePaths clears and rebuilds.
     */
    private ArrayList<BaseBean> mDatas = new ArrayList<>();

    private String mAddress = "";

    /**
     * Address chosen on the location screen; it is written only by the update_location handler and
     * is sent as the record's location.
     */
    private String mSelectAddress = "";

    /**
     * Position values passed to the location screen; the "empty" extra there is true only when the
     * address is blank and both coordinates are 0.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Selected coordinates, written by the update_location handler and passed back to the location
     * screen on the next visit.
     */
    private double mSelectLatitude;
    private double mSelectLongitude;

    private UploadLifeRecordAdapter<BaseBean> uploadAdapter;
    /**
     * Header holding the text box, tags, location, visibility and music controls. It is null until
     * initHeaderView runs, which the back, cancel and send handlers check for.
     */
    private UploadRecordHeadView uploadHeadView;

    /*显示录音播放状态的文本*/
    private TextView AudioPlayText;

    /*显示录音播放图片*/
    private ImageView AudioPlayImage;

    /*显示录音播放进度*/
    private ProgressBar AudioProgressBar;

    /*音频播放器*/
    private MediaPlayer mediaPlayer;

    /*视频帧*/
    private byte[] videoFrame;

    /*音频资源时长*/
    private long mediaDuration;

    /*音频播放进度*/
    private long playProgress;

    /*音频资源的uri*/
    private String mediaUrl;

    /*音乐实体*/
    private GrowupMusic.Music mMusic;
    /**
     * Drives the progress bar while audio plays; it is recreated on every start and cancelled on
     * pause, stop and destroy.
     */
    private CountDownTimer countDownTimer;/* 播放录音进度控件时间对象 */

    private Dialog dialog;

    /*图像原图*/
    private boolean original;

    /*每行需要存储的图片数量*/
    private int PICTRUE_LINE_MAX_COUNT = 4;

    /**
     * Holds the files to publish. The picker replaces it, the camera appends to it and deletes
     * trim it. It may be empty but is never null after initHeaderView.
     */
    private ArrayList<String> uploadFilePaths = new ArrayList<String>();
    /**
     * Visibility options, filled from the presenter callback or the "permission_document" cache
     * and given sort indexes by updatePermissionView.
     */
    private ArrayList<GrowupDocument.Document> permissionDocument;

    /**
     * Visibility value sent with the record; updatePermissionView resets it to 1 and then sets it
     * from the selected option.
     */
    private int accessType = 1;//谁可以看的门户选择

    /**
     * Mobile-data warning shown before a video upload; onDestroy dismisses it if it is still
     * showing.
     */
    ConfirmDialogNew confirmDialogNew;

    /**
     * Statistics source from the starter intent, read in initView and passed to the stay report
     * and the upload manager.
     */
    private String source;


    /**
     * Clip bounds in milliseconds, once initHeaderView has scaled the extras by 1000.
     */
    private float videoStartTime;
    private float videoEndTime;

    /*从Activity到Prenter的方法集合*/
    private GrowthUpPresenter growthUpPresenter;

    //用于判断是否常驻流程 是否为首页常驻引导图片 true:是 false/否
    private boolean isStayGuide;
    //图组ID 用于更新数据库字段,使其不在域内
    private long photoGroupId;
    /**
     * Only the picture-group starter passes a title, so for every other start this stays null.
     */
    private String photoGroupTitle;//图组名称

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar immersionBar) {
        super.initImmersionOnVisible(immersionBar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_record;
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.toolbar_upload_record;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    protected UploadLifeRecordPresenter initPresenter() {
        // Created alongside the MVP presenter because updatePhotoDb calls it for photo-group
        // bookkeeping on a pool thread.
        growthUpPresenter = new GrowthUpPresenter();//业务类非MVP模式.封装复用的业务类
        return new UploadLifeRecordPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback does not survive leaving the page. Focus is given up and the player released,
        // and the finally block nulls the field even if stop throws, so playAudio builds a fresh
        // player next time.
        try {
            audioFocusManager.abandonAudioFocus();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer = null;
        }
        // Resets the progress to 0 and shows the play button again, so playback restarts from the
        // beginning after returning.
        playStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initView.
        MessageUtil.unregister(this);
        // Type 0 reports only the stay time; the Umeng page event is sent just for type 1.
        pvCount(0);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (confirmDialogNew != null && confirmDialogNew.isShowing()) {
            confirmDialogNew.dismiss();
            confirmDialogNew = null;
        }
        // Cancelled so that a running timer stops writing to the progress bar once the page is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (videoFrame != null) {
            videoFrame = null;
        }
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "initView  1");
        super.initView(v, savedInstanceState);
        MessageUtil.register(this);
        source = getIntent().getStringExtra("source");
        // Setup of the list and the presenter requests waits until the main queue is first idle.
        // Returning false removes this handler after that single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                                            @Override
                                            public boolean queueIdle() {

                                                LogUtil.info(TAG, "initView queueIdle");

                                                // May already have run if a presenter callback
                                                // arrived first; initHeaderView guards against a
                                                // second build.
                                                initHeaderView();

                                                getPresenter().getPermissionVisible();//初始化权限
                                                getPresenter().getLifeRecordLabel();//初始化标签

                                                pvCount(1);
                                                return false;
                                            }
                                        }

        );
        // Starts listening for the location result before the header exists; the handler checks
        // uploadHeadView for null.
        initHandlerMessage();
        LogUtil.info(TAG, "initView  2");
        // Created before the idle handler can run, because that handler only runs after this
        // method returns; playAudio and onPause use it.
        audioFocusManager = new AudioFocusManager(this);
    }


    private void pvCount(int type) {
        // Type 1 marks the page opening and adds the Umeng page event; every call reports the stay
        // time with its type.
        if (type == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_publish_growth_edit");
        }
        HomeStatistics.reportPublishGrowthEditStay(type, getStayTime(), getPathId(), source);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void handlerCallback(Message msg) {
        LogUtil.error(TAG, "handlerCallback()");
        // Any handler message just ensures the list and header exist.
        initHeaderView();
    }


    private void initHeaderView() {

        // A ViewStub can be inflated only once. This null check makes the whole build happen on
        // the first of its four callers: the idle handler, handlerCallback and the two presenter
        // callbacks.
        if (uploadRecyclerView == null) {
            uploadRecyclerView = (RecyclerView) viewStub.inflate();
            DeviceUtil.dp2px(this, 15.0F);

            uploadAdapter = new UploadLifeRecordAdapter<>();
            LogUtil.info(TAG, "initHeaderView  1");
            uploadHeadView = new UploadRecordHeadView(getContext());
            LogUtil.info(TAG, "initHeaderView  2");

            uploadHeadView.setUploadRecordHeadListener(this);
            // The header view is added to the adapter as its header, so the rows in mDatas follow
            // it.
            uploadAdapter.addHeaderView(uploadHeadView);
            uploadAdapter.setOnItemChildHolderClickListener(this);
            uploadAdapter.setPlayAudioListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            uploadRecyclerView.setLayoutManager(layoutManager);
            uploadAdapter.setData(mDatas);
            uploadRecyclerView.setAdapter(uploadAdapter);
            LogUtil.info(TAG, "initHeaderView  3");

            // Default 0 treats a missing type as a text post.
            uploadFileType = getIntent().getIntExtra("upload_type", 0);
            original = getIntent().getBooleanExtra("upload_original", false);
            photoGroupId = getIntent().getLongExtra("upload_photo_group_id", 0);
            isStayGuide = getIntent().getBooleanExtra("upload_photo_is_stay", false);
            photoGroupTitle = getIntent().getStringExtra("upload_photo_group_title");
            LogUtil.info(TAG, "initData  original=" + original);
            videoStartTime = getIntent().getFloatExtra("upload_video_start_time", 0);
            // Scaled by 1000, so a start of 2.5 becomes 2500; getMediaDuring, getLifeData and
            // previewVideo all use these scaled values.
            videoStartTime *= 1000;
            videoEndTime = getIntent().getFloatExtra("upload_video_end_time", 0);
            videoEndTime *= 1000;

            // A null extra, as from startUploadText, becomes an empty list so the later size
            // checks and loops work.
            uploadFilePaths = getIntent().getStringArrayListExtra("upload_file_path");
            if (uploadFilePaths == null) {
                uploadFilePaths = new ArrayList<>();
            }
            if (uploadFilePaths.size() > 0) {
                // Only the first path is used for audio playback, for the duration and for the
                // video frame.
                mediaUrl = uploadFilePaths.get(0);
                LogUtil.info(TAG, "initData mediaUrl=" + mediaUrl);
            }

            //录音和录像需要获取时长
            if (uploadFileType == 1 || uploadFileType == 2) {
                // Must run before the rows are built, since it sets mediaDuration and videoFrame,
                // which the voice and video rows take.
                getMediaDuring(mediaUrl);
                LogUtil.info(TAG, "initData uploadFileType=" + uploadFileType + "  mediaUrl=" + mediaUrl);
                LogUtil.error(TAG, "initData " + "videoStartTime = " + videoStartTime + "  videoEndTime = " + videoEndTime);
            }

            // Text posts (type 0) add no rows, so only the header shows.
            if (uploadFileType == 1) {
                mDatas.add(new UploadRecordVoiceBean(mediaDuration));
            } else if (uploadFileType == 2) {
                mDatas.add(new UploadRecordVideoBean(videoFrame));
            } else if (uploadFileType == 3) {
                splitPictruePaths();
            }
            updateView();
        }
    }



    /*图片集合拆分成二维集合,每行数据量为4*/
    private void splitPictruePaths() {
        // Rebuilds every row from uploadFilePaths, so callers only edit that list and then call
        // this.
        mDatas.clear();

        ArrayList<String> pictruePaths = new ArrayList<String>();

        pictruePaths.addAll(uploadFilePaths);
        // The add tile is a sentinel path that clickPictrue turns into the add dialog; it is left
        // out once 50 pictures are chosen.
        if (uploadFilePaths.size() < 50) {
            pictruePaths.add("add_pictrue");
        }
        //初始化最大索引位置
        int splitMaxIndex = pictruePaths.size() / PICTRUE_LINE_MAX_COUNT;
        // The row count is the entry count divided by 4, rounded up. For example, 5 pictures plus
        // the add tile give 6 entries; 6/4 is 1 with remainder 2, so there are 2 rows.
        int remainder = pictruePaths.size() % PICTRUE_LINE_MAX_COUNT;
        if (remainder > 0) {
            splitMaxIndex += 1;
        }

        //按照每行最多PICTRUE_LINE_MAX_COUNT个的大小重新拆分成二维集合
        for (int index = 0; index <= splitMaxIndex; index++) {
            int start_position = index * PICTRUE_LINE_MAX_COUNT;
            if (start_position >= pictruePaths.size()) {
                break;
            }
            ArrayList<UploadRecordPictrueBean> items = new ArrayList<UploadRecordPictrueBean>();

            // The last row may be short: positions past the end are skipped, so 6 entries give
            // rows of 4 and 2.
            for (int rotate = 0; rotate < PICTRUE_LINE_MAX_COUNT; rotate++) {
                if (start_position + rotate < pictruePaths.size()) {
                    String pictrue = pictruePaths.get(start_position + rotate);
                    items.add(new UploadRecordPictrueBean(pictrue));
                }
            }
            CombBean combBean = new CombBean();
            combBean.setViewType(102);
            combBean.setDatas(items);
            mDatas.add(combBean);
        }
        uploadAdapter.notifyDataSetChanged();
    }

    private void updateView() {
        if (uploadHeadView != null) {
            // For every start except the picture-group one, photoGroupTitle is null here.
            uploadHeadView.setEditContent(photoGroupTitle);
            //如果是录音或者视频,UI展示的时候隐藏掉内容输入框下面的音乐选取布局
            if (uploadFileType == 1 || uploadFileType == 2) {
                uploadHeadView.setMusicLayoutVisibility(View.GONE);
            }
        }
    }

    /*该方法获取资源文件的时长,视频还会取出关键帧. */
    private void getMediaDuring(String url) {
        try {
            // An empty url, as when no paths were given, leaves mediaDuration at 0 and videoFrame
            // null.
            if (!TextUtils.isEmpty(url)) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String duration = null;
                try {
                    media.setDataSource(url);
                    duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    if (uploadFileType == 2) {
                        // videoStartTime is already in milliseconds and getFrameAtTime takes
                        // microseconds, so 2500 becomes 2500001. OPTION_CLOSEST_SYNC picks the
                        // nearest sync frame.
                        Bitmap bitmap = media.getFrameAtTime((long) (videoStartTime * 1000) + 1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            LogUtil.info(TAG, "关键帧大小 = " + bitmap.getByteCount());
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // The frame is stored as JPEG bytes at quality 30 and the bitmap is
                            // recycled right after, so only the bytes are kept for the video row.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                            videoFrame = bos.toByteArray();
                            bos.flush();
                            bos.close();
                            bitmap.recycle();

                            LogUtil.info(TAG, "bytes.length = " + videoFrame.length);
                        } else {
                            LogUtil.error(TAG, "关键帧 = null");
                        }

                    }

                } catch (Exception ex) {
                    // A failed read or frame only prints the stack trace. A duration read before
                    // the failure is still used below.
                    ex.printStackTrace();
                } finally {
                    // Released on every path, including failures.
                    media.release();
                }
                if (!TextUtils.isEmpty(duration)) {
                    // METADATA_KEY_DURATION is in milliseconds. A value that is not a number
                    // throws here, and the outer catch rethrows it unchanged.
                    mediaDuration = Long.valueOf(duration);

                    if (uploadFileType == 2) {
                        // Videos are capped at 5 * 60 * 1000 = 300000 ms, so a ten-minute clip
                        // counts as five minutes.
                        if (mediaDuration > 5 * 60 * 1000) {
                            mediaDuration = 5 * 60 * 1000;
                        }

                        // An end of 0 means no range was given, so the whole capped length is
                        // used.
                        if (videoEndTime == 0) {
                            videoEndTime = mediaDuration;
                        }
                        LogUtil.error(TAG, "实际时长 = " + mediaDuration + "    选择时长 = " + (videoEndTime - videoStartTime));
                    }

                }
            }
        } catch (Throwable t) {
            // rethrow lets any Throwable, checked or not, leave this method as itself without a
            // throws clause.
            throw rethrow(t);
        }

    }

    private void finishActivity() {
        finish();
    }


    /**
     * Created in initView; focus is requested on play and abandoned on pause and in onPause.
     */
    private AudioFocusManager audioFocusManager;
    /*播放录音*/
    private void playAudio() {

        try {
            // Tapping while playing pauses and keeps playProgress, so the next tap resumes from
            // there.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                audioFocusManager.abandonAudioFocus();
                mediaPlayer.pause();
                playPause();
            } else {
                if (!TextUtils.isEmpty(mediaUrl)) {
                    // The player is made lazily and reused; onPause nulls it, so a fresh one is
                    // made afterwards.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }

                    // On focus loss the listener pauses just as a tap does. The play callback does
                    // nothing, so regaining focus does not resume playback.
                    audioFocusManager.requestAudioFocus(new AudioFocusManager.AudioListener() {
                        @Override
                        public void play() {
                        }

                        @Override
                        public void pause() {
                            if(mediaPlayer.isPlaying()){
                                mediaPlayer.pause();
                                playPause();
                            }
                        }
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            LogUtil.info(TAG, "onPrepared()");
                            // Seeks to the saved position, so a paused recording resumes where it
                            // stopped; after a stop, playProgress is 0.
                            mp.seekTo((int) playProgress);
                            mp.start();
                            playStart();
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            // Returning false also makes MediaPlayer call the completion listener,
                            // which runs playStop again.
                            ToastUtils.showGlobalToast("播放失败");
                            playStop();
                            return false;
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            LogUtil.info(TAG, "onCompletion()");
                            playStop();
                        }
                    });
                    // reset returns a reused player to the idle state that setDataSource needs.
                    // prepare is synchronous, and an IOException from either call is only printed.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mediaUrl);
                    mediaPlayer.prepare();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playStart() {
        LogUtil.info(TAG, "playStart() playProgress=" + playProgress);
        if (AudioPlayImage != null) {
            AudioPlayImage.setImageResource(R.drawable.ic_yp_pause);
        }
        if (AudioPlayText != null) {
            AudioPlayText.setText("点击暂停");
        }

        if (AudioProgressBar != null) {
            // The bar's maximum is the duration in milliseconds, matching the progress values the
            // timer writes.
            AudioProgressBar.setMax((int) mediaDuration);
        }
        playAudioProgress();
    }

    private void playPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (AudioPlayImage != null) {
            AudioPlayImage.setImageResource(R.drawable.ic_yp_play);
        }
        if (AudioPlayText != null) {
            AudioPlayText.setText("点击播放");
        }
    }

    private void playStop() {
        LogUtil.info(TAG, "playProgress=" + playProgress);
        if (AudioPlayImage != null) {
            AudioPlayImage.setImageResource(R.drawable.ic_yp_play);
        }
        if (AudioPlayText != null) {
            AudioPlayText.setText("点击播放");
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Unlike pause, stop forgets the position, so the next play starts from 0.
        playProgress = 0;
        if (AudioProgressBar != null) {
            AudioProgressBar.setProgress((int) playProgress);
        }
    }

    private void playAudioProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs for the remaining time with 500 ms ticks. For a 60000 ms recording resumed at
        // 20000, it runs 40000 ms, and a tick with 39500 left sets the progress to 20500.
        countDownTimer = new CountDownTimer(mediaDuration - playProgress, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                playProgress = mediaDuration - millisUntilFinished;
                if (AudioProgressBar != null) {
                    AudioProgressBar.setProgress((int) playProgress);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (uploadHeadView == null) {
                    onKeyDown = super.onKeyDown(keyCode, event);
                } else {
                    // Leaving without asking is allowed only with empty text and no files.
                    // Otherwise a confirmation is shown and super.onKeyDown is not called.
                    if (TextUtils.isEmpty(uploadHeadView.getEditContent()) && (uploadFilePaths == null || uploadFilePaths.size() <= 0)) {
                        onKeyDown = super.onKeyDown(keyCode, event);
                    } else {
                        /*如果输入框有内容,则按返回键直接提示是否放弃编辑*/
                        showCancleDialog();
                    }
                }
                break;
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyDown;
    }

    @OnClick(R.id.toolbar__cancel)
    public void onClickCancle() {

        if (uploadHeadView == null) {
            finishActivity();
        } else {
            // Same rule as the back key: the page closes without asking only when nothing was
            // entered.
            if (TextUtils.isEmpty(uploadHeadView.getEditContent()) && (uploadFilePaths == null || uploadFilePaths.size() <= 0)) {
                finishActivity();
            } else {
                /*如果输入框有内容,则按返回键直接提示是否放弃编辑*/
                showCancleDialog();
            }
        }
    }

    /*发送按钮点击事件. */
    @OnClick(R.id.toolbar__send)
    public void onClickSend() {
        // Drops a tap that AppUtils counts as a double click.
        if (AppUtils.isDoubleClick()) {
            return;
        }

        // Nothing can be sent before the header exists, since the text and tags come from it.
        if (uploadHeadView == null) {
            return;
        }

        // Text posts need text. Every other type needs at least one path and all files still on
        // disk, while its text may be empty.
        if (uploadFileType == 0) {
            if (TextUtils.isEmpty(uploadHeadView.getEditContent())) {
                ToastUtils.showGlobalToast("发送内容不能为空");
                return;
            }
        } else {
            if (uploadFilePaths == null || uploadFilePaths.size() == 0) {
                ToastUtils.showGlobalToast("发送内容不能为空");
                return;
            } else {
                if (!checkUploadFile()) {
                    ToastUtils.showGlobalToastById(R.string.file_no_exist);
                    return;
                }
            }
        }

        SBApplication.getInstance();
        // Without a network nothing is queued and the page stays open.
        if (!DeviceUtil.isNetworkAvailable(Core.getContext())) {
            ToastUtils.showGlobalToast("请检查网络连接");
            return;
        } else {
            //更新图组是否常驻启动页标识
            if (uploadFileType == 3) {
                // Photo-group bookkeeping is started before the video check, on a pool thread, for
                // every picture send.
                updatePhotoDb(photoGroupId, uploadFilePaths);
            }
            //是否 Wi-Fi 上传视频的判断
            if (uploadFileType == 2) {
                //判断是否已经提示过4G网络
                boolean can4gIsTips = AppParams.getInstance().getParamsCache().getValue("can_4g_upload", false);
                if (can4gIsTips) {
                    publishLifeRecord();
                    finishActivity();
                } else {
                    checkWifiNet();
                }
            } else {
                publishLifeRecord();
                finishActivity();
            }
        }
    }

    private void publishLifeRecord() {
        // Saves the tags used, so updateLifeRecordLabel can fall back to them the next time the
        // page gets no label data.
        AppParams.getInstance().getParamsCache().putList("life_record_use_label",uploadHeadView.getLabelDatas());
        // Compression is the opposite of the original-image flag; every caller finishes the
        // activity right after this call.
        UploadManager2.getInstance().uploadNormalTask(uploadFileType, !original, getLifeData(), StatisticsEventKeys.PUBLISH_GROWTH_EDIT, source);
    }

    private boolean checkUploadFile() {
        // Returns false at the first missing file, and also if checking throws. An empty list
        // yields true, but onClickSend rejects that case earlier.
        boolean result = false;
        try {
            for (String path : uploadFilePaths) {
                if (!new File(path).exists()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
        }

        return result;
    }

    private void checkWifiNet() {
        // On Wi-Fi the upload goes straight ahead. Otherwise a dialog asks first, and cancelling
        // leaves the page open with nothing sent.
        if (!DeviceUtil.isActiveNetworkWifi(getActivity())) {
            confirmDialogNew = new ConfirmDialogNew(this);
            confirmDialogNew.setTips("当前处于2G/3G/4G网络，确认继续吗？");
            confirmDialogNew.setTipsColor(getResources().getColor(R.color.color_999999));

            confirmDialogNew.setCancelText("取消");
            confirmDialogNew.setCancelColor(getResources().getColor(R.color.color_ff5e67));

            confirmDialogNew.setOkText("确定");
            confirmDialogNew.setOkColor(getResources().getColor(R.color.color_999999));

            confirmDialogNew.setTitle("确认上传?");
            confirmDialogNew.setTitleColor(getResources().getColor(R.color.color_1c1c1c));

            confirmDialogNew.setBackCancelable(true);
            confirmDialogNew.setOutsideCancelable(true);

            confirmDialogNew.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {
                }

                @Override
                public void onRightBtnClick() {
                    //保存已经弹出提示
                    AppParams.getInstance().getParamsCache().putValue("can_4g_upload",true);
                    publishLifeRecord();
                    finishActivity();
                }
            });
            confirmDialogNew.show();
        } else {
            publishLifeRecord();
            finishActivity();
        }
    }



    private UploadDataBean getLifeData(){
        // Collects everything for one upload task from the current fields at the moment of
        // sending.
        UploadDataBean uploadLifeRecordBean=new UploadDataBean();
        uploadLifeRecordBean.setUploadFileType(uploadFileType);
        uploadLifeRecordBean.setUploadTaskType(1);
        uploadLifeRecordBean.setVisible(accessType);
        // Each path becomes a FileBean with the same clip bounds, so the times only matter for the
        // single video path.
        for(String path:uploadFilePaths){
            FileBean fileBean=new FileBean();
            fileBean.setType(uploadFileType);
            fileBean.setCompress(!original);
            fileBean.setOriginalPath(path);
            fileBean.setStartTime(videoStartTime);
            fileBean.setEndTime(videoEndTime);
            uploadLifeRecordBean.getFileDatas().add(fileBean);
        }

        PublishRecordContent content=new PublishRecordContent();
        content.setText(uploadHeadView.getEditContent());
        ArrayList<PublishRecordTagBean> recordTagBeen=new ArrayList<>();
        for(String tag:uploadHeadView.getLabelDatas()){
            recordTagBeen.add(new PublishRecordTagBean(tag));
        }
        content.setTags(recordTagBeen);
        // Only the chosen address is sent; the selected coordinates are not part of the content.
        content.setLocation(mSelectAddress);
        content.setPublishTime(System.currentTimeMillis());
        if(uploadFileType==2){
            ArrayList<PublishRecordVideoBean> videos=new ArrayList<>();
            PublishRecordVideoBean video=new PublishRecordVideoBean();
            // Clip length in whole seconds: a range from 2500 to 12500 ms gives 10.
            video.setDuration((int) ((videoEndTime - videoStartTime) / 1000));
            videos.add(video);
            content.setVideos(videos);
        }else if(uploadFileType==1){
            ArrayList<PublishRecordAudioBean> audios=new ArrayList<>();
            PublishRecordAudioBean audio=new PublishRecordAudioBean();
            // Recording length truncated to seconds, so 65400 ms gives 65.
            audio.setDuration((int) (mediaDuration / 1000));
            audio.setType(2);
            audios.add(audio);
            content.setAudios(audios);
        }else {
            // Text and picture posts attach background music only if one was picked.
            if(mMusic!=null){
                ArrayList<PublishRecordAudioBean> audios=new ArrayList<>();
                PublishRecordAudioBean audio=new PublishRecordAudioBean();
                audio.setType(1);
                audio.setTitle(mMusic.getMusicname());
                audio.setAudioUrl(mMusic.getMusicurl());
                audios.add(audio);
                content.setAudios(audios);
            }
        }
        uploadLifeRecordBean.setContent(content);


        LifeRecordParam lifeRecordParam=new LifeRecordParam();
        // Role, baby, class, school and user details are read from UserManager at send time.
        String classid= UserManager.getInstance().getSchoolInfo().getClassid();
        lifeRecordParam.setRoleType(UserManager.getInstance().getCurrentParentLevel());
        lifeRecordParam.setPlatform(1);
        lifeRecordParam.setBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
        lifeRecordParam.setClassId(classid);
        lifeRecordParam.setSchoolId(UserManager.getInstance().getSchoolInfo().getSchoolid());
        lifeRecordParam.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
        lifeRecordParam.setUserId(UserManager.getInstance().getUserInfo().getUserid());
        lifeRecordParam.setContentType(UploadTaskUtils.getPublishContentType(uploadFileType));
        lifeRecordParam.setGraduated(UserManager.getInstance().isInClass(classid)?1:0);
        lifeRecordParam.setName(UserManager.getInstance().getCurrentBaby().getTruename());
        lifeRecordParam.setRelation(UserManager.getInstance().getLoginFamilyInfo().getFamilyrelation());
        // Has-school is false only when the school id is null or empty.
        lifeRecordParam.setHaveSchool(TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid()) ? false : true);
        PublishRecordImageBean imageBean=new PublishRecordImageBean();
        imageBean.setImageUrl(UserManager.getInstance().getPictureUrl());
        lifeRecordParam.setUserPic(imageBean);
        lifeRecordParam.setVisible(accessType);

        uploadLifeRecordBean.setLifeRecordParam(lifeRecordParam);
        return uploadLifeRecordBean;
    }

    private void showCancleDialog() {

        // A new dialog is built each time. Confirming discards the draft by finishing; cancel or
        // an outside tap keeps the page.
        ConfirmDialogNew cdn = new ConfirmDialogNew(this);
        cdn.setTips("宝宝的新纪录还没发送,确定放弃吗？");
        cdn.setTipsColor(getResources().getColor(R.color.color_999999));


        cdn.setCancelText("取消");
        cdn.setCancelColor(getResources().getColor(R.color.color_999999));

        cdn.setOkText("放弃");
        cdn.setOkColor(getResources().getColor(R.color.color_ff5e67));

        cdn.setTitle("提示");
        cdn.setTitleColor(getResources().getColor(R.color.color_1c1c1c));

        cdn.setBackCancelable(true);
        cdn.setOutsideCancelable(true);

        cdn.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                //留在当前页
            }

            @Override
            public void onRightBtnClick() {
                finishActivity();
            }
        });
        cdn.show();
    }

    @Subscribe
    public void onCommentLikeEvent(CommentLikeEvent event) {
    }

    //绑定标签
    @Override
    public void onClickAddLable() {
        // Request 10002; the current tags go along, and onActivityResult replaces them with the
        // returned names.
        AlbumTagActivity.show(getActivity(), uploadHeadView.getLabelDatas(), 10002);
    }

    //绑定地址
    @Override
    public void onClickAddLocation() {
        // onActivityResult has no case for 10001; the selected address fields change only in the
        // update_location handler.
        IntentBuilder.createFromActivity(this, ALocationActivity.class).putDouble("selectlon", mSelectLongitude).
                putString("selectaddress", mSelectAddress).
                putDouble("selectlat", mSelectLatitude).
                putDouble("lon", mLongitude).
                putDouble("lat", mLatitude).
                putString("address", mAddress).
                putBoolean("empty", TextUtils.isEmpty(mAddress) && (mLatitude == 0 && mLongitude == 0)).
                startForResult(10001);
    }

    @Override
    public void onClickAddVisible() {
        Intent intent = new Intent(this, WhoCanSeeActivity.class);
        // Passes the current options; the result is read back from the "permission_document"
        // cache, not from the result intent.
        intent.putExtra("documents", permissionDocument);
        startActivityForResult(intent, 10003);
    }

    @Override
    public void onClickAddMusic() {
        Intent intent = new Intent(this, BackgroundMusicActivity.class);
        // Request 10004; the current music goes along as the default, and the returned one
        // replaces it.
        intent.putExtra("default_music",mMusic);
        startActivityForResult(intent, 10004);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult   requestCode=" + requestCode + "  RESULT_CODE=" + resultCode);
        // A result without an intent is ignored for every request code.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 10002:
                //绑定标签
                ArrayList<BaseLabel> labelList = (ArrayList<BaseLabel>) data.getSerializableExtra("arg1");
                // Only non-null labels with a name are kept; a null list clears the tags.
                ArrayList<String> tagList = new ArrayList<>();
                if (labelList != null) {
                    for (BaseLabel baseLabel : labelList) {
                        if (baseLabel != null && !TextUtils.isEmpty(baseLabel.getLabelName())) {
                            tagList.add(baseLabel.getLabelName());
                        }
                    }
                }
                uploadHeadView.setLabelDatas(tagList);
                break;
            case 10003:
                //谁可以看
                permissionDocument = AppParams.getInstance().getParamsCache().getValue("permission_document", new ArrayList<GrowupDocument.Document>());
                // Reapplies the sort indexes and the visibility text from the refreshed cache.
                updatePermissionView();
                break;
            case 10004:
                //音乐
                mMusic = (GrowupMusic.Music) data.getSerializableExtra("default_music");
                if (uploadHeadView != null) {
                    uploadHeadView.setMusic(mMusic);
                }
                break;
            case 10005://编辑图像
                // The picker (10005) and the preview (10006) both report changes with result code
                // 1004. The shared holder's selection then replaces all paths, and the original
                // flag is updated.
                if (1004 == resultCode) {
                    original = data.getBooleanExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, false);
                    imageItemChangeToFilsPath(ImagePickerHolder.getInstance().getSelectedImages());
                }
                break;
            case 10006:
                if (1004 == resultCode) {
                    original = data.getBooleanExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, false);
                    imageItemChangeToFilsPath(ImagePickerHolder.getInstance().getSelectedImages());
                }
                break;
            case 10007://拍照完成
                // Camera photos are appended rather than replacing the list; takePictrue limits
                // their count so the total stays within 50.
                ArrayList<String> photoList = data.getStringArrayListExtra(ZTHCameraActivity.DATA_KEY_PHOTO_PATHS);
                if (photoList != null && photoList.size() != 0) {
                    uploadFilePaths.addAll(photoList);
                    splitPictruePaths();
                }
                break;
        }

    }

    /*将ImageItem集合转换成图片路径集合. */
    private void imageItemChangeToFilsPath(ArrayList<ImageItem> images) {
        // A null list leaves the current paths untouched. Otherwise the selection replaces them in
        // order, skipping items without a path.
        if (images != null) {
            ArrayList<String> fileListData = new ArrayList<String>();
            if (uploadFilePaths == null) {
                uploadFilePaths = new ArrayList<String>();
            }
            uploadFilePaths.clear();
            for (ImageItem image : images) {
                if (image != null && !TextUtils.isEmpty(image.getPath())) {
                    fileListData.add(image.getPath());
                }
            }
            uploadFilePaths.addAll(fileListData);

            splitPictruePaths();
        }

    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, BaseBean baseBean, View view, int i) {
        // Each row has four cells. The view id picks the column, 0 to 3, and i is the row;
        // clickPictrue and deletePictrue combine the two.
        switch (view.getId()) {
            case R.id.iv_picture_1: //点击图片1
                clickPictrue(i, 0);
                break;
            case R.id.iv_del_1:
                deletePictrue(i, 0);
                break;
            case R.id.iv_picture_2:
                clickPictrue(i, 1);
                break;
            case R.id.iv_del_2:
                deletePictrue(i, 1);
                break;
            case R.id.iv_picture_3:
                clickPictrue(i, 2);
                break;
            case R.id.iv_del_3:
                deletePictrue(i, 2);
                break;
            case R.id.iv_picture_4:
                clickPictrue(i, 3);
                break;
            case R.id.iv_del_4:
                deletePictrue(i, 3);
                break;
            case R.id.video_image:
                previewVideo();
                break;
            default:
                break;
        }
    }

    private void previewVideo() {
        if (AppUtils.isDoubleClick()) {
            return;
        }
        // Only the first path is the video; the millisecond bounds are truncated to long.
        if (uploadFilePaths == null || uploadFilePaths.size() == 0) {
            return;
        }

        PreviewVideoActivity.startAcitivy(this,(long)videoStartTime,(long)videoEndTime,uploadFilePaths.get(0));

    }


    /*点击图片*/
    private void clickPictrue(int viewPosition, int pictruePosition) {


        // The bounds checks reject a stale row or an empty cell in a short last row. Rows are read
        // as CombBean, which splitPictruePaths builds for picture posts.
        if (mDatas != null && mDatas.size() > viewPosition && uploadAdapter != null && ((CombBean) mDatas.get(viewPosition)).getDatas().size() > pictruePosition) {

            UploadRecordPictrueBean pictrue = (UploadRecordPictrueBean) ((CombBean) mDatas.get(viewPosition)).getDatas().get(pictruePosition);
            if (pictrue != null) {
                // The sentinel tile opens the add dialog. Any other cell opens the preview at flat
                // index 4 * row + column, so row 1, column 2 is picture 6.
                if ("add_pictrue".equals(pictrue.getPictruePath())) {
                    addPictrueDialog();
                } else {
                    previewPictrue(PICTRUE_LINE_MAX_COUNT * viewPosition + pictruePosition);
                }
            }
        }
    }

    //添加图片对话框.
    private void addPictrueDialog() {
        // The camera choice adds photos through takePictrue and the album choice through
        // addPictrue; both return via onActivityResult.
        new AddPictrueDialog().showDialog(this, new AddPictrueDialog.AddPictrueModeListener() {
            @Override
            public void onCamear() {  //添加照相图片
                takePictrue();
            }

            @Override
            public void onAlbum() { //添加相册图片

                addPictrue();
            }

        });
    }

    /*图片预览方法. */
    private void previewPictrue(int pictruePosition) {
        // The shared holder is cleared and then loaded with every path in order, and the preview
        // opens at the tapped index. Its result returns as 10006.
        ImagePickerHolder.getInstance().clearSelectedImages();
        for (int index = 0; index < uploadFilePaths.size(); index++) {
            ImageItem imageItem = new ImageItem();
            imageItem.isOrigin = original;
            imageItem.isVideo = false;
            imageItem.setPath(uploadFilePaths.get(index));
            ImagePickerHolder.getInstance().selectImage(index, imageItem, true);
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePicker.SELECTED_IMAGE_POSITION, pictruePosition);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_SOURCE, 0);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, original);

        startActivityForResult(intent, 10006);
    }

    private void deletePictrue(int viewPosition, int pictruePosition) {

        if (mDatas != null && mDatas.size() > viewPosition && uploadAdapter != null && ((CombBean) mDatas.get(viewPosition)).getDatas().size() > pictruePosition) {

            UploadRecordPictrueBean pictrue = (UploadRecordPictrueBean) ((CombBean) mDatas.get(viewPosition)).getDatas().get(pictruePosition);
            if (pictrue != null) {
                // Removes by path, so with duplicate paths only the first copy goes. The grid is
                // then rebuilt, and the add tile returns once the count is under 50.
                uploadFilePaths.remove(pictrue.getPictruePath());
                splitPictruePaths();
            }
        }
    }

    /* 打开相册选图 */
    private void addPictrue() {
        // The picker allows 50 in total and receives the current paths as already chosen. Its
        // result returns as 10005 and replaces the list.
        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
        builder.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
        builder.setShowCamera(false);
        builder.setMultiSelect(false);
        builder.setMaxSelectCount(50);
        builder.setCrop(false);
        builder.build();

        //添加已经选中的图片
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int index = 0; index < uploadFilePaths.size(); index++) {
            ImageItem imageItem = new ImageItem();
            imageItem.setPath(uploadFilePaths.get(index));
            items.add(imageItem);
        }

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, original);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_INPUT, items);
        intent.putExtra(ImagePicker.EXTRA_PV_PARAM, getPvParam());
        startActivityForResult(intent, 10005);//启动其它Activity
    }

    private ImagePvParam getPvParam(){
        // Both page fields use the growth camera key for the picker's statistics.
        ImagePvParam param=new ImagePvParam();
        param.setPage(StatisticsEventKeys.PUBLISH_GROWTH_CEMERA);
        param.setFpage(StatisticsEventKeys.PUBLISH_GROWTH_CEMERA);
        return param;
    }

    /*拍照*/
    private void takePictrue() {
        PvBean pvBean = new PvBean();
        pvBean.setPage(StatisticsEventKeys.PUBLISH_GROWTH_CEMERA);
        pvBean.setF_page(StatisticsEventKeys.PUBLISH_GROWTH_CEMERA);
        // The camera may add only what is left of 50: with 47 pictures chosen it allows 3. Photos
        // return as 10007 and are appended.
        new CameraPickerBuilder()
                .setMode(0)
                .setVideoDir(MediaUtils.getVideoDir()) //设置视频缓存目录
                .setPhotoDir(MediaUtils.getPhotoDir())//设置照片缓存路径
                .setPvBean(pvBean)//设置Pv参数
                .setAddToAlbum(true) //设置拍照成功加入相册
                .setMaxCount(50 - uploadFilePaths.size()) //限制照片
                .start(UploadLifeRecordActivity.this, 10007);
    }

    @Override
    public void onClickPlayAudio(ProgressBar bar, ImageView ivPlay, TextView tvPlay) {
        // Keeps the row's views, so the play, pause and stop helpers and the timer can update
        // them.
        AudioProgressBar = bar;
        AudioPlayImage = ivPlay;
        AudioPlayText = tvPlay;
        playAudio();
    }

    private void updatePhotoDb(final long groupId, final List<String> photos) {
        // Runs off the main thread; the close event is posted back on the UI thread.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.info("UploadLifeRecord---","发布印记,常驻引导："+isStayGuide+";id:"+groupId);
                // Only the stay-guide flow clears the recommend cache and posts the close event; a
                // group id of 0 or less skips the group update.
                if (isStayGuide) {
                    //清空首页缓存
                    growthUpPresenter.clearRecommendCache();
                    if (groupId > 0) {
                        //修改图组状态为已选择,并且不在域内
                        growthUpPresenter.selectPhotoGroup(groupId);
                    }
                    LogUtil.error(TAG, "remove groupId = " + groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清空常驻引导页
                            MessageUtil.post(new ClosePhotoGroupEvent());
                        }
                    });

                }

                // Every picture send marks its paths, whether or not it came from the group flow.
                if (photos != null && photos.size() > 0) {
                    //更新图组图片的状态为已发印迹
                    growthUpPresenter.setPhotoUrls(photos);
                }
            }
        });
    }


    private void initHandlerMessage() {
        // The handler is keyed by this activity's toString. An empty or null map clears the
        // selection; otherwise only the keys present are updated.
        MessageUtil.registerHandler("update_location", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> objectMap, Bundle bundle) {
                if (objectMap == null || objectMap.size() == 0) {
                    mSelectLongitude = 0;
                    mSelectLatitude = 0;
                    mSelectAddress = "";
                } else {
                    if (objectMap.containsKey("address")) {
                        mSelectAddress = (String) objectMap.get("address");
                    }
                    if (objectMap.containsKey("lon")) {
                        mSelectLongitude = (Double) objectMap.get("lon");
                    }
                    if (objectMap.containsKey("lat")) {
                        mSelectLatitude = (Double) objectMap.get("lat");
                    }
                }

                // The header may not exist yet; the fields are still kept for sending.
                if (uploadHeadView != null) {
                    uploadHeadView.setAddress(mSelectAddress);
                }
            }
        });
    }

    @Override
    public void updatePermissionVisible(GrowupDocument growupDocument) {
        LogUtil.error(TAG, "updatePermissionVisible()");

        initHeaderView();
        if (growupDocument != null && growupDocument.getDocument() != null) {
            // An empty list keeps the previous options but still caches them and refreshes the
            // view.
            if (growupDocument.getDocument().size() > 0) {
                permissionDocument = growupDocument.getDocument();
            }
            // Cached so that the request-10003 result can read the options back.
            AppParams.getInstance().getParamsCache().putValue("permission_document", permissionDocument);
            updatePermissionView();
        }
    }

    @Subscribe
    public void onTagDeleteEvent(TagDeleteEvent event) {

        if (uploadHeadView == null || uploadHeadView.getLabelDatas() == null || event == null || TextUtils.isEmpty(event.getTag())) {
            return;
        }
        int size = uploadHeadView.getLabelDatas().size();
        boolean isDel = false;
        // Searches from the end and removes a single match, the last occurrence of the tag.
        for (int counter = size - 1; counter >= 0; counter--) {

            if (uploadHeadView.getLabelDatas().get(counter).equals(event.getTag())) {
                uploadHeadView.getLabelDatas().remove(counter);
                isDel = true;
                break;
            }
        }
        if (isDel) {
            LogUtil.error(TAG, "onTagDeleteEvent()  " + uploadHeadView.getLabelDatas());
            // Set again with the same list to refresh the header view.
            uploadHeadView.setLabelDatas(uploadHeadView.getLabelDatas());
        }
    }

    @Override
    public void updateLifeRecordLabel(ArrayList<LabelBean> labelBeens) {
        LogUtil.error(TAG, "updateLifeRecordLabel()");

        initHeaderView();
        // With no label data, the tags saved by the last publish are shown instead.
        if (labelBeens == null || labelBeens.size() == 0) {
            //没有标签数据时兜底取上次缓存的使用标签
            ArrayList<String> datas = (ArrayList<String>) AppParams.getInstance().getParamsCache().getList("life_record_use_label", String.class);
            if (datas != null && uploadHeadView != null) {
                uploadHeadView.setLabelDatas(datas);
            }
            return;
        }

        ArrayList<String> datas = new ArrayList<>();
        for (LabelBean label : labelBeens) {
            if (label != null && !TextUtils.isEmpty(label.getTag())) {
                datas.add(label.getTag());
            }
        }

        if (uploadHeadView != null) {
            uploadHeadView.setLabelDatas(datas);
        }
    }

    private void updatePermissionView() {
        int index = 0;
        // Starts from the family option with access 1. A selected document later in the list
        // overrides earlier ones.
        String text = getResources().getString(R.string.whocansee_family);
        accessType = 1;
        if (permissionDocument != null) {
            for (GrowupDocument.Document doc : permissionDocument) {
                // Each known key gets its access value when selected, plus a sort index clamped to
                // the list size. With 2 documents, the class key gets index 2 and the teacher key
                // 1.
                if ("CZYJ-A0004".equals(doc.getKey())) {
                    if (doc.isSelect()) {
                        accessType = 1;
                        text = getResources().getString(R.string.whocansee_family);
                    }
                    index = 0;
                    doc.setIndex(index);
                } else if ("CZYJ-A0006".equals(doc.getKey())) {
                    if (doc.isSelect()) {
                        accessType = 2;
                        text = getResources().getString(R.string.whocansee_class);
                    }
                    index = 2 < permissionDocument.size() ? 2 : permissionDocument.size();
                    doc.setIndex(index);
                } else if ("CZYJ-A0007".equals(doc.getKey())) {
                    if (doc.isSelect()) {
                        accessType = 4;
                        text = getResources().getString(R.string.whocansee_school);
                    }
                    index = 3 < permissionDocument.size() ? 3 : permissionDocument.size();
                    doc.setIndex(index);
                } else if ("CZYJ-A0005".equals(doc.getKey())) {
                    if (doc.isSelect()) {
                        accessType = 3;
                        text = getResources().getString(R.string.whocansee_teacher);
                    }
                    index = 1 < permissionDocument.size() ? 1 : permissionDocument.size();
                    doc.setIndex(index);
                }
            }
            //排序
            Collections.sort(permissionDocument);
            // Reached only when a document list exists; the sort above uses the documents' own
            // ordering with the indexes just set.
            uploadHeadView.setVisibleText(text);
        }
    }

    /*不经包装地重新抛出任意异常*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. The RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
