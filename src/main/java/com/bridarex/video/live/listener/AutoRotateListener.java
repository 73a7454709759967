/*
 * Watches the device sensor and acts once the physical pose matches the activity's current
 * orientation. It then hands rotation back to the sensor and stops listening. Callbacks arrive
 * only after enable() is called, and restoreSensorOrientation disables the listener, so each
 * enable gives at most one release.
 */
package com.bridarex.video.live.listener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.bridarex.pay.utils.log.LogUtil;

public class AutoRotateListener extends OrientationEventListener {
    private Activity activity;

    public AutoRotateListener(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Angles from 35 to 330 are checked for a landscape pose (70–110 or 250–290). The rest are
        // near upright, together with the unknown value -1, and release only if the activity is
        // currently portrait.
        if (orientation >= 35 && orientation <= 330){
            if(((orientation > 70 && orientation < 110 )
                    || (orientation > 250 && orientation < 290))
                    && currentOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtil.c(getClass().getSimpleName(),"横屏 释放：" + orientation);
                restoreSensorOrientation();
            }
        } else if(currentOrientation() == Configuration.ORIENTATION_PORTRAIT){
            LogUtil.c(getClass().getSimpleName(),"下 下 释放：" + orientation);
            restoreSensorOrientation();
        }
    }

    private void restoreSensorOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        disable();
    }

    /**
     * 当前横竖屏状态
     * @return Configuration.ORIENTATION_LANDSCAPE
     * Configuration.ORIENTATION_PORTRAIT
     */
    private int currentOrientation(){
        return activity.getResources().getConfiguration().orientation;
    }
}
