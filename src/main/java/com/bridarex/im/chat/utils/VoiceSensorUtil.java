/*
 * Listens to the proximity sensor and switches voice playback between the earpiece
 * (IMVoicePlayMrg.openCall) and the speaker (openRing). Creating the object registers the
 * listener. disableSensor unregisters it. A reading that comes less than one second after the
 * previous one is ignored.
 */
package com.bridarex.im.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Log;

public class VoiceSensorUtil implements SensorEventListener{
    private static String TAG = "ProximitySensorUtil";
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private Context mContext;
    /**
     * True after an accepted reading called openCall. openRing runs only if this is set, so
     * openRing follows a switch to the earpiece and is not repeated on every reading.
     */
    private boolean mIsCloseToFaraway = false;
    private long lastTime;

    public VoiceSensorUtil(Context context){
        mContext = context;
        enableSensor();
    }

    public void enableSensor(){
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (mSensorManager == null) {
            Log.v(TAG, "Sensors not supported");
        }else{
            Log.v(TAG, "enableSensor");
            mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void disableSensor(){
        if(mSensorManager!=null){
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // lastTime is updated for every event, even ignored ones. For events at 0, 500 and
            // 1200 ms, the second is 500 ms after the first and the third is 700 ms after the
            // second, so both are ignored.
            long sensorTimeStamp = SystemClock.elapsedRealtime();
            long spacetime = sensorTimeStamp - lastTime;
            lastTime = sensorTimeStamp;

            float range = event.values[0];
            // This is true when the distance is below the sensor's maximum range, and that branch
            // calls openCall.
            boolean isFar = (range >= 0.0 && range < mAccelerometer.getMaximumRange());

            if (spacetime > 1000) {
                if (isFar) {
                    /*小于最大识别范围表示传感器已经感知到前方有物体靠近。那么开启听筒播放*/
                    mIsCloseToFaraway = true;
                    IMVoicePlayMrg.openCall();
                } else {
                    // Switches back to the speaker only when the earpiece was selected earlier.
                    if(mIsCloseToFaraway == true){
                        mIsCloseToFaraway = false;
                        IMVoicePlayMrg.openRing();
                    }
                }
            }
        }
    }

}
