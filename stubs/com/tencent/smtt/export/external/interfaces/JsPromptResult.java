// Stand-in for the Tencent X5 (TBS) web SDK: the user's answer to a JavaScript prompt dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
