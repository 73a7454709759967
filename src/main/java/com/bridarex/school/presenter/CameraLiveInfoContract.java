package com.bridarex.school.presenter;

/**
 * Asks for the live-camera state of the baby's class; the answer is broadcast as the
 * "on_get_camera_live_info" message with a {@link CameraLiveInfo}.
 */
public interface CameraLiveInfoContract {

    interface IPresenter {

        /** Asks at once. */
        void getCameraLiveInfo();

        /** Asks only when the last request is more than a minute old. */
        void getCameraLiveInfoLimit();
    }
}
