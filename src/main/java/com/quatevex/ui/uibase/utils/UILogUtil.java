package com.quatevex.ui.uibase.utils;

/**
 * Whether the UI base library logs (set by UIBaseConfig's debug mode).
 */
public class UILogUtil {

    private static final UILogUtil INSTANCE = new UILogUtil();

    private boolean debug;

    public static UILogUtil getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
