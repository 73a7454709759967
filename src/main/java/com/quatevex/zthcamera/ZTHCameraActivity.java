/*
 * Runs a full-screen portrait camera screen that takes up to a set number of photos, writes each
 * as a JPEG in a folder and returns their paths to the caller. Camera work goes through the
 * CameraInterface singleton: when the preview texture is ready and permissions are held, the
 * camera opens on a worker thread and its callback starts the preview and sets up the flash icon.
 * Each capture raises the count, shows a thumbnail and writes the bitmap on its own thread, and
 * the save icon returns once every pending write ends. Flash mode persists in shared preferences.
 */
package com.quatevex.zthcamera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.zthcamera.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ZTHCameraActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener, CameraInterface.CameraOpenOverCallback {

    /**
     * Intent extra naming the folder photos are written to; an empty or absent value falls back to
     * a szy_camera folder on external storage.
     */
    public static final String DATA_KEY_SAVE_PATH = "DATA_KEY_SAVE_PATH";

    /**
     * Intent extra for the photo limit; an absent value, read as -1, keeps the default of 50.
     */
    public static final String DATA_KEY_MAX_PHOTO_COUNT = "DATA_KEY_MAX_PHOTO_COUNT";

    /**
     * Intent extra for photos already taken elsewhere, which count toward the limit.
     */
    public static final String DATA_KEY_CURRENT_PHOTO_COUNT = "DATA_KEY_CURRENT_PHOTO_COUNT";

    /**
     * Result extra carrying the absolute paths of the files written during this session.
     */
    public static final String DATA_KEY_PHOTO_PATHS = "DATA_KEY_PHOTO_PATHS";

    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码

    private final String SP_NEMAE = "SZY_CAMERA";

    private final String SP_FLASH_MODE = "SP_FLASH_MODE";

    private int DEFAULT_MAX_PHOTO_COUNT = 50;

    private int maxPhotoCount = DEFAULT_MAX_PHOTO_COUNT;


    private final int FLASH_MODE_FLAG_AUTO = 0;

    private final int FLASH_MODE_FLAG_CLOSE = 1;

    private final int FLASH_MODE_FLAG_OPEN = 2;

    /**
     * Index into the flash cycle; init restores it from preferences and every setFlashMode call
     * saves it again.
     */
    int flashModeFlag = FLASH_MODE_FLAG_AUTO;


    /**
     * One instance serves every icon, so the one-second tap guard spans buttons: a close tap
     * within a second of a shutter tap is dropped.
     */
    private NoDoubleClickListener noDoubleClickListener = new CameraClickListener(this);


    //Varible
    ArrayList<String> photoPaths = new ArrayList<>();


    //View
    private TextureView mTextureView;

    private FocusView mFoucsView;

    private View viewTakePictureAnim;


    View iconCameraReversal;

    View iconShutter;

    View iconClose;

    View iconFlashLight;

    View iconSave;

    private View layoutThumb;

    private TextView textCountHint;

    private ImageView viewThumb;


    /**
     * Zoom level as a fraction of zoomMax, added to by each pinch step; only the value sent to the
     * camera is clamped.
     */
    private double zoomRadio = 0D;

    /**
     * Stays -1 until the first pinch fetches the camera's maximum zoom.
     */
    private int zoomMax = -1;

    /**
     * Photos counted so far, including the number passed in, checked against maxPhotoCount before
     * each capture.
     */
    int currentPhotoCount = 0;

    private String savePath;

    private boolean firstTouch = true;//多点触控的第一个点

    private float firstTouchLength = 0; //两指第一次触碰的时候,点之间的距离

    private int layout_width;

    SurfaceTexture mSurfaceTexture;

    float prop;//预览控件高宽比例

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Full screen and fixed portrait are set before the layout is inflated, and init runs
        // after so the views it looks up exist.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_szy_camera);
        init();
    }


    /**
     * 初始化数据
     */
    private void init() {

        // The screen width bounds the focus ring horizontally in setFocusViewWidthAnimation.
        layout_width = ScreenUtils.getScreenWidth(this);
        flashModeFlag = getSharedPreferences(SP_NEMAE, Context.MODE_PRIVATE).getInt(SP_FLASH_MODE, flashModeFlag);

        int maxCount = getIntent().getIntExtra(DATA_KEY_MAX_PHOTO_COUNT, -1);
        if (maxCount != -1) {
            maxPhotoCount = maxCount;
        }
        String path = getIntent().getStringExtra(DATA_KEY_SAVE_PATH);
        if (!TextUtils.isEmpty(path)) {
            savePath = path;
        } else {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/szy_camera";
        }
        currentPhotoCount = getIntent().getIntExtra(DATA_KEY_CURRENT_PHOTO_COUNT, 0);
        initView();
    }


    //初始化控件
    private void initView() {

        viewTakePictureAnim = findViewById(R.id.view_take_picture_anim);

        mFoucsView = (FocusView) findViewById(R.id.view_focus);

        iconClose = findViewById(R.id.icon_close);
        iconClose.setOnClickListener(noDoubleClickListener);

        iconFlashLight = findViewById(R.id.icon_flashlight);
        iconFlashLight.setOnClickListener(noDoubleClickListener);

        iconCameraReversal = findViewById(R.id.icon_camera_reversal);
        iconCameraReversal.setOnClickListener(noDoubleClickListener);
        // With fewer than two cameras the reversal icon is hidden and the flash icon is pinned to
        // the right edge with the reversal icon's right margin, so it takes that icon's place.
        if (CameraInterface.getInstance().getCameraCount() < 2) {
            iconCameraReversal.setVisibility(View.GONE);
            RelativeLayout.LayoutParams flashLayout = (RelativeLayout.LayoutParams) iconFlashLight.getLayoutParams();
            RelativeLayout.LayoutParams reversalLayout = (RelativeLayout.LayoutParams) iconCameraReversal.getLayoutParams();
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(flashLayout.width, flashLayout.height);
            layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.setMargins(flashLayout.leftMargin, flashLayout.topMargin, reversalLayout.rightMargin, flashLayout.bottomMargin);
            iconFlashLight.setLayoutParams(layout);
        }

        layoutThumb = findViewById(R.id.layout_thumb);

        textCountHint = (TextView) findViewById(R.id.text_count_hint);

        viewThumb = (ImageView) findViewById(R.id.image_thumb);


        iconShutter = findViewById(R.id.icon_shutter);
        iconShutter.setOnClickListener(noDoubleClickListener);

        iconSave = findViewById(R.id.icon_save);
        iconSave.setOnClickListener(noDoubleClickListener);

        mTextureView = (TextureView) findViewById(R.id.surface_view);
        mTextureView.setSurfaceTextureListener(this);

        // Save and thumbnail stay hidden until the first capture.
        iconSave.setVisibility(View.GONE);
        layoutThumb.setVisibility(View.GONE);

    }

    private void setUpBottomView() {
        if (currentPhotoCount == 0) {
            iconSave.setVisibility(View.GONE);
            layoutThumb.setVisibility(View.GONE);
        } else {
            iconSave.setVisibility(View.VISIBLE);
            layoutThumb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A one-finger press places the focus ring and asks the camera to focus at that
                // point.
                if (event.getPointerCount() == 1) {
                    setFocusViewWidthAnimation(event.getX(), event.getY());
                }
                if (event.getPointerCount() == 2) {
                    Log.i("CameraTouch", "ACTION_DOWN = " + 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger resets the pinch baseline so the next pinch measures from its
                // own starting distance.
                firstTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    firstTouch = true;
                }
                if (event.getPointerCount() == 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    float touchLength = (float) Math.sqrt(Math.pow(y, 2) + Math.pow(x, 2));
                    if (firstTouch) {
                        firstTouchLength = touchLength;
                        firstTouch = false;
                    }
                    if (zoomMax == -1) {
                        zoomMax = CameraInterface.getInstance().getMaxZoom();
                    }
                    // Relative change since the baseline: a baseline of 200 px and a distance of
                    // 220 px give 0.1, which raises zoomRadio from 0 to 0.1 and, with zoomMax 30,
                    // sends a zoom of 3.
                    float newDist = (touchLength - firstTouchLength) / firstTouchLength;
                    if (newDist != 0) {
                        zoomRadio = zoomRadio + newDist;
                        double s = zoomRadio * zoomMax;
                        // The value sent is clamped to the range 0 to zoomMax.
                        if (s > zoomMax) {
                            s = zoomMax;
                        } else if (s < 0) {
                            s = 0D;
                        }
                        CameraInterface.getInstance().setZoom((float) s, 0x09 << 4 | 0x01);
                        // Resetting the baseline makes the next move measure from the current
                        // distance, so each step adds only the new change.
                        firstTouch = true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 聚焦view动画
     */
    private void setFocusViewWidthAnimation(float x, float y) {
        // Touches on or below the shutter's top edge are left to the controls.
        if (y > iconShutter.getTop()) {
            return;
        }

        mFoucsView.setVisibility(View.VISIBLE);
        // Clamps the ring's centre so it stays on screen and above the shutter; a 100 px ring on a
        // 1080 px screen keeps x between 50 and 1030.
        if (x < mFoucsView.getWidth() / 2) {
            x = mFoucsView.getWidth() / 2;
        }
        if (x > layout_width - mFoucsView.getWidth() / 2) {
            x = layout_width - mFoucsView.getWidth() / 2;
        }
        if (y < mFoucsView.getWidth() / 2) {
            y = mFoucsView.getWidth() / 2;
        }
        if (y > iconShutter.getTop() - mFoucsView.getWidth() / 2) {
            y = iconShutter.getTop() - mFoucsView.getWidth() / 2;
        }
        mFoucsView.setX(x - mFoucsView.getWidth() / 2);
        mFoucsView.setY(y - mFoucsView.getHeight() / 2);
        // The ring shrinks to 60% and then blinks three times; setDuration gives each of the two
        // steps 400 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFoucsView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFoucsView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFoucsView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).before(alpha);
        set.setDuration(400);
        set.start();


        // The ring is hidden only when focusing reports success.
        CameraInterface.getInstance().handleFocus(this, x, y, new CameraInterface.FocusCallback() {
            @Override
            public void focusSuccess() {
                mFoucsView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Drops any click that arrives within one second of the last accepted one.
     */
    abstract class NoDoubleClickListener implements View.OnClickListener {

        static final int CLICK_INTERVAL = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The test is strictly greater: after a click accepted at 5000 ms, one at 6000 ms is
            // ignored and one at 6001 ms goes through; ignored clicks leave lastClickTime
            // unchanged.
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        protected abstract void onSingleClick(View v);
    }

    private void startTakePictureAnim() {
        // Posted to the UI thread so it can be started from the capture callback whatever thread
        // that runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewTakePictureAnim.setVisibility(View.VISIBLE);
                // The overlay fades from 0.4 to 0.1 alpha over 500 ms and is hidden at the end so
                // it stops covering the preview.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(viewTakePictureAnim, "alpha", 0.4f, 0.1f);
                AnimatorSet set = new AnimatorSet();
                set.play(alpha);
                set.setDuration(500);
                set.addListener(new Animator.AnimatorListener() {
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
                set.start();
            }
        });
    }

    /**
     * Number of background writes still running; the save icon reappears only when it drops back
     * to zero.
     */
    private int inSaveCount = 0;

    private void saveBitmapAsFile(final Bitmap bitmap) {
        // Counted before the thread starts, so the icon cannot reappear between the capture and
        // the start of its write.
        inSaveCount++;
        new Thread() {
            @Override
            public void run() {
                File dirFile = new File(savePath);
                if ((dirFile.exists() || dirFile.mkdirs())) {
                    // The file is named by the current time in milliseconds.
                    File photoFile = new File(dirFile, "/szy_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream outputStream;
                    try {
                        outputStream = new FileOutputStream(photoFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        // Locked because handleSave copies the list under the same lock on the UI
                        // thread.
                        synchronized (photoPaths) {
                            photoPaths.add(photoFile.getAbsolutePath());
                        }
                        // Also adds the image to the media store and asks the media scanner to
                        // index the file so galleries list it.
                        MediaStore.Images.Media.insertImage(getContentResolver(), photoFile.getAbsolutePath(), photoFile.getName(), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFile.getAbsolutePath())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // Runs whether or not the write succeeded, so a failed write still lowers the
                // counter and can bring the save icon back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inSaveCount--;
                        if (inSaveCount == 0) {
                            iconSave.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be granted, in the order requested in onSurfaceTextureAvailable,
        // storage then camera; otherwise a toast shows and the screen closes.
        if (requestCode == GET_PERMISSION_REQUEST && grantResults.length >= 1) {
            int i = 0;
            boolean noPermission = grantResults[i++] != PackageManager.PERMISSION_GRANTED;
            noPermission = grantResults[i] != PackageManager.PERMISSION_GRANTED || noPermission;
            if (!noPermission) {
                // 用户同意
                new Thread() {
                    @Override
                    public void run() {
                        // Opening runs off the UI thread, and this activity receives
                        // cameraHasOpened when it completes.
                        CameraInterface.getInstance().doOpenCamera(ZTHCameraActivity.this);
                    }
                }.start();

            } else {
                // 用户不同意
                Toast.makeText(this, getString(R.string.permisson_granted_hint), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * 是否有相关权限
     */
    private boolean checkPermissions() {
        // Runtime grants apply from API 23; earlier versions grant at install, so the check
        // passes.
        if (Build.VERSION.SDK_INT >= 23) {
            int p1 = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int p2 = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            return p1 == PackageManager.PERMISSION_GRANTED && p2 == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    final void setFlashMode() {
        // Each flag sets both the icon and the matching Camera.Parameters flash mode on the open
        // camera.
        switch (flashModeFlag) {
            case FLASH_MODE_FLAG_AUTO:
                iconFlashLight.setBackgroundResource(R.drawable.photography_icon_flashlight_automatic);
                CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            case FLASH_MODE_FLAG_CLOSE:
                iconFlashLight.setBackgroundResource(R.drawable.photography_icon_flashlight_off);
                CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case FLASH_MODE_FLAG_OPEN:
                iconFlashLight.setBackgroundResource(R.drawable.photography_icon_flashlight_open);
                CameraInterface.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
        }

        // Saved so the next launch starts in the same mode through init.
        SharedPreferences.Editor editor = getSharedPreferences(SP_NEMAE, Context.MODE_PRIVATE).edit();
        editor.putInt(SP_FLASH_MODE, flashModeFlag);
        editor.apply();
    }


    @Override
    public void cameraHasOpened() {
        // Preview uses the texture and ratio stored in onSurfaceTextureAvailable, the step that
        // starts opening the camera.
        CameraInterface.getInstance().doStartPreview(mSurfaceTexture, prop);
        // View changes are posted to the UI thread because this callback follows a camera open
        // started on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iconShutter.setVisibility(View.VISIBLE);
                setUpFlashLight();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        float lw = mTextureView.getWidth();
        float lh = mTextureView.getHeight();
        // prop is height over width: a 1080 by 1920 view gives about 1.78, used for the preview
        // and for camera switching.
        prop = lh / lw;
        if (checkPermissions()) {
            new Thread() {
                @Override
                public void run() {
                    CameraInterface.getInstance().doOpenCamera(ZTHCameraActivity.this);
                }
            }.start();
        } else {
            // Without both permissions they are requested, and onRequestPermissionsResult opens
            // the camera if they are granted.
            ActivityCompat.requestPermissions(ZTHCameraActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is released when the preview surface goes away.
        CameraInterface.getInstance().doDestroyCamera();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera resume and pause follow the activity lifecycle through CameraInterface.
        CameraInterface.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraInterface.getInstance().pause(this);
    }

    final void takePicture() {
        // With the default limit of 50 and 50 photos counted, a toast shows and nothing is
        // captured.
        if (currentPhotoCount >= maxPhotoCount) {
            Toast.makeText(this, getString(R.string.photo_max_hint), Toast.LENGTH_SHORT).show();
        } else {
            // Save stays hidden while a capture and its write are pending; the save thread shows
            // it again.
            iconSave.setVisibility(View.GONE);
            new Thread() {
                @Override
                public void run() {
                    // The capture call runs on a worker thread; onStart plays the flash overlay
                    // and captureResult hands the bitmap on.
                    CameraInterface.getInstance().takePicture(new CameraInterface.TakePictureCallback() {

                        @Override
                        public void captureResult(Bitmap bitmap, boolean isVertical) {
                            handleCaptureResult(bitmap);
                        }

                        @Override
                        public void onStart() {
                            startTakePictureAnim();
                        }
                    });
                }
            }.start();
        }
    }

    private void handleCaptureResult(Bitmap bitmap) {
        // The count rises as soon as the write starts, not when it ends; the hint fills its
        // placeholders with the count and the limit, for example 3 and 50.
        saveBitmapAsFile(bitmap);
        currentPhotoCount = currentPhotoCount + 1;
        viewThumb.setImageBitmap(bitmap);
        textCountHint.setText(String.format(getString(R.string.photo_count_hint), currentPhotoCount, maxPhotoCount));
        layoutThumb.setVisibility(View.VISIBLE);
    }

    final void setUpFlashLight() {
        // Hidden when the current camera has no flash; otherwise the saved mode is applied to this
        // camera.
        if (CameraInterface.getInstance().isFlashUnsupported()) {
            //不支持闪光灯
            iconFlashLight.setVisibility(View.GONE);
        } else {
            iconFlashLight.setVisibility(View.VISIBLE);
            setFlashMode();
        }
    }

    final void handleSave() {
        Intent intent = new Intent();
        // Copied under the photoPaths lock so a write finishing on a save thread cannot change the
        // list mid-copy; only finished writes are included.
        synchronized (photoPaths) {
            intent.putStringArrayListExtra(DATA_KEY_PHOTO_PATHS, new ArrayList<>(photoPaths));
        }
        // The caller receives result code 1 in onActivityResult together with the paths.
        setResult(1, intent);
        finish();
    }


    /**
     * Launches the screen for a result; the caller reads the paths under DATA_KEY_PHOTO_PATHS in
     * the returned intent.
     */
    public static void show(Activity activity,int requestCode, String savePath, int currentPhotoCount, int maxPhotoCount) {
        Intent intent = new Intent(activity, ZTHCameraActivity.class);
        intent.putExtra(DATA_KEY_SAVE_PATH, savePath);
        intent.putExtra(DATA_KEY_CURRENT_PHOTO_COUNT, currentPhotoCount);
        intent.putExtra(DATA_KEY_MAX_PHOTO_COUNT, maxPhotoCount);
        activity.startActivityForResult(intent, requestCode);
    }

}
