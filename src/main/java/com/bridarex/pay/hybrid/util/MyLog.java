package com.bridarex.pay.hybrid.util;

import com.bridarex.pay.hybrid.log.HybridLogger;

/**
 * The app's debug log under the name its callers use; see HybridLogger.
 */
public class MyLog extends HybridLogger {
}
