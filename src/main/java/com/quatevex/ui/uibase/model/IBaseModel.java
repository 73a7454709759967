package com.quatevex.ui.uibase.model;

/**
 * A presenter's model: told when its page is destroyed, runs work off the main thread.
 */
public interface IBaseModel {

    void notifyDestroy(boolean destroyed);

    void runThread(Runnable runnable);
}
