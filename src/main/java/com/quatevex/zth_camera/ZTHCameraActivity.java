/*
 * A camera screen that takes photos or records video in segments and hands the saved file paths
 * back to the calling activity through setResult. Settings come from a Configuration extra in the
 * launching Intent. When the TextureView's surface becomes available, the camera is opened on a
 * worker thread after a permission check, and cameraHasOpened then starts the preview. Photos are
 * saved as JPEG files on background threads, and their paths collect in picturePaths. Each
 * recording stop adds a segment path through recordResult; on finish the segments are merged with
 * Mp4parser when there are several. Camera control goes through the CameraInterface singleton,
 * which onResume and onPause reopen and destroy along with the activity lifecycle.
 */
package com.quatevex.zth_camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.trunk.libflog.statistical.bean.PvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StayTimeCounter;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.zth_camera.listener.ErrorListener;
import com.quatevex.zth_camera.util.Mp4parser;
import com.quatevex.zth_camera.util.ScreenUtils;
import com.quatevex.zth_camera.widget.FocusView;
import com.quatevex.zth_camera.widget.LoadingDialog;
import com.quatevex.zth_camera.widget.ProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the camera callbacks itself: CameraInterface calls cameraHasOpened once the camera is
 * open, recordResult with each stopped segment, and onError or onStateCameraSuccess when recording
 * fails or recovers.
 */
