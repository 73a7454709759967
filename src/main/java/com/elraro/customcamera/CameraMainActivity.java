/*
 * Runs a one-shot capture screen. onCreate reads the mode and the folder and wires up the
 * CameraView callback and the buttons. The shutter then either takes a photo or toggles recording.
 * Every outcome goes through finishWith, which checks the file, sets the result and closes the
 * screen. mRecording is shared by the shutter, the CameraView callbacks and onPause, and each
 * clears it before stopping, so a recording is stopped once.
 */
package com.elraro.customcamera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 拍照 / 录像界面: full-screen CameraView. Extras: "video_flag" (true = record a video, else take
 * a photo) and "save_path" (folder of the new file; the app's pictures folder when absent). The
 * shutter takes the photo, or starts and then stops the recording; the new file's path comes back
 * as "return_picture_path" with RESULT_OK. Back or no file: RESULT_CANCELED.
 */
public class CameraMainActivity extends FragmentActivity implements View.OnClickListener, CameraCallBack {

    public static final String EXTRA_VIDEO_FLAG = "video_flag";
    public static final String EXTRA_SAVE_PATH = "save_path";
    public static final String EXTRA_RESULT_PATH = "return_picture_path";

    /** Read by CameraView while it sets the preview size (video records at 640x480). */
    public static boolean isRecordVideo;

    private static final int VIDEO_FRAME_RATE = 30;

    private CameraView mCameraView;
    private TextView mShutter;
    private String mSavePath;
    /**
     * True only between a startRecord that succeeded and the next stop.
     */
    private boolean mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the flag is in place when the layout creates the
        // CameraView.
        isRecordVideo = getIntent().getBooleanExtra(EXTRA_VIDEO_FLAG, false);
        mSavePath = folderOf(getIntent().getStringExtra(EXTRA_SAVE_PATH));
        setContentView(R.layout.camera_main_activity);
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCameraView.setCameraCallBack(this);
        mShutter = (TextView) findViewById(R.id.btn_shutter);
        mShutter.setText(isRecordVideo ? R.string.camera_record_start : R.string.camera_take_picture);
        mShutter.setOnClickListener(this);
        findViewById(R.id.btn_switch).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private String folderOf(String path) {
        if (TextUtils.isEmpty(path)) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir gives null when shared storage is unavailable, so internal
            // storage is used instead.
            path = dir != null ? dir.getAbsolutePath() : getFilesDir().getAbsolutePath();
        }
        // Adds a trailing separator so a file name can be appended directly; for example "/a/b"
        // becomes "/a/b/".
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shutter) {
            if (isRecordVideo) {
                toggleRecord();
            } else {
                takePicture();
            }
        } else if (id == R.id.btn_switch) {
            // Taps on the switch button are ignored while a recording runs.
            if (!mRecording) {
                mCameraView.switchCamera();
            }
        } else if (id == R.id.btn_cancel) {
            onBackPressed();
        }
    }

    private void takePicture() {
        // Blocks a second capture before the callback arrives; it is never enabled again because
        // finishWith always ends the activity.
        mShutter.setEnabled(false);
        mCameraView.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Null image data gives a null path, which finishWith reports as a failure.
                String path = data == null ? null : ImageUtil2.saveImage(data, CameraMainActivity.this, mSavePath);
                finishWith(path);
            }
        }, null);
    }

    private void toggleRecord() {
        if (!mRecording) {
            // Creates the folder first; the file name is the current time in milliseconds followed
            // by ".mp4".
            new File(mSavePath).mkdirs();
            String path = mSavePath + System.currentTimeMillis() + ".mp4";
            // On failure mRecording stays false, so the next tap tries to start again.
            mRecording = mCameraView.startRecord(VIDEO_FRAME_RATE, path);
            if (mRecording) {
                mShutter.setText(R.string.camera_record_stop);
            } else {
                Toast.makeText(this, R.string.camera_open_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Cleared before stopping, so the stopRecord callback or onPause will not stop the
            // recorder a second time.
            mRecording = false;
            finishWith(mCameraView.stopRecord());
        }
    }

    private void finishWith(String path) {
        // A path counts only if its file exists, so an empty or unsaved capture returns
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_PATH, path);
            setResult(RESULT_OK, data);
        } else {
            Toast.makeText(this, R.string.camera_open_failed, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onReset() {
        mRecording = false;
        // The callback is registered before mShutter is found, so mShutter may still be null here;
        // the label is reset only in video mode.
        if (mShutter != null && isRecordVideo) {
            mShutter.setText(R.string.camera_record_start);
        }
    }

    @Override
    public void stopRecord(long time) {
        if (mRecording) {
            mRecording = false;
            finishWith(mCameraView.stopRecord());
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen mid-recording stops the recorder without returning the file or
        // finishing the activity.
        if (mRecording) {
            mRecording = false;
            mCameraView.stopRecord();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCameraView != null) {
            mCameraView.onDestroy();
        }
        super.onDestroy();
    }
}
