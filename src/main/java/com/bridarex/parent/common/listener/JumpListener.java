package com.bridarex.parent.common.listener;

/**
 * 通用页面JumpLink处理完成监听器
 */
public interface JumpListener {

    /**
     * 页面里的link跳转完成，会判断跳转结果成功或者失败
     * @param success 在详情里是否成功跳转相应页面
     */
    void jumpResult(boolean success);
}
