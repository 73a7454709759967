/*
 * Runs the camera screen with shadow camera info for a back camera at index 0 and a front camera
 * at index 1, and checks which camera CameraInterface opens and how it previews. The screen is
 * started from the intent that CameraPickerBuilder hands to startActivityForResult. The test then
 * delivers the surface texture itself, and previewReady waits until the shared CameraInterface
 * holds a camera. CameraInterface is a singleton kept across tests, so tearDown releases its
 * camera and clears the registered camera info.
 */
package com.quatevex.zth_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Camera screen (CameraPickerBuilder -> ZTHCameraActivity over CameraInterface): the caller's
 * settings reach the screen; once the preview texture is there the back camera opens and previews
 * upright; the reversal button moves the preview to the front camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTHCameraActivityTest {

    private ZTHCameraActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen opens, so permission checks for these three pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Sensor orientations are 90 for the back camera and 270 for the front; the tests expect a
        // display orientation of 90 from both.
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        CameraInterface.getInstance().releaseCamera();
        ShadowCamera.clearCameraInfo();
    }

    private Intent openFromBuilder() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 10007; the first test reads the mode, path, count and type back from the
        // Configuration extra.
        new CameraPickerBuilder().setMode(0).setPhotoDir("/sdcard/test-photos").setMaxCount(3).setType(7)
                .start(caller, 10007);
        // The builder only starts the activity for result. The shadow keeps that intent, and the
        // tests build the screen from it.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ZTHCameraActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void previewReady() throws InterruptedException {
        // Delivers a 720 by 1280 texture, then polls for up to 5 seconds for a camera. It then
        // sleeps 100 ms and idles the main looper, so work posted to the main thread runs before
        // the asserts.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        long deadline = System.currentTimeMillis() + 5000;
        while (CameraInterface.getInstance().getCamera() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void builderSettingsReachTheScreenAndTheBackCameraPreviews() throws Exception {
        Intent intent = openFromBuilder();
        Configuration configuration = (Configuration) intent.getSerializableExtra(ZTHCameraActivity.DATA_KEY_CONFIGURATION);
        assertEquals(0, configuration.getShowMode());
        assertEquals("/sdcard/test-photos", configuration.getPictureSavePath());
        assertEquals(3, configuration.getMaxPictureCount());
        assertEquals(7, configuration.getSourceType());

        activity = Robolectric.buildActivity(ZTHCameraActivity.class, intent).setup().get();
        previewReady();

        Camera camera = CameraInterface.getInstance().getCamera();
        assertNotNull(camera);
        assertFalse(CameraInterface.getInstance().isFrontCamera());
        // Id 0 is the back camera registered in setUp.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_shutter).getVisibility());
    }

    @Test
    public void reversalButtonMovesThePreviewToTheFrontCamera() throws Exception {
        activity = Robolectric.buildActivity(ZTHCameraActivity.class, openFromBuilder()).setup().get();
        previewReady();
        Camera back = CameraInterface.getInstance().getCamera();

        // Nothing is awaited after the click, so the back camera is expected to be released and id
        // 1 opened before performClick returns.
        activity.findViewById(R.id.icon_camera_reversal).performClick();

        Camera front = CameraInterface.getInstance().getCamera();
        assertTrue(shadowOf(back).isReleased());
        assertTrue(CameraInterface.getInstance().isFrontCamera());
        // Id 1 is the front camera registered in setUp.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isPreviewing());
        assertEquals(90, shadowOf(front).getDisplayOrientation());
    }
}
