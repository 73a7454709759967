/*
 * Returns a constant app key to whatever asks the config provider for one.
 */
package com.elraro.zthome.libopenim.provider.impl;

import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;

/**
 * 模块说明 -- 默认APPKEY  无法初始化。如果没有配置则需要配置
 */
public class DefaultAliYWConfig implements IAliYWConfigProvider {

    private static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    public String initAppKey() {
        return APP_KEY;
    }
}
