/*
 * Watches the device tilt angle and, once the physical angle agrees with the screen's current
 * configured orientation, hands rotation back to the sensor and stops listening. It works as a
 * one-shot release of a forced orientation.
 */
package com.bridarex.video.live.listener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.bridarex.pay.hybrid.util.MyLog;

public class OrientationListener extends OrientationEventListener {
    private Activity mActivity;

    public OrientationListener(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Disabling right after handing rotation to the sensor means the release happens once, and
     * later tilts are not handled here.
     */
    private void setOrientationSensor() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        disable();
    }

    @Override
    public void onOrientationChanged(int oritentation) {

        // Angles from 35 to 330 are not portrait. Within them, only 71–109 and 251–289 count as
        // landscape, so an angle such as 200 does nothing. Angles below 35 or above 330 take the
        // portrait branch, including the unknown value -1 that Android reports for a flat device.
        if (oritentation >= 35 && oritentation <= 330) { // 竖屏逻辑为[0,35) (330,360)
            if ((oritentation > 70 && oritentation < 110) || (oritentation > 250 && oritentation < 290)) {//横屏逻辑为(70,110) (250,290)
                int orientation = getOrientation();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    MyLog.d(getClass().getSimpleName(), "横屏 释放：" + oritentation);
                    setOrientationSensor();
                }
            }
        } else { // 竖屏
            int orientation = getOrientation();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                MyLog.d(getClass().getSimpleName(), "下 下 释放：" + oritentation);
                setOrientationSensor();
            }
        }
    }

    /**
     * 获取当前屏幕的方向
     * 
     * @return orientation
     */
    private int getOrientation() {
        return mActivity.getResources().getConfiguration().orientation;
    }

}
