package com.quatevex.zth_camera.listener;

import android.hardware.Camera;

/**
 * Receives the preview frames of the open camera.
 */
public interface CameraListener {
    void onPreview(byte[] data, Camera camera);
}
