/*
 * Keeps per-event lists of HookedStats in a map that a subclass must assign, creating each list on
 * its first request, and lets a subclass install its hook once. getOperationStats returns null
 * when the map is unset or the event name is empty.
 */
package com.alipay.android.phone.mobilesdk.apm.util;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更新monitor的监控数据
 */
public abstract class HookedMonitor {

    protected Map<String, List<HookedStats>> operationStats;
    protected boolean isHookOperation;

    /**
     * 获取某阶段的hook集合
     */
    public List<HookedStats> getOperationStats(String eventName){
        List<HookedStats> ret = null;
        if(operationStats != null && !TextUtils.isEmpty(eventName)){
            ret = operationStats.get(eventName);
            if(ret == null) {
                // Checks again under the instance lock so two threads asking for the same new
                // event end up sharing one list.
                synchronized (this){
                    ret = operationStats.get(eventName);
                    if(ret == null){
                        ret = new ArrayList<HookedStats>();
                        operationStats.put(eventName, ret);
                    }
                }
            }
        }
        return ret;

    }

    /**
     * hook特定操作
     */
    public void hookOperation(){
        if(!isHookOperation){
            // The flag is set before the call, so a hook that throws is logged and not retried.
            isHookOperation = true;
            try {
                hookOperationOnce();
            } catch (Throwable e){
                LoggerFactory.getTraceLogger().error("HookedMonitor", "hookOperation", e);
            }
        }
    }

    /**
     * 直接调用
     */
    protected abstract void hookOperationOnce() throws Throwable;
}
