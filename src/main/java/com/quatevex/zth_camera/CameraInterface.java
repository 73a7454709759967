/*
 * Drives one android.hardware.Camera at a time through a single shared instance. openCamera
 * acquires the device for cameraId, startPreview sets sizes, focus, flash and orientation and
 * binds a SurfaceTexture, and releaseCamera tears it all down, ending any recording first. The
 * fields camera, previewing, flashMode, cameraId and deviceAngle are shared state that later calls
 * read, so focus, zoom, flash, picture and recording calls made before a camera is open return
 * early, report failure, throw or yield -1. An OrientationEventListener keeps deviceAngle snapped
 * to a quarter turn, and takePicture and startRecord combine it with the sensor orientation to
 * rotate the JPEG or set the MP4 orientation hint. Recording lends the camera to a MediaRecorder
 * with unlock, and releaseRecorder takes it back with lock.
 */
package com.quatevex.zth_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import com.quatevex.zth_camera.listener.CameraListener;
import com.quatevex.zth_camera.listener.ErrorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera behind ZTHCameraActivity and the face screens (android.hardware.Camera): opens the
 * back or front camera, previews on a SurfaceTexture, focuses, zooms, sets the flash, takes
 * pictures (turned upright by the device angle) and records MP4 segments with MediaRecorder.
 */
public class CameraInterface {

    private static final String TAG = "CameraInterface";

    /**
     * Called once the camera is usable, whether it was just opened or was already open.
     */
    public interface CameraOpenOverCallback {
        void cameraHasOpened();
    }

    /**
     * onStart fires before the shutter; captureResult fires after the preview restarts, with
     * success true exactly when the bitmap is non-null.
     */
    public interface TakePictureCallback {
        void captureResult(Bitmap bitmap, boolean success);

        void onStart();
    }

    /**
     * url and firstFrame are both null when the segment was discarded.
     */
    public interface StopRecordCallback {
        void recordResult(String url, Bitmap firstFrame);
    }

    /**
     * focusSuccess is called whatever the autofocus outcome, including when setting up the focus
     * fails.
     */
    public interface FocusCallback {
        void focusSuccess();
    }

    /**
     * volatile, so the double-checked creation in getInstance never hands out a half-built object
     * to another thread.
     */
    private static volatile CameraInterface instance;

    private Camera camera;
    /**
     * Toggled only by switchCamera; getCameraOrientation, isFrontCamera and the rotation and
     * mirroring maths all read it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Stored by startPreview; handleFocus uses it only as a sign that a preview has been set up.
     */
    private SurfaceTexture previewTexture;
    private float screenProp;
    /**
     * Lets startPreview stop a running preview before changing parameters, since the preview size
     * cannot change while a preview runs.
     */
    private boolean previewing;
    /**
     * Kept even when the open camera does not support it, so it is tried again on the next
     * startPreview, for example on the other camera.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    private ErrorListener errorListener;
    private CameraListener cameraListener;

    private MediaRecorder mediaRecorder;
    /**
     * Becomes true only after MediaRecorder.start succeeds, and is cleared by every path through
     * releaseRecorder.
     */
    private boolean recording;
    private String saveVideoPath;
    private String videoFilePath;

    private OrientationEventListener orientationListener;
    /**
     * One of 0, 90, 180 or 270; stays 0 until the listener reports an angle.
     */
    private int deviceAngle;

