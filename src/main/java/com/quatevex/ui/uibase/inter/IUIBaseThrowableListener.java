package com.quatevex.ui.uibase.inter;

/**
 * Receives the throwables that the UI base classes catch (UIBaseConfig.dispatchThrowable).
 */
public interface IUIBaseThrowableListener {

    void catchThrowable(Throwable throwable);
}
