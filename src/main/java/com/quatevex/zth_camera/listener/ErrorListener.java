package com.quatevex.zth_camera.listener;

/**
 * 相机与录像出错的监听
 */
public interface ErrorListener {
    /** The camera or the recorder failed (open, preview or record). */
    void onError();

    /** Recording could not get the microphone. */
    void AudioPermissionError();

    /** The camera opened again after an error. */
    void onStateCameraSuccess();
}
