/*
 * Base for data models that keeps a destroyed flag, which a presenter sets through notifyDestroy
 * and isDestroyed reads back, starts work on a fresh thread, and tags log lines with the concrete
 * subclass's simple name.
 */
package com.quatevex.ui.uibase.model;

import com.quatevex.ui.uibase.utils.LogUtil;
import com.quatevex.ui.uibase.utils.StatisticsTracker;

/**
 * @Description Model基类
 */
public abstract class BaseModel implements IBaseModel {

    /**
     * tag
     */
    private final String tag = getClass().getSimpleName();

    /**
     * 是否已销毁
     */
    protected boolean destroyed = false;

    /**
     * Statistics统计帮助类
     */
    private StatisticsTracker helper;

    public BaseModel() {
        helper = new StatisticsTracker();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public final void notifyDestroy(boolean destroyed) {
        // Final, so no subclass can change how the flag is written.
        this.destroyed = destroyed;
    }

    @Override
    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    protected void log(String msg) {
        LogUtil.log(tag, msg);
    }
}
