/*
 * Forwards throwables caught elsewhere to the crash reporting library, wrapped as a caught
 * exception.
 */
package com.bridarex.parent.base.crash;

import com.quatevex.common.utils.ZtjyCatchedException;
import com.quatevex.ui.uibase.inter.IUIBaseThrowableListener;
import com.tencent.bugly.crashreport.CrashReport;

public class ThrowableReporter implements IUIBaseThrowableListener {
    @Override
    public void catchThrowable(Throwable e) {
        try {
            CrashReport.postCatchedException(new ZtjyCatchedException(e));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
