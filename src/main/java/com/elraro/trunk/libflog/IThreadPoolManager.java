package com.elraro.trunk.libflog;

/**
 * FLog runs its startup upload work through this. Init requires a non-null instance.
 */
public interface IThreadPoolManager {
    /**
     * 执行线程任务
     * @param command
     */
    void execute(Runnable command);
}
