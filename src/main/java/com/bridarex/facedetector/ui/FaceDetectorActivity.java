/*
 * Shows a camera preview in a TextureView and uses the camera's face detection to decide when a
 * photo may be taken. It then captures a picture, crops it to a centred square, and uses
 * android.media.FaceDetector to check that a face lies inside a fixed frame. The picture is saved
 * as a JPEG and uploaded through QiniuUpload, and the returned url goes to the presenter. Control
 * runs from surface availability to a background camera open, then to cameraHasOpened, which
 * starts the preview, then to onFaceDetection callbacks that keep faceDetectState and the hint
 * text current. faceDetectState is the gate shared by every step: only the success state lets the
 * shutter proceed, the uploading state blocks new shots, and photo or upload failures restart the
 * preview. Capture and image work run on pool threads and come back through runOnUiThread for
 * uploads, dialogs and toasts.
 */
package com.bridarex.facedetector.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.facedetector.bean.FaceImageEvent;
import com.bridarex.facedetector.presenter.FaceDetectorPresenter;
import com.bridarex.facedetector.contract.FaceDetectorContract;
import com.bridarex.facedetector.statistics.FaceCollectStatistics;
import com.bridarex.facedetector.ui.loading.LoadingDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.statistics.PageStatistics;
import com.bridarex.utils.QiniuUpload;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.zth_camera.CameraInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:人脸库上报的界面
 **/
