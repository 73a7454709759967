// Stand-in for the Tencent X5 (TBS) web SDK: the user's answer to a JavaScript alert or confirm dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
