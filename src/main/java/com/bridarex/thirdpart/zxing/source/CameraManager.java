/*
 * Shares one camera for the scan screen through a static instance: init stores it once against the
 * application context, and getInstance returns null until then. openDriver opens the default
 * camera and starts the preview, stopPreview halts the preview but keeps the camera, and
 * closeDriver stops and releases it so that a later openDriver opens it again. The previewing flag
 * keeps start and stop from running twice, and every public instance method is synchronized on the
 * instance.
 */
package com.bridarex.thirdpart.zxing.source;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scan screen's camera: one back camera opened on the preview surface, its preview and its
 * torch. init must run before getInstance (ScannerQRCodeActivity does it in onCreate).
 */
public final class CameraManager {

    private static CameraManager sInstance;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            // Later calls are ignored, so the first context passed in decides which application
            // context the instance keeps.
            sInstance = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager getInstance() {
        return sInstance;
    }

    /**
     * Opens the camera (once) and starts its preview on the holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // The surface is set on every call, even when the camera was already open, so a new holder
        // takes over the preview.
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public synchronized void turnOnTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void turnOffTorch() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // Modes the device lacks are skipped silently, as is the case where the device reports no
        // flash modes at all (a null list).
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