public class FaceDetectorActivity extends BaseParentActivity<FaceDetectorPresenter> implements Camera.FaceDetectionListener,
        TextureView.SurfaceTextureListener, View.OnClickListener, FaceDetectorContract.IDetectorView, CameraInterface.CameraOpenOverCallback {
    /**
     * The three detection states are the only values faceDetectState takes; GET_PERMISSION_REQUEST
     * tags the runtime permission request so onRequestPermissionsResult can recognise its answer.
     */
    private final int GET_PERMISSION_REQUEST = 100, FACE_DETECT_STATE_FAIL = 0, FACE_DETECT_STATE_SUCCESS = 1, FACE_DETECT_STATE_UPLOADING = 2;

    private TextureView texturePreview;
    /**
     * Saved when the surface becomes available and reused by every later preview start, including
     * restarts after a failed shot or upload.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Height divided by width of the preview; it starts at 1.33 for sizing the view and is
     * replaced in onSurfaceTextureAvailable by the measured ratio, which is what the camera
     * preview calls receive.
     */
    private float prop;//宽高比例
    private View vFaceArea, icTakePicture;
    private RoundTextView tvDetectResult;
    /**
     * Read by checkFaceDetectState on the UI thread and written by detection callbacks, the
     * capture path and the upload listener.
     */
    private int faceDetectState = FACE_DETECT_STATE_FAIL; //检测人脸的状态

    /**
     * Created on the first upload with the domain read at that moment; later uploads reuse it and
     * pass only the freshly read token.
     */
    private QiniuUpload qiniuUpload;//七牛
    /**
     * mToken and mDomain are read from the system config in initData and again before every
     * upload.
     */
    private String mToken;
    private String mDomain;
    private LoadingDialog loadingDialog;
    private ImageView ivBack;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, FaceDetectorActivity.class));
    }


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_detector;
    }

    @Override
    protected FaceDetectorPresenter initPresenter() {
        return new FaceDetectorPresenter();
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.UPLOAD_FACE, "", "", "3");
        texturePreview = (TextureView) findViewById(R.id.texture_preview);
        // The preview is fixed at 250dp wide and 1.33 times that tall; at a density of 2 that is
        // 500 by 665 pixels, since the int cast drops the fraction.
        ViewGroup.LayoutParams layoutParams = texturePreview.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(this, 250.0F);
        prop = 1.33f;
        layoutParams.height = (int) (layoutParams.width * prop);
        texturePreview.setSurfaceTextureListener(this);
        vFaceArea = findViewById(R.id.v_face_area);
        tvDetectResult = (RoundTextView) findViewById(R.id.tv_detect_result);
        icTakePicture = findViewById(R.id.icon_take_picture);
        icTakePicture.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Pairs with reportPv(false) in onDestroy; the open event carries a stay time of zero.
        reportPv(true);
    }

    @Override
    protected void onDestroy() {
        reportPv(false);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        // A token is requested only when either value is blank; upLoadToQiNiu rereads both and
        // checks them again before uploading.
        mDomain = UserManager.getInstance().getSystemConfig().getDownurl();
        mToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
        if (StringUtils2.isBlank(mToken) || StringUtils2.isBlank(mDomain)) {
            getPresenter().getUploadToken();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            mSurfaceTexture = surface;
            float w = texturePreview.getWidth();
            float h = texturePreview.getHeight();
            LogUtil.error("lhh", "w:" + width + " h:" + height + " width:" + w + " height:" + h);
            // The ratio from the laid-out view replaces the initial 1.33 and is passed to every
            // later preview start.
            prop = h / w;
            // checkPermissions returns AppUtils.hasCamera(); the camera is opened on a new thread
            // and the open completes through cameraHasOpened.
            if (checkPermissions()) {
                new Thread() {
                    public void run() {
                        CameraInterface.getInstance().doOpenCamera(FaceDetectorActivity.this);
                    }
                }.start();
            } else {
                // From API 23 storage and camera are requested at runtime in that order, which
                // onRequestPermissionsResult relies on when it reads index 0 as storage and index
                // 1 as camera; older devices only show the permission hint.
                if (Build.VERSION.SDK_INT >= 23) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                } else {
                    tvDetectResult.setText(R.string.not_camera_permission_hint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            // Stops the camera when the preview surface goes away; any failure is only printed.
            CameraInterface.getInstance().doStopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Returns AppUtils.hasCamera(); no runtime permission state is read here.
     */
    private boolean checkPermissions() {
        return AppUtils.hasCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The request code must match GET_PERMISSION_REQUEST. size counts how many of the two
            // permissions were refused, and the camera opens only at size 0; storage granted with
            // camera refused gives size 1, which shows the hint and the toast.
            if (requestCode == GET_PERMISSION_REQUEST && grantResults.length >= 1) {
                int size = 0;
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
                if (!writeGranted)
                    size++;
                //相机权限
                int cameraResult = grantResults[1];
                boolean cameraGranted = cameraResult == PackageManager.PERMISSION_GRANTED;
                if (!cameraGranted)
                    size++;
                if (size == 0) {
                    new Thread() {
                        public void run() {
                            CameraInterface.getInstance().doOpenCamera(FaceDetectorActivity.this);
                        }
                    }.start();
                } else {
                    tvDetectResult.setText(R.string.not_camera_permission_hint);
                    Toast.makeText(FaceDetectorActivity.this, getString(R.string.ztcamera_permisson_granted_hint), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cameraHasOpened() {
        try {
            // When more than one camera exists, switchCamera runs before the preview starts, with
            // the same surface and ratio.
            if (CameraInterface.getInstance().getCameraCount() > 1) {
                CameraInterface.getInstance().switchCamera(mSurfaceTexture, prop);
            }
            CameraInterface.getInstance().doStartPreview(mSurfaceTexture, prop);
            // Without hardware face detection the state goes to success at once so the shutter
            // works without it; otherwise the camera's detection feeds onFaceDetection.
            if (!CameraInterface.getInstance().isSupportFaceDetection()) {
                faceDetectState = FACE_DETECT_STATE_SUCCESS;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDetectResult.setText(R.string.please_take_picture);
                    }
                });
            } else {
                CameraInterface.getInstance().startFaceDetection(this);
            }
            // This check runs last, so a null camera or an mHasPermission flag read as false
            // overrides either branch above with the fail state and the permission hint.
            Camera mCamera = CameraInterface.getInstance().getCamera();
            if (mCamera == null || !cameraHasPermission(mCamera)) {
                faceDetectState = FACE_DETECT_STATE_FAIL;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDetectResult.setText(R.string.not_camera_permission_hint);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        try {
            // Only exactly one face can unlock the shutter, and only with a score above 50, on the
            // 1 to 100 scale of Camera.Face. Two or more faces, or none, set the fail state with a
            // matching hint, which checkFaceDetectState shows as a toast when the shutter is
            // pressed.
            if (faces.length == 1) {
                Camera.Face face = faces[0];
                //脸部的范围
                android.graphics.Rect rect = face.rect;
                //左眼的位置
                Point leftEye = face.leftEye;
                //右眼的位置
                Point rightEye = face.rightEye;
                //嘴巴的位置
                Point mouth = face.mouth;
                if (face.score > 50) {
                    faceDetectState = FACE_DETECT_STATE_SUCCESS;
                    tvDetectResult.setText(R.string.please_take_picture);
                } else {
                    faceDetectState = FACE_DETECT_STATE_FAIL;
                    tvDetectResult.setText(R.string.not_detect_all_face);
                }
            } else if (faces.length > 1) {
                faceDetectState = FACE_DETECT_STATE_FAIL;
                tvDetectResult.setText(R.string.detect_face_not_only);
            } else {
                faceDetectState = FACE_DETECT_STATE_FAIL;
                tvDetectResult.setText(R.string.not_detect_face);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super.onBackPressed, so the back key logs the same event as the on-screen
        // back button.
        FaceCollectStatistics.reportBackClick();
    }

    @Override
    public void onClick(View v) {
        // Compared by reference to the two views that were given this listener in initView.
        if (v == ivBack) {
            FaceCollectStatistics.reportBackClick();
            finish();
        } else if (v == icTakePicture) {
            onTakePicture();
        }
    }


    private boolean cameraHasPermission(Camera camera) {
        boolean hasPermission = true;

        try {
            // Field is private, so we need to use reflection
            Class c = Class.forName(camera.getClass().getCanonicalName());
            Field field = c.getDeclaredField("mHasPermission");
            field.setAccessible(true);
            hasPermission = field.getBoolean(camera);
        } catch (Exception e) {
            // Something went wrong with reflection.
            LogUtil.error("lhh", "cameraHasPermission Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return hasPermission;
    }

    private void onTakePicture() {
        // Nothing happens unless checkFaceDetectState allows it. The dialog shown here is hidden
        // by restartPreview or by the upload failure handler.
        if (checkFaceDetectState()) {
            showProgressDialog();
            // Capture is requested from a pool thread, and its result goes to a second pool task,
            // so cropping, detection and saving run off the thread that delivered the picture.
            ThreadPoolManager2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Log.e("lhh", "Thread name:" + Thread.currentThread().getName());
                    CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {
                        @Override
                        public void captureResult(final Bitmap bitmap, boolean success) {
                            ThreadPoolManager2.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The name uses the current time in milliseconds. mkdirs
                                    // creates the photo directory and also an empty directory at
                                    // the file's own path; saveBitmap deletes that directory
                                    // before writing. When no bitmap is saved the directory stays,
                                    // and file.isFile() is false.
                                    final File file = new File(MediaUtils.getPhotoDir(), "/face_" + System.currentTimeMillis() +
                                            ".jpg");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    Bitmap finalBitmap = null;
                                    // The side of the square is the screen width. checkFaceInArea
                                    // takes its vertical borders from the width too, so they fit
                                    // this square. A null picture gives a null square, which fails
                                    // inside checkFaceInArea's try and comes back as null.
                                    Bitmap squareBitmap = centerSquareScaleBitmap(bitmap, DisplayUtils.getScreenWidth(getContext()));
                                    LogUtil.error("lhh", "Thread name:" + Thread.currentThread().getName());
                                    long start = System.currentTimeMillis();
                                    finalBitmap = checkFaceInArea(squareBitmap);
                                    LogUtil.error("lhh", "use time:" + (System.currentTimeMillis() - start));
                                    // Null covers no face, a face outside the frame, or a failed
                                    // crop or copy; a failed save takes the same path. The user
                                    // stays on the camera with a toast.
                                    if (finalBitmap != null) {
                                        saveBitmap(finalBitmap, file);//保存图片
                                    }
                                    if (finalBitmap == null || !file.isFile()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                restartPreview();

                                                showToast(R.string.not_detect_all_face);
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                upLoadToQiNiu(file);
                                            }
                                        });
                                    }
                                }
                            });

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            });
        }
    }

    private boolean checkFaceDetectState() {
        boolean canTakePicture = false;
        // The fail state shows whatever hint is on screen as a toast, so the user sees why the
        // shot was refused. The uploading state shows a wait message. Only success, the remaining
        // value, returns true.
        if (faceDetectState == FACE_DETECT_STATE_FAIL) {
            showToast(tvDetectResult.getText());
        } else if (faceDetectState == FACE_DETECT_STATE_UPLOADING) {
            showToast(R.string.face_info_uploading);
        } else {
            canTakePicture = true;
        }
        return canTakePicture;
    }


    /**
     * 检测到人脸且人脸在指定区域内时返回图片，否则返回null
     */
    public Bitmap checkFaceInArea(Bitmap originalBitmap) {
        Bitmap finalBitmap = null;
        try {
            // With one slot and a detector built for one face, findFaces returns 0 or 1 here, so
            // this check alone cannot tell one face from several.
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            //必须是565的
            finalBitmap = originalBitmap.copy(Bitmap.Config.RGB_565, true);
            // The input is recycled as soon as it is copied, so callers must not use it
            // afterwards. When centerSquareScaleBitmap returned the camera picture unchanged, that
            // picture is the one recycled.
            originalBitmap.recycle();
            int width = finalBitmap.getWidth();
            android.media.FaceDetector faceDetector = new android.media.FaceDetector(width, finalBitmap.getHeight(), faces.length);
            //计算出实际探测到的实际人脸数量
            int findFaceNumber = faceDetector.findFaces(finalBitmap, faces);
            LogUtil.error("lhh", "找到脸部数量:" + findFaceNumber);
            FLog.Err.e("FaceDetector", "找到脸部数量:" + findFaceNumber, "找到脸部数量:" + findFaceNumber);
            if (findFaceNumber < 1) {
                finalBitmap = null;
            } else {
                FaceDetector.Face face = faces[0];
                PointF midPoint = new PointF();
                face.getMidPoint(midPoint);//获取人脸两眼的中间点
                // Confidence and the two pose angles only feed the log below; they do not affect
                // the result.
                float confidence = face.confidence();//人脸识别的置信度
                float eyesDistance = face.eyesDistance();//返回人脸两眼之间的距离
                float angleX = face.pose(android.media.FaceDetector.Face.EULER_X);//返回 人脸绕X轴旋转的角度
                float angleY = face.pose(android.media.FaceDetector.Face.EULER_Y);//返回人脸绕Y轴旋转的角度
                RectF rectF = new RectF();
                // The expected face box is built around the eye midpoint: eyesDistance/1.2 to each
                // side, one eyesDistance above and 1.5 below. All four borders scale with the
                // width, so on a square image the box must lie within 20 to 80 percent across and
                // 10 to 90 percent down.
                rectF.left = midPoint.x - eyesDistance / 1.2f;
                rectF.right = midPoint.x + eyesDistance / 1.2f;
                rectF.top = midPoint.y - eyesDistance;
                rectF.bottom = midPoint.y + eyesDistance * 1.5f;
                float leftBorder = width * 0.2f;
                float rightBorder = width * 0.8f;
                float topBorder = width * 0.1f;
                float bottomBorder = width * 0.9f;
                LogUtil.error("lhh", "找到脸部数量:" + findFaceNumber
                        + "\n confidence:" + confidence
                        + "\n eyesDistance:" + eyesDistance
                        + "\n angleX:" + angleX
                        + "\n angleY:" + angleY
                        + "\n left:" + rectF.left
                        + "\n right:" + rectF.right
                        + "\n top:" + rectF.top
                        + "\n bottom:" + rectF.bottom
                        + "\n leftBorder:" + leftBorder
                        + "\n rightBorder:" + rightBorder
                        + "\n topBorder:" + topBorder
                        + "\n bottomBorder:" + bottomBorder);
                // For a 720 square with the midpoint at (360, 300) and eyesDistance 120, the box
                // is 260 to 460 across and 180 to 480 down. That is inside the borders 144 to 576
                // and 72 to 648, so the bitmap is returned. With the midpoint at y 100 the top is
                // -20, below 72, and the result is null.
                if (rectF.right > rightBorder || rectF.left < leftBorder
                        || rectF.top < topBorder || rectF.bottom > bottomBorder) {
                    finalBitmap = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finalBitmap = null;
        }
        return finalBitmap;

    }


    /**
     * Scales the bitmap so its shorter side equals edgeLength and crops the centre to an
     * edgeLength square. This happens only when both sides exceed edgeLength; otherwise the input
     * comes back unchanged and possibly not square. A null input, a non-positive edge, or a failed
     * scale or crop returns null. Only the scaled intermediate is recycled here.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // For 1920 by 1080 with an edge of 720, longerEdge is 720*1920/1080 = 1280, giving a
            // 1280 by 720 scale. xOffset is (1280-720)/2 = 280 and yOffset is 0, so the crop keeps
            // columns 280 to 999.
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }
            int xOffset = (scaledWidth - edgeLength) / 2;
            int yOffset = (scaledHeight - edgeLength) / 2;
            try {
                result = Bitmap.createBitmap(scaledBitmap, xOffset, yOffset, edgeLength, edgeLength);
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    void saveBitmap(Bitmap bm, File f) {
        // An existing file, or the empty directory made by the capture path, is removed first so
        // the stream can create a plain file.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // JPEG at quality 70. A false return or any exception deletes the file, which is how
            // the caller's isFile check learns the save failed.
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
            if (!saved) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        }
    }

    private void upLoadToQiNiu(File file) {
        // Both values are reread on each call, so a token fetched by the presenter since initData
        // is picked up here.
        mDomain = UserManager.getInstance().getSystemConfig().getDownurl();
        mToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
        if (!StringUtils2.isBlank(mToken) && !StringUtils2.isBlank(mDomain)) {
            if (qiniuUpload == null) {
                qiniuUpload = new QiniuUpload(mDomain);
                qiniuUpload.setListener(new QiniuUpload.QiniuUploadListener() {
                    @Override
                    public void onSuccess(String type, final String url) {
                        // The uploading state is replaced by fail before the url goes to the
                        // presenter on the UI thread, so checkFaceDetectState refuses another shot
                        // and shows the current hint.
                        faceDetectState = FACE_DETECT_STATE_FAIL;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().uploadFaceDetectorInfo(url);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int statusCode) {
                        // The preview and detection restart the same way restartPreview does, and
                        // without hardware detection the state goes straight to success. A 401
                        // status also requests a new token before the dialog is hidden and the
                        // failure toast is shown; other statuses only hide the dialog and show the
                        // toast.
                        faceDetectState = FACE_DETECT_STATE_FAIL;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CameraInterface.getInstance().doStartPreview(mSurfaceTexture, prop);
                                    if (CameraInterface.getInstance().isSupportFaceDetection()) {
                                        CameraInterface.getInstance().startFaceDetection(FaceDetectorActivity.this);
                                    } else {
                                        faceDetectState = FACE_DETECT_STATE_SUCCESS;
                                        tvDetectResult.setText(R.string.please_take_picture);
                                    }
                                    if (401 == statusCode) {
                                        getPresenter().getUploadToken();
                                        hideProgressDialog();
                                        showToast(R.string.image_upload_fail);
                                    } else {
                                        hideProgressDialog();
                                        showToast(R.string.image_upload_fail);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onProcess(String type, double percent) {

                    }
                });
            }
            // Set before uploadFile so checkFaceDetectState blocks further shots until a listener
            // callback resets the state.
            faceDetectState = FACE_DETECT_STATE_UPLOADING;
            qiniuUpload.uploadFile(file, mToken);
        } else {
            // Without a token, this photo is not uploaded; a token request is made and the
            // preview restarts so the user can shoot again.
            getPresenter().getUploadToken();
            restartPreview();
            showToast(R.string.image_upload_fail);
        }
    }


    @Override
    public void onFaceDetectFail(String reason, String faceBabyId) {
        // A rejection opens DetectResultActivity with false, the reason and the id, and closes
        // this screen.
        DetectResultActivity.show(this, false, reason, faceBabyId);
        finish();
    }

    @Override
    public void onFaceDetectSuccess(String headUrl) {
        // The head url is posted as a FaceImageEvent on the default EventBus before the completion
        // screen opens and this one finishes.
        FaceImageEvent event1 = new FaceImageEvent();
        event1.setImagePath(headUrl);
        EventBus.getDefault().post(event1);
        DetectCompleteActivity.show(this, headUrl);
        finish();
    }

    @Override
    public void uploadException(String errorMessage) {
        // Without hardware detection no onFaceDetection callback would arrive to move the state
        // out of fail. So when restartPreview returns false, the state is set to success here,
        // along with the take-picture prompt.
        faceDetectState = FACE_DETECT_STATE_FAIL;
        if (!restartPreview()) {
            faceDetectState = FACE_DETECT_STATE_SUCCESS;
            tvDetectResult.setText(R.string.please_take_picture);
        }
        ToastUtils.showGlobalToast(errorMessage);
    }

    /**
     * Hides the progress dialog and restarts the preview, and face detection where the camera
     * supports it. Returns whether it does.
     */
    private boolean restartPreview() {
        hideProgressDialog();
        // The preview restarts with the stored surface and ratio. The returned flag tells callers
        // whether they must set the state themselves, as uploadException does.
        CameraInterface.getInstance().doStartPreview(mSurfaceTexture, prop);
        boolean supported = CameraInterface.getInstance().isSupportFaceDetection();
        if (supported) {
            CameraInterface.getInstance().startFaceDetection(this);
        }
        return supported;
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created once and reused for later shots.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }


    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private void reportPv(boolean open) {
        // Flag 1 with a zero stay time marks the page opening; flag 0 with getStayTime() marks its
        // closing.
        if (open) {
            PageStatistics.trackPageStayH(getActivity(), 1,
                    0.0F, getPathId());//开始
        } else {
            PageStatistics.trackPageStayH(getActivity(), 0,
                    getStayTime(), getPathId());
        }
    }
}
