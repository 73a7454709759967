/*
 * Turns accelerometer readings into one of four rotations, each a degree plus a type code, for a
 * single RotateListener. The constructor registers with SensorManager at once, so readings keep
 * arriving until unregister is called.
 */
package com.bridarex.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MySensorEventListener implements SensorEventListener{

	private SensorManager sensorManager;

	RotateListener rotateListener;

	public MySensorEventListener(Context context){
		sensorManager= (SensorManager)  context.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this,
		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void setRotateListener(RotateListener rotateListener) {
		this.rotateListener = rotateListener;
	}

	public void unregister(){
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// 检测到加速计的传感器改变
		if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
			if (rotateListener == null){
				return;
			}
			float magDiff = event.values[0];
			float magDiff2= event.values[1];
			// The x axis wins over y. x below -5 gives 180/1 and x above 5 gives 0/0; only when x
			// lies within ±5 does y decide. With both within ±5, as when the device lies flat, the
			// result is 90/2, the same as y above 5. For example, x = -7 and y = 8 gives 180/1.
			if (magDiff < -5 )
			{
				rotateListener.rotate(180 , 1);
			}
			else if (magDiff > 5 )
			{
				rotateListener.rotate(0, 0);
			}
			else if (magDiff2 < -5)
			{
				rotateListener.rotate(270, 3);
			}
			else if( magDiff2 > 5)
			{
				rotateListener.rotate(90, 2);
			}
			else
			{
				rotateListener.rotate(90, 2);
			}
		}
	}

	public interface RotateListener{
		void rotate(int degree,int type);
	}
}
