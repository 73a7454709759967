/*
 * Listener that CameraView notifies through onReset whenever its surface changes.
 */
package com.elraro.customcamera;

public interface CameraCallBack {
	void onReset();
	void stopRecord(long time);
}
