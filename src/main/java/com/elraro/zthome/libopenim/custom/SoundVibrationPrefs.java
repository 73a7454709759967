/*
 * Stores the sound and vibration switches as ints in SimpleKVStore under two fixed keys. A key
 * that was never set reads back as 1, which NotificationInitCustom treats as on.
 */
package com.elraro.zthome.libopenim.custom;

import com.alibaba.wxlib.util.SimpleKVStore;

public class SoundVibrationPrefs {

    private static String soundKey = "need_sound";
    private static String vibrationKey = "need_vibration";

    public static int getNeedSound() {
        return SimpleKVStore.getIntPrefs(soundKey,1);
    }

    public static void setNeedSound(int needSound) {
        SimpleKVStore.setIntPrefs(soundKey,needSound);
    }

    public static int getNeedVibration() {
        return SimpleKVStore.getIntPrefs(vibrationKey,1);
    }

    public static void setNeedVibration(int needVibration) {
        SimpleKVStore.setIntPrefs(vibrationKey,needVibration);
    }
}
