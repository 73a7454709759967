// Stand-in for the Tencent X5 (TBS) web SDK: the error of a failed resource load.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
