package com.bridarex.chat.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * Answer of FileService.resetLifecycle (keep a chat file for good): whether it worked and the
 * server's message.
 */
public class MakeFileForeverBean implements KeepClass {
    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
