package com.quatevex.subscription.utils;

/**
 * The class name of the screen a share sheet was opened from, kept across the sheet's dismissal.
 */
public class ActivityClassRecorder {

    private static volatile String className = "";

    public static String getClassName() {
        return className;
    }

    public static void setClassName(String name) {
        className = name == null ? "" : name;
    }
}
