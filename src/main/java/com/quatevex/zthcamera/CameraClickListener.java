/*
 * Routes taps on the camera screen's icons to actions on the owning activity, matching the tapped
 * view by identity against the activity's icon fields.
 */
package com.quatevex.zthcamera;

import android.util.Log;
import android.view.View;

import com.quatevex.zth_camera.CameraInterface;

class CameraClickListener extends ZTHCameraActivity.NoDoubleClickListener {

    final ZTHCameraActivity activity;
    CameraClickListener(ZTHCameraActivity activity){
        // The base listener is an inner class of the activity, so its constructor must be given
        // the enclosing instance explicitly.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        if (v == activity.iconFlashLight) {
            // 闪光灯模式循环: 自动(0) -> 关闭(1) -> 打开(2) -> 自动
            if(activity.flashModeFlag == 2){
                activity.flashModeFlag = 0;
            }else{
                activity.flashModeFlag++;
            }
            activity.setFlashMode();
        } else if (v == activity.iconShutter) {
            activity.takePicture();
        } else if (v == activity.iconClose) {
            activity.finish();
        } else if (v == activity.iconCameraReversal) {
            // The other camera opens on the texture and ratio saved when the surface became
            // available, and the flash icon is rechecked because that camera may have no flash.
            CameraInterface.getInstance().switchCamera(activity.mSurfaceTexture, activity.prop);
            activity.setUpFlashLight();
        } else if (v == activity.iconSave) {
            Log.e("CameraSave","currentPhotoCount:"+activity.currentPhotoCount+"  file size:"+activity.photoPaths.size());
            activity.handleSave();
        }
    }
}
