/*
 * Opens the camera screen or the local image or video picker for a result, choosing the target
 * activity and extras from the request code; any other code, including
 * REQUEST_PREVIEW_LOCAL_IMAGE, starts nothing.
 */
package com.elraro.imageselect.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elraro.customcamera.CameraMainActivity;
import com.elraro.imageselect.activity.SendLocalImageActivity;
import com.elraro.imageselect.activity.SendLocalVideoActivity;

public class StartActUtil {

	public static final int REQUEST_TAKE_PICTURE = 5201;
	
	public static final int REQUEST_RECORD_VIDEO = 5202;
	
	public static final int REQUEST_SELECT_IMAGE = 5203;
	
	public static final int REQUEST_SELECT_VIDEO = 5204;
	
	public static final int REQUEST_PREVIEW_LOCAL_IMAGE = 5205;
	

	public static final String RETURN_PICTURE_PATH = "return_picture_path";
	
	public static final String RETURN_SELECT_IMAGE_PATH = "return_select_image_path";
	
	public static final String RETURN_SELECT_VIDEO_PATH = "return_select_video_path";
	
	public static final String RETURN_VIDEO_PATH = "return_picture_path";
	public static final String RETURN_SELECT_YUAN_TU = "return_select_yuan_tu";
	
	
	/**
	 * For any of the four handled codes, context is cast to Activity to start for a result, so
	 * another kind of Context throws ClassCastException. The request code is passed through
	 * unchanged, so it is what the caller sees in onActivityResult.
	 */
	public static void start(Context context,int requestCode,String savePath) {
		Intent intent = new Intent();
		switch (requestCode) {
		case REQUEST_TAKE_PICTURE:
			intent.setClass((Activity)context, CameraMainActivity.class);
			// Both camera requests open the same activity with save_path and differ only in
			// video_flag, false for a picture and true for a video.
			intent.putExtra("video_flag", false);
			intent.putExtra("save_path", savePath);
			((Activity)context).startActivityForResult(intent, requestCode);
			break;
		case REQUEST_RECORD_VIDEO:
			intent.setClass((Activity)context, CameraMainActivity.class);
			intent.putExtra("video_flag", true);
			intent.putExtra("save_path", savePath);
			((Activity)context).startActivityForResult(intent, requestCode);
			break;
		case REQUEST_SELECT_IMAGE:
			// The picker requests add no extras, so savePath is ignored for them.
			intent.setClass((Activity)context, SendLocalImageActivity.class);
			((Activity)context).startActivityForResult(intent, requestCode);
			break;
		case REQUEST_SELECT_VIDEO:
			intent.setClass((Activity)context, SendLocalVideoActivity.class);
			((Activity)context).startActivityForResult(intent, requestCode);
			break;
		}
	}
}
