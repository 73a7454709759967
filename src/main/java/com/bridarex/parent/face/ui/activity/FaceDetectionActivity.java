/*
 * Runs the face photo capture screen. A camera preview's frames are checked for a face inside the
 * valid area, then a photo or gallery image has its face feature extracted and uploaded with the
 * image. Startup runs initView, then onGlobalLayout asks for permissions,
 * onSurfaceTextureAvailable opens the camera on a pool thread, and cameraHasOpened starts the
 * preview that feeds onPreview. Frame checks set isEnable, which gates taking a picture. A capture
 * or pick sets localFilePath, FaceFeatureCallback encodes the first face's feature and its MD5,
 * and uploadQiNiu sends the file. The presenter answers through onUploadFaceDataSuccess or
 * onUploadFaceDataFail.
 */
package com.bridarex.parent.face.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;

import com.quatevex.szyad.check.MainThread;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.face.contract.UploadFaceDataContract;
import com.bridarex.parent.face.impl.QiniuResultCallBack;
import com.bridarex.parent.face.presenter.UploadFaceDataPresenter;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.face.ui.view.CommonOneBtnDialogHelper;
import com.bridarex.parent.face.util.CameraPermissionUtil;
import com.bridarex.parent.face.util.CodecUtil;
import com.bridarex.parent.face.util.FaceEngineUtil;
import com.bridarex.parent.face.util.FaceImageUtil;
import com.bridarex.parent.face.util.FaceQiniuUploader;
import com.bridarex.parent.face.view.FaceValidRectView;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.PasswordEncryptor;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.arcface.lib.engine.FaceEngineManager;
import com.quatevex.arcface.lib.listener.IGetFaceFeatureListener;
import com.quatevex.arcface.lib.model.FaceFeatureResult;
import com.quatevex.arcface.lib.widget.FaceRectView;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.zth_camera.CameraInterface;
import com.quatevex.zth_camera.listener.CameraListener;
import com.quatevex.zth_camera.util.CameraParamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸识别页面
 */

