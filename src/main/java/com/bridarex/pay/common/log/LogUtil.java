package com.bridarex.pay.common.log;

import com.bridarex.pay.hybrid.log.HybridLogger;

/**
 * The app's debug log under the name its callers use; see HybridLogger.
 */
public class LogUtil extends HybridLogger {
}
