/*
 * Converts a throwable to its stack trace text and returns whatever AlipayAndfixManager's filter
 * returns for that text.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.mobile.common.logging.util.LoggingUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;

class CloudFixExceptionFilter extends LauncherApplicationAgent.StandardExceptionHandlerAgent {
    @Override
    public boolean filter(Throwable ex) {
        final String stackTrace = LoggingUtil.throwableToString(ex);
        return AlipayAndfixManager.getInstance().filter(stackTrace);
    }
}