@SuppressWarnings("all")
public class ZTHCameraActivity extends AppCompatActivity
        implements TextureView.SurfaceTextureListener, IHandlerMessage, CameraInterface.CameraOpenOverCallback,
        CameraInterface.StopRecordCallback, ErrorListener {

    public static final String TAG = "ZTHCameraActivity";

    /**
     * KEY：当前相机模式（拍照、拍视频）
     * VALUE：int
     */
    public static final String DATA_KEY_CAMERA_MODE = "DATA_KEY_CAMERA_MODE";

    /**
     * KEY：拍照页面所需参数
     * VALUE：Configuration
     */
    public static final String DATA_KEY_CONFIGURATION = "DATA_KEY_CONFIGURATION";

    public static final String DATA_KEY_CURRENT_PICTURE_COUNT = "DATA_KEY_CURRENT_PICTURE_COUNT";
    public static final String DATA_KEY_MAX_PICTURE_COUNT = "DATA_KEY_MAX_PICTURE_COUNT";

    /**
     * KEY：照片路径
     * VALUE：List<String>
     */
    public static final String DATA_KEY_PHOTO_PATHS = "DATA_KEY_PHOTO_PATHS";

    public static final String DATA_KEY_SAVE_PICTURE_PATH = "DATA_KEY_SAVE_PICTURE_PATH";
    public static final String DATA_KEY_SAVE_VIDEO_PATH = "DATA_KEY_SAVE_VIDEO_PATH";

    /**
     * KEY：视频路径
     * VALUE：String
     */
    public static final String DATA_KEY_VIDEO_PATH = "DATA_KEY_VIDEO_PATH";

    /**
     * KEY：单独拍照、拍摄视频模式标识
     * VALUE：String
     */
    public static final String DATA_KEY_SHOW_MODE = "DATA_KEY_SHOW_MODE";

    /**
     * Returned with the photo result and set to sourceType, which stays -1 when no Configuration
     * was passed.
     */
    public static final String DATA_KEY_UI_SOURCE = "DATA_KEY_UI_SOURCE";

    /**
     * Result codes given to setResult: RESULT_CODE_PICTURE comes with a list of photo paths,
     * RESULT_CODE_VIDEO with one video path.
     */
    public static final int RESULT_CODE_PICTURE = 1000;
    public static final int RESULT_CODE_VIDEO = 1001;

    /**
     * 最大有效录制时长（秒）
     */
    public static final int MAX_VALIDE_TIME_SEC = 5 * 60;

    /**
     * Used here only to post the delayed merge step in onRecordVideoFinish.
     */
    private CommonHandler commonHandler;
    private ImageView viewThumb;
    /**
     * Request code that onRequestPermissionsResult matches before it reads the grant results.
     */
    private final int GET_PERMISSION_REQUEST = 100;
    private View layoutThumb;

    // 视频录制相关
    private View layoutVideoBottom;
    View iconRecordVideoFinish;

    // 显示与拍照相关
    private TextView textCountHint;
    private View layoutPictureBottom;
    View iconTakePictureFinish;
    private View viewTakePictureAnim;

    // 保存SharePrefrence key
    private final String SP_NAME = "SZY_CAMERA";
    /**
     * Holds flashModeFlag (0 auto, 1 off, 2 on) so the photo flash choice survives between
     * launches; initConfig reads it and setPictureFlashMode writes it.
     */
    private final String SP_PICTURE_FLASH_MODE = "SP_PICTURE_FLASH_MODE";

    // 拍照与拍视频模式限制
    View iconRecorder;
    private View layoutBottomTabMul;

    TextView tvTabVideo;
    TextView tvTabPicture;

    // 页面模式（选是否视频、拍摄）
    int currentCameraMode = 1;

    private Configuration configuration;

    private int cameraCount;
    // 最大可拍摄照片
    private int maxPictureCount = 50;
    View iconRollback;
    /**
     * 0 means photo only, 2 means both modes with switchable tabs, and any other value is treated
     * by initView as video only.
     */
    private int currentShowMode = 2; // 默认为多模式
    private String savePicturePath = Configuration.DEFAULT_PICTURE_SAVE_PATH;
    private String saveVideoPath = Configuration.DEFAULT_VIDEO_SAVE_PATH;
    /**
     * Saving threads add to this list while onTakePictureFinish copies it, so both sides lock on
     * the list itself.
     */
    private ArrayList<String> picturePaths = new ArrayList<>(); // 临时路径图片
    /**
     * Recorded segment files in the order they were stopped; rollback removes from the end, and
     * the merge reads them in this order.
     */
    private LinkedList<String> videoPaths = new LinkedList<>(); // 临时路径视频

    // 拍照闪光灯状态标识
    private final int FLASH_MODE_FLAG_AUTO = 0; // 自动
    private final int FLASH_MODE_FLAG_CLOSE = 1;// 关
    private final int FLASH_MODE_FLAG_OPEN = 2;// 开
    /**
     * Cycles 0, 1, 2, 0 in changePictureFlashMode; it applies to photo mode only, while video uses
     * isNeedOpenVideoFlash.
     */
    private int flashModeFlag = FLASH_MODE_FLAG_AUTO;
    View iconFlashLight;
    /**
     * When true, the torch is switched on at the start of every recording segment and off when the
     * segment stops.
     */
    private boolean isNeedOpenVideoFlash = false;

    // 双指放大缩小
    private double zoomRadio = 0;
    /**
     * -1 means the camera's maximum zoom has not been fetched yet; it is read once, on the first
     * two-finger move.
     */
    private int zoomMax = -1;
    /**
     * True when the next two-finger move should take its finger distance as the new baseline
     * instead of zooming.
     */
    private boolean firstTouch = true;
    private float firstTouchLength = 0;

    /**
     * Starts at the Configuration's count, so photos taken earlier count against maxPictureCount.
     */
    private int currentPictureCount = 0; // 当前拍照次数
    private FocusView mFocusView; // 对焦框View
    private int screenWidth;

    // 正在保存图像
    private int inSaveCount = 0;

    // 录制时间显示
    private TextView tvRecordTime;
    /**
     * Sum in milliseconds of the segments kept so far; segments of 1 s or less are not added, and
     * rollback subtracts the deleted one.
     */
    private long totalDuration = 0;
    /**
     * Wall-clock start of the current segment, used both by the timer display and by onStopRecord
     * to measure the segment.
     */
    private long recordStartTime;
    /**
     * True while switching modes by fling is allowed; set false when a recording starts and true
     * again once every segment has been removed.
     */
    private boolean isSlide = true;
    private ProgressView progressView;
    /**
     * Set true by invalidRange on each timer tick past 3 s; onStopRecord then hides the rollback
     * icon, so the manual stop paths clear it first to keep rollback available.
     */
    private boolean isDuring = false;
    /**
     * Delay in milliseconds between the finish tap and reading videoPaths, so a segment reported
     * by recordResult within that delay is included.
     */
    private int STOP_DELAYED = 500;
    private TimeUpdateTask timeUpdateTask;
    /**
     * Lets the time-limit toast in timerOver appear once per activity instance.
     */
    private boolean isShowToast = true;

    // 规定录制时间内的video生成单个合成视频
    private Mp4parser mp4parser;
    /**
     * Set when the timer reaches MAX_VALIDE_TIME_SEC; while true, recorder taps only show the
     * limit toast, and a rollback clears it.
     */
    boolean isRecoredVideo = false;
    /**
     * Shown while segments are being merged and dismissed on both merge success and failure.
     */
    private LoadingDialog loadingDialog = new LoadingDialog();

    private StayTimeCounter videoStayTimeCount = null;
    private StayTimeCounter pictureStayTimeCount = null;
    /**
     * The first resume is skipped because onSurfaceTextureAvailable opens the camera by itself
     * once the view is laid out; later resumes reopen it explicitly.
     */
    private boolean isFirstResume = true; // 首次onResume时不重复打开相机

    private int sourceType = -1; // 默认为-1

    // surfaceTexture
    SurfaceTexture mSurfaceTexture;
    /**
     * Height-to-width ratio of the preview view, computed in onSurfaceTextureAvailable and passed
     * to startPreview and switchCamera.
     */
    float prop;

    // textureView
    private TextureView mTextureView;

    /**
     * Becomes true once the recorded total passes 3.0 s; the finish button only stops and returns
     * a video while it is true.
     */
    boolean isEnable = false;

    /**
     * Acquired on each resume and released in onPause only when the video mode is active.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the display on while the preview runs; portrait lock
        // matches the height-based preview sizing in setTextureViewSize.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ztcamera_activity_szy_camera);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // All setup steps share one try block, so if one of them throws the later steps are
        // skipped and the stack trace is only printed.
        try {
            screenWidth = ScreenUtils.getScreenWidth(ZTHCameraActivity.this);
            initConfig();
            initView();
            initGestureDetector();
            // Routes recording errors from the singleton to this activity; it is set again in
            // onRestart and onPause.
            CameraInterface.getInstance().setErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers this instance again as the error listener when the activity comes back from
        // the stopped state.
        CameraInterface.getInstance().setErrorListener(this);
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        // 初始化本地数据
        SharedPreferences sp = getSharedPreferences(SP_NAME, 0);
        // Falls back to FLASH_MODE_FLAG_AUTO when no flash choice has been stored yet.
        flashModeFlag = sp.getInt(SP_PICTURE_FLASH_MODE, flashModeFlag);

        commonHandler = new CommonHandler<>(this);

        // 初始化Camera设置
        Intent intent = getIntent();
        if (intent != null) {
            // Without a Configuration the field defaults stay: at most 50 photos, count 0, the
            // default save paths, show mode 2 and sourceType -1.
            configuration = (Configuration) intent.getSerializableExtra(DATA_KEY_CONFIGURATION);
            if (configuration != null) {
                sourceType = configuration.getSourceType();
                maxPictureCount = configuration.getMaxPictureCount();
                currentPictureCount = configuration.getCurrentPictureCount();
                savePicturePath = configuration.getPictureSavePath();
                saveVideoPath = configuration.getVideoSavePath();
                currentShowMode = configuration.getShowMode();
                // Photo-only mode starts in camera mode 0; every other show mode keeps the default
                // 1, which is video.
                if (currentShowMode == 0) {
                    currentCameraMode = 0;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        viewTakePictureAnim = findViewById(R.id.view_take_picture_anim);
        mFocusView = (FocusView) findViewById(R.id.view_focus);

        iconClose = findViewById(R.id.icon_close);
        iconClose.setOnClickListener(noDoubleClickListener);
        iconFlashLight = findViewById(R.id.icon_flashlight);
        iconFlashLight.setOnClickListener(noDoubleClickListener);
        iconCameraReversal = findViewById(R.id.icon_camera_reversal);
        iconCameraReversal.setOnClickListener(noDoubleClickListener);

        // 没有多相机，隐藏相机反转视图
        cameraCount = CameraInterface.getInstance().getCameraCount();
        // With fewer than two cameras the reversal icon is hidden and the flash icon is moved to
        // the right edge, taking the reversal icon's right margin, so it fills that slot.
        if (cameraCount < 2) {
            iconCameraReversal.setVisibility(View.GONE);

            FrameLayout.LayoutParams lightLayoutParams = (FrameLayout.LayoutParams) iconFlashLight.getLayoutParams();
            FrameLayout.LayoutParams reversalLayoutParams = (FrameLayout.LayoutParams) iconCameraReversal
                    .getLayoutParams();

            FrameLayout.LayoutParams flashLayoutParams = new FrameLayout.LayoutParams(lightLayoutParams.width,
                    lightLayoutParams.height);
            // A new LayoutParams is built with the flash icon's own size and margins; only the
            // gravity and the right margin change.
            flashLayoutParams.gravity = Gravity.RIGHT;
            flashLayoutParams.setMargins(lightLayoutParams.leftMargin, lightLayoutParams.topMargin,
                    reversalLayoutParams.rightMargin, lightLayoutParams.bottomMargin);
            iconFlashLight.setLayoutParams(flashLayoutParams);
        }

        mTextureView = (TextureView) findViewById(R.id.surface_view);
        mTextureView.setSurfaceTextureListener(this);
        // Sizes the preview before the surface exists, so the width and height read in
        // onSurfaceTextureAvailable already reflect it.
        setTextureViewSize();

        progressView = (ProgressView) findViewById(R.id.pv_progress);
        progressView.setVisibility(View.GONE);
        // When the progress bar runs out, the recording is stopped as if the user had tapped stop:
        // isDuring is cleared so the rollback icon shows, and the limit toast is raised.
        progressView.setTimeListener(new ProgressView.RecordTimeListener() {
            @Override
            public void onTimeover() {
                isDuring = false;
                onStopRecord();
                timerOver();
            }
        });

        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);

        // 底部图片与视频处理
        initBottomLayout();

        // 显示模式处理
        if (currentShowMode != 2) {// 单一模式
            layoutBottomTabMul.setVisibility(View.GONE);
            layoutBottomSingle.setVisibility(View.GONE);
            if (currentShowMode == 0) {
                progressView.setVisibility(View.GONE);
                layoutVideoBottom.setVisibility(View.INVISIBLE);
                layoutPictureBottom.setVisibility(View.VISIBLE);
                onPicturePageVisible();
            } else {
                layoutVideoBottom.setVisibility(View.VISIBLE);
                layoutPictureBottom.setVisibility(View.GONE);
                onVideoPageVisible();
            }
        } else {// 多模式，选择是否拍摄视频
            layoutBottomTabMul.setVisibility(View.VISIBLE);
            layoutBottomSingle.setVisibility(View.GONE);
            isSlide = true;
            onVideoPageVisible();
        }
    }

    @SuppressWarnings("all")
    private void setTextureViewSize() {
        // Fills the screen height and derives the width from a 1.3 ratio; for a 1920 px tall
        // screen the width is (int)(1920 / 1.3) = 1476 px.
        ViewGroup.LayoutParams layoutParams = mTextureView.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight(ZTHCameraActivity.this);
        float aspectRatio = 1.3f;
        layoutParams.width = (int) (layoutParams.height / aspectRatio);
        mTextureView.setLayoutParams(layoutParams);
    }

    // 页面统计
    private void reportVideoPv(boolean enter) {
        // Reports a page view for the video page: on enter with status "1" and stay 0, on leave
        // with status "0" and the stay time converted from milliseconds to seconds.
        try {
            // 页面链路上报
            if (configuration != null) {
                PvBean mPvBean = configuration.getVideoPvBean();
                if (mPvBean != null) {
                    mPvBean.setStatus(enter ? "1" : "0");
                    // On leave the counter must exist; onDestroy checks that before calling with
                    // false.
                    mPvBean.setStay_time(enter ? 0L : (videoStayTimeCount.getStayTime() / 1000));
                    LogUtil.info(TAG, "-- " + mPvBean.getPage_category());
                    SzyCount.getDefault().addPvCount(mPvBean);

                    // 离开页面时上报友盟统计
                    if (!enter) {
                        // The page value is converted to a String when configuration.isUmeng() is
                        // true, and passed as returned otherwise.
                        if (configuration.isUmeng()) {
                            UmengStats.onEventId(ZTHCameraActivity.this, mPvBean.getPage() + "");
                        } else {
                            UmengStats.onEventId(ZTHCameraActivity.this, mPvBean.getPage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reporting as reportVideoPv, for the photo page and its counter.
     */
    private void reportPicturePv(boolean enter) {
        try {
            if (configuration != null) {
                PvBean mPvBean = configuration.getPicturePvBean();
                if (mPvBean != null) {
                    LogUtil.info(TAG, "-- " + mPvBean.getPage_category());
                    mPvBean.setStatus(enter ? "1" : "0");
                    mPvBean.setStay_time(enter ? 0L : (pictureStayTimeCount.getStayTime() / 1000));
                    SzyCount.getDefault().addPvCount(mPvBean);

                    if (!enter) {
                        if (configuration.isUmeng()) {
                            UmengStats.onEventId(ZTHCameraActivity.this, mPvBean.getPage() + "");
                        } else {
                            UmengStats.onEventId(ZTHCameraActivity.this, mPvBean.getPage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 视频发生停留统计
    private void onVideoPageVisible() {
        // The counter is created and the enter report sent only the first time the page shows;
        // later calls just resume counting, so each page reports one enter.
        if (videoStayTimeCount == null) {
            videoStayTimeCount = new StayTimeCounter();
            reportVideoPv(true);
        }
        videoStayTimeCount.resumeCounting();
    }

    private void onVideoPageInvisible() {
        if (videoStayTimeCount != null) {
            videoStayTimeCount.pauseCounting();
        }
    }

    // 照片页面停留统计
    private void onPicturePageVisible() {
        if (pictureStayTimeCount == null) {
            pictureStayTimeCount = new StayTimeCounter();
            reportPicturePv(true);
        }

        pictureStayTimeCount.resumeCounting();
    }

    private void onPicturePageInvisible() {
        if (pictureStayTimeCount != null) {
            pictureStayTimeCount.pauseCounting();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the leave report only for pages that were shown at least once, since only they
        // have a counter.
        if (videoStayTimeCount != null) {
            reportVideoPv(false);
        }

        if (pictureStayTimeCount != null) {
            reportPicturePv(false);
        }
    }

    /**
     * 初始化底部布局
     */
    private void initBottomLayout() {
        // The picture and video layouts must be bound before the tab bar, and initView reads all
        // of them right after this returns.
        initPictureBottom();
        initVideoBottom();
        initBottomSelectTab();
    }

    private void initVideoBottom() {
        // 录视频布局初始化
        layoutVideoBottom = findViewById(R.id.layout_video_bottom);
        iconRollback = findViewById(R.id.icon_rollback);
        iconRollback.setVisibility(View.GONE);
        iconRollback.setOnClickListener(noDoubleClickListener);
        iconRecorder = findViewById(R.id.icon_recorder);
        iconRecorder.setOnClickListener(noDoubleClickListener);
        iconRecordVideoFinish = findViewById(R.id.icon_record_video_finish);
        iconRecordVideoFinish.setVisibility(View.GONE);
        iconRecordVideoFinish.setOnClickListener(noDoubleClickListener);
    }

    private void initPictureBottom() {
        // 拍照布局初始化
        layoutPictureBottom = findViewById(R.id.layout_picture_bottom);
        layoutPictureBottom.setVisibility(View.GONE);

        layoutThumb = findViewById(R.id.layout_thumb);
        textCountHint = (TextView) findViewById(R.id.text_count_hint);
        viewThumb = (ImageView) findViewById(R.id.image_thumb);
        iconShutter = findViewById(R.id.icon_shutter);
        iconShutter.setOnClickListener(noDoubleClickListener);
        iconTakePictureFinish = findViewById(R.id.icon_take_picture_finish);
        iconTakePictureFinish.setOnClickListener(noDoubleClickListener);
        iconTakePictureFinish.setVisibility(View.GONE);

        layoutThumb.setVisibility(View.GONE);
    }

    // 隐藏布局
    private View layoutBottomSingle;

    private TextView tvTabSingle;

    private void initBottomSelectTab() {
        layoutBottomTabMul = findViewById(R.id.layout_bottom_tab_mul);
        tvTabVideo = (TextView) findViewById(R.id.tv_tab_video);
        tvTabVideo.setOnClickListener(noDoubleClickListener);
        tvTabPicture = (TextView) findViewById(R.id.tv_tab_picture);
        tvTabPicture.setOnClickListener(noDoubleClickListener);
        layoutBottomSingle = findViewById(R.id.layout_bottom_tab_single);
        tvTabSingle = (TextView) findViewById(R.id.tv_tab_single);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // A fling handled by the gesture detector ends processing here, so it never also
            // triggers focus or zoom.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            // One finger down places the focus box and focuses; two-finger moves zoom; lifting a
            // finger resets the pinch baseline.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getPointerCount() == 1) {
                        setFocusViewWidthAnimation(event.getX(), event.getY());
                    }

                    if (event.getPointerCount() == 2) {
                        Log.i("", "ACTION_DOWN = 2");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The next pinch then starts from a fresh finger distance.
                    firstTouch = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        firstTouch = true;
                    }
                    if (event.getPointerCount() == 2) {
                        float x = event.getX(0);
                        float y = event.getY(0);
                        float x1 = event.getX(1);
                        float y1 = event.getY(1);
                        // Distance between the two fingers; for example fingers at (100, 0) and
                        // (300, 0) are 200 px apart.
                        float result = (float) Math.sqrt(Math.pow(x - x1, 2) + Math.pow(y - y1, 2));
                        if (firstTouch) {
                            firstTouchLength = result;
                            firstTouch = false;
                        }
                        // The maximum zoom is fetched only once and reused for the rest of the
                        // activity.
                        if (zoomMax == -1) {
                            zoomMax = CameraInterface.getInstance().getMaxZoom();
                        }
                        float r = (result - firstTouchLength);
                        // Change relative to the last applied distance: going from 200 px to 260
                        // px gives 60 / 200 = 0.3.
                        float scaleRatio = r / firstTouchLength;
                        if (scaleRatio != 0) {
                            // Each applied step resets the baseline through firstTouch, so the
                            // ratios add up; with zoomMax 30 and zoomRadio 0.3 the zoom becomes 9.
                            zoomRadio = zoomRadio + scaleRatio;
                            double scale = zoomMax * zoomRadio;
                            // Only the zoom value sent to the camera is kept within 0..zoomMax;
                            // zoomRadio itself keeps accumulating beyond those bounds.
                            if (scale > zoomMax) {
                                scale = zoomMax;
                            } else if (scale < 0) {
                                scale = 0;
                            }
                            CameraInterface.getInstance().setZoom((float) scale, 145);
                            firstTouch = true;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    private int findTopYWhenTouching(float x, float y) {
        int topY = 0;

        // Returns the top of whichever bottom bar is visible (for video, its parent's top), or 0
        // when neither is visible.
        if (layoutPictureBottom.getVisibility() == View.VISIBLE) {
            topY = layoutPictureBottom.getTop();
        } else if (layoutVideoBottom.getVisibility() == View.VISIBLE) {
            topY = ((View) layoutVideoBottom.getParent()).getTop();
        }

        return topY;
    }

    private void setFocusViewWidthAnimation(final float x, final float y) {
        int topY = findTopYWhenTouching(x, y);

        // Taps below the bottom bar or above the close icon's bottom edge are ignored; with topY 0
        // every tap further down than the top edge is ignored.
        if (y > topY || y < iconClose.getBottom()) {// 焦点在区域外则直接返回
            return;
        }
        mFocusView.setVisibility(View.VISIBLE);
        // Clamps the centre so the whole box stays on screen: with a 120 px box a tap at x = 30
        // moves to 60, and y is kept within [60, topY - 60]; the width is used for both axes.
        float dstX = x < mFocusView.getWidth() / 2 ? mFocusView.getWidth() / 2 : x;
        dstX = dstX > screenWidth - mFocusView.getWidth() / 2 ? screenWidth - mFocusView.getWidth() / 2 : dstX;
        float dstY = y < mFocusView.getWidth() / 2 ? mFocusView.getWidth() / 2 : y;
        dstY = dstY > topY - mFocusView.getWidth() / 2 ? topY - mFocusView.getWidth() / 2 : dstY;

        mFocusView.setX(dstX - mFocusView.getWidth() / 2);
        mFocusView.setY(dstY - mFocusView.getHeight() / 2);

        // Shrinks from full size to 60 percent, then blinks the opacity three times.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFocusView, "scaleX", 1f, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFocusView, "scaleY", 1f, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFocusView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);

        //  将三个动画放入到动画集中
        AnimatorSet animSet = new AnimatorSet();
        // The set's duration applies to each animator, so the shrink takes 400 ms and the blinking
        // another 400 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();

        // Focuses at the clamped centre, not the raw tap point; the box is hidden once the camera
        // reports a successful focus.
        CameraInterface.getInstance().handleFocus(this, dstX, dstY, new CameraInterface.FocusCallback() {
            @Override
            public void focusSuccess() {
                mFocusView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 拍照动画
     */
    private void startTakePictureAnim() {
        // runOnUiThread lets the flash effect be triggered from any thread; it runs at once when
        // already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    viewTakePictureAnim.setVisibility(View.VISIBLE);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(viewTakePictureAnim, "alpha", 0.4f, 0.1f);
                    //  将动画放入到动画集中
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(alpha);
                    animSet.setDuration(500);
                    //  动画的监听
                    animSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewTakePictureAnim.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveBitmapAsFile(final Bitmap bitmap) {
        // Counts saves in progress; it is decremented on the UI thread, so the finish icon comes
        // back only after every pending save has ended, whether it succeeded or not.
        inSaveCount++;
        new Thread() {
            @Override
            public void run() {
                File saveDir = new File(savePicturePath);
                // Uses the directory if it exists, otherwise tries to create it; if both fail no
                // file is written but the count is still decremented.
                boolean bool = saveDir.exists() || saveDir.mkdirs();
                if (bool) {
                    // Files are named by the current time in milliseconds, for example
                    // 1500000000000.jpg.
                    File photoFile = new File(saveDir, "" + System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream fos = new FileOutputStream(photoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        // The path is recorded only after the JPEG has been written and closed; a
                        // failed write leaves it out of the result.
                        synchronized (picturePaths) {
                            picturePaths.add(photoFile.getAbsolutePath());
                        }
                        MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(),
                                photoFile.getName(), null);
                        ZTHCameraActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + photoFile.getAbsolutePath())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The counter and the finish icon are touched on the UI thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inSaveCount--;
                        if (inSaveCount == 0) {
                            iconTakePictureFinish.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }.start();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Results come in the order of the request array: 0 storage write, 1 camera, 2 audio
            // recording; 0 means granted.
            if (requestCode == GET_PERMISSION_REQUEST) {
                int size = 0;
                // An empty result array, as happens when the request is cancelled, does nothing.
                if (grantResults.length >= 1) {
                    int writeResult = grantResults[0];
                    // 读写内存权限
                    boolean writeGranted = writeResult == 0;//写内存权限
                    if (!writeGranted) {
                        size++;
                    }
                    // 相机权限
                    int cameraPermissionResult = grantResults[1];
                    boolean cameraPermissionGranted = cameraPermissionResult == 0;
                    if (!cameraPermissionGranted) {
                        size++;
                    }
                    // 录音权限（不参与判断）
                    int recordPermissionResult = grantResults[2];
                    // Only storage and camera decide here: with both granted the camera opens on a
                    // worker thread, otherwise a toast is shown and the activity finishes.
                    if (size == 0) {
                        new Thread() {
                            @Override
                            public void run() {
                                CameraInterface.getInstance().openCamera(ZTHCameraActivity.this);
                            }
                        }.start();
                    } else {
                        Toast.makeText(this, "请到设置-权限管理中开启相关权限", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPermissions() {
        // 首先判断是否有相机权限
        boolean isHasPermission = true;
        // Runtime checks apply from API 23; on older versions permissions are granted at install,
        // so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int recordAudioPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            isHasPermission = result == 0 && cameraPermissionResult == 0 && recordAudioPermissionResult == 0;
        }

        return isHasPermission;
    }

    /**
     * 设置图片闪光灯
     */
    private void setPictureFlashMode() {
        try {
            // Sets the icon and the camera flash mode from the flag; for "on" it passes an empty
            // string to setFlashMode.
            switch (flashModeFlag) {
                case 0: // 自动识别
                    iconFlashLight.setBackgroundResource(R.drawable.ztcamera_ic_flashlight_automatic);
                    CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    break;
                case 1: // 关
                    iconFlashLight.setBackgroundResource(R.drawable.ztcamera_ic_flashlight_off);
                    CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case 2: // 开
                    iconFlashLight.setBackgroundResource(R.drawable.ztcamera_ic_flashlight_open);
                    CameraInterface.getInstance().setFlashMode("");
                    break;
            }
            // The flag is saved every time, so the last choice is restored by initConfig on the
            // next launch.
            SharedPreferences sp = getSharedPreferences(SP_NAME, 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(SP_PICTURE_FLASH_MODE, flashModeFlag);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cameraHasOpened() {
        try {
            // Starts the preview on the thread that reported the camera open; only the view
            // changes are posted to the UI thread.
            CameraInterface.getInstance().startPreview(mSurfaceTexture, prop);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconShutter.setVisibility(View.VISIBLE);
                    setUpFlashLight();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
                                          int height) {
        try {
            // onResume calls this with null, and the SurfaceTexture kept from the first call is
            // then reused.
            if (surfaceTexture != null) {
                this.mSurfaceTexture = surfaceTexture;
            }
            float w = mTextureView.getWidth();
            float h = mTextureView.getHeight();
            // Uses the laid-out view size, not the width and height arguments, which are 0 when
            // called from onResume.
            prop = h / w;

            // 判断读写权限
            boolean isHasPermission = checkPermissions();
            if (isHasPermission) {
                new Thread() {
                    @Override
                    public void run() {
                        CameraInterface.getInstance().openCamera(ZTHCameraActivity.this);
                    }
                }.start();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                }, GET_PERMISSION_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            CameraInterface.getInstance().destroyCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself, so
        // mSurfaceTexture can be reused on resume.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }


    private void startKeepScreenOn() {
        try {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A bright-screen wake lock whose release also keeps the screen on a little longer; a
            // new one is created and acquired on every resume.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.acquire();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(TAG, "System services not available to Activities before onCreate()");
        }
    }

    private void disableKeepScreenOn() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startKeepScreenOn();
        CameraInterface.getInstance().registerContext(this);
        // The first resume only clears the flag; later ones reopen the camera through the same
        // path used when the surface first appears.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            onSurfaceTextureAvailable(null, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraInterface.getInstance().unregisterContext(this);

        // In video mode this releases the wake lock, pauses page timing and clears the recorder's
        // tag so the next tap starts a new recording.
        if (this.currentCameraMode == 1) {
            disableKeepScreenOn();
            onVideoPageInvisible();
            iconRecorder.setTag(null);
            CameraInterface.getInstance().setErrorListener(this);

            // isSlide is false while recording has begun, so an active segment is stopped;
            // onStopRecord itself does nothing when the camera is not recording.
            if (!isSlide) {
                isDuring = false;
                onStopRecord();
            }
        } else if (this.currentCameraMode == 0) {
            onPicturePageInvisible();
        }
        // The camera is released in both modes, and onResume reopens it.
        onSurfaceTextureDestroyed(null);
    }

    /**
     * 开启子线程，进行拍摄
     */
    final void takePicture() {
        // The single-tab label is shown before the limit check, so the tab bar is hidden even when
        // the limit stops the shot.
        updateIndictorText(TabType.CAMERA_TYPE);
        if (currentPictureCount >= maxPictureCount) {// 最大可拍摄个数处理
            Toast.makeText(ZTHCameraActivity.this, "" + maxPictureCount + "",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The finish icon stays hidden until saveBitmapAsFile brings the pending save count back
        // to zero.
        iconTakePictureFinish.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                try {
                    CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
                        @Override
                        public void captureResult(Bitmap bitmap, boolean success) {
                            handleCaptureResult(bitmap);
                        }

                        @Override
                        public void onStart() {
                            startTakePictureAnim();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ZTHCameraActivity.this, "未获得相应权限",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private void handleCaptureResult(Bitmap bitmap) {
        saveBitmapAsFile(bitmap);
        // The count goes up right away, before the file is written, so the limit check in
        // takePicture counts pending saves too.
        currentPictureCount++;

        // 显示当前图片
        viewThumb.setImageBitmap(bitmap);
        textCountHint.setText(String.format(getString(R.string.ztcamera_photo_count_hint), currentPictureCount,
                maxPictureCount));
        layoutThumb.setVisibility(View.VISIBLE);
    }

    /**
     * 修改闪光灯状态
     */
    final void changeVideoFlashMode() {
        isNeedOpenVideoFlash = !isNeedOpenVideoFlash;
        setVideoFlashMode();
    }

    private void setVideoFlashMode() {
        if (isNeedOpenVideoFlash) {
            iconFlashLight.setBackgroundResource(R.drawable.ztcamera_ic_flashlight_open);
        } else {
            iconFlashLight.setBackgroundResource(R.drawable.ztcamera_ic_flashlight_off);
        }
    }

    /**
     * Cycles the flag: 0 goes to 1, 1 to 2, and 2 back to 0.
     */
    final void changePictureFlashMode() {
        if (flashModeFlag == FLASH_MODE_FLAG_OPEN) {
            flashModeFlag = FLASH_MODE_FLAG_AUTO;
        } else {
            flashModeFlag++;
        }
        setPictureFlashMode();
    }

    /**
     * 拍照结束，返回图片路径
     */
    final void onTakePictureFinish() {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_UI_SOURCE, sourceType);
        // Copied under the lock so no saving thread changes the list while it is put in the
        // Intent.
        synchronized (picturePaths) {
            intent.putStringArrayListExtra(DATA_KEY_PHOTO_PATHS, new ArrayList<>(picturePaths));
        }
        setResult(RESULT_CODE_PICTURE, intent);
        finish();
    }

    /**
     * 录制视频结束
     */
    final void onRecordVideoFinish() {
        // With several segments they are merged; with one its path is returned directly; with none
        // nothing happens and the screen stays open.
        commonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int videoSize = videoPaths.size();
                // The parser and its listener are created once and reused on later finishes.
                if (videoSize > 1) {
                    if (mp4parser == null) {
                        mp4parser = new Mp4parser();
                        mp4parser.setParserListener(new Mp4parser.MP4parserListener() {
                            @Override
                            public void onCompleteParser(String outputPath) {
                                for (String path : videoPaths) {
                                    File file = new File(path);
                                    file.delete();
                                }
                                loadingDialog.dismiss();
                                recordVideoFinish(outputPath);
                            }

                            @Override
                            public void onFailedParser() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                    File externalStorageDir = Environment.getExternalStorageDirectory();
                    if (externalStorageDir != null) {
                        loadingDialog.show(ZTHCameraActivity.this, false);// 添加加载等待界面
                        File parentFile = new File(saveVideoPath);
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        // The merged file goes into saveVideoPath under the current time in
                        // milliseconds; on success the segment files are deleted and the merged
                        // path is returned.
                        mp4parser.mergeVideos(videoPaths, parentFile.getPath() + File.separator + System.currentTimeMillis());
                    }
                } else if (videoPaths.size() == 1) {
                    recordVideoFinish(videoPaths.get(0));
                }
            }
        }, STOP_DELAYED);
    }

    private void recordVideoFinish(String videoPath) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_VIDEO_PATH, videoPath);
        setResult(RESULT_CODE_VIDEO, intent);
        finish();
    }

    /**
     * 回滚
     */
    final void onRollbackClick() {
        // Rollback takes two taps: the first marks the last segment on the progress bar, the
        // second deletes it.
        if (isRollbackPrepare) {
            rollback();
        } else {
            rollbackPrepare();
        }
    }

    /**
     * 正在回退状态中
     */
    private boolean isRollbackPrepare = false;

    private void rollbackPrepare() {
        progressView.setCurrentState(ProgressView.State.ROLLBACK);
        isRollbackPrepare = true;
    }

    /**
     * 执行回滚操作
     */
    private void rollback() {
        try {
            if (videoPaths.size() > 0) {
                // Drops the newest segment, both from the list and from storage.
                String path = videoPaths.remove(videoPaths.size() - 1);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }

            // When no segment is left, the screen goes back to its state before recording.
            if (videoPaths.size() == 0) {
                onVideoClear();
            }

            // 处理UI上的进度问题
            int tmpTime = progressView.getLastTime();
            progressView.setCurrentState(ProgressView.State.DELETE);
            int deleteTime = tmpTime - progressView.getLastTime();
            totalDuration -= deleteTime;
            if (totalDuration < 0) {
                totalDuration = 0;
            }
            tvRecordTime.setText("");
            // Clears the time-limit flag so recording is allowed again after a segment is removed.
            isRollbackPrepare = false;
            isRecoredVideo = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVideoClear() {
        progressView.setVisibility(View.GONE);
        iconRecordVideoFinish.setVisibility(View.GONE);
        iconRollback.setVisibility(View.GONE);

        // The reversal icon returns only on devices with at least two cameras, matching initView.
        if (cameraCount >= 2) {
            iconCameraReversal.setVisibility(View.VISIBLE);
        }
        updateIndictorText(TabType.NORMAL_TYPE);

        if (currentShowMode == 2) {
            layoutBottomTabMul.setVisibility(View.VISIBLE);
            isSlide = true;
        }
        // Undoes the unregisterContext done in onStartRecord.
        CameraInterface.getInstance().registerContext(this);
    }

    /**
     * 录制按钮点击
     *
     * @param view
     */
    final void onRecorderClick(View view) {
        // The view's tag holds a Boolean that is true while recording; no tag means nothing is
        // being recorded, so the tap starts a recording.
        boolean isRecorderStart = false;
        Object tag = view.getTag();
        if (tag != null) {
            isRecorderStart = (boolean) tag;
        }

        if (isRecorderStart) {
            isDuring = false;
            isSlide = false;
            onStopRecord();
        } else {
            onStartRecord();
        }
        view.setTag(!isRecorderStart);
    }

    /**
     * 开始录制
     */
    private void onStartRecord() {
        CameraInterface.getInstance().setSaveVideoPath(saveVideoPath);
        CameraInterface.getInstance().unregisterContext(this);
        final SharedPreferences sp = getSharedPreferences(SP_NAME, 0);
        // A stored rate of 25 means an earlier start at 30 failed, so 25 is used directly;
        // otherwise 30 is tried first. The second argument uses factor 3 at 25 and factor 2 at 30.
        int i = sp.getInt("FrameRate", 0);
        try {
            if (i == 25) {
                CameraInterface.getInstance().startRecord(25, 3 * 1572864);
            } else {
                CameraInterface.getInstance().startRecord(30, 2 * 1572864);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            // Any half-started recording is stopped before the retry at 25.
            try {
                CameraInterface.getInstance().stopRecord(false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The fallback rate is stored only when the retry succeeds, so later recordings skip
            // the 30 attempt.
            try {
                CameraInterface.getInstance().startRecord(25, 3 * 1572864);
                final SharedPreferences.Editor editor = sp.edit();
                editor.putInt("FrameRate", 25);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ZTHCameraActivity.this, "未获得相应权限", Toast.LENGTH_SHORT).show();
                iconRecorder.setEnabled(false);
                return;
            }
        }

        // The torch is turned on only after the recording has started.
        if (isNeedOpenVideoFlash) {
            CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }

        iconClose.setVisibility(View.GONE);
        iconFlashLight.setVisibility(View.GONE);
        if (cameraCount >= 2) {
            iconCameraReversal.setVisibility(View.GONE);
        }
        iconRecorder.setBackgroundResource(R.drawable.ztcamera_ic_recorder_stop);
        isSlide = false;

        iconRollback.setVisibility(View.GONE);
        iconRollback.setEnabled(false);
        iconRecordVideoFinish.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setCurrentState(ProgressView.State.START);
        // Marks the start of this segment for the timer and for measuring it in onStopRecord.
        recordStartTime = System.currentTimeMillis();

        layoutBottomTabMul.setVisibility(View.GONE);
        updateIndictorText(TabType.VIDEO_TYPE);
        startTime();
    }

    /**
     * 停止录制
     */
    final void onStopRecord() {
        // Does nothing unless the camera is recording, so it can be called from onPause and the
        // finish button without checks.
        if (CameraInterface.getInstance().isRecording()) {
            if (isNeedOpenVideoFlash) {
                CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            iconClose.setVisibility(View.VISIBLE);
            iconFlashLight.setVisibility(View.VISIBLE);
            iconRecorder.setBackgroundResource(R.drawable.ztcamera_ic_recorder);

            iconRollback.setEnabled(true);
            iconRollback.setVisibility(isDuring ? View.GONE : View.VISIBLE);
            iconRecordVideoFinish.setEnabled(true);
            iconRecordVideoFinish.setVisibility(View.VISIBLE);
            progressView.setCurrentState(ProgressView.State.PAUSE);

            stopTime();
            long interval = System.currentTimeMillis() - recordStartTime;
            // Segments of 1000 ms or less are not added to totalDuration or marked on the progress
            // bar; if nothing has been kept yet, the screen is reset to its state before
            // recording.
            if (interval <= 1000) { // 时长不超过1s
                CameraInterface.getInstance().stopRecord(true, this);
                if (totalDuration == 0) {
                    onVideoClear();
                }
            } else {
                // A kept segment is added to the running total; for example a 2500 ms segment
                // after 4000 ms gives a mark at 6500.
                CameraInterface.getInstance().stopRecord(false, this);
                totalDuration += interval;
                progressView.putTimeList((int) totalDuration);
            }
        }
    }

    @Override
    public void recordResult(String url, Bitmap firstFrame) {
        // Blank paths are ignored; every other path is appended, so the list follows the order of
        // stops.
        if (!StringUtils2.isBlank(url)) {
            videoPaths.add(url);
        }
    }

    @Override
    public void handlerCallback(Message msg) {

    }

    /**
     * The UI work is posted to the UI thread; the recorder stays disabled until
     * onStateCameraSuccess, and the running timer task is cancelled.
     */
    @Override
    public void onError() {
        /* 出现录像错误之后的处理 */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onError()");
                Toast.makeText(ZTHCameraActivity.this, "未获得相应权限", Toast.LENGTH_SHORT).show();
                // Re-enabled by onStateCameraSuccess.
                iconRecorder.setEnabled(false);
                if (timeUpdateTask != null) {
                    timeUpdateTask.cancel();
                }
            }
        });
    }

    @Override
    public void AudioPermissionError() {

    }

    @Override
    public void onStateCameraSuccess() {
        Log.w(TAG, "onStateCameraSuccess()");
        iconRecorder.setEnabled(true);
    }

    @SuppressWarnings("all")
    private Timer timer = new Timer();

    private class TimeUpdateTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread; the elapsed time is the kept total plus the running
            // segment, for example 2000 + 1300 = 3300 ms.
            int currentDuration = (int) (System.currentTimeMillis() - recordStartTime);
            // 已录制的总时长
            final long elapsedMillis = totalDuration + currentDuration;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRecordTime.setText(timeFormat(elapsedMillis));
                    float valideTime = validTime(elapsedMillis);
                    // At 3300 ms the rounded value is 3.3, past 3.0, so the finish button is
                    // enabled; at 3.0 or less it stays disabled.
                    if (valideTime <= 3.0) {
                        isEnable = false;
                        validIntRange();
                    } else {
                        isEnable = true;
                        invalidRange();
                        //处理超过5分钟提示
                        if (valideTime >= MAX_VALIDE_TIME_SEC) {
                            // Shows the limit toast and blocks new recordings; the recording
                            // itself is stopped by the progress bar's time listener.
                            timerOver();
                            isRecoredVideo = true;
                        }
                    }
                }
            });
        }
    }

    private String timeFormat(long time) {
        // Milliseconds to seconds with one decimal, for example 12345 becomes "12.3" and 400
        // becomes "0.4".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return decimalFormat.format(time / 1000f) + "";
    }

    private float validTime(long time) {
        // Rounds like timeFormat and parses the text back, so the 3 s and limit checks compare
        // against the displayed value.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return Float.parseFloat(decimalFormat.format(time / 1000f) + "");
    }

    private void validIntRange() {
        // Only the drawable changes here; presses are refused through isEnable in the click
        // handler.
        Drawable draw = getResources().getDrawable(R.drawable.ztcamera_ic_save_disable);
        iconRecordVideoFinish.setBackgroundDrawable(draw);
    }

    private void timerOver() {
        // 超过5分钟
        tvRecordTime.setVisibility(View.INVISIBLE);
        tvRecordTime.setText("");
        // The toast appears once; the time text is hidden on every call.
        if (isShowToast) {
            Toast.makeText(ZTHCameraActivity.this, "录制视频已达5分钟上限", Toast.LENGTH_SHORT).show();
            isShowToast = !isShowToast;
        }
    }

    private void invalidRange() {
        // isDuring is set on every tick past 3 s, which hides the rollback icon when the recording
        // is stopped by the finish button.
        isDuring = true;
        Drawable drawable = getResources().getDrawable(R.drawable.ztcamera_ic_save_normal);
        iconRecordVideoFinish.setBackgroundDrawable(drawable);
        iconRecordVideoFinish.setEnabled(true);
    }

    private void stopTime() {
        try {
            if (timeUpdateTask != null) {
                // Cancelling the task leaves the shared timer running for the next start.
                timeUpdateTask.cancel();
            }
            timeUpdateTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTime() {
        tvRecordTime.setVisibility(View.VISIBLE);
        timeUpdateTask = new TimeUpdateTask();
        // The first tick runs at once and then every 150 ms.
        timer.schedule(timeUpdateTask, 0, 150);
    }

    @SuppressWarnings("all")
    private void startTabSlideLeftAnim() {
        // Distance between the centres of the two tabs; centres at 300 and 500 give 200 px.
        float mTabDistance = Math.abs(tvTabVideo.getWidth() / 2.0f
                + tvTabVideo.getX() - (tvTabPicture.getWidth() / 2.0f + tvTabPicture.getX()));

        ValueAnimator animatorVideo = ValueAnimator.ofFloat(tvTabVideo.getTranslationX(), tvTabVideo.getTranslationX() - mTabDistance);
        animatorVideo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float size = (Float) animation.getAnimatedValue();
                tvTabVideo.setTranslationX(size);
                // Both tabs get the same translation, so they move together and keep their
                // spacing.
                tvTabPicture.setTranslationX(size);
            }
        });
        animatorVideo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The tabs stay unclickable while sliding; isCanChangeShowMode also blocks flings
                // during that time.
                tvTabVideo.setClickable(false);
                tvTabPicture.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvTabVideo.setClickable(true);
                tvTabPicture.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorVideo.setDuration(500);
        animatorVideo.setInterpolator(new DecelerateInterpolator());
        animatorVideo.start();
    }

    @SuppressWarnings("all")
    private void startTabSlideRightAnim() {
        float mTabDistance = Math.abs(tvTabVideo.getWidth() / 2.0f
                + tvTabVideo.getX() - (tvTabPicture.getWidth() / 2.0f + tvTabPicture.getX()));

        // Mirrors the left slide, moving both tabs by the same distance in the other direction.
        ValueAnimator animatorVideo = ValueAnimator.ofFloat(tvTabVideo.getTranslationX(), tvTabVideo.getTranslationX() + mTabDistance);
        animatorVideo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float size = (Float) animation.getAnimatedValue();
                tvTabVideo.setTranslationX(size);
                tvTabPicture.setTranslationX(size);
            }
        });
        animatorVideo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvTabVideo.setClickable(false);
                tvTabPicture.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvTabVideo.setClickable(true);
                tvTabPicture.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorVideo.setDuration(500);
        animatorVideo.setInterpolator(new DecelerateInterpolator());
        animatorVideo.start();
    }

    /*保证点击一次方式*/
    abstract class NoDoubleClickListener implements View.OnClickListener {

        /**
         * One listener instance serves every button, so the one-second window is shared: a second
         * tap on any button within 1000 ms of the last accepted tap is dropped.
         */
        static final int clickInterval = 1000; // 默认1S
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The gap must exceed the interval; a tap exactly 1000 ms later is still ignored.
            if (currentTime - lastClickTime > clickInterval) {
                lastClickTime = currentTime;
                onDebouncedClick(v);
            }
        }

        /*处理多次点击*/
        protected abstract void onDebouncedClick(View v);
    }

    /**
     * Selects what updateIndictorText shows: the video or photo single label, or the two-tab bar.
     */
    public enum TabType {
        VIDEO_TYPE, CAMERA_TYPE, NORMAL_TYPE
    }

    View iconCameraReversal;
    View iconShutter;
    View iconClose;

    /**
     * Dispatches every button tap by comparing the view with the bound fields; any exception is
     * caught and printed.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            try {
                if (v == iconFlashLight) { // 闪光灯
                    if (currentCameraMode == 0) {
                        changePictureFlashMode();
                    } else {
                        changeVideoFlashMode();
                    }
                } else if (v == iconShutter) {
                    takePicture();
                } else if (v == iconClose) { // 关闭
                    finish();
                } else if (v == iconCameraReversal) { // 反转相机
                    // The new camera may have no flash, so the flash icon is refreshed after the
                    // switch.
                    CameraInterface.getInstance().switchCamera(mSurfaceTexture, prop); // 切换Camera实例
                    setUpFlashLight();
                } else if (v == iconTakePictureFinish) { // 保存图片
                    onTakePictureFinish();
                } else if (v == tvTabVideo) { // 录制视频模式
                    // A tab tap only switches when the other mode is active.
                    if (currentCameraMode == 0) {
                        onSelectVideo();
                    }
                } else if (v == tvTabPicture) { // 拍照模式
                    if (currentCameraMode == 1) {
                        onSelectPicture();
                    }
                } else if (v == iconRecorder) { // 录制视频
                    // After the time limit, taps only show the toast until a rollback clears
                    // isRecoredVideo.
                    if (isRecoredVideo) {
                        Toast.makeText(ZTHCameraActivity.this, "录制视频已达5分钟上限", Toast.LENGTH_SHORT).show();
                    } else {
                        onRecorderClick(v);
                    }
                } else if (v == iconRollback) { // 回滚
                    onRollbackClick();
                } else if (v == iconRecordVideoFinish) { // 录制完成
                    // Finishing requires more than 3 s of recording; it stops the current segment
                    // first and then merges after STOP_DELAYED.
                    if (isEnable) {
                        onStopRecord();
                        onRecordVideoFinish();
                    } else {
                        ToastUtils.showToast(ZTHCameraActivity.this, "录制视频不小于3s");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Switches the screen to video: the tab bar slides, the video flash icon is restored and page
     * timing moves from photo to video.
     */
    @SuppressWarnings("all")
    final void onSelectVideo() {
        startTabSlideRightAnim();
        // Shows the video flash choice without touching the camera; the torch is applied only when
        // recording starts.
        setVideoFlashMode();

        currentCameraMode = 1;
        layoutPictureBottom.setVisibility(View.GONE);
        layoutVideoBottom.setVisibility(View.VISIBLE);
        tvRecordTime.setVisibility(View.VISIBLE);

        onPicturePageInvisible();
        onVideoPageVisible();
    }

    /**
     * Switches the screen to photo mode; the progress bar is hidden and the stored photo flash
     * mode is applied to the camera.
     */
    @SuppressWarnings("ALL")
    final void onSelectPicture() {
        startTabSlideLeftAnim();
        setPictureFlashMode();
        progressView.setVisibility(View.GONE);
        currentCameraMode = 0;
        layoutPictureBottom.setVisibility(View.VISIBLE);
        layoutVideoBottom.setVisibility(View.INVISIBLE);
        tvRecordTime.setVisibility(View.INVISIBLE);

        onVideoPageInvisible();
        onPicturePageVisible();
    }

    @SuppressWarnings("unused")
    @Deprecated
    public static void show(Activity activity, int requestCode, String picturePath,
                            int currentCount, int maxPictureCount) {
        // Starts the camera in photo-only mode with the given save path, limit and count.
        Intent intent = new Intent(activity, ZTHCameraActivity.class);
        Configuration configuration = new Configuration();
        configuration.setShowMode(0);
        configuration.setPictureSavePath(picturePath);
        configuration.setMaxPictureCount(maxPictureCount);
        configuration.setCurrentPictureCount(currentCount);
        intent.putExtra(ZTHCameraActivity.DATA_KEY_CONFIGURATION, configuration);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the camera with a caller-built Configuration; results come back through
     * onActivityResult with RESULT_CODE_PICTURE or RESULT_CODE_VIDEO.
     */
    protected static void show(Activity activity, int requestCode, Configuration configuration) {
        Intent intent = new Intent(activity, ZTHCameraActivity.class);
        intent.putExtra(ZTHCameraActivity.DATA_KEY_CONFIGURATION, configuration);
        activity.startActivityForResult(intent, requestCode);
    }

    GestureDetector gestureDetector;

    private void initGestureDetector() {
        // Only flings are handled; every other callback returns false so onTouchEvent goes on to
        // focus and zoom.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A horizontal fling of more than 50 px switches mode: to the left goes to photo,
                // to the right goes to video, each only when switching is allowed.
                if (e1.getX() - e2.getX() > 50 && isCanChangeShowMode() && currentCameraMode == 1) {// 向左滑动，切换至拍摄照片
                    onSelectPicture();
                } else if (e2.getX() - e1.getX() > 50 && isCanChangeShowMode() && currentCameraMode == 0) {// 向右滑动，切换至拍摄视频
                    LogUtil.error("", "切换到拍视频");
                    onSelectVideo();
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 是否可以切换拍摄模式
     *
     * @return
     */
    private boolean isCanChangeShowMode() {
        // Switching needs the tab bar visible (mode 2 with no segments left), neither tab sliding,
        // and isSlide set.
        return layoutBottomTabMul != null && layoutBottomTabMul.getVisibility() == View.VISIBLE && tvTabVideo.isClickable() &&
                tvTabPicture.isClickable() && isSlide;
    }

    private void updateIndictorText(TabType type) {
        // Only mode 2 has the tab bar; after a photo is taken the single label replaces it, so
        // flings between modes stop working there.
        if (currentShowMode == 2) {
            if (type == TabType.VIDEO_TYPE) {
                layoutBottomTabMul.setVisibility(View.GONE);
                layoutBottomSingle.setVisibility(View.VISIBLE);
                tvTabSingle.setText(R.string.ztcamera_camera_video);
            } else if (type == TabType.CAMERA_TYPE) {
                layoutBottomTabMul.setVisibility(View.GONE);
                layoutBottomSingle.setVisibility(View.VISIBLE);
                tvTabSingle.setText(R.string.ztcamera_camera_picture);
            } else {
                layoutBottomTabMul.setVisibility(View.VISIBLE);
                layoutBottomSingle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置闪光灯
     */
    final void setUpFlashLight() {
        // When the current camera has no flash the icon is hidden; otherwise the icon and state
        // for the current mode are applied.
        if (CameraInterface.getInstance().isFlashUnavailable()) {
            iconFlashLight.setVisibility(View.GONE);
        } else {
            iconFlashLight.setVisibility(View.VISIBLE);
            if (currentCameraMode == 0) {
                setPictureFlashMode();
            } else {
                setVideoFlashMode();
            }
        }
    }
}
