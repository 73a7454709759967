/*
 * Adapts IWxCallback so subclasses need not implement onProgress, whose updates are ignored.
 */
package com.elraro.zthome.libopenim.util;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * 模块说明 -- 对IWxCallback的一次包装，为了方便使用
 */
public abstract class ESCallback implements IWxCallback {

    @Override
    public void onProgress(int i) {

    }

}
