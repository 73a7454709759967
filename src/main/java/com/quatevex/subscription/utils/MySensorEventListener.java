/*
 * Registers itself for the default accelerometer at normal delay as soon as it is built. On each
 * reading it maps the x and y gravity components to a rotation and a type code for the
 * RotateListener. unregister stops the updates.
 */
package com.quatevex.subscription.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MySensorEventListener implements SensorEventListener {

    private SensorManager sensorManager;

    RotateListener rotateListener;


    /**
     * Registration happens here, so readings can arrive before setRotateListener and are dropped
     * until a listener is set.
     */
    public MySensorEventListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public interface RotateListener {
        void rotate(int rotateValue, int type);
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
            return;
        }
        if (rotateListener != null) {
            float[] values = event.values;
            // The axes are tested in order against a threshold of 5: x -7 gives (180, 1) whatever
            // y is, x 2 with y 8 gives (90, 2), and x 0 with y 0, a device lying flat, also gives
            // (90, 2).
            float lr = values[0];
            float ud = values[1];

            if (lr < -5) {  //  左转 左边朝上 翻转180 向右偏移
                rotateListener.rotate(180, 1);
            } else if (lr > 5) {    // 右转 右边朝上 正常状态
                rotateListener.rotate(0, 0);
            } else if (ud < -5) {   //  下转 下边朝上 翻转270 向上偏移
                rotateListener.rotate(270, 3);
            } else if (ud > 5) {    //  上转 上边朝上 翻转90 向下偏移
                rotateListener.rotate(90, 2);
            } else {
                rotateListener.rotate(90, 2);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