public class FaceDetectionActivity extends BaseParentActivity<UploadFaceDataPresenter> implements DialogInterface.OnDismissListener, TextureView.SurfaceTextureListener,
        ViewTreeObserver.OnGlobalLayoutListener, UploadFaceDataContract.IView, CommonOneBtnDialogHelper.OnClickListener, CameraInterface.CameraOpenOverCallback, CameraListener {

    /**
     * Request code for the permission request made in onGlobalLayout. onRequestPermissionsResult
     * acts only on this code.
     */
    public static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String TAG = "FaceDetectionActivity";
    /**
     * Both permissions must be granted before onRequestPermissionsResult registers the engine and
     * opens the camera.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Lets onResume skip reopening the camera on the first resume, when the surface callback opens
     * it instead. Later resumes reopen the camera that onPause released.
     */
    private boolean isFirstResume = true;

    /**
     * Preview surface kept from the last onSurfaceTextureAvailable call that passed a non-null
     * texture. It is reused by every startPreview and switchCamera call here.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Set on the UI thread by onCheckFaceArea from the most recent face that onPreview checked,
     * and read by onTakePicture to allow or refuse a capture.
     */
    private volatile boolean isEnable;
    /**
     * Preview height-to-width ratio passed to the camera. initView sets 1.33, and
     * onSurfaceTextureAvailable replaces it with the measured ratio of the texture view.
     */
    private float prop = 1.33f;
    @Bind(R.id.tv_detect_result)
    RoundTextView tvDetectResult;
    @Bind(R.id.texture_preview)
    TextureView texturePreview;
    @Bind(R.id.face_rect_view)
    FaceRectView faceRectView;

    @Bind(R.id.faceArea)
    FaceValidRectView faceArea;
    @Bind(R.id.ff_rectView)
    FrameLayout flRectContent;
    @Bind(R.id.icon_take_picture)
    Button btnCamera;
    /**
     * Path of the image to upload: either the saved capture file or the picked gallery image.
     * uploadQiNiu reads it.
     */
    private String localFilePath;

    /**
     * Picker built in onPickerSelect. onActivityResult reads its selected images.
     */
    private ImagePicker imagePicker;

    static {
        // Loads the native library when the class is first loaded. A failure is logged and
        // reported instead of stopping the class from loading.
        try {
            System.loadLibrary("bitmap_change");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.debug(TAG, "Cannot load library bitmap_change");
            AnalyticsReporter.reportError("U_Face_Detector_So_Error", "loadSoLib(), Cannot load library bitmap_change");
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FaceDetectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected UploadFaceDataPresenter initPresenter() {
        return new UploadFaceDataPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_detection;
    }

    @Override
    public boolean isActivityVisible() {
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Keeps the screen on during preview. On KitKat and later it also hides the navigation bar
        // with sticky immersive mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().setAttributes(params);
        }
        PathManager.getInstance().updatePageInfo(getPathId(), "face_photo_collect", "", "", "4");
        initQiniu();
        //初始化布局
        ViewGroup.LayoutParams textureLp = texturePreview.getLayoutParams();
        // The texture, the face-rect overlay and the mask container all get a 250 dp width and a
        // height of width × 1.33, so their coordinates line up. For example, a width of 750 px
        // gives a height of (int) 997.5 = 997 px.
        textureLp.width = DisplayUtils.dpToPx(this, 250);
        prop = 1.33f;
        textureLp.height = (int) (textureLp.width * prop);

        ViewGroup.LayoutParams rectLp = faceRectView.getLayoutParams();
        rectLp.width = DisplayUtils.dpToPx(this, 250);
        prop = 1.33f;
        rectLp.height = (int) (rectLp.width * prop);

        ViewGroup.LayoutParams maskLp = flRectContent.getLayoutParams();
        maskLp.width = DisplayUtils.dpToPx(this, 250);
        prop = 1.33f;
        maskLp.height = (int) (maskLp.width * prop);

        //初始化引擎
        registerEngine();
        // When the texture's surface is ready, onSurfaceTextureAvailable opens the camera. The
        // global layout listener fires after layout and triggers the permission request.
        texturePreview.setSurfaceTextureListener(this);
        texturePreview.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // State 1 records the page view on entry; onDestroy sends state 0.
        pvEvent(1);

    }

    /**
     * 初始化七牛
     */
    private void initQiniu() {
        FaceQiniuUploader.getInstance().initQiniu();
    }

    /**
     * 1. 判断系统是否支持
     * 2. 判断Face_So 是否下载
     * 3. 判断引擎是否已激活
     * 4. 初始化引擎
     */
    private void registerEngine() {
        // If the engine is not yet active, only activation is tried here and initEngine(true) is
        // not called. A missing library or an unsupported system shows a one-button dialog with
        // this activity as its listener, and both onClick and onDismiss finish the screen.
        if (FaceEngineUtil.isSdkSupported()) {
            if (FaceEngineUtil.isFaceSoDownloaded()) {
                if (FaceEngineUtil.isFaceEngineActivated()) {
                    FaceEngineUtil.initEngine(true);
                } else {
                    // Activation failures, errors included, are caught and only printed, so the
                    // screen keeps running without an active engine.
                    try {
                        //激活引擎
                        FaceEngineUtil.activateEngine();
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            } else {
                onDevicesSoError();
            }
        } else {
            CommonOneBtnDialogHelper.show(this, 0, getResources().getString(R.string.face_exception_title), getResources().getString(R.string.face_system_version_low), getResources().getString(R.string.i_konw), this);
        }
    }

    private void initCamera() {
        // The camera opens on a pool thread. The open result comes back through cameraHasOpened,
        // and the listener set next delivers preview frames to onPreview.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //打开相机并设置预览监听
                CameraInterface.getInstance().openCamera(FaceDetectionActivity.this);
                CameraInterface.getInstance().setCameraListener(FaceDetectionActivity.this);
            }
        });
    }

    /**
     * 执行拍照操作
     */
    private void onTakePicture() {
        // Any failure in the capture path, errors included, is caught and reported instead of
        // crashing the screen.
        try {
            FaceStatistics.trackFacePhotoClick();
            Camera camera = CameraInterface.getInstance().getCamera();
            // A capture needs an open camera with permission and a face inside the valid area
            // (isEnable). Otherwise only a hint or toast is shown.
            if (camera != null && CameraPermissionUtil.hasCameraPermission(camera)) {
                if (!isEnable) {
                    ToastUtils.showGlobalToast(getResources().getString(R.string.not_detect_face));
                } else {
                    CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
                        @Override
                        public void captureResult(final Bitmap bitmap, boolean success) {
                            LogUtil.info(TAG, "captureResult: Bitmap = " + bitmap);
                            ThreadPoolManager2.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap is saved first, and feature extraction starts
                                    // on the UI thread once the file is written. localFilePath is
                                    // set by this saving thread and is read later by the upload.
                                    File file = new File(MediaUtils.getPhotoDir(), "/face_" + System.currentTimeMillis() + ".jpg");
                                    if (!file.exists()) {
                                        // Creates the missing parent directories before saving;
                                        // mkdirs does nothing when they already exist.
                                        file.getParentFile().mkdirs();
                                    }

                                    localFilePath = file.getAbsolutePath();
                                    FaceImageUtil.saveScaledBitmap(bitmap, file, FaceDetectionActivity.this);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // FaceFeatureCallback shows the uploading dialog in
                                            // its constructor, so creating it here on the UI
                                            // thread puts the dialog up before extraction.
                                            FaceEngineManager.getInstance().onPreviewGetFaceFeature(bitmap, new FaceFeatureCallback());
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                }
            } else {
                tvDetectResult.setText(getResources().getString(R.string.not_camera_permission_hint));
                ToastUtils.showGlobalToast(getResources().getString(R.string.not_camera_permission_hint));
            }
        }catch (Throwable e){
            e.printStackTrace();
            AnalyticsReporter.reportError("U_Face_Camera_Error", "onTakePicture() ,"+e.getMessage());
        }
    }

    /**
     * 相册选择
     */
    private void onPickerSelect() {
        // The preview stops while the picker is open. The screen pauses and releases the camera,
        // and onResume reopens it on return.
        CameraInterface.getInstance().stopPreview();
        // The picker allows one image, with no crop and no camera entry. Request code 0 routes the
        // result to onActivityResult.
        ImagePicker.Builder2 builder2 = new ImagePicker.Builder2();
        builder2.setShowCamera(false);
        builder2.setMaxSelectCount(1);
        builder2.setCrop(false);
        builder2.setCircleCrop(true);
        builder2.setFullScreen(true);
        builder2.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
        imagePicker = builder2.build();
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("extra_pv_param", FaceStatistics.createUploadPhotoParam());
        startActivityForResult(intent, 0);
    }

    /**
     * 切换摄像头
     */
    public void onSwitchCamera() {
        // Switching needs an open, permitted camera and more than one camera. After the switch,
        // the listener is set again and cameraId and displayOrientation are recomputed, so
        // onPreview maps face rectangles for the new facing.
        Camera camera = CameraInterface.getInstance().getCamera();
        if (camera != null && CameraPermissionUtil.hasCameraPermission(camera)) {
            if (CameraInterface.getInstance().getCameraCount() > 1) {
                //切换完摄像头之后继续预览
                CameraInterface.getInstance().switchCamera(mSurfaceTexture, prop);
                CameraInterface.getInstance().setCameraListener(FaceDetectionActivity.this);
                if (CameraInterface.getInstance().isFrontCamera()) {
                    //前置
                    adjustOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
                } else {
                    //后置
                    adjustOrientation(Camera.CameraInfo.CAMERA_FACING_BACK);
                }
            } else {
                ToastUtils.showGlobalToast(getResources().getString(R.string.not_support_face_detector));
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetectResult.setText(R.string.not_camera_permission_hint);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from onPickerSelect, and only the first selected image is used. The
        // image engine is reinitialised with initEngine(false), and that result is reported before
        // extraction starts.
        if (requestCode == 0) {
                if (imagePicker.getSelectedImages() != null && imagePicker.getSelectedImages().size() > 0) {
                    ImageItem imageItem = imagePicker.getSelectedImages().get(0);
                    if (imageItem != null) {
                        //重新初始化图片引擎
                        AnalyticsReporter.reportError("U_Face_Detector_Error", "onActivityResult(), 初始化图片引擎：" + FaceEngineUtil.initEngine(false));
                        localFilePath = imageItem.getPath();
                        processImage(imageItem.getPath());
                    }
                }
        }
    }

    private void processImage(final String path) {
        LogUtil.warn("facelog", "processImage····");
        // Extraction reads the image from its path. The callback's constructor shows the uploading
        // dialog before the engine starts.
        FaceEngineManager.getInstance().onLocalPathGetFaceFeature(path, new FaceFeatureCallback());
    }

    /**
     * 已获取到图片七牛上传
     *
     * @param encodeStr
     */
    private void uploadQiNiu(final String encodeStr, final String md5Text) {
        // The uploaded file is whatever localFilePath holds at this moment, while the feature and
        // MD5 come from the arguments.
        LogUtil.debug("facelog", "uploadQiNiu localFilePath = " + localFilePath);
        setProgressDialogCancel(false, false);
        // On success, the remote path goes to the presenter with the feature and MD5. Failure
        // restarts the preview and shows the failure toast. Cancel shows the toast without
        // restarting the preview.
        FaceQiniuUploader.getInstance().uploadFile(localFilePath, new QiniuResultCallBack() {
            @Override
            public void onUploadSuccess(String localPath, String remotePath, Object tag) {
                handleSuccess(localPath, remotePath, (FileBean) tag);
            }

            @Override
            public void onUploadFailure(String localPath, int errorCode, String errorMessage, Object tag) {
                handleFailure(localPath, errorCode, errorMessage, (FileBean) tag);
            }

            @Override
            public void onUploadCancelled(String localPath, Object tag) {
                handleCancel(localPath, (FileBean) tag);
            }

            public void handleSuccess(String localPath, String remotePath, FileBean tag) {
                LogUtil.info("facelog", "uploadQiNiu onSuccess: path = " + remotePath + " ,feature = " + encodeStr + " ,md5= " + md5Text);
                getPresenter().uploadFaceData(remotePath, encodeStr, md5Text);
            }

            public void handleFailure(String localPath, int errorCode, String errorMessage, FileBean tag) {
                LogUtil.error("facelog", "uploadQiNiu onFailure: " + errorCode);
                CameraInterface.getInstance().startPreview(mSurfaceTexture, prop);
                onUploadFeatureFail();
            }

            public void handleCancel(String localPath, FileBean tag) {
                onUploadFeatureFail();
            }
        });
    }

    @Override
    public void cameraHasOpened() {
        // UI updates below are posted with runOnUiThread because the camera is opened on a pool
        // thread.
        try {
            LogUtil.info("facelog", "cameraHasOpened ");
            // The preview starts before the permission check, using the surface and ratio saved by
            // onSurfaceTextureAvailable.
            CameraInterface.getInstance().startPreview(mSurfaceTexture, prop);
            Camera camera = CameraInterface.getInstance().getCamera();
            if (camera != null && CameraPermissionUtil.hasCameraPermission(camera)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDetectResult.setText(getResources().getString(R.string.not_detect_face));
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showGlobalToast(getResources().getString(R.string.not_camera_permission_hint));
                        tvDetectResult.setText(R.string.not_camera_permission_hint);
                    }
                });

            }
            //拿到相机预览尺寸大小
            previewSize = camera.getParameters().getPreviewSize();
            if (previewSize == null) {
                LogUtil.warn("facelog", "previewSize == null");
            }
        }catch (Exception e){
            e.printStackTrace();
            AnalyticsReporter.reportError("U_Face_Camera_Error", "cameraHasOpened(), "+ e.getMessage());
        }
        // This runs outside the try, so it happens even when the block above fails. The
        // orientation is set for the back-facing camera here, and onSwitchCamera recomputes it
        // after a switch.
        adjustOrientation(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * These three are read by onPreview for frame dimensions and rectangle mapping. They are set
     * in cameraHasOpened and adjustOrientation.
     */
    private Camera.Size previewSize;
    private int displayOrientation;
    private int cameraId;

    /**
     * Stores the camera facing constant as cameraId and derives the display rotation for it. Both
     * values are passed to transformRect.
     */
    private void adjustOrientation(int cameraType) {
        cameraId = cameraType;
        displayOrientation = CameraParamUtil.getInstance().getDisplayOrientation(this, cameraId);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture mSurfaceTexture, int width, int height) {
        try {
            // onResume calls this with null to reopen the camera, and the null check keeps the
            // earlier surface.
            if (mSurfaceTexture != null) {
                this.mSurfaceTexture = mSurfaceTexture;
            }
            float width_cam = texturePreview.getWidth();
            float height_cam = texturePreview.getHeight();

            LogUtil.error(TAG, "w:" + width + " h:" + height + " width:" + width_cam + " height:" + height_cam);
            // The ratio is the laid-out view's height over its width. For example, 750 px wide and
            // 997 px high gives about 1.329, replacing the 1.33 from initView.
            float scaleW = height_cam / width_cam;
            prop = scaleW;
            LogUtil.info(TAG, "onSurfaceTextureAvailable: ");
            initCamera();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // ignored
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            // Releases the camera when the surface goes away, and also when onPause calls this
            // with null.
            CameraInterface.getInstance().releaseCamera();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPreview(byte[] data, Camera camera) {
        try {
            // Runs for each preview frame. The overlay is cleared and faces are detected at the
            // preview size. When both detection and processing return 0, the first face's
            // rectangle is mapped to the texture view's size, rotation and camera, then checked
            // against the valid area.
            if (faceRectView != null) {
                faceRectView.clearFaceInfo();
            }
            List<FaceInfo> faceInfoList = new ArrayList<>();
            // 2050：NV21 格式
            int code = FaceEngineManager.getInstance().detectFaces(data, previewSize.width, previewSize.height, 2050, faceInfoList);
            // A non-zero code or an empty list skips onCheckFaceArea, so isEnable keeps its
            // previous value.
            if (code == 0) {
                if ((faceInfoList != null && faceInfoList.size() > 0)) {
                    // 56：年龄、性别、3D角度
                    code = FaceEngineManager.getInstance().process(data, previewSize.width, previewSize.height, 2050, faceInfoList, 56);
                    if (code == 0) {
                        if (faceRectView != null) {
                            // Only the first detected face is checked, even when several are
                            // found.
                            Rect rect = FaceEngineUtil.transformRect(faceInfoList.get(0).getRect(), previewSize.width, previewSize.height, texturePreview.getWidth(), texturePreview.getHeight(), displayOrientation, cameraId);
                            onCheckFaceArea(rect);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断检测到人脸是否在适合区域
     */
    private void onCheckFaceArea(final Rect rect) {
        // The valid-area test runs on the frame's thread; only the flag and the hint text are
        // changed on the UI thread.
        final boolean isVaild = FaceEngineUtil.isInValidRect(rect);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVaild) {
                    isEnable = true;
                    tvDetectResult.setText(getResources().getString(R.string.please_take_picture));
                } else {
                    tvDetectResult.setText(getResources().getString(R.string.not_detect_face));
                    isEnable = false;
                }
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so the permission check happens after the first layout only. When
        // permissions are already granted, nothing else happens here and the surface callback
        // opens the camera.
        texturePreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onUploadFaceDataSuccess(String url) {
        // The returned URL is cached under the current baby's id plus _key_face_image. Then the
        // settings screen opens with that URL and this screen finishes.
        String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        FaceStatistics.trackFaceUploadSuc();
        ToastUtils.showGlobalToast(getResources().getString(R.string.face_image_upload_sucess));
        LogUtil.info(TAG, "onUploadFaceDataSuccess: faceImage = " + url + ", SPKey = " + babyUid + "_key_face_image");
        hideProgressDialog();
        AppParams.getInstance().getParamsCache().putString(babyUid + "_key_face_image", url);
        FaceSettingActivity.start(this, url);
        finish();
    }

    @Override
    public void onUploadFaceDataFail() {
        // Restarts the preview so the user can try again, then shows the failure toast.
        CameraInterface.getInstance().startPreview(mSurfaceTexture, prop);
        LogUtil.error(TAG, "onUploadFaceDataFail: ");
        onUploadFeatureFail();
    }

    private void onUploadFeatureFail() {
        // The dialog and toast are handled on the UI thread, so calls from worker threads such as
        // the feature runnable and upload callbacks are posted. The failure is tracked either way.
        if (!MainThread.isMainThread()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //上传失败
                    hideProgressDialog();
                    ToastUtils.showGlobalToast(getResources().getString(R.string.face_upload_fail));
                }
            });
        } else {
            //上传失败
            hideProgressDialog();
            ToastUtils.showGlobalToast(getResources().getString(R.string.face_upload_fail));
        }
        FaceStatistics.trackFaceUploadFail();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing the one-button dialog clears the helper's dialog and finishes this screen.
        LogUtil.info("facelog", "onDismiss----");
        CommonOneBtnDialogHelper.dismiss();
        finish();
    }


    /**
     * @param neededPermissions 检查权限
     * @return 如果所有权限都已授予，返回true，否则返回false
     */
    private boolean checkPermissions(String[] neededPermissions) {
        // A null or empty array counts as all granted. Otherwise every permission must be granted;
        // for example, camera granted and phone state denied gives false.
        if (neededPermissions == null || neededPermissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions) {
            allGranted &= ContextCompat.checkSelfPermission(getApplicationContext(), neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTION_REQUEST_PERMISSIONS) {
            // Every result must be granted; an empty results array leaves isAllGranted true.
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                // With permissions in place, the engine is registered again and the camera opened
                // here.
                registerEngine();
                initCamera();
            } else {
                ToastUtils.showGlobalToast("权限被拒绝！");
            }
        }
    }

    /**
     * 注销引擎
     */
    private void unregisterEngine() {
        FaceEngineManager.getInstance().unInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstResume) {
            // Passing null keeps the saved surface and reopens the camera that onPause released.
            onSurfaceTextureAvailable(null, 0, 0);
        } else {
            isFirstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground, including when the picker
        // opens.
        onSurfaceTextureDestroyed(null);
    }

    @Override
    protected void onDestroy() {
        // Ends the page-view record with state 0, releases the engine and the camera, then
        // dismisses any open one-button dialog.
        pvEvent(0);
        unregisterEngine();
        CameraInterface.getInstance().stopPreview();
        CameraInterface.getInstance().releaseCamera();
        super.onDestroy();
        CommonOneBtnDialogHelper.dismiss();
    }

    /**
     * 判断soError 并显示弹框
     */
    private void onDevicesSoError() {
        CommonOneBtnDialogHelper.show(this, 0, getResources().getString(R.string.face_exception_title), getResources().getString(R.string.face_uninstalled_plug), getResources().getString(R.string.i_konw), this);

    }

    @OnClick({R.id.iv_back, R.id.icon_take_picture, R.id.tv_jumb_image, R.id.iv_switch_camera})
    public void onClickView(View view) {
        // Clicks inside the double-click window are dropped, on top of the listener's own
        // debouncing.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.icon_take_picture:
                //拍照
                //重新初始化预览引擎
                AnalyticsReporter.reportError("U_Face_Detector_Error", "onTakePicture(), 初始化预览引擎："+ FaceEngineUtil.initEngine(false));
                onTakePicture();
                break;
            case R.id.tv_jumb_image:
                //选择图片
                FaceStatistics.trackFaceUploadPhotoClick();
                onPickerSelect();
                break;
            case R.id.iv_switch_camera:
                //切换相机
                tvDetectResult.setText(getResources().getString(R.string.not_detect_face));
                onSwitchCamera();
                break;
        }
    }

    @Override
    public void onClick(boolean isLeft) {
        // The one-button dialog's button finishes this screen, whichever side is reported.
        finish();
    }

    private void pvEvent(int state) {
        // State 1 also sends a page-view event. Both states report the stay time and path id.
        if(state == 1){
            UmengStats.onEventId(this, "pv_face_photo_collect");
        }
        FaceStatistics.trackFaceCollectPv(state, getStayTime(), getPathId());
    }


    /**
     * Receives the feature result from both the capture path and the picker path. Its constructor
     * shows the uploading dialog, and both places create it on the UI thread.
     */
    private class FaceFeatureCallback implements IGetFaceFeatureListener {

        public FaceFeatureCallback() {
            showProgressDialog(getResources().getString(R.string.face_uploading));
        }

        @Override
        public void onGetFaceFeature(boolean success, final FaceFeatureResult result) {
            // There are three outcomes. No faces gives the failure toast. More than one face gives
            // the single-face toast and hides the dialog. Exactly one face moves feature encoding
            // to a pool thread.
            if (success) {
                LogUtil.error("facelog", "特征值：" + success);
                List<FaceInfo> faceInfoList = result.getFaces();
                if (CollectionUtils.isEmpty(faceInfoList)) {
                    LogUtil.error(TAG, "人脸识别结果 errorCode faceInfoList.size = 0 ");
                    onUploadFeatureFail();
                } else if (!CollectionUtils.isEmpty(faceInfoList) && faceInfoList.size() > 1) {
                    ToastUtils.showGlobalToast(getResources().getString(R.string.face_only_support_single));
                    hideProgressDialog();
                } else {
                    ThreadPoolManager2.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each missing piece (result, features array, first feature) is
                                // reported and ends in the failure toast.
                                if (result == null || result.getFeatures() == null) {
                                    LogUtil.debug("facelog", "processResult == null || processResult.getmFaceFeature()");
                                    AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature() , processResult == null || processResult.getmFaceFeature()");
                                    onUploadFeatureFail();
                                    return;
                                }
                                if (result.getFeatures().length < 1) {
                                    LogUtil.debug("facelog", "processResult.getmFaceFeature().length < 1");
                                    AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature() , processResult.getmFaceFeature().length < 1");
                                    onUploadFeatureFail();
                                    return;
                                }
                                FaceFeature faceFeature = result.getFeatures()[0];
                                if (faceFeature == null) {
                                    LogUtil.debug("facelog", "faceFeature  == null ");
                                    AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature() , faceFeature  == null ");
                                    onUploadFeatureFail();
                                    return;
                                }
                                // The first face's feature bytes are encoded to a string, and its
                                // MD5 is taken. A null or empty encoding is replaced by an empty
                                // string before hashing.
                                String base64Encode = CodecUtil.deflateAndEncode(faceFeature.getFeatureData());
                                String md5Text = PasswordEncryptor.md5(TextUtils.isEmpty(base64Encode) ? "" : base64Encode);

                                LogUtil.info(TAG, "onGetFaceFeature: getFaceFeature Success and base64Encode = " + base64Encode + "md5Text = " + md5Text + " , localPath = " + localFilePath);
                                // The upload is posted from this pool thread to the UI thread,
                                // where uploadQiNiu starts the file upload.
                                if (!MainThread.isMainThread()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //上传
                                            uploadQiNiu(base64Encode, md5Text);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.debug(TAG, e.getMessage());
                                AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature() , CatchException = "+ e.getMessage());
                                onUploadFeatureFail();
                            }

                        }
                    });
                }
            } else {
                // On failure the toast comes first. Then, when a result exists, the face count and
                // the engine code are logged and reported.
                onUploadFeatureFail();
                if (result != null) {
                    List<FaceInfo> faceInfoList = result.getFaces();
                    if (!CollectionUtils.isEmpty(faceInfoList)) {
                        LogUtil.error("facelog", "特征值：失败人脸数目：" + faceInfoList.size() + " ErrorCode= " + result.getCode());
                        AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature() ,特征值：失败人脸数目：" + faceInfoList.size() + " ErrorCode= "+ result.getCode());
                    } else {
                        LogUtil.error("facelog", "特征值：失败人脸数目< 1：" + result.getCode());
                        AnalyticsReporter.reportError("U_Face_Detector_Error", "onGetFaceFeature(), 特征值：失败人脸数目< 1 , ErrorCode= "+ result.getCode());
                    }
                }
            }
        }
    }

}
