/*
 * Base for IWxCallback implementations that ignore progress updates.
 */
package com.elraro.zthome.libopenim.util;

import com.alibaba.mobileim.channel.event.IWxCallback;

public abstract class WxCallbackAdapter implements IWxCallback {

    @Override
    public void onProgress(int i) {

    }
}
