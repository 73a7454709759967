package com.bridarex.pay.util.log;

import com.bridarex.pay.hybrid.log.HybridLogger;

/**
 * The app's network log under the name its callers use; see HybridLogger. error_net writes at error level.
 */
public class NetLog extends HybridLogger {

    public static void error_net(String tag, Object msg) {
        error(tag, msg);
    }
}
