package com.ui.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Shake to switch to the next camera (ShakeMonitor on the accelerometer, as the video screen uses
 * it). A fast move tells the listeners once, a small one does not, and after stopListening nothing
 * arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeMonitorTest {

    private SensorManager sensors;
    private Sensor accelerometer;
    private int shakes;

    @Before
    public void setUp() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    private void move(float x) throws InterruptedException {
        // more than the monitor's 100 ms between readings, on the real and the shadow clock
        Thread.sleep(150);
        ShadowSystemClock.advanceBy(Duration.ofMillis(150));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, 0f, 0f}).build());
    }

    @Test
    public void fastMoveShakesSmallMoveAndStoppedMonitorDoNot() throws Exception {
        ShakeMonitor monitor = new ShakeMonitor(RuntimeEnvironment.getApplication());
        monitor.addListener(new ShakeMonitor.OnShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }
        });
        monitor.startListening();

        move(0f);
        move(1f);
        assertEquals(0, shakes);
        move(100f);
        assertEquals(1, shakes);

        monitor.stopListening();
        move(-100f);
        assertEquals(1, shakes);
    }
}
