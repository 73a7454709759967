/*
 * Callbacks for capture events: taking pictures, short or full recordings, zoom changes and
 * recording errors.
 */
package com.quatevex.zthcamera.listener;

public interface CaptureListener {

    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
