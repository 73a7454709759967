/*
 * A screen where a parent writes a description and attaches either images (up to nine), one video
 * or one audio recording, then submits them as a homework entry. New files arrive through
 * onActivityResult from the picker, preview, cutter and camera screens, or through a message-bus
 * event from the audio recorder. They land in uploadFilePaths, and updateData or splitPictruePaths
 * rebuild the adapter rows in mDatas from them. notifyDataSetChanged then decides which type
 * buttons on the header view stay lit. When the launching bean already carries content, initData
 * calls updateEditDuration and then setViewData to restore it. Submitting checks the text and the
 * network, builds an UploadDataBean for UploadManager2 and moves on to the task detail screen.
 */
package com.bridarex.parent.childtask.activity;

import cn.jzvd.JZMediaManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.activity.ImagePreviewActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.util.ImagePickerHolder;
import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.childtask.adapter.ChildTaskCommitkAdapter;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean.AudioBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean.ImageBean;
import com.bridarex.parent.childtask.bean.UploadHomeWorkTaskBean.VideoBean;
import com.bridarex.parent.childtask.homeworkstat.HomeworkStatistics;
import com.bridarex.parent.childtask.contract.ChildTaskCommitContract;
import com.bridarex.parent.childtask.inter.ChildTaskCommitTypeListener;
import com.bridarex.parent.childtask.presenter.ChildTaskCommitPresenter;
import com.bridarex.parent.childtask.view.CommitTaskHeadView;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.home.bean.UploadRecordPictrueBean;
import com.bridarex.parent.home.bean.UploadRecordVideoBean;
import com.bridarex.parent.home.bean.UploadRecordVoiceBean;
import com.bridarex.parent.home.inter.UploadRecordPlayAudioListener;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.view.AddPictrueDialog;
import com.bridarex.parent.home.upload.UploadManager2;
import com.bridarex.parent.home.upload.UploadTaskUtils;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.PublishRecordAudioBean;
import com.bridarex.parent.home.upload.bean.PublishRecordImageBean;
import com.bridarex.parent.home.upload.bean.PublishRecordVideoBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.media.manager.AudioFocusManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.ConfirmDialogNew;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libaudiorecord.AudioRecordBuilder;
import com.quatevex.libaudiorecord.AudioRecordCompleteEvent;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.zth_camera.CameraPickerBuilder;
import com.quatevex.zth_camera.ZTHCameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChildTaskCommitActivity extends BaseParentActivity<ChildTaskCommitPresenter> implements ChildTaskCommitContract.IView, ChildTaskCommitTypeListener, UploadRecordPlayAudioListener,
        BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseBean, BaseViewHolder> {

    private static final String TAG = "ChildTaskCommitActivity";

    /**
     * Intent extra key under which start() stores the task bean and initData reads it back with
     * getSerializableExtra.
     */
    private static final String UPLOADTASK_BEAN = "UploadHomeWorkTaskBean";

    /**
     * The bean travels as a serializable extra; if it already has text or media, initData treats
     * the launch as editing that earlier content.
     */
    public static void start(UploadHomeWorkTaskBean uploadHomeWorkTaskBean, Context context) {
        Intent intent = new Intent(context, ChildTaskCommitActivity.class);
        intent.putExtra(UPLOADTASK_BEAN, uploadHomeWorkTaskBean);
        context.startActivity(intent);
    }

    /**
     * Filled by the generated ViewBinder; initRecyclerView dereferences it, so binding has to
     * happen before initView runs.
     */
    @Bind(R.id.committask_recyclerview)
    RecyclerView committaskRecyclerview;

    /**
     * Header row holding the description, the type buttons and the synchronous-class switch. Most
     * methods use it without a null check, so it must exist, which initRecyclerView ensures,
     * before any data or click arrives.
     */
    private CommitTaskHeadView commitTaskHeadView;
    private ChildTaskCommitkAdapter adapter;

    /**
     * Kept as a field so destroyed() can clear its video-select listener, which refers back to
     * this activity.
     */
    private ImagePicker.Builder2 builder;
    private ImagePicker imagePicker;
    /**
     * Current paths wrapped as ImageItems and handed to the picker as its preselected input;
     * clearUploadFiles empties it.
     */
    private ArrayList<ImageItem> selectFile;
    /**
     * Id of a local draft being edited, passed to UploadManager2; set only by updateEditDuration,
     * so it stays null for a fresh submission.
     */
    private String localTaskId;

    /**
     * Kind codes stored in uploadType and uploadFileType; they follow the 1 audio, 2 video, 3
     * image legend on those fields, with 0 meaning text only.
     */
    public final int TASKTYPE_IMG = 3;
    public final int TASKTYPE_VIDEO = 2;
    public final int TASKTYPE_AUDIO = 1;
    public final int TASKTYPE_TEXT = 0;

    /**
     * True when the bean has a task dynamic id, meaning an already-submitted entry is being
     * re-edited. It changes the header button states, forbids deleting the last image, enables
     * free crop, and picks the student id and send type used on upload.
     */
    private boolean hasDynamicReEdt = false;

    private UploadHomeWorkTaskBean uploadHomeWorkTaskBean;

    /**
     * Adapter rows. The same list object is passed to adapter.setData, so every method clears and
     * refills it in place and then notifies the adapter. Audio and video each take one row; images
     * take rows of up to four cells.
     */
    private ArrayList<BaseBean> mDatas = new ArrayList<>();
    /**
     * Image cap. startVideoPicture also subtracts the current count from it to tell the camera how
     * many more photos it may take.
     */
    private int MAX_PHOTO_NUMBER = 9;

    /**
     * When false, every FileBean is marked for compression, since compress is set to !original.
     */
    private boolean original;//上传的文件是否原始文件
    /**
     * Attached files in display order: local paths, or http URLs restored from an edited entry.
     * getHomeWorkData turns each entry into one FileBean.
     */
    private ArrayList<String> uploadFilePaths = new ArrayList<>();

    /**
     * uploadType records which kind the screen is editing. uploadFileType is the kind that gets
     * sent: it is set whenever rows are rebuilt, and publishHomeWork forces it to text when no
     * rows are left.
     */
    private int uploadType;//1音频,2视频,3图片
    private int uploadFileType;//1音频,2视频,3图片

    /**
     * Created lazily by playAudio and released on pause and when the audio row is closed, so the
     * next play builds a fresh player.
     */
    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;
    private AudioFocusManager audioFocusManager;
    private int PICTRUE_LINE_MAX_COUNT = 4;//九宫格图片每行最多几个

    /**
     * Both values are in milliseconds. playProgress is the resume point passed to seekTo and shown
     * on the progress bar; mediaDuration comes from file metadata or from the edited bean.
     */
    private long playProgress;
    private long mediaDuration;
    private String mediaUrl;
    /**
     * Views of the audio row, captured on the last onClickPlayAudio call so that the player
     * callbacks and the timer can update them.
     */
    private ProgressBar AudioProgressBar;
    private ImageView AudioPlayImage;
    private TextView AudioPlayText;

    /**
     * JPEG bytes of a frame near the start of the trim range, given to the video row as its
     * thumbnail; getMediaDuring fills it only for local files.
     */
    private byte[] videoFrame;

    /**
     * Trim range in milliseconds after addVideoData scales the cutter values by 1000. An end of 0
     * is replaced by the full duration in getMediaDuring.
     */
    private float videoStartTime;
    private float videoEndTime;
    /**
     * Header switch state; getHomeWorkData turns it into visible 2 when set and 1 otherwise.
     */
    private boolean isSynchronousClass = false;

    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jzVideoView;
    /**
     * The camera picker returns both photos and videos under this one code; ZTHCameraActivity's
     * result codes tell the two apart.
     */
    private static final int TAKE_PIC_REQUEST_CODE = 12;
    /**
     * Mobile-network confirmation, kept as a field so destroyed() can dismiss it if it is still
     * showing.
     */
    ConfirmDialogNew confirmDialogNew;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commit_task;
    }

    @Override
    protected ChildTaskCommitPresenter initPresenter() {
        return new ChildTaskCommitPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Hides the line under the toolbar.
        getCommonToolBarView().showBottomLine(false);

        LogUtil.debug(TAG, "initView()");
        // Registers for the message bus so audioRecordCompletEvent receives recordings; onDestroy
        // unregisters.
        MessageUtil.register(this);

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SUBMIT_HOMEWORK, "", "", "3");
        // Page-entry count; onDestroy sends the matching pvCount(0).
        pvCount(1);

        initTitle();

        // Has to run before initData, because setViewData and the edit* methods use
        // commitTaskHeadView and the adapter without null checks.
        initRecyclerView();

        initJzVideoView();

        audioFocusManager = new AudioFocusManager(this);
    }

    @Override
    public void initData() {
        super.initData();

        LogUtil.debug(TAG, "initData()");
        // Asks the presenter to load its data; the presenter can call back into
        // synchronousClassVisibility.
        getPresenter().loadGrowupDocument();
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra means false, so files are compressed unless the picker or the edited
            // bean says otherwise.
            this.original = intent.getBooleanExtra("upload_original", false);
            uploadHomeWorkTaskBean = (UploadHomeWorkTaskBean) intent.getSerializableExtra(UPLOADTASK_BEAN);
        }

        LogUtil.debug(TAG, " initData(): ");
        // Only a bean with content is restored. updateEditDuration must run first: it sets
        // hasDynamicReEdt, localTaskId, the trim range and the duration that the edit* methods
        // called from setViewData read.
        if (hasEditor(uploadHomeWorkTaskBean)) {
            LogUtil.debug(TAG, " hasEditor(): ");
            updateEditDuration(uploadHomeWorkTaskBean.getLocalTaskId());
            setViewData();
        }

    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar mImmersionBar) {
        super.initImmersionOnVisible(mImmersionBar);
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        // Any exception raised while submitting or leaving is printed and swallowed, so a tap
        // never crashes the screen.
        try {
            if (viewType == ToolBarView.ViewType.RIGHT_TEXT) {
                // Rapid repeated taps on the submit text are ignored, so the task is not uploaded
                // twice.
                if (!AppUtils.isDoubleClick()) {
                    HomeworkStatistics.sendSubmitHomeworkTry(StatisticsEventKeys.SUBMIT_HOMEWORK, "", "", String.valueOf(uploadFilePaths.size()));
                    commitChildTask();
                }
            } else if (viewType == ToolBarView.ViewType.LEFT_IMAGE) {
                leaveChildTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same give-up confirmation as the toolbar arrow and is always
        // consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                leaveChildTask();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickImagType(boolean selected, int taskType) {
        if (selected) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_submit_homework_photo");
            // Maps the header code to addPictrue(multiSelect, circular): 1 gives (true, false), 2
            // gives (false, false), 3 gives (true, true). circular also switches the picker to its
            // video title and save-rectangle mode.
            switch (taskType) {
                case 1://拍摄
                    addPictrue(true, false);
                    break;
                case 2://从相册添加
                    addPictrue(false, false);
                    break;
                case 3://摄像
                    addPictrue(true, true);
                    break;

            }
        }

    }

    @Override
    public void onClickVideoType(boolean selected, int taskType) {
        if (selected) {
            // Header codes 1, 2 and 3 map to camera modes 2, 0 and 1. Every mode returns through
            // TAKE_PIC_REQUEST_CODE in onActivityResult.
            switch (taskType) {
                case 1://摄像
                    startVideoPicture(2);
                    break;
                case 2://拍摄
                    startVideoPicture(0);
                    break;
                case 3://从相册添加
                    startVideoPicture(1);
                    break;
            }
        }

    }

    @Override
    public void onClickAudioType(boolean selected) {
        if (selected) {
            // Pauses any other playback before the recorder opens; the result comes back later as
            // an AudioRecordCompleteEvent.
            PlaybackController.getInstance().pauseIfPlaying();
            startAudio();
        }

    }

    @Override
    public void onClickSynchronousClass(boolean isSynchronousClass) {
        this.isSynchronousClass = isSynchronousClass;
    }

    //音频录制完成
    @Subscribe
    public void audioRecordCompletEvent(AudioRecordCompleteEvent audioRecordCompleteEvent) {
        // A null event shows a recording-failure toast.
        if (null == audioRecordCompleteEvent) {
            ToastUtils.showGlobalToast("录制失败");
        } else {
            // A recording is accepted only while the list has no rows, so it never replaces
            // attachments that were added in the meantime.
            if (CollectionUtils.isEmpty(mDatas) || mDatas.size() < 1) {
                ArrayList<String> audioPaths = new ArrayList<>();
                audioPaths.add(audioRecordCompleteEvent.getAudioFilePath());
                addAudioData(audioPaths);
            }

        }
    }

    @Override
    public void onClickPlayAudio(ProgressBar AudioProgressBar, ImageView AudioPlayImage, TextView AudioPlayText) {
        LogUtil.debug(TAG, "onClickPlayAudio : ");
        // Stores the tapped row's views so the playback callbacks and the progress timer update
        // that row.
        this.AudioProgressBar = AudioProgressBar;
        this.AudioPlayImage = AudioPlayImage;
        this.AudioPlayText = AudioPlayText;
        try {
            // Hides the keyboard before playback starts.
            InputMethodUtils.hideSoftInput(AudioProgressBar);
            playAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen gives up audio focus and releases the player. playPause keeps
        // playProgress, so the next play builds a new player and seeks back to where it stopped. A
        // playing inline video is paused as well.
        try {
            if (audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            if (mediaPlayer != null) {
                playPause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (JZMediaManager.isPlaying()) {
                JZVideoPlayer.goOnPlayOnPause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored completely, so a cancel that returns no data
        // changes nothing.
        if (data != null) {
            LogUtil.debug("onActivityResult", " requestCode = " + requestCode + ",RESULT_CODE =" + resultCode + ",intent =" + data.toString());
            switch (requestCode) {
                case 10005:
                    // 10005 is the picker started by addPictrue. Result 1004 replaces the whole
                    // image list with the holder's current selection.
                    if (1004 == resultCode) {
                        imageItemChangeToFilsPath(ImagePickerHolder.getInstance().getSelectedImages());
                    }
                    break;
                case 10006:
                    if (1004 == resultCode) {
                        // The preview screen can toggle the original flag, so it is read back
                        // before the selection is rebuilt.
                        original = data.getBooleanExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, false);
                        imageItemChangeToFilsPath(ImagePickerHolder.getInstance().getSelectedImages());
                    }
                    break;
                case 122:
                    // 122 is the video cutter started from the picker. Its start and end values go
                    // through addVideoData, which multiplies them by 1000; a start of 2.5 is
                    // stored as 2500.
                    if (121 == resultCode) {
                        String videoFile = data.getStringExtra("videopath");
                        if (TextUtils.isEmpty(videoFile)) {
                            ToastUtils.showGlobalToast("视频裁剪失败");
                        } else {
                            videoStartTime = data.getFloatExtra("startTime", 0);
                            videoEndTime = data.getFloatExtra("endTime", 0);
                            addUploadVideo(videoFile, videoStartTime, videoEndTime);
                        }
                    }
                    break;
                case TAKE_PIC_REQUEST_CODE: {
                    if (resultCode == ZTHCameraActivity.RESULT_CODE_PICTURE) {
                        // Camera photos are appended rather than replacing the list, so they add
                        // to earlier picks; startVideoPicture already limited the camera to the
                        // remaining slots.
                        uploadFilePaths.addAll(data.getStringArrayListExtra(ZTHCameraActivity.DATA_KEY_PHOTO_PATHS));
                        splitPictruePaths(TASKTYPE_IMG);
                    } else if (resultCode == ZTHCameraActivity.RESULT_CODE_VIDEO) {
                        String videoPath = data.getStringExtra(ZTHCameraActivity.DATA_KEY_VIDEO_PATH);
                        if (TextUtils.isEmpty(videoPath)) {
                            ToastUtils.showGlobalToast("录制失败");
                        } else {
                            // A camera video passes the current trim fields, not values returned
                            // by the camera.
                            addUploadVideo(videoPath, videoStartTime, videoEndTime);
                        }
                    }
                    break;
                }
            }

        }

    }

    @Override
    public void synchronousClassVisibility(boolean visibility) {
        if (commitTaskHeadView != null) {
            if (!visibility) {
                isSynchronousClass = visibility;
            }
            commitTaskHeadView.synchronousClassVisibility(visibility);
        }

    }

    //判断是否是编辑状态
    private void updateEditDuration(String localTaskId) {
        String mTaskDynamicId = uploadHomeWorkTaskBean.getTaskDynamicId();
        this.localTaskId = localTaskId;
        hasDynamicReEdt = !TextUtils.isEmpty(mTaskDynamicId);
        if (!TextUtils.isEmpty(localTaskId) || hasDynamicReEdt) {
            if (hasDynamicReEdt) {
                if (!CollectionUtils.isEmpty(uploadHomeWorkTaskBean.getAudios())) {
                    AudioBean videoBean = uploadHomeWorkTaskBean.getAudios().get(0);
                    if (videoBean != null){
                        LogUtil.debug(TAG, "videoBean = :"+videoBean.toString());

                        videoBean.setDuration(videoBean.getDuration()*1000L);
                    }
                }
                if (!CollectionUtils.isEmpty(uploadHomeWorkTaskBean.getVideos())) {
                    VideoBean videoBean = uploadHomeWorkTaskBean.getVideos().get(0);
                    LogUtil.debug(TAG, "videoBean = :"+videoBean.toString());
                    if (videoBean != null){
                        videoBean.setDuration(videoBean.getDuration()*1000L);
                    }
                }
            }
            switch (uploadHomeWorkTaskBean.getContentType()) {
                case 32://文字
                    editText();
                    break;
                case 33://图片
                    ArrayList<ImageBean> imags = uploadHomeWorkTaskBean.getImags();
                    if (!CollectionUtils.isEmpty(imags) && imags.size() > 0) {
                        this.uploadFileType = imags.get(0).getFileType();
                        this.original = imags.get(0).isFileOriginal();
                        videoStartTime = imags.get(0).getFileStartTime();
                        videoEndTime = imags.get(0).getFileEndTime();
                    }
                    break;
                case 34://音频
                    ArrayList<AudioBean> audios = uploadHomeWorkTaskBean.getAudios();
                    if (!CollectionUtils.isEmpty(audios) && audios.size() > 0) {
                        this.uploadFileType = audios.get(0).getFileType();
                        this.original = audios.get(0).isFileOriginal();
                        videoStartTime = audios.get(0).getFileStartTime();
                        videoEndTime = audios.get(0).getFileEndTime();
                        mediaDuration = audios.get(0).getDuration();
                    }
                    break;
                case 35://视频
                    ArrayList<VideoBean> videos = uploadHomeWorkTaskBean.getVideos();
                    if (!CollectionUtils.isEmpty(videos) && videos.size() > 0) {
                        this.uploadFileType = videos.get(0).getFileType();
                        this.original = videos.get(0).isFileOriginal();
                        videoStartTime = videos.get(0).getFileStartTime();
                        videoEndTime = videos.get(0).getFileEndTime();
                        mediaDuration = videos.get(0).getDuration();
                    }
                    break;
            }


        }
    }

    private boolean hasEditor(UploadHomeWorkTaskBean uploadHomeWorkTaskBean) {
        // True only when the bean and its content exist and at least one of text, audios, images
        // or videos is non-empty; a null bean gives a blank new submission.
        return uploadHomeWorkTaskBean != null && uploadHomeWorkTaskBean.getContent() != null
                && (!TextUtils.isEmpty(uploadHomeWorkTaskBean.getContent().getText())
                || !CollectionUtils.isEmpty(uploadHomeWorkTaskBean.getAudios())
                || !CollectionUtils.isEmpty(uploadHomeWorkTaskBean.getImags())
                || !CollectionUtils.isEmpty(uploadHomeWorkTaskBean.getVideos()));
    }

    //设置编辑界面数据显示
    private void setViewData() {
        // Restores the text. visible 2 means shared with the class. The content type then decides
        // which edit* method rebuilds the rows; an unknown type restores only the text.
        commitTaskHeadView.setText(uploadHomeWorkTaskBean.getContent() != null ? uploadHomeWorkTaskBean.getContent().getText()
                : "");

        isSynchronousClass = 2 == uploadHomeWorkTaskBean.getVisible();
        commitTaskHeadView.setSynchronousClass(isSynchronousClass);
        switch (uploadHomeWorkTaskBean.getContentType()) {
            case 32:
                editText();
                break;
            case 33:
                editImagType();
                break;
            case 34:
                editAudioType();
                break;
            case 35:
                editVideoType();
                break;
        }
    }

    /**
     * A recording replaces any earlier files; updateData then reads its duration and builds the
     * single audio row.
     */
    private void addAudioData(ArrayList<String> uploadFilePath) {
        LogUtil.debug(TAG, " addAudioData(): uploadFilePath =  " + uploadFilePath.size());
        if (uploadFilePaths == null) {
            uploadFilePaths = new ArrayList<>();
        }
        uploadFilePaths.clear();
        uploadFilePaths.addAll(uploadFilePath);
        uploadType = TASKTYPE_AUDIO;
        updateData();
    }


    /**
     * Replaces the file list with the one video and scales the trim values by 1000; for example
     * 1.2 and 8.0 become 1200 and 8000.
     */
    private void addVideoData(ArrayList<String> uploadFilePath, float startTime, float endTime) {
        if (uploadFilePaths == null) {
            uploadFilePaths = new ArrayList<>();
        }
        uploadFilePaths.clear();
        uploadFilePaths.addAll(uploadFilePath);
        uploadType = TASKTYPE_VIDEO;
        videoStartTime = startTime * 1000;
        videoEndTime = endTime * 1000;
        updateData();
    }

    /**
     * Mode selects photo or video capture. With 5 images attached the camera may take 9 - 5 = 4
     * more.
     */
    private void startVideoPicture(int type) {
        new CameraPickerBuilder()
                .setMode(type)
                .setVideoDir(MediaUtils.getVideoDir())
                .setPhotoDir(MediaUtils.getPhotoDir())
                .setMaxCount(MAX_PHOTO_NUMBER - uploadFilePaths.size())
                .start(this, TAKE_PIC_REQUEST_CODE);
    }

    private void startAudio() {
        // The recorder reports completion through the message bus, which is why initView registers
        // this activity.
        new AudioRecordBuilder(this)
                .withAudioSaveDir(MediaUtils.getAudioDir())
                .withEventAudioRecordComplete("")
                .withEventPage("")
                .withEventCloseAudioRecord("")
                .withEventStartAudioRecord("")
                .withEventReStartAudioRecord("")
                .withMaxRecordDuration(360000)
                .show();
    }

    /**
     * Takes the first path as mediaUrl. For audio and video it reads the duration first, and for
     * video it also reads the thumbnail, because the new row is built from those values. An audio
     * row also resets the progress to 0 for the new file. Images are laid out by
     * splitPictruePaths.
     */
    private void updateData() {
        LogUtil.debug(TAG, " updateData : ");
        if (uploadFilePaths == null) {
            uploadFilePaths = new ArrayList<>();
        }
        if (uploadFilePaths.size() > 0) {
            mediaUrl = uploadFilePaths.get(0);
            LogUtil.info(TAG, "initData  mediaUrl=" + mediaUrl);
        }
        if (uploadType == TASKTYPE_AUDIO || uploadType == TASKTYPE_VIDEO) {
            getMediaDuring(mediaUrl);
            LogUtil.info(TAG, "initData   uploadType=" + uploadType + "  mediaUrl=" + mediaUrl + "  mediaDuration=" + mediaDuration);
            LogUtil.info(TAG, "initData   videoStartTime=" + videoStartTime + "  videoEndTime=" + videoEndTime);
        }
        if (uploadType == TASKTYPE_AUDIO) {
            mDatas.clear();
            playProgress = 0;
            if (AudioProgressBar != null) {
                AudioProgressBar.setProgress((int) playProgress);
            }
            // The row carries only the duration; playback later reads the file from mediaUrl.
            UploadRecordVoiceBean audioBean = new UploadRecordVoiceBean(mediaDuration);
            mDatas.add(audioBean);
            LogUtil.info(TAG, "initData  mDatas=" + mDatas.size());
            uploadFileType = TASKTYPE_AUDIO;
            notifyDataSetChanged(TASKTYPE_AUDIO, mDatas.size());
        } else if (uploadType == TASKTYPE_VIDEO) {
            mDatas.clear();
            // videoFrame is still null or left from an earlier clip when the path is an http URL,
            // because getMediaDuring skips remote files.
            UploadRecordVideoBean videoBean = new UploadRecordVideoBean(videoFrame);
            if (!CollectionUtils.isEmpty(uploadFilePaths) && uploadFilePaths.size() > 0) {
                videoBean.setVideoUrl(uploadFilePaths.get(0));
            }
            mDatas.add(videoBean);
            uploadFileType = TASKTYPE_VIDEO;
            notifyDataSetChanged(TASKTYPE_VIDEO, mDatas.size());
        } else if (uploadType == TASKTYPE_IMG) {
            splitPictruePaths(TASKTYPE_IMG);

        }

    }

    private void imageItemChangeToFilsPath(ArrayList<ImageItem> images) {
        // An empty or null selection returns at once, leaving the current paths and rows as they
        // were. Otherwise the selection replaces the paths, skipping null items and empty paths.
        if (!CollectionUtils.isEmpty(images)) {
            ArrayList<String> imagPaths = new ArrayList<>();
            if (uploadFilePaths == null) {
                uploadFilePaths = new ArrayList<>();
            }
            uploadFilePaths.clear();
            for (ImageItem imageItem : images) {
                if (imageItem != null && !TextUtils.isEmpty(imageItem.getPath())) {
                    imagPaths.add(imageItem.getPath());
                }
            }
            uploadFilePaths.addAll(imagPaths);
            splitPictruePaths(TASKTYPE_IMG);

        }
    }

    private void splitPictruePaths(int imgType) {
        // Rebuilds all image rows from uploadFilePaths; the imgType argument is not read.
        mDatas.clear();
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(uploadFilePaths);
        // 未满时追加一个"添加图片"占位项
        if (uploadFilePaths.size() != 0 && MAX_PHOTO_NUMBER > uploadFilePaths.size()) {
            strings.add("add_pictrue");
        }
        // While the count is between 1 and 8, a trailing "add_pictrue" cell lets the user add
        // more. With 5 paths there are 6 cells, so cout is 2 and the rows hold cells 0–3 and 4–5.
        // With 9 paths there is no extra cell and the rows hold 4, 4 and 1. With 0 paths no row is
        // built.
        int strLength = strings.size();
        int cout = strLength / PICTRUE_LINE_MAX_COUNT;
        if (strLength % PICTRUE_LINE_MAX_COUNT > 0) {
            cout++;
        }
        // The bound is inclusive, so the loop can run one index past the last row; the position
        // check breaks out before an empty row is added.
        for (int index = 0; index <= cout; index++) {
            int position = index * PICTRUE_LINE_MAX_COUNT;
            if (position >= strings.size()) {
                break;
            }
            ArrayList<UploadRecordPictrueBean> pictrueBeans = new ArrayList<>();
            for (int dex = 0; dex < PICTRUE_LINE_MAX_COUNT; dex++) {
                if (position + dex < strings.size()) {
                    String path = strings.get(position + dex);
                    UploadRecordPictrueBean pictrueBean = new UploadRecordPictrueBean(path);
                    pictrueBeans.add(pictrueBean);
                }
            }
            CombBean combBean = new CombBean();
            // Marks each image row with view type 102.
            combBean.setViewType(102);
            combBean.setDatas(pictrueBeans);
            mDatas.add(combBean);
        }
        uploadFileType = TASKTYPE_IMG;
        // Passes the real image count, not the cell count, so the "add_pictrue" cell does not
        // count toward the limit of nine.
        notifyDataSetChanged(TASKTYPE_IMG, uploadFilePaths.size());
    }

    private void addUploadVideo(String videoFile, float startTime, float lastTime) {
        ArrayList<String> videoFiles = new ArrayList<>();
        videoFiles.add(videoFile);
        addVideoData(videoFiles, startTime, lastTime);
    }



    private void getMediaDuring(String mUri) {
        // Empty values and http URLs are skipped, so remote media keeps the duration taken from
        // the bean.
        if (!TextUtils.isEmpty(mUri) && !mUri.startsWith("http")) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String duration = null;
            try {
                mmr.setDataSource(mUri);
                duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (uploadType == TASKTYPE_VIDEO) {
                    // getFrameAtTime takes microseconds, so the millisecond trim start is
                    // multiplied by 1000. A start of 2500 ms asks for 2500001 µs, and the nearest
                    // sync frame is returned.
                    Bitmap bitmap = mmr.getFrameAtTime((long) (videoStartTime * 1000) + 1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        LogUtil.info(TAG, "关键帧大小 = " + bitmap.getByteCount());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Compresses the frame to JPEG at quality 30 and keeps only the bytes; the
                        // bitmap is recycled at once.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                        videoFrame = baos.toByteArray();
                        baos.flush();
                        baos.close();
                        bitmap.recycle();
                        LogUtil.info(TAG, "bytes.length = " + videoFrame.length);
                    } else {
                        LogUtil.error(TAG, "关键帧 = null");
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // Released in finally, so the retriever is freed even when reading the file
                    // throws.
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(duration)) {
                mediaDuration = Long.valueOf(duration);
                // An end of 0 means no trim was chosen, so it becomes the full length; a 45000 ms
                // clip gets videoEndTime 45000.
                if (videoEndTime == 0) {
                    videoEndTime = mediaDuration;
                }
            }

        }

    }


    @Override
    protected void onDestroy() {
        // Page-leave count, the counterpart of pvCount(1) in initView.
        pvCount(0);
        super.onDestroy();
        // Stops bus delivery, so no recording event reaches a destroyed screen.
        MessageUtil.unregister(this);
        try {
            destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void destroyed() {
        // Dismisses any dialog still showing, stops the progress timer and detaches the adapter
        // and picker listeners, which point back at this activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (confirmDialogNew != null && confirmDialogNew.isShowing()) {
            confirmDialogNew.dismiss();
            confirmDialogNew = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (videoFrame != null) {
            videoFrame = null;
        }
        if (adapter != null){
            adapter.removePlayAudioListener();
        }

        if (builder != null){
            builder.setVideoSelectListener(null);
        }

    }


    @Override
    public void onItemChildClick(BaseViewHolder holder, BaseBean data, View view, int position) {
        // position is used as an index into mDatas. Cell views 1 to 4 map to columns 0 to 3 of an
        // image row.
        switch (view.getId()) {
            case R.id.iv_picture_1:
                clickPictrue(position, 0);
                break;
            case R.id.iv_del_1:
                LogUtil.debug(TAG,"uploadFilePaths size : "+uploadFilePaths.size());
                // In a re-edit the only remaining image cannot be deleted; a toast asks for at
                // least one picture.
                if (position == 0 && hasDynamicReEdt && 1==uploadFilePaths.size() ){
                    ToastUtils.showGlobalToast("请至少添加1张图片");
                }else {
                    deletePictrue(position, 0);
                }

                break;
            case R.id.iv_picture_2:
                clickPictrue(position, 1);
                break;
            case R.id.iv_del_2:
                deletePictrue(position, 1);
                break;
            case R.id.iv_picture_3:
                clickPictrue(position, 2);
                break;
            case R.id.iv_del_3:
                deletePictrue(position, 2);
                break;
            case R.id.iv_picture_4:
                clickPictrue(position, 3);
                break;
            case R.id.iv_del_4:
                deletePictrue(position, 3);
                break;
            case R.id.video_image:
                InputMethodUtils.hideSoftInput(view);
                onClickVideoView(position);
                break;
            case R.id.video_close:
                // Closing the video drops its trim range as well as the file, so the next clip
                // starts without a trim.
                videoStartTime = 0;
                videoEndTime = 0;
                mDatas.clear();
                clearUploadFiles();
                notifyDataSetChanged(TASKTYPE_VIDEO, 0);
                break;
            case R.id.audio_close:
                try {
                    videoStartTime = 0;
                    videoEndTime = 0;
                    // Gives up audio focus and frees the player before the row goes, so a playing
                    // clip stops at once.
                    audioFocusManager.abandonAudioFocus();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            playStop();
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    mDatas.clear();
                    clearUploadFiles();
                    notifyDataSetChanged(TASKTYPE_AUDIO, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    private void notifyDataSetChanged(int uploadType, int size) {
        // With nothing left, a re-edit relights only the same kind through setTaskTypeStatus,
        // while a new entry lights every type. With content, audio or video darkens all buttons;
        // images keep image and video lit below nine and darken all at nine. The list is refreshed
        // in every case.
        if (size == 0) {
            if (hasDynamicReEdt){
                setTaskTypeStatus(uploadType);
            }else {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_LIGHT);
            }
            adapter.notifyDataSetChanged();
        } else {
            if (TASKTYPE_AUDIO == uploadType && size > 0) {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
            } else if (TASKTYPE_VIDEO == uploadType && size > 0) {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
            } else if (TASKTYPE_IMG == uploadType) {
                if (MAX_PHOTO_NUMBER > size) {
                    commitTaskHeadView.updateTypeImg(CommitTaskHeadView.IMG_VIDEO_LIGHT);
                } else {
                    commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }



    private void initTitle() {
        setToolBarTitle("提交任务");
        ToolBarView toolBarView = getCommonToolBarView();
        toolBarView.setCenterTextSize(18);
        toolBarView.setCenterTextColor(R.color.color_1C1C1C);
        setToolBarRightText("提交");
        toolBarView.setRightTextColor(R.color.color_1C1C1C);
        toolBarView.setRightTextSize(15);
    }

    private void initRecyclerView() {
        // The header goes in as the adapter's header view, and the adapter gets the mDatas list
        // itself, so later in-place changes show up after a notify.
        commitTaskHeadView = new CommitTaskHeadView(this);
        commitTaskHeadView.setChildTaskCommitTypeListener(this);
        adapter = new ChildTaskCommitkAdapter();
        adapter.addHeaderView(commitTaskHeadView);
        adapter.setData(mDatas);
        adapter.setOnItemChildHolderClickListener(this);
        adapter.addPlayAudioListener(this);
        committaskRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        committaskRecyclerview.setAdapter(adapter);
    }


    private void clearUploadFiles() {
        // Empties the picker preselection and the file list without replacing the list objects.
        if (!CollectionUtils.isEmpty(selectFile)) {
            selectFile.clear();
        }
        if (!CollectionUtils.isEmpty(uploadFilePaths)) {
            uploadFilePaths.clear();
        }
    }


    private void clickPictrue(int position, int extradata) {
        // Casts the row to CombBean, so this assumes an image row. The path index is row * 4 +
        // column: row 1, column 2 is index 6. The "add_pictrue" cell opens the add dialog instead
        // of the preview.
        if (mDatas != null && mDatas.size() > position && adapter != null) {

            if (((CombBean) mDatas.get(position)).getDatas().size() > extradata) {
                UploadRecordPictrueBean pictrueBean = (UploadRecordPictrueBean) ((CombBean) mDatas.get(position)).getDatas().get(extradata);
                if (pictrueBean != null) {
                    if ("add_pictrue".equals(pictrueBean.getPictruePath())) {
                        addPictrueDialog();
                    } else {
                        previewPictrue(PICTRUE_LINE_MAX_COUNT * position + extradata);
                    }
                }

            }


        }

    }

    private void addPictrueDialog() {
        // The camera option opens the capture screen in mode 0; the album option opens the picker.
        new AddPictrueDialog().showDialog(this, new AddPictrueDialog.AddPictrueModeListener() {
            @Override
            public void onCamear() {
                startVideoPicture(0);
            }

            @Override
            public void onAlbum() {
                addPictrue(false, false);
            }
        });
    }

    private void deletePictrue(int position, int extradata) {
        // Deletion is by path value, so of two equal paths only the first goes. Tapping delete on
        // the "add_pictrue" cell matches no path, and the rows are rebuilt unchanged.
        if (mDatas != null && mDatas.size() > position && adapter != null) {

            if (((CombBean) mDatas.get(position)).getDatas().size() > extradata) {
                UploadRecordPictrueBean pictrueBean = (UploadRecordPictrueBean) ((CombBean) mDatas.get(position)).getDatas().get(extradata);
                if (pictrueBean != null) {
                    uploadFilePaths.remove(pictrueBean.getPictruePath());
                    LogUtil.debug(TAG, "uploadFilePaths size = " + uploadFilePaths.size());
                    splitPictruePaths(TASKTYPE_IMG);
                }

            }


        }
    }

    private void addPictrue(boolean borcard, boolean circular) {
        // Builds a new picker config on each call. The cap stays at nine because the current paths
        // are passed in as preselected items, and the picker returns the full selection under code
        // 10005.
        builder = new ImagePicker.Builder2();
        builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
        builder.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
        builder.setShowCamera(false);
        builder.setMultiSelect(borcard);
        builder.setMaxSelectCount(MAX_PHOTO_NUMBER);
        builder.setCrop(false);
        builder.setSaveRectangle(circular);
        // Free crop is turned on only when re-editing.
        if (hasDynamicReEdt){
            builder.setFreeCrop(true);
        }else {
            builder.setFreeCrop(false);
        }

        if (circular) {
            builder.setInputTag(getResources().getString(R.string.video_select_title));
        } else {
            builder.setInputTag(getResources().getString(R.string.act_picselect_title));
        }

        // Choosing a video in the picker sends it to the cutter under code 122 instead of
        // returning it to this screen.
        builder.setVideoSelectListener(new ImagePicker.OnVideoSelectListener() {
            @Override
            public void onVideoSelected(String videoFile) {
                Intent intentVideo = new Intent(ChildTaskCommitActivity.this, VideoCutActivity.class);
                intentVideo.putExtra("videoPath", videoFile);
                intentVideo.putExtra("framPage", 1);
                startActivityForResult(intentVideo, 122);
            }
        });
        imagePicker = builder.build();
        selectFile = new ArrayList<>();
        for (int index = 0; index < uploadFilePaths.size(); index++) {
            ImageItem imageItem = new ImageItem();
            imageItem.setPath(uploadFilePaths.get(index));
            selectFile.add(imageItem);
        }

        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, original);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_INPUT, selectFile);
        intent.putExtra(ImagePicker.EXTRA_PV_PARAM, HomeStatistics.buildSelectPhotoParam());
        startActivityForResult(intent, 10005);


    }

    private void previewPictrue(int position) {
        // Refills the shared holder with every current path, so the preview screen sees the full
        // list. When it returns with 10006 its selection replaces the list.
        ImagePickerHolder.getInstance().clearSelectedImages();
        for (int index = 0; index < uploadFilePaths.size(); index++) {
            ImageItem imageItem = new ImageItem();
            imageItem.isOrigin = original;
            imageItem.isVideo = false;
            imageItem.setPath(uploadFilePaths.get(index));
            ImagePickerHolder.getInstance().selectImage(index, imageItem, true);
        }

        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePicker.SELECTED_IMAGE_POSITION, position);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_SOURCE, 0);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ORIGIN, original);
        startActivityForResult(intent, 10006);
    }


    /**
     * Toggles playback. Pausing keeps playProgress. Starting requests audio focus, resets the
     * player, prepares it asynchronously, and onPrepared seeks to playProgress.
     */
    private void playAudio() {
        try {
            if (!TextUtils.isEmpty(mediaUrl)) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }

                // A tap while playing pauses and keeps playProgress. Any other tap starts playback
                // from playProgress.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    audioFocusManager.abandonAudioFocus();
                    mediaPlayer.pause();
                    LogUtil.debug(TAG, "playAudio :  mediaPlayer.pause() 2");
                    playPause();
                } else {
                    // If focus is lost, the focus callback pauses playback and keeps the progress;
                    // focus is only abandoned on an explicit pause, close or onPause.
                    audioFocusManager.requestAudioFocus(new AudioFocusManager.AudioListener() {
                        @Override
                        public void play() {
                            LogUtil.debug(TAG, "playAudio :  play()");
                        }

                        @Override
                        public void pause() {
                            LogUtil.debug(TAG, "playAudio :  pause()");
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playPause();
                            }
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            LogUtil.info(TAG, "onPrepared()");
                            mp.seekTo((int) playProgress);
                            mp.start();
                            playStart();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                            ToastUtils.showGlobalToast("播放失败");
                            AnalyticsReporter.report("error_mediaplayer_error", "mediaPlayer错误 提交任务,what=" + what + ";extra=" + extra);
                            playStop();
                            return false;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            LogUtil.info(TAG, "onCompletion()");
                            playStop();
                        }
                    });
                    // reset is needed because a reused player may still hold an earlier source;
                    // setDataSource would fail on it otherwise.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mediaUrl);
                    mediaPlayer.prepareAsync();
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
            // The bar's max is the duration in milliseconds, the same unit the timer uses for
            // progress.
            AudioProgressBar.setMax((int) mediaDuration);
        }
        playAudioProgress();
    }

    private void playPause() {
        // Stops the progress timer but leaves playProgress unchanged, so playback resumes from
        // this point.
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
        // Completion, error or stop resets the position to 0, so the next play starts from the
        // beginning.
        playProgress = 0;
        if (AudioProgressBar != null) {
            AudioProgressBar.setProgress((int) playProgress);
        }
    }

    private void playAudioProgress() {
        // Replaces any running timer so only one drives the bar. It counts down the remaining
        // milliseconds in 500 ms ticks, and each tick turns the remaining time into a position:
        // with a 30000 ms clip and 29500 remaining, progress is 500.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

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


    private void onClickVideoView(int position) {
        LogUtil.debug(TAG, "onClickVideoView() position = " + position);
        // position is used as a path index; with a single video, row 0 maps to path 0. Clicking
        // the player's start button begins playback at once.
        jzVideoView.setUp(uploadFilePaths.get(position), 1, "");
        jzVideoView.setHideMore(true);
        jzVideoView.findViewById(R.id.start).performClick();

    }


    private void initJzVideoView() {
        // Of all the player callbacks, only errors do anything: they are reported to analytics.
        jzVideoView.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
            @Override
            public void onClickStart() {

            }

            @Override
            public void onClickPause() {

            }

            @Override
            public void onClickFullScreen() {
            }

            @Override
            public void onSeekBarRelease(long progress, int state) {
            }

            @Override
            public void onClickMore() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String message, int params1, int params2) {
                AnalyticsReporter.report("U_Video_Real_Play", "ChildTaskCommitActivity videoplay error message :" + message + " ,params1:" + params1 + ",params2:" + params2);
            }
        });
    }

    private void commitChildTask() {
        // Runs before validation, so a re-edit clears its stored local records even if the
        // submission is then rejected.
        removeEditFailedData();

        String txdec = commitTaskHeadView.getChildTaskDescription();
        // A re-edit whose audio or video was removed cannot be sent without a new file of that
        // kind.
        if (hasDynamicReEdt && CollectionUtils.isEmpty(mDatas)){
            if (uploadType == TASKTYPE_AUDIO){
                ToastUtils.showGlobalToast("请重新添加音频");
                return;
            }else if (uploadType == TASKTYPE_VIDEO){
                ToastUtils.showGlobalToast("请重新添加视频");
                return;
            }
        }
        boolean notdesc = TextUtils.isEmpty(txdec) && CollectionUtils.isEmpty(mDatas);
        // Text is required only when nothing is attached: empty text, or text under 10 characters,
        // shows the minimum-length dialog. "hello" alone is rejected, but "hello" with an image
        // passes. Any text longer than 500 characters is rejected even with attachments.
        notdesc = !TextUtils.isEmpty(txdec) && CollectionUtils.isEmpty(mDatas) && txdec.length() < 10 ? true : notdesc;
        if (notdesc) {
            BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
            baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void onLeft() {
                }

                @Override
                public void onRight() {
                    baseCommonDialog.dismiss();
                }
            });
            baseCommonDialog.show("", "请至少输入10个字", "", "我知道了");
        } else if (!TextUtils.isEmpty(txdec) && txdec.length() > 500) {
            ToastUtils.showGlobalToast("输入内容超过500字无法提交");
        } else {
            SBApplication.getInstance();
            if (!DeviceUtil.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showGlobalToast("请检查网络连接");
            } else if (uploadFileType == TASKTYPE_VIDEO && !CollectionUtils.isEmpty(mDatas)) {
                // A stored can_4g_upload flag skips the Wi-Fi check for video; the flag is set
                // when the user confirms a mobile-network upload.
                if (AppParams.getInstance().getParamsCache().getValue("can_4g_upload", Boolean.valueOf(false)).booleanValue()) {
                    publishHomeWork(txdec);
                } else {
                    checkWifiNet(txdec);
                }
            } else {
                publishHomeWork(txdec);
            }
        }

    }

    private void publishHomeWork(String txdec) {
        // With no rows left, the entry is sent as text only, whatever kind was picked before.
        if (CollectionUtils.isEmpty(mDatas)) {
            uploadFileType = TASKTYPE_TEXT;
        }

        if (uploadHomeWorkTaskBean.getContent() != null) {
            uploadHomeWorkTaskBean.getContent().setText(txdec);
        }

        // compress is the inverse of original. The upload is handed to UploadManager2 before this
        // screen opens the task detail and finishes.
        UploadManager2.getInstance().uploadHomeWork(localTaskId, uploadFileType, !original, getHomeWorkData());
        ChildTaskDetailActivity.start(this, uploadHomeWorkTaskBean.getTaskId(), uploadHomeWorkTaskBean.getSchoolId(), uploadHomeWorkTaskBean.getClassId(), true);

        finish();
    }

    private void checkWifiNet(final String txdec) {
        // On any network other than Wi-Fi, the user is asked first. Cancelling does nothing;
        // confirming remembers the choice and publishes.
        if (!DeviceUtil.isActiveNetworkWifi(getActivity())) {
            confirmDialogNew = new ConfirmDialogNew(this);
            confirmDialogNew.setTips("当前处于2G/3G/4G网络，确认继续吗？");
            confirmDialogNew.setTipsColor(getResources().getColor((R.color.color_999999)));
            confirmDialogNew.setCancelText("取消");
            confirmDialogNew.setCancelColor(getResources().getColor((R.color.color_ff5e67)));
            confirmDialogNew.setOkText("确定");
            confirmDialogNew.setOkColor(getResources().getColor((R.color.color_999999)));
            confirmDialogNew.setTitle("确认上传?");
            confirmDialogNew.setTitleColor(getResources().getColor((R.color.color_1c1c1c)));
            confirmDialogNew.setBackCancelable(true);
            confirmDialogNew.setOutsideCancelable(true);
            confirmDialogNew.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    AppParams.getInstance().getParamsCache().putValue("can_4g_upload", Boolean.valueOf(true));
                    publishHomeWork(txdec);
                }
            });
            confirmDialogNew.show();
        } else {
            publishHomeWork(txdec);
        }
    }

    private UploadDataBean getHomeWorkData() {
        // Upload task type 2 marks this data as homework. Each path becomes one FileBean sharing
        // the same type, compression, trim range and duration in whole seconds: 45678 ms becomes
        // 45.
        UploadDataBean uploadMomentBean = new UploadDataBean();
        uploadMomentBean.setUploadFileType(uploadFileType);
        uploadMomentBean.setUploadTaskType(2);
        for (String path : uploadFilePaths) {
            FileBean fileBean = new FileBean();
            fileBean.setType(uploadFileType);
            fileBean.setCompress(!original);
            fileBean.setStartTime(this.videoStartTime);
            fileBean.setEndTime(videoEndTime);
            fileBean.setDuration((int) (mediaDuration / 1000));
            // http paths are already on the server and go in as cloud URLs; other paths go in as
            // local files to upload.
            if (path.startsWith("http")) {
                fileBean.setCloudUrl(path);
            } else {
                fileBean.setOriginalPath(path);
            }
            uploadMomentBean.getFileDatas().add(fileBean);
        }

        HomeWorkContent homeWorkContent = new HomeWorkContent();
        homeWorkContent.setText(commitTaskHeadView.getChildTaskDescription());
        homeWorkContent.setPublishTime(System.currentTimeMillis());
        SBApplication.getInstance().getParamsCacheManager();
        if (uploadFileType == TASKTYPE_VIDEO) {
            ArrayList<PublishRecordVideoBean> publishRecordVideoBeans = new ArrayList<>();
            PublishRecordVideoBean publishRecordVideoBean = new PublishRecordVideoBean();
            publishRecordVideoBean.setDuration((int) (mediaDuration / 1000));
            publishRecordVideoBeans.add(publishRecordVideoBean);
            homeWorkContent.setVideos(publishRecordVideoBeans);

        } else if (uploadFileType == TASKTYPE_AUDIO) {
            ArrayList<PublishRecordAudioBean> publishRecordAudioBeans = new ArrayList<>();
            PublishRecordAudioBean publishRecordAudioBean = new PublishRecordAudioBean();
            publishRecordAudioBean.setDuration((int) (mediaDuration / 1000));
            publishRecordAudioBean.setType(2);
            publishRecordAudioBeans.add(publishRecordAudioBean);
            homeWorkContent.setAudios(publishRecordAudioBeans);
        }
        uploadMomentBean.setHomeWorkContent(homeWorkContent);

        LifeRecordParam lifeRecordParam = new LifeRecordParam();
        // Send task type 3 for a new submission, 2 for a re-edit of a submitted entry.
        if (TextUtils.isEmpty(uploadHomeWorkTaskBean.getTaskDynamicId())) {
            lifeRecordParam.setSendTaskType(3);
        } else {
            lifeRecordParam.setSendTaskType(2);
        }

        lifeRecordParam.setRoleType(UserManager.getInstance().getCurrentParentLevel());
        lifeRecordParam.setPlatform(1);
        lifeRecordParam.setBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
        lifeRecordParam.setClassId(uploadHomeWorkTaskBean.getClassId());
        lifeRecordParam.setSchoolId(uploadHomeWorkTaskBean.getSchoolId());
        // A re-edit keeps the bean's student id. Otherwise the class record for the current baby
        // is used, with the baby's own student id as fallback.
        if (hasDynamicReEdt) {
            lifeRecordParam.setStudentId(uploadHomeWorkTaskBean.getTaskStudentId());
        } else {
            StudentInfoBean.ClassBean classBean = UserManager.getInstance().getClassBean(UserManager.getInstance().getCurrentBaby().getBabyuid(),
                    uploadHomeWorkTaskBean.getSchoolId(), uploadHomeWorkTaskBean.getClassId());
            if (classBean != null) {
                lifeRecordParam.setStudentId(classBean.getClassStudentId());
            } else {
                lifeRecordParam.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            }
        }
        lifeRecordParam.setUserId(UserManager.getInstance().getUserInfo().getUserid());
        lifeRecordParam.setContentType(UploadTaskUtils.getHomeWorkContentType(uploadFileType));
        lifeRecordParam.setName(UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName());
        // Sent as 1 when the user is in the task's class, 0 otherwise.
        lifeRecordParam.setGraduated(UserManager.getInstance().isInClass(uploadHomeWorkTaskBean.getClassId()) ? 1 : 0);
        FamilyInfo familyInfo = UserManager.getInstance().getLoginFamilyInfo();
        lifeRecordParam.setRelation(familyInfo != null ? familyInfo.getFamilyrelation() : "");
        lifeRecordParam.setHaveSchool(!TextUtils.isEmpty(UserManager.getInstance().getSchoolInfo().getSchoolid()));

        PublishRecordImageBean publishRecordImageBean = new PublishRecordImageBean();
        publishRecordImageBean.setImageUrl(UserManager.getInstance().getPictureUrl());
        lifeRecordParam.setUserPic(publishRecordImageBean);

        lifeRecordParam.setTaskId(uploadHomeWorkTaskBean.getTaskId());
        lifeRecordParam.setTaskCount(uploadHomeWorkTaskBean.getTaskCount());
        lifeRecordParam.setRemarkContent(uploadHomeWorkTaskBean.getContent() != null ? uploadHomeWorkTaskBean.getContent().getText() : "");
        lifeRecordParam.setDynamicSubmitId(uploadHomeWorkTaskBean.getTaskDynamicId());
        lifeRecordParam.setTaskTemplateId(uploadHomeWorkTaskBean.getTaskTemplateId());
        lifeRecordParam.setTaskName(uploadHomeWorkTaskBean.getTaskName());
        lifeRecordParam.setTaskType(uploadHomeWorkTaskBean.getTaskType());
        lifeRecordParam.setTaskTotalDay(uploadHomeWorkTaskBean.getTaskTotalDay());
        lifeRecordParam.setTaskTotalCount(uploadHomeWorkTaskBean.getTaskTotalCount());
        lifeRecordParam.setEndTime(uploadHomeWorkTaskBean.getEndTime());
        lifeRecordParam.setTaskImage(uploadHomeWorkTaskBean.getTaskImage());
        // The visibility is written back to the bean too, so the bean, the upload bean and the
        // record all carry the same value.
        if (this.isSynchronousClass)
            uploadHomeWorkTaskBean.setVisible(2);
        else
            uploadHomeWorkTaskBean.setVisible(1);

        uploadMomentBean.setVisible(uploadHomeWorkTaskBean.getVisible());
        lifeRecordParam.setVisible(uploadHomeWorkTaskBean.getVisible());

        uploadMomentBean.setLifeRecordParam(lifeRecordParam);
        return uploadMomentBean;

    }

    private void leaveChildTask() {
        // Leaves at once when nothing was entered. Otherwise the left button of the dialog gives
        // up and finishes, and the right one dismisses it and stays. Null lists count as empty
        // through the zero fallbacks.
        if (commitTaskHeadView == null) {
            finish();
        } else {
            String desc = commitTaskHeadView.getChildTaskDescription();
            int res = 0;
            int photSize = 0;
            if (TextUtils.isEmpty(desc) && (mDatas != null ? mDatas.size() : res) <= 0 && (uploadFilePaths != null ? uploadFilePaths.size() : photSize) <= 0) {
                finish();
            } else {
                final BaseCommonDialog baseCommonDialog = new BaseCommonDialog(this);
                baseCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {
                        finish();
                    }

                    @Override
                    public void onRight() {
                        baseCommonDialog.dismiss();
                    }
                });
                baseCommonDialog.show("", getResources().getString(R.string.child_task_give_up), getResources().getString(R.string.give_up), getResources().getString(R.string.cancel));
            }
        }
    }

    private void editText() {
        // A re-edited text entry hides every type button, so it stays text only; a draft lights
        // them all.
        uploadType = TASKTYPE_TEXT;
        if (hasDynamicReEdt){
            commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_GONE);
        }else {
            commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_LIGHT);
        }

    }

    private void editImagType() {
        // Restored image URLs go through the same path conversion and layout as freshly picked
        // images.
        uploadType = TASKTYPE_IMG;
        List<ImageBean> homeworkImages = uploadHomeWorkTaskBean.getImags();
        if (CollectionUtils.isEmpty(homeworkImages)) {
            if (hasDynamicReEdt){
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.IMG_VIDEO_LIGHT);
            }else {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_LIGHT);
            }

        } else {
            // Fewer than nine images keep image and video available; exactly nine darkens all.
            if (homeworkImages.size() < MAX_PHOTO_NUMBER) {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.IMG_VIDEO_LIGHT);
            } else if (homeworkImages.size() == MAX_PHOTO_NUMBER) {
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
            }
            ArrayList<ImageItem> selectImagItems = new ArrayList<>();
            for (ImageBean homeworkImage : homeworkImages) {
                if (homeworkImage != null) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(homeworkImage.getImageUrl());
                    selectImagItems.add(imageItem);
                }

            }

            imageItemChangeToFilsPath(selectImagItems);
        }

    }

    private void editAudioType() {
        LogUtil.debug(TAG, " editAudioType(): ");
        // Audio takes the whole slot, so every type button darkens.
        uploadType = TASKTYPE_AUDIO;
        commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
        ArrayList<AudioBean> audios = uploadHomeWorkTaskBean.getAudios();
        if (!CollectionUtils.isEmpty(audios) && audios.size() > 0) {

            AudioBean audioBean = audios.get(0);
            // A blank audio URL restores nothing, leaving only the text.
            if (audioBean != null && !StringUtils2.isBlank(audioBean.getAudioUrl())) {
                // In a re-edit this value was already converted to milliseconds by
                // updateEditDuration.
                mediaDuration = audioBean.getDuration();
                ArrayList<String> audioStrings = new ArrayList<>(1);
                audioStrings.add(audioBean.getAudioUrl());
                LogUtil.debug(TAG, " editAudioType(): audioStrings =  " + audioStrings.toString());
                addAudioData(audioStrings);
            }
        }

    }

    private void editVideoType() {
        uploadType = TASKTYPE_VIDEO;
        commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
        ArrayList<VideoBean> videos = uploadHomeWorkTaskBean.getVideos();
        if (!CollectionUtils.isEmpty(videos) && videos.size() > 0) {

            VideoBean videoBean = videos.get(0);
            if (videoBean != null && !StringUtils2.isBlank(videoBean.getVideoUrl())) {
                // The restored times are divided by 1000 because addVideoData multiplies them
                // back: 2500 becomes 2.5 and then 2500 again.
                addUploadVideo(videoBean.getVideoUrl(), videoStartTime / 1000, videoEndTime / 1000);
            }
        }

    }



    private void setTaskTypeStatus(int uploadType) {
        // Used when a re-edit removes its last item: only the original kind is relit, so a re-edit
        // cannot change kind. Text darkens everything.
        switch (uploadType) {
            case TASKTYPE_TEXT:
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.ALL_DARKENING);
                break;
            case TASKTYPE_AUDIO:
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.AUDIO_ONLY_LIGHT);
                break;
            case TASKTYPE_VIDEO:
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.IMG_VIDEO_LIGHT_VIDEO);
                break;
            case TASKTYPE_IMG:
                commitTaskHeadView.updateTypeImg(CommitTaskHeadView.IMG_VIDEO_LIGHT);
                break;

        }

    }

    private void removeEditFailedData() {
        // Only re-edits touch the local database. Records matching the task, user, baby, student
        // and type 3 are deleted on a pool thread, so the submit tap does not wait for it.
        if (hasDynamicReEdt && uploadHomeWorkTaskBean != null) {
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SBApplication.getInstance();
                    BrandDBManager.getInstance(Core.getContext())
                            .deleteByTaskFilter(uploadHomeWorkTaskBean.getTaskId(), UserManager.getInstance().getUserInfo().getUserid(),
                                    UserManager.getInstance().getCurrentBaby().getBabyuid(), uploadHomeWorkTaskBean.getTaskStudentId(), 3);
                }
            });


        }
    }

    public void pvCount(int type) {
        // 1 means the page was entered and 0 that it was left; only entry also sends the page-view
        // event.
        HomeworkStatistics.sendPageViewPlain(type,getStayTime(), getPathId());
        if (type == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_submit_homework");
        }
    }

}
