package com.bridarex.pay.base.util;

/**
 * The background executor under the name its callers use; see com.bridarex.pay.common.util.TaskExecutor.
 */
public class TaskExecutor extends com.bridarex.pay.common.util.TaskExecutor {
}
