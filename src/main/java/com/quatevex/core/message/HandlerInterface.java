package com.quatevex.core.message;

import android.os.Bundle;

import java.util.Map;

/**
 * The category groups registrations, so unregistByCategory can drop them together.
 */
public interface HandlerInterface {
    /***
     * 获取类目
     * @return
     */
    String getCategory();

    /***
     * 注册的command 处理方法
     * 
     * @param params
     * @param b
     */
    void onMessage(Map<String, Object> params, Bundle b);
}
