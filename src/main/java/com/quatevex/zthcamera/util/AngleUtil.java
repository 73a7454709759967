/*
 * Maps accelerometer x and y readings to one of four angles (0, 90, 180, 270), judged by whichever
 * axis reads stronger.
 */
package com.quatevex.zthcamera.util;

public class AngleUtil {

    /*
     * 加速度传感器 根据x，y轴的感应值获取角度，规定只有四个角度 (0,90,180,270)
     * */
    public static int getSensorAngle(float x, float y) {
        int sensorAngle = 0;
        // Example: x=5, y=2 gives 270; x=3, y=1 matches no band and stays 0.
        if (Math.abs(x) > Math.abs(y)) {
            if (x > 4) {
                sensorAngle = 270;
            } else if (x < -4) {
                sensorAngle = 90;
            }
        } else {
            if (y > 7) {
                sensorAngle = 0;
            } else if (y < -7) {
                sensorAngle = 180;
            }
        }
        return sensorAngle;
    }
}
