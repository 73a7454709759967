package com.bridarex.pay.hybrid.util;

/**
 * The app's debug log under the name its callers use; see com.bridarex.pay.hybrid.log.HybridLogger.
 */
public class HybridLogger extends com.bridarex.pay.hybrid.log.HybridLogger {
}
