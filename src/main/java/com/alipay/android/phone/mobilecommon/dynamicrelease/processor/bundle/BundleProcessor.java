/*
 * Applies a bundle dynamic release by turning removal entities into bundle names and update
 * entities into file locations, then passing both to the host's bundle manager and description
 * manager through reflection. Any pending process kill is cancelled first. Whether the update took
 * effect then decides between flagging a restart and triggering the kill. On any throwable the
 * method returns false and writes a failure record for each entity, unless the error's stack trace
 * carries the "Last update not done" message.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle;

import android.content.Context;
import android.util.Log;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseProcessor;
import com.alipay.android.phone.mobilecommon.dynamicrelease.KillProcess;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BundleProcessor implements DynamicReleaseProcessor {

    private Context mContext;

    public BundleProcessor(Context context) {
        mContext = context;
    }

    /**
     * 处理动态发布
     */
    @Override
    public boolean processDynamicRelease(List<DynamicReleaseEntity> removeList, List<DynamicReleaseEntity> updateList) {
        boolean executeResult;
        // Any scheduled kill is cancelled up front; the branch on effect below decides again
        // whether to kill or only flag a restart.
        KillProcess.getInstance(mContext).cancelKillProcess();

        // A null or empty input list leaves its list empty, and the empty list is still passed to
        // updateBundles.
        List<String> removeBundleNames = new ArrayList<String>();
        List<String> updateBundlePaths = new ArrayList<String>();
        if (removeList != null && !removeList.isEmpty()) {
            for (DynamicReleaseEntity dynamicReleaseEntity : removeList) {
                // Removals are identified by resId as the bundle name, while updates are
                // identified by their file location.
                removeBundleNames.add(dynamicReleaseEntity.resId);
            }
        }
        if (updateList != null && !updateList.isEmpty()) {
            for (DynamicReleaseEntity dynamicReleaseEntity : updateList) {
                updateBundlePaths.add(dynamicReleaseEntity.getLocation());
            }
        }

        try {
            Context context = mContext.getApplicationContext();
            // getBundleManager is looked up on the application context; if it is absent, the
            // exception lands in the catch block and the method returns false.
            Object bundleManager = ReflectUtil.invokeMethod(context, "getBundleManager");
            TraceLogger.d("DynamicRelease", "BundleManager.updateBundles(updatePaths=" + StringUtil.collection2String(updateBundlePaths) + ", removeNames="
                    + StringUtil.collection2String(removeBundleNames) + "), begin.");
            // This set is an output argument that updateBundles fills with the bundle names it
            // actually updated; it is then forwarded to the description manager.
            Set<String> updatedBundleNames = new HashSet<String>();
            // The boxed result is unboxed; a null return would throw NullPointerException, which
            // the catch turns into false.
            boolean effect = (Boolean) ReflectUtil.invokeMethod(bundleManager, "updateBundles",
                    new Class[]{List.class, List.class, Set.class, boolean.class},
                    new Object[]{updateBundlePaths, removeBundleNames, updatedBundleNames, false});
            TraceLogger.d("DynamicRelease", "BundleManager.updateBundles(), end. updatedBundleNames="
                    + StringUtil.collection2String(updatedBundleNames) + ", effect=" + effect);

            // 通知 DescriptionManager 更新内容
            Object instance = ReflectUtil.invokeMethod("com.alipay.mobile.framework.DescriptionManager", "createInstance",
                    new Class[]{Context.class}, new Object[]{context});
            // Descriptions are refreshed with the same remove names, the names updateBundles
            // reported and its effect flag, so this must run after updateBundles.
            ReflectUtil.invokeMethod(instance, "updateDescriptionsFromMetaInfoCfg", new Class[]{Collection.class, Collection.class, boolean.class},
                    new Object[]{removeBundleNames, updatedBundleNames, effect});

            // If the update did not take effect, only the need-restart flag is stored; otherwise
            // the kill process is triggered.
            if (!effect) {
                KillProcess.setNeedRestart(mContext, true);
            } else {
                KillProcess.getInstance(mContext).trigKillProcess();
            }
            // The result is true only when every reflective call above completed without throwing.
            executeResult = true;
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error("DynamicRelease", t);
            executeResult = false;
            String stack = Log.getStackTraceString(t);
            // Matching is by substring of the full stack text; on this message the result stays
            // false but no failure records are written.
            if (stack != null && stack.contains("Last update not done, wait till next launch.")) {
                // 其实这表示有更新，可以不记录失败
            } else {
                if (removeList != null && !removeList.isEmpty()) {
                    for (DynamicReleaseEntity dynamicReleaseEntity : removeList) {
                        // Removals are logged with code 0 and stage "Start|Fail", updates with
                        // code 1 and "Start|Download|Verify|Fail", each carrying the same
                        // throwable.
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.BUNDLE.name(), dynamicReleaseEntity.resId,
                                dynamicReleaseEntity.resVersion, 0, "Start|Fail", t);
                    }
                }
                if (updateList != null && !updateList.isEmpty()) {
                    for (DynamicReleaseEntity dynamicReleaseEntity : updateList) {
                        DynamicReleaseBehaveLogger.writeLog(DynamicResourceBizType.BUNDLE.name(), dynamicReleaseEntity.resId,
                                dynamicReleaseEntity.resVersion, 1, "Start|Download|Verify|Fail", t);
                    }
                }
            }
        }

        return executeResult;
    }
}
