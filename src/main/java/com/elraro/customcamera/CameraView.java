/*
 * A SurfaceView that owns one hardware camera and its preview: the surface callback opens the
 * camera, applies parameters and starts the preview, and on destruction drops the orientation
 * listener, the recorder and the camera. Camera, recorder, zoom, flash and output rotation live in
 * fields shared by all methods. After each reopen, setCameraParameters applies the stored flash
 * and zoom again, and an OrientationEventListener keeps the JPEG rotation in step with how the
 * device is held. Recording unlocks the camera to a MediaRecorder, and stopRecord locks it back
 * before the camera serves preview or photos again.
 */
package com.elraro.customcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elraro.imageselect.a.DisplayAndTimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 自定义相机预览，支持对焦、zoom、录像
 */
public class CameraView extends SurfaceView implements
        AutoFocusCallback, ICameraOperation {

    public static final String TAG = "CameraView";
    /**
     * Flash setting kept by the view. setFlashMode maps each value one to one onto a
     * Camera.Parameters flash mode, and TORCH keeps the light on continuously.
     */
    public enum FlashMode{
        ON, OFF, TORCH
    }
    private Context mContext;
    private FlashMode mFlashMode = FlashMode.OFF;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Index of the opened camera, read by getCameraPictureRotation to get the sensor's mounting
     * angle.
     */
    private int cameraId;
    private MediaRecorder mMediaRecorder;
    /**
     * Facing that openCamera searches for; switchCamera flips it before reopening.
     */
    private boolean mIsFrontCamera;
    // 当前放大值
    private int mZoom = 0;
    private Camera.Parameters mParameters;
    //当前拍照方向
    private int mOutPutOrientation = 0;
    // 是否支持自动对焦
    private Boolean isSupportAutoFocus = false;
    //是否停止预览
    private Boolean isCameraStopPreivew = false;
    private OrientationEventListener mOrientationListener;
    private File mDirectory;
    private int openCameraFlag = 0;

    private String mRecordPath = null;
    /**
     * Receives onReset on surface changes; it may stay null, which the surface callback checks.
     */
    private CameraCallBack callBack;

    /**
     * Only calls super, so no holder callback is attached and mContext stays null; the camera
     * lifecycle in the surface callback does not run for views built this way.
     */
    public CameraView(Context context) {
        super(context);
    }

    /**
     * Opens the camera at once, before the surface exists. surfaceCreated opens it again, and
     * openCamera releases this first instance.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        mHolder = getHolder();
        mIsFrontCamera = false;
        // 是否支持自动对焦
        isSupportAutoFocus = CameraHelper.hasAutoFocusFeature(mContext);
        mHolder.addCallback(callback);

        openCamera();
        // Below API 11 the surface must use push buffers for camera frames to appear on it.
        if (Build.VERSION.SDK_INT < 11) {
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    /**
     * Releases any camera already held, then opens the first camera whose facing matches
     * mIsFrontCamera and stores its index in cameraId. If no camera matches, mCamera stays null.
     * If opening throws, mCamera is null and a toast asks the user to check the camera permission.
     */
    public void openCamera() {

        // Only one client can hold a camera, so the old instance must be released before
        // Camera.open is called again.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int cameraIndex = 0; cameraIndex < Camera.getNumberOfCameras(); cameraIndex++) {
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mIsFrontCamera) {
                    cameraId = cameraIndex;
                    mCamera = Camera.open(cameraIndex);
                    break;
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !mIsFrontCamera) {
                    cameraId = cameraIndex;
                    mCamera = Camera.open(cameraIndex);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCamera = null;
            Toast.makeText(mContext, "亲！请检查您是否禁用了摄像头权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses preview and picture sizes, JPEG output, rotation and focus mode, then applies the
     * stored flash and zoom again and fixes the display rotation. Must run after openCamera and
     * before startPreview. An exception outside the flash step is logged, and the steps after it
     * are skipped.
     */
    private void setCameraParameters() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes.size() > 0) {
                // In video mode the preview is the largest supported size within 640x480, matching
                // the recorder's fixed 640x480 video size. If no size fits, the null result makes
                // the rest of this setup throw and be skipped.
                if(CameraMainActivity.isRecordVideo){
                    Camera.Size preSize = getBestPreviewSize(640, 480, mCamera.getParameters());
                    parameters.setPreviewSize(preSize.width, preSize.height);
                }else {
                    // mContext must be an Activity here, or the cast throws and the setup stops.
                    DisplayMetrics displayMetrics = DisplayAndTimeUtil.getDisplayMetrics((Activity) mContext);

                    int w = 0;
                    int h = 0;
                    Point maxPoint = new Point(0, 0);
                    // Tracks two candidates: the largest size overall, and the largest size whose
                    // aspect ratio matches the screen.
                    for (Camera.Size size : sizes) {
                        // 记录最大的预览尺寸
                        if (size.width > maxPoint.x && size.height > maxPoint.y) {
                            maxPoint.x = size.width;
                            maxPoint.y = size.height;
                        }
                        // Among sizes with the same ratio, larger in one dimension means larger in
                        // both, so the biggest matching size wins whatever order the list has.
                        if (size.width >= w && size.height >= h) {
                            // 选取与屏幕宽高比一致的最大预览尺寸
                            if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
                                // 竖屏显示
                                if (displayMetrics.heightPixels * size.height == displayMetrics.widthPixels
                                        * size.width) {
                                    w = size.width;
                                    h = size.height;
                                }
                            } else {
                                if (displayMetrics.widthPixels * size.height == displayMetrics.heightPixels
                                        * size.width) {
                                    w = size.width;
                                    h = size.height;
                                }
                            }
                        }
                    }
                    // w and h stay 0 when no supported size matches the screen ratio.
                    if (w > 0 && h > 0) {
                        parameters.setPreviewSize(w, h);
                    } else {
                        // 如果没发现合适的分辨率，预览分辨率设置为最大分辨率并广播该尺寸
                        parameters.setPreviewSize(maxPoint.x, maxPoint.y);
                        // The fallback size goes out as a broadcast with action shipe_preview_size
                        // and width and height extras.
                        Intent intent = new Intent();
                        intent.setAction("shipe_preview_size");
                        intent.putExtra("width", maxPoint.x);
                        intent.putExtra("height", maxPoint.y);
                        mContext.sendBroadcast(intent);
                    }
                }
            }
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (pictureSizes.size() > 0) {
                // Takes the middle entry of the supported list, in whatever order the driver lists
                // the sizes; with 7 sizes this is index 3.
                Camera.Size maxPicturesize = pictureSizes.get(pictureSizes.size() / 2);
                parameters.setPictureSize(maxPicturesize.width, maxPicturesize.height);
            }
            parameters.setPictureFormat(PixelFormat.JPEG);
            parameters.setJpegQuality(100);
            parameters.setJpegThumbnailQuality(100);
            // mOutPutOrientation is the last value computed by the orientation listener, and 0
            // until it first fires.
            parameters.setRotation(mOutPutOrientation);

            //非前置摄像头 自动聚焦
            if (!mIsFrontCamera && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            mCamera.setParameters(parameters);
            // Flash errors are caught on their own, so a flash mode the hardware lacks does not
            // stop zoom, display rotation and the listener from being set.
            try {
                setFlashMode(mFlashMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setZoom(mZoom);
            // The preview is always rotated 90 degrees, whatever way the device is held; only the
            // picture rotation follows the sensor.
            mCamera.setDisplayOrientation(90);
            // Created once and kept across camera switches. surfaceDestroyed disables it and
            // clears the field, so the next setup creates a new one.
            if (mOrientationListener == null) {
                startOrientationChangeListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给相机添加一个OrientationEventListener，使得拍照的image，自带有方向信息，
     * 易于后期处理（注：Image自带的exif也有相应的字段）
     */
    private void startOrientationChangeListener() {
        // Skips unknown readings, such as a device lying flat, and writes parameters only when the
        // rounded rotation changes, so setParameters is not called for every degree of movement.
        mOrientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mCamera == null || orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }

                orientation = getCameraPictureRotation(orientation);

                if (orientation != mOutPutOrientation) {
                    mOutPutOrientation = orientation;
                    try {
                        Camera.Parameters params = mCamera.getParameters();
                        params.setRotation(mOutPutOrientation);
                        mCamera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * Turns a device orientation in degrees into the JPEG rotation for the current camera by
     * combining it with the sensor's mounting angle from CameraInfo.
     */
    private int getCameraPictureRotation(int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        // 四舍五入取整到90度
        orientation = (orientation + 45) / 90 * 90;

        // 前置与后置摄像头的旋转方向相反
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Adding 360 keeps the result non-negative. For example, a front sensor mounted at 270
            // with the device at 90 gives (270 - 90 + 360) % 360 = 180, and a back sensor at 90
            // with the device at 90 gives (90 + 90) % 360 = 180.
            rotation = (info.orientation - orientation + 360) % 360;
        } else {
            rotation = (info.orientation + orientation) % 360;
        }

        return rotation;
    }

    @Override
    public void switchCamera() {
        Log.d(TAG, "switchCamera!!");

        mIsFrontCamera = !mIsFrontCamera;
        openCamera();
        if (mCamera != null) {
            setCameraParameters();
            try {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    @Override
    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {
        if (mCamera != null) {
            mFlashMode = flashMode;
            Camera.Parameters parameters = mCamera.getParameters();
            switch (flashMode) {
                case OFF:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case ON:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    break;
                case TORCH:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    break;
                default:
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
            }
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public void takePicture(Camera.PictureCallback jpgPictureCallback,
                            Camera.ShutterCallback shutterCallback) {
        try {
            if (mCamera != null) {
                mCamera.takePicture(shutterCallback, null, jpgPictureCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAutoFocus(Point autoFocusPoint) {
    }

    public void cancelFocus() {
        if (mCamera != null) {
            mCamera.cancelAutoFocus();
        }
    }

    @Override
    public int getMaxZoom() {
        int retVal = -1;
        if (mCamera == null) {
            return retVal;
        }
        Camera.Parameters cameraParamteters = mCamera.getParameters();
        if (!cameraParamteters.isZoomSupported()) {
            return retVal;
        } else {
            if (cameraParamteters.getMaxZoom() > 40) {
                return 40;
            } else {
                return cameraParamteters.getMaxZoom();
            }
        }

    }

    @Override
    public void setZoom(int zoom) {
        if (mCamera != null) {
            Camera.Parameters mParams = mCamera.getParameters();
            if (mParams.isZoomSupported()) {
                mParams.setZoom(zoom);
                mCamera.setParameters(mParams);
                this.mZoom = zoom;
            }
        }
    }

    /**
     * Focuses on a point given in the driver's -1000..1000 focus space, so callers must convert
     * view coordinates first. Falls back to plain autoFocus when the device reports no focus
     * areas. Failures are logged and no focus is started.
     */
    protected void onFocus(Point point, AutoFocusCallback callback) {
        try {
            // 不支持设置自定义聚焦，则使用自动聚焦，返回
            Camera.Parameters parameters = mCamera.getParameters();

            if (Integer.parseInt(Build.VERSION.SDK) >= 14
                    && parameters.getMaxNumFocusAreas() <= 0) {
                mCamera.autoFocus(callback);
                return;
            }
            // 定点对焦
            List<Camera.Area> areas = new ArrayList<Camera.Area>();

            // Builds a 600-unit square around the point and clamps it to the focus bounds. For
            // example, point (900, -800) gives left 600, top -1000, right 1000 and bottom -500.
            int left = point.x - 300;
            int top = point.y - 300;
            int right = point.x + 300;
            int bottom = point.y + 300;
            left = left < -1000 ? -1000 : left;
            top = top < -1000 ? -1000 : top;
            right = right > 1000 ? 1000 : right;
            bottom = bottom > 1000 ? 1000 : bottom;
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            parameters.setFocusAreas(areas);
            try {
                // 设置聚焦区域失败时忽略，继续对焦
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCamera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getZoom() {
        return mZoom;
    }

    @Override
    public void stopPreview() {
        if (mCamera != null) {
            isCameraStopPreivew = true;
            mCamera.stopPreview();
        }
    }

    @Override
    public void startPreview() {
        if (mCamera != null) {
            isCameraStopPreivew = false;
            mCamera.startPreview();
        }
    }

    @Override
    public int getPhoneRotation() {
        if (mCamera == null)
            return 0;
        return mOutPutOrientation;
    }

    @Override
    public boolean startRecord(String path) {
        return false;
    }

    @Override
    public boolean startRecord(int frameRate,String path) {
        Log.d(TAG, "startRecord cameraView in");
        boolean flag = false;
        try {
            // With no camera it tries to open one. Otherwise the preview is stopped before the
            // camera is handed to the recorder.
            if (mCamera == null) {
                openCamera();
            } else {
                mCamera.stopPreview();
            }

            if (mCamera == null) {
                return flag;
            }
            // An existing recorder is reset and reused instead of creating another instance.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            } else {
                mMediaRecorder.reset();
            }

            // The camera must be unlocked before setCamera so the recorder can use it; stopRecord
            // and surfaceDestroyed lock it again.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);

            // 设置视频采集方式
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // MediaRecorder's state machine needs the sources before the output format, and the
            // size, rate, bit rate and encoders after it. Changing this order makes these calls
            // throw.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            if (isFrontCamera()) {
                // 设置视频的采集角度
                mMediaRecorder.setOrientationHint(mOutPutOrientation);
            } else {
                mMediaRecorder.setOrientationHint(mOutPutOrientation);
            }
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置视频尺寸
            mMediaRecorder.setVideoSize(640, 480);

            mMediaRecorder.setVideoFrameRate(frameRate);
            // 设置视频编码比特率
            mMediaRecorder.setVideoEncodingBitRate(1572864);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 设置音频编码格式
            if (Build.VERSION.SDK_INT > 9) {
                mMediaRecorder.setAudioEncoder(3);
            } else {
                mMediaRecorder.setAudioEncoder(0);
            }

            // If the directory cannot be created, the failure surfaces when the file is opened,
            // and the catch below returns false.
            mDirectory = new File(path);

            if (!mDirectory.exists()) {
                mDirectory.mkdirs();
            }

            // A random UUID name gives each recording its own file. mRecordPath joins path and
            // name directly, while the recorder writes to new File(mDirectory, name), so the two
            // agree only when path ends with a separator.
            String fileName = UUID.randomUUID().toString() + ".mp4";
            mRecordPath = path + fileName;
            File mFile = new File(mDirectory, fileName);
            mMediaRecorder.setOutputFile(mFile.getAbsolutePath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            flag = true;
        } catch (Exception e) {
            // Releases the partly set up recorder and relocks the camera; a preview stopped above
            // is not restarted.
            stopRecord();
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public String stopRecord() {
        Log.d(TAG, "stopRecord");
        try {
            if (null != mMediaRecorder) {
                // stop throws when called before the recorder has produced data; the failure is
                // logged and the recorder is still reset and released.
                try {
                    mMediaRecorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (null != mCamera) {
                mCamera.lock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRecordPath;
    }

    @Override
    public void onDestroy() {
        stopRecord();
        if (mCamera != null) {// 未调用openCamera函数就mCamera为null，所以需要做非空处理。
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.d(TAG, "onAutoFocussuccess!!");
    }

    /**
     * A non-null recorder counts as recording. stopRecord and surfaceDestroyed clear it, and a
     * failed startRecord calls stopRecord, so this reads false again after a failure.
     */
    protected boolean isRecording() {
        return mMediaRecorder != null ? true : false;
    }

    //相机是否已停止预览
    public boolean isCameraStopPreview() {
        return isCameraStopPreivew;
    }

    /**
     * Returns the supported preview size with the largest area that fits within w by h, or null if
     * none fits. For example, with 320x240, 640x480 and 1280x720 supported and a 640x480 limit,
     * 640x480 wins.
     */
    private Camera.Size getBestPreviewSize(int w, int h, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= w && size.height <= h) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    public void setCameraCallBack(CameraCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Ties the camera lifecycle to the surface: open and start the preview on creation, notify
     * callBack on change, and release everything on destruction.
     */
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {

            Log.i(TAG, "surfaceCreated............" );
            try {
                // 打开相机
                openCamera();

                if (mCamera != null) {
                    // 设置相机参数，放在mCamera.startPreview前面
                    setCameraParameters();
                    // The preview must be bound to the holder before startPreview, or no frames
                    // reach the surface.
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                    mHolder = holder;
                    mHolder.addCallback(callback);
                    if (Build.VERSION.SDK_INT < 11) {
                        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    }
                }
            } catch (IOException e) {
                // Only setPreviewDisplay throws IOException here. The camera is released so a
                // later surfaceCreated can open it again.
                if (mCamera != null) {
                    mCamera.release();
                    mCamera = null;
                }
                Toast.makeText(mContext, "相机启动异常!请检查您的权限设置", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, int format,
                                   int width, int height) {

            Log.i(TAG, "surfaceChanged...........");
            // Passes whenever mHolder is null or returns a Surface object. The preview itself is
            // not restarted here; that is left to callBack.
            if (mHolder == null || mHolder.getSurface() != null) {
                if (callBack != null){
                    Log.d(TAG, "surfaceChanged  callBack");
                    callBack.onReset();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed......");
            if (mOrientationListener != null) {
                mOrientationListener.disable();
                mOrientationListener = null;
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (mCamera != null) {
                mCamera.lock();
            }
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    };
}
