/*
 * Holds shared constants for the dynamic release code: the log tag, preference file names, keys
 * read from hotpatch and target configuration, broadcast actions with their extras, and a remote
 * call name. MIN_DURATION is in milliseconds, so 30 minutes becomes 1,800,000. The private
 * constructor prevents instantiation.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import java.util.concurrent.TimeUnit;

public final class Constants {

    /**
     * TAG and SP_NAME hold the same text, so the log tag matches the preference file name.
     */
    public static final String TAG = "DynamicRelease";
    public static final String SP_NAME = "DynamicRelease";
    public static final String SP_NAME_TOOLS = "DynamicReleaseTools";

    public static final String KEY_HOTPATCH_ISSUE_DESC = "hotpatch_issue_desc";
    // 增量更新紧急版本的key
    public static final String KEY_HOTPATCH_IS_FORCE = "hotpatch_isforce";

    public static final String KEY_HOTPATCH_DELAY = "delay";

    // 紧急热补最短生效时间(30分钟)
    public static final long MIN_DURATION = TimeUnit.MINUTES.toMillis(30);

    /**
     * Resource state values, where 1 marks apply and 0 marks rollback.
     */
    public static final int RES_STATE_APPLY = 1;
    public static final int RES_STATE_ROLLBACK =  0;

    /**
     * Both action strings begin with this module's package name.
     */
    public static final String ACTION_PROCESS_RESULT = "com.alipay.android.phone.mobilecommon.dynamicrelease.PROCESS_RESULT";
    public static final String ACTION_SYNC_CONFIG = "com.alipay.android.phone.mobilecommon.dynamicrelease.ACTION_SYNC_CONFIG";

    // Param for ACTION_PROCESS_RESULT
    public static final String PARAM_TYPE = "dynamic_release_process_type";
    public static final String PARAM_VERSION = "dynamic_release_process_version";
    public static final String PARAM_RESULT = "dynamic_release_process_result";
    public static final String PARAM_APPLY = "dynamic_release_process_apply";
    public static final String PARAM_ROLLBACK = "dynamic_release_process_rollback";

    // RPC
    public static final String RPC_GETDYNAMICRESOURCE = "getDynamicResource";

    // keys in target config
    public static final String KEY_DYNAMIC_RELEASE_DURATION = "dynamic_release_duration";
    /**
     * Keys read from the target configuration, alongside KEY_DYNAMIC_RELEASE_DURATION above.
     */
    public static final String KEY_DYNAMICRELEASE_WHEN = "dynamicrelease_when";
    public static final String KEY_DYNAMICRELEASE_START_STRATEGY= "dynamicrelease_start_strategy";

    private Constants() {
    }
}
