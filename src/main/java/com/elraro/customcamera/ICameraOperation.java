/*
 * Operations that CameraView offers for switching cameras, flash, zoom, preview, photo capture and
 * video recording, so callers can drive the camera without holding the Camera object.
 */
package com.elraro.customcamera;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * 所有有关Camera的接口类
 */
public interface ICameraOperation {
	/**
	 * 切换摄像头 
	 */
	void switchCamera();

	/**
	 * 是否前置摄像头 
	 */
	boolean isFrontCamera();

	/**
	 * 获取闪光灯类型 
	 */
	CameraView.FlashMode getFlashMode();

	/**
	 * 设置闪光灯类型 
	 */
	void setFlashMode(CameraView.FlashMode mFlashMode);

	/**
	 * 拍照，成功后回调callBack
	 */
	void takePicture(Camera.PictureCallback pictureCallback,
					 Camera.ShutterCallback shutterCallBack);

	/**
	 * 设置自动对焦
	 */
	void setAutoFocus(Point point);

	/**
	 * 取消对焦
	 */
	void cancelFocus();

	/**
	 * 获取相机最大zoom值，部分手机不支持，则返回-1 
	 */
	int getMaxZoom();

	/**
	 * 设置相机zoom
	 */
	void setZoom(int zoom);

	/**
	 * 获取当前相机的zoom值 
	 */
	int getZoom();

	/** 停止preview **/
	void stopPreview();

	/** 开始preview **/
	void startPreview();

	/** 获取拍照旋转角度 */
	int getPhoneRotation();

	/** 开始录像 */
	boolean startRecord(String path);

	/**
	 * Records at the given frame rate into a new file under path and returns whether recording
	 * began.
	 */
	boolean startRecord(int frameRate,String path);

	/** 停止录像,返回录像文件路径 */
	String stopRecord();

	/**
	 * In CameraView, stops any recording and releases the camera.
	 */
	void onDestroy();
}
