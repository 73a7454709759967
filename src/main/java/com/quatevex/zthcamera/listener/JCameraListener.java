/*
 * Delivers results to implementers: a captured Bitmap, or a recording's URL string with its
 * first-frame Bitmap.
 */
package com.quatevex.zthcamera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
