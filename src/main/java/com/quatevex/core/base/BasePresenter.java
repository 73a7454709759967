/*
 * Presenter contract with a single start hook that begins data loading.
 */
package com.quatevex.core.base;

public interface BasePresenter {

    /**
     * 在View需要启动数据加载的时候继续
     */
    void start();
}