    /**
     * One instance serves every screen, so cameraId, flash mode and listeners set on one screen
     * are still in place on the next.
     */
    public static CameraInterface getInstance() {
        if (instance == null) {
            synchronized (CameraInterface.class) {
                if (instance == null) {
                    instance = new CameraInterface();
                }
            }
        }
        return instance;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
        // Takes effect at once on an open camera; startPreview applies it again after
        // reconfiguring.
        applyPreviewCallback();
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** Follows the device angle while the screen is shown, so pictures and videos come out upright. */
    public void registerContext(Context context) {
        // The listener is built once, on the application context, and later calls only enable it
        // again.
        if (orientationListener == null && context != null) {
            orientationListener = new OrientationEventListener(context.getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation != ORIENTATION_UNKNOWN) {
                        // Rounds to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives
                        // 91/90*90 = 90, and 350 gives 395/90*90 = 360, wrapped to 0.
                        deviceAngle = ((orientation + 45) / 90 * 90) % 360;
                    }
                }
            };
        }
        // On a device that cannot detect orientation, deviceAngle keeps its last value, so photos
        // and videos are rotated as if held upright.
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void unregisterContext(Context context) {
        // The listener is disabled but kept, so a later registerContext reuses it whatever context
        // is passed.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    // ==================== open / preview / release ====================

    public synchronized void openCamera(CameraOpenOverCallback callback) {
        // With a camera already open, nothing is reopened and onStateCameraSuccess is not sent
        // again, but the callback still runs.
        if (camera == null) {
            try {
                // Failure to open, for instance when the camera is in use or permission is
                // missing, is caught and reported through onError.
                camera = Camera.open(cameraId);
            } catch (Exception e) {
                Log.e(TAG, "open camera failed", e);
                camera = null;
                notifyError();
                return;
            }
            // A null camera is handled the same way as a thrown failure.
            if (camera == null) {
                notifyError();
                return;
            }
            if (errorListener != null) {
                errorListener.onStateCameraSuccess();
            }
        }
        if (callback != null) {
            callback.cameraHasOpened();
        }
    }

    public void doOpenCamera(CameraOpenOverCallback callback) {
        openCamera(callback);
    }

    public synchronized void startPreview(SurfaceTexture surfaceTexture, float screenProp) {
        // Does nothing without an open camera or a texture; no error is reported.
        if (camera == null || surfaceTexture == null) {
            return;
        }
        this.previewTexture = surfaceTexture;
        this.screenProp = screenProp;
        try {
            if (previewing) {
                camera.stopPreview();
            }
            Camera.Parameters params = camera.getParameters();
            // Preview and picture sizes are picked against the same screen ratio so the saved
            // photo has the framing of the preview.
            Camera.Size previewSize = pickSize(params.getSupportedPreviewSizes(), screenProp);
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = pickSize(params.getSupportedPictureSizes(), screenProp);
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous picture focus is set only where supported; otherwise the device default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            List<String> flashModes = params.getSupportedFlashModes();
            if (flashModes != null && flashModes.contains(flashMode)) {
                params.setFlashMode(flashMode);
            }
            camera.setParameters(params);
            // Display orientation is set before the texture is bound and the preview starts.
            camera.setDisplayOrientation(getPreviewOrientation());
            camera.setPreviewTexture(surfaceTexture);
            // stopPreview clears the preview callback, so it has to be attached again before every
            // start.
            applyPreviewCallback();
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
            notifyError();
        }
    }

    public void doStartPreview(SurfaceTexture surfaceTexture, float screenProp) {
        startPreview(surfaceTexture, screenProp);
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            try {
                // The frame callback is detached first so no frame is delivered while the preview
                // is stopping.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        previewing = false;
    }

    public synchronized void releaseCamera() {
        // An ongoing recording is stopped as short, so its file is deleted and no callback is
        // told.
        if (recording) {
            stopRecord(true, null);
        }
        stopPreview();
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even when release throws, so the next openCamera opens the
            // device afresh.
            camera = null;
        }
    }

    public void destroyCamera() {
        releaseCamera();
    }

    public void doStopCamera() {
        releaseCamera();
    }

    /** Closes this camera, opens the other one and previews again on the same texture. */
    public synchronized void switchCamera(SurfaceTexture surfaceTexture, float screenProp) {
        // With fewer than two cameras the current camera stays open and previewing untouched.
        if (getCameraCount() < 2) {
            return;
        }
        releaseCamera();
        // The id is flipped only after release, because releaseCamera and isFrontCamera read the
        // current id.
        cameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A failed open is reported through ErrorListener, and startPreview then returns at once
        // because camera is null.
        openCamera(null);
        startPreview(surfaceTexture, screenProp);
    }

    // ==================== focus / zoom / flash / faces ====================

    public void handleFocus(Context context, float x, float y, final FocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // The matrix maps camera area coordinates (-1000..1000 on each axis) to screen pixels:
            // mirror for the front camera, rotate like the preview, scale 2000 units to the screen
            // size and move the origin to the centre. Its inverse turns the tap back into area
            // coordinates; a tap at the screen centre maps to (0, 0) and gives the rect (-100,
            // -100, 100, 100).
            if (params.getMaxNumFocusAreas() > 0 && previewTexture != null) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = context.getResources().getDisplayMetrics().heightPixels;
                Matrix matrix = new Matrix();
                matrix.setScale(isFrontCamera() ? -1 : 1, 1);
                matrix.postRotate(getPreviewOrientation());
                matrix.postScale(width / 2000f, height / 2000f);
                matrix.postTranslate(width / 2f, height / 2f);
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] point = {x, y};
                inverse.mapPoints(point);
                int cx = (int) point[0];
                int cy = (int) point[1];
                // A 200-unit square around the tap, clamped to the area range, so a tap at cx 950
                // gives a narrower 850..1000 span.
                Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 800));
                params.setFocusAreas(areas);
                // Auto focus mode is needed for the focus area to be used by the autoFocus call
                // below.
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
            }
            // Cancels any autofocus already running before starting a new one.
            camera.cancelAutoFocus();
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    if (callback != null) {
                        callback.focusSuccess();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The callback still runs on failure, so the caller's focus indicator always
            // completes.
            if (callback != null) {
                callback.focusSuccess();
            }
        }
    }

    public int getMaxZoom() {
        try {
            Camera.Parameters params = camera.getParameters();
            // Also -1 when no camera is open, as the failing call is caught here.
            return params.isZoomSupported() ? params.getMaxZoom() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** zoom is the zoom index (0..getMaxZoom()); the second value tells the caller's gesture. */
    public void setZoom(float zoom, int type) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            // The index is truncated and clamped: 35.7 with a maximum of 30 gives 30, and -2 gives
            // 0.
            int value = Math.max(0, Math.min((int) zoom, params.getMaxZoom()));
            params.setZoom(value);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "" means flash on. */
    public void setFlashMode(String mode) {
        flashMode = TextUtils.isEmpty(mode) ? Camera.Parameters.FLASH_MODE_ON : mode;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            if (modes != null && modes.contains(flashMode)) {
                params.setFlashMode(flashMode);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFlashUnavailable() {
        // The front camera always counts as having no flash; on the back camera a list of at most
        // one mode, such as only off, means nothing to switch between.
        if (camera == null || isFrontCamera()) {
            return true;
        }
        try {
            List<String> modes = camera.getParameters().getSupportedFlashModes();
            return modes == null || modes.size() <= 1;
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isSupportFaceDetection() {
        try {
            // True when the open camera can detect at least one face; false without a camera or on
            // any error.
            return camera != null && camera.getParameters().getMaxNumDetectedFaces() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void startFaceDetection(Camera.FaceDetectionListener listener) {
        if (camera == null) {
            return;
        }
        try {
            // The listener is set before detection starts so no face result is missed; a failure,
            // for example detection already running, is only logged.
            camera.setFaceDetectionListener(listener);
            camera.startFaceDetection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== picture ====================

    public void takePicture(final TakePictureCallback callback) {
        if (camera == null) {
            // Without a camera the callback gets a failure at once and onStart is never called.
            if (callback != null) {
                callback.captureResult(null, false);
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // The angle is read at the press, so turning the device while the picture is processed
        // does not change the result.
        final int angle = deviceAngle;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = null;
                try {
                    Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (raw != null) {
                        Matrix matrix = new Matrix();
                        if (isFrontCamera()) {
                            // Front camera: the device angle is subtracted and the image mirrored
                            // back, e.g. sensor 270 and angle 90 give a 180-degree turn; back
                            // camera: sensor 90 and angle 0 give 90.
                            matrix.setRotate((getCameraOrientation() + 360 - angle) % 360);
                            matrix.postScale(-1, 1);
                        } else {
                            matrix.setRotate((getCameraOrientation() + angle) % 360);
                        }
                        bitmap = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The preview stops after a picture is taken, so it is restarted here before
                    // the result is reported.
                    cam.startPreview();
                    previewing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.captureResult(bitmap, bitmap != null);
                }
            }
        });
    }

    // ==================== video ====================

    /** Starts a segment into the save path; throws when the camera or the recorder refuses. */
    public synchronized void startRecord(int frameRate, int bitRate) throws Exception {
        if (camera == null) {
            // Unlike the other calls, a closed camera is an error here; a second start while
            // recording is ignored.
            throw new IllegalStateException("camera not open");
        }
        if (recording) {
            return;
        }
        File dir = new File(TextUtils.isEmpty(saveVideoPath) ? Configuration.DEFAULT_VIDEO_SAVE_PATH : saveVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each segment gets its own file named by the current time in milliseconds.
        videoFilePath = dir.getAbsolutePath() + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        Camera.Parameters params = camera.getParameters();
        Camera.Size previewSize = params.getPreviewSize();
        // The camera is unlocked so MediaRecorder can use it; releaseRecorder locks it again on
        // every path.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: camera and sources, then output format, then
            // encoders and settings, then output file, prepare and start.
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (previewSize != null) {
                mediaRecorder.setVideoSize(previewSize.width, previewSize.height);
            }
            mediaRecorder.setVideoFrameRate(frameRate);
            mediaRecorder.setVideoEncodingBitRate(bitRate);
            // Same rotation as takePicture, but from the angle at the moment recording starts.
            int hint = isFrontCamera() ? (getCameraOrientation() + 360 - deviceAngle) % 360
                    : (getCameraOrientation() + deviceAngle) % 360;
            mediaRecorder.setOrientationHint(hint);
            mediaRecorder.setOutputFile(videoFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            // Any failure releases the recorder, gives the camera back, is reported as
            // AudioPermissionError and is then rethrown to the caller.
            releaseRecorder();
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
            throw e;
        }
    }

    /**
     * Ends the segment. A short one (isShort) is deleted and handed back as null; otherwise the
     * callback gets the file and its first frame.
     */
    public synchronized void stopRecord(boolean isShort, StopRecordCallback callback) {
        // With no active recording only the cleanup runs; the callback is not called.
        if (!recording || mediaRecorder == null) {
            releaseRecorder();
            return;
        }
        boolean stopped = true;
        try {
            // stop throws when a segment holds no usable data, for example one stopped right after
            // starting; that case is treated like a short one.
            mediaRecorder.stop();
        } catch (Exception e) {
            stopped = false;
            e.printStackTrace();
        }
        // The recorder is released and the camera relocked before the file is kept or deleted.
        releaseRecorder();
        String path = videoFilePath;
        if (isShort || !stopped) {
            if (path != null) {
                new File(path).delete();
            }
            if (callback != null) {
                callback.recordResult(null, null);
            }
            return;
        }
        if (callback != null) {
            callback.recordResult(path, firstFrame(path));
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                // reset before release returns the recorder to its initial state; the field is
                // cleared even if either call throws.
                mediaRecorder.reset();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder = null;
        }
        recording = false;
        // Relocking hands the camera back from the recorder so preview and parameters work again.
        if (camera != null) {
            try {
                camera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap firstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime with no argument returns a representative frame; any failure gives
            // null, and the retriever is released either way.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    // ==================== helpers ====================

    private void applyPreviewCallback() {
        if (camera == null) {
            return;
        }
        try {
            if (cameraListener == null) {
                camera.setPreviewCallback(null);
            } else {
                // The listener field is read on each frame, so clearing it with
                // setCameraListener(null) stops delivery at once.
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera cam) {
                        if (cameraListener != null) {
                            cameraListener.onPreview(data, cam);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Portrait preview rotation; the front camera's preview is mirrored, so its angle is taken from the other side. */
    private int getPreviewOrientation() {
        int orientation = getCameraOrientation();
        // Front camera 270 gives (360 - 270) % 360 = 90 and 0 gives 0; the back camera's angle is
        // used as it is.
        return isFrontCamera() ? (360 - orientation % 360) % 360 : orientation;
    }

    private int getCameraOrientation() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (Exception e) {
            // Falls back to 90 when the camera info cannot be read.
            return 90;
        }
    }

    /** The size whose long/short ratio is nearest to prop (screen height / width), the larger on a tie. */
    private static Camera.Size pickSize(List<Camera.Size> sizes, float prop) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
            float diff = Math.abs(ratio - prop);
            // Ties are diffs within 0.01 of the best so far: for prop 1.78, 1280x720 and 1920x1080
            // both have ratio 1.78 and the larger wins, while 1440x1080 (1.33) loses.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static int clamp(int value) {
        // Limits a value to the -1000..1000 range of camera area coordinates.
        return Math.max(-1000, Math.min(1000, value));
    }

    private void notifyError() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }
}
