/*
 * Static camera checks that ask the package manager for system features. openCamera opens the
 * default camera only when the device reports one, and returns null when there is none or
 * Camera.open throws.
 */
package com.elraro.customcamera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraHelper {

	public static boolean hasCameraFeature(Context context){
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}


	public static Camera openCamera(Context context){
		Camera camera = null;
		if(hasCameraFeature(context)){
			try {
				camera = Camera.open();
			}catch (Exception e){
				// Any failure to open, such as a camera held by another client, is reported as
				// null rather than thrown.
				return null;
			}
		}
		return camera;
	}

	public static boolean hasAutoFocusFeature(Context context){
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}

}
