/*
 * Listens to the proximity sensor and switches voice playback between call and ring modes through
 * VoicePlayManager. A near reading switches to call mode. A far reading switches back to ring mode
 * only after a near reading has been handled, which the isNear flag records. Listening starts in
 * the constructor and lasts until unregisterSensor; calling registerSensor again restarts it.
 */
package com.bridarex.im.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Log;

/**
 * 封装距离传感器监听
 */
public class ProximitySensorHelper implements SensorEventListener {

    private static String TAG = "ProximitySensorUtil";

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastEventTime;
    private boolean isNear = false;

    public ProximitySensorHelper(Context context) {
        this.context = context;
        // Registration happens during construction, so callbacks begin immediately and the owner
        // must call unregisterSensor to stop them.
        registerSensor();
    }

    /**
     * 注册距离传感器监听
     */
    public void registerSensor() {
        // 获取传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (sensorManager == null) {
            Log.v(TAG, "Sensors not supported");
        } else {
            // 获取距离传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            Log.v(TAG, "enableSensor");
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 注销距离传感器监听
     */
    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Clearing the manager makes a repeated unregister call do nothing.
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any sensor other than proximity are ignored.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            long curTime = SystemClock.elapsedRealtime();
            // lastEventTime starts at 0, so the first event is normally handled. It is updated on
            // every event, so a stream of near events less than 1 s apart keeps being dropped.
            long diffTime = (curTime - lastEventTime);
            lastEventTime = curTime;

            // 在有效测量范围内（距离大于等于0，小于最大范围）则为近
            float distance = event.values[0];
            // A reading counts as near when it is from 0 up to but not including the sensor's
            // maximum range. With a maximum of 5.0, a reading of 0.0 is near and 5.0 is far.
            boolean inRange = (distance >= 0.0 && distance < sensor.getMaximumRange());

            // 距上次事件超过1s才处理近距离事件，远离事件总是处理
            if (diffTime > 1000 || !inRange) {
                if (inRange) {
                    isNear = true;
                    VoicePlayManager.switchToCallMode();
                } else if (isNear) {
                    isNear = false;
                    VoicePlayManager.switchToRingMode();
                }
            }

        }
    }
}
