// Stand-in for the Tencent X5 (TBS) web SDK: lets a page go on or stop after an SSL error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
