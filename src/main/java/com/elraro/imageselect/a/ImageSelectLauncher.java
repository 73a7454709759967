/*
 * Opens the camera screen for a photo or video, or a local image or video picker, through
 * startActivityForResult. The request codes tell the caller's onActivityResult which screen
 * returned, and the EXTRA constants name the result keys.
 */
package com.elraro.imageselect.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elraro.customcamera.CameraMainActivity;
import com.elraro.imageselect.activity.SendLocalImageActivity;
import com.elraro.imageselect.activity.SendLocalVideoActivity;

public class ImageSelectLauncher {
    public static final int REQUEST_CAMERA_IMAGE = 5201;
    public static final int REQUEST_CAMERA_VIDEO = 5202;
    public static final int REQUEST_LOCAL_IMAGE = 5203;
    public static final int REQUEST_LOCAL_VIDEO = 5204;
    /**
     * startSelector has no branch for this code.
     */
    public static final int REQUEST_CODE_EXTRA = 5205;

    public static final String EXTRA_PICTURE_PATH = "return_picture_path";
    /**
     * Holds the same key string as EXTRA_PICTURE_PATH, so both read the same extra.
     */
    public static final String EXTRA_PICTURE_PATH_COPY = "return_picture_path";
    public static final String EXTRA_IMAGE_PATH = "return_select_image_path";
    public static final String EXTRA_VIDEO_PATH = "return_select_video_path";
    public static final String EXTRA_ORIGINAL_IMAGE = "return_select_yuan_tu";

    /**
     * The context must be an Activity, since every branch casts it; an unknown type starts
     * nothing.
     */
    public static void startSelector(Context context, int type, String path) {
        Intent intent = new Intent();
        switch (type) {
            case REQUEST_CAMERA_IMAGE:
                intent.setClass((Activity) context, CameraMainActivity.class);
                // video_flag picks photo or video mode, and save_path carries the path argument,
                // which only the camera branches pass on.
                intent.putExtra("video_flag", false);
                intent.putExtra("save_path", path);
                ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
                break;

            case REQUEST_CAMERA_VIDEO:
                intent.setClass((Activity) context, CameraMainActivity.class);
                intent.putExtra("video_flag", true);
                intent.putExtra("save_path", path);
                ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA_VIDEO);
                break;

            case REQUEST_LOCAL_IMAGE:
                intent.setClass((Activity) context, SendLocalImageActivity.class);
                ((Activity) context).startActivityForResult(intent, REQUEST_LOCAL_IMAGE);
                break;

            case REQUEST_LOCAL_VIDEO:
                intent.setClass((Activity) context, SendLocalVideoActivity.class);
                ((Activity) context).startActivityForResult(intent, REQUEST_LOCAL_VIDEO);
                break;
        }
    }
}
