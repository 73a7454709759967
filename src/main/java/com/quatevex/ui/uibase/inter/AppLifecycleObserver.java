package com.quatevex.ui.uibase.inter;

/**
 * Told when the app goes to the foreground (true) or the background (false).
 */
public interface AppLifecycleObserver {

    void notifyAppStateChanged(boolean isForeground);
}
