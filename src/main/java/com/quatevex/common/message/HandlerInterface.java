/*
 * Handler contract: a category name plus a callback taking a parameter map and a Bundle.
 */
package com.quatevex.common.message;

import android.os.Bundle;

import java.util.Map;

public interface HandlerInterface {

    /**
     * 获取分类
     */
    public String getCategory();

    /**
     * handle主逻辑区
     */
    public void onMessage(Map<String, Object> parameters, Bundle bundleData);
}
