/*
 * Turns accelerometer readings into one of four screen rotations and reports each one to a
 * RotateListener. Events from other sensor types, and all events while the listener is null, are
 * ignored.
 */
package com.ui.base.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MySensorEventListener implements SensorEventListener {

    public MySensorEventListener() {

    }

    /**
     * Package-private and null by default. While it is null, onSensorChanged reports nothing.
     */
    RotateListener rotateListener;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (Sensor.TYPE_ACCELEROMETER == sensorEvent.sensor.getType() && rotateListener != null) {
            // 加速度传感器数据，且监听器不为空
            float ya, xa;
            xa = sensorEvent.values[SensorManager.DATA_X];
            ya = sensorEvent.values[SensorManager.DATA_Y];

            // The checks run in order with ±5 m/s² thresholds, and X wins over Y. For example, x =
            // -7, y = 8 reports 180. When neither axis passes 5, the result falls back to 90 with
            // orientation 2.
            if (xa < -5.0f) {   // 向左翻转180
                rotateListener.rotate(180, 1);
            } else if (xa > 5.0f) {  // 正常显示
                rotateListener.rotate(0, 0);
            } else if (ya < -5.0f) {  // 向右旋转90
                rotateListener.rotate(270, 3);
            } else if (ya > 5.0f) {  // 向左旋转90
                rotateListener.rotate(90, 2);
            } else {  // 向左旋转90
                rotateListener.rotate(90, 2);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 屏幕方向改变监听
     */
    public interface RotateListener {
        void rotate(int rotate, int orientation);
    }
}
