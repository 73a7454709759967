/*
 * Detects shakes from the accelerometer and notifies registered listeners. startListening
 * registers at game rate and stopListening unregisters. Between the two, onSensorChanged samples
 * at most every 100 ms and measures how far the acceleration vector moved per millisecond since
 * the last sample. It calls every listener when that value, scaled by 10000, exceeds the threshold
 * of 1500.
 */
package com.ui.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

@SuppressLint("FloatMath")
public class ShakeMonitor implements SensorEventListener {

    private SensorManager sensorManager;
    private ArrayList<OnShakeListener> listeners;
    private final int minIntervalMs = 100;
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private int threshold = 1500;

    public interface OnShakeListener {
        public void onShake();
    }

    public ShakeMonitor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        listeners = new ArrayList<OnShakeListener>();
    }

    public void addListener(OnShakeListener onShakeListener) {
        // Duplicate registrations are ignored, so each listener is called once per shake.
        if (!listeners.contains(onShakeListener))
            listeners.add(onShakeListener);
    }

    public void removeListener(OnShakeListener onShakeListener) {
        listeners.remove(onShakeListener);
    }

    /**
     * 注册加速度传感器监听
     */
    public void startListening() {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /**
     * 关闭传感器
     */
    public void stopListening() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long deltaTime = now - lastTime;
        if (deltaTime < minIntervalMs)
            return;
        lastTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // For example, deltas (12, 16, 0) over 100 ms give 20 / 100 × 10000 = 2000, a shake, while
        // (3, 4, 0) give 500, none. The first event follows lastTime 0, so its huge interval
        // yields almost 0 and only seeds the last values.
        float speedSquard = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / deltaTime * 10000.0);
        if (speedSquard > threshold && threshold > 0)
            notifyShake();
    }

    private void notifyShake() {
        // Iterates over a copy, so a listener may remove itself inside onShake without breaking
        // the loop.
        for (OnShakeListener listener : new ArrayList<OnShakeListener>(listeners))
            listener.onShake();
    }
}
