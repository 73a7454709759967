/*
 * Acts on the outcome of a dynamic release run for one biz type and version, given the entities
 * that were rolled back and applied. handleProcessResult picks a handler by biz type. Bundle and
 * birdnest results update the database, the behaviour logs, the LogContext version and the local
 * cache directories, while hotpatch results update only LogContext and a stored issue description.
 * CMD and RESOURCE are accepted but do nothing and return false. The return value is true only
 * when a handler records a successful outcome.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;
import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseProcessResult;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Set;

public class HandleResult {

    private static final String LOG_TAG = "DynamicRelease";
    /**
     * Status codes written into behaviour logs: 0 for rolled-back entities and 1 for applied ones.
     */
    private static final int RES_STATE_ROLLBACK = 0;
    private static final int RES_STATE_APPLY = 1;

    public boolean handleProcessResult(Context context, DynamicReleaseProcessResult result, String drt,
                                       String drv, List<DynamicReleaseEntity> itemRollbackList, List<DynamicReleaseEntity> itemApplyList) {
        boolean bRet = false;
        LoggerFactory.getTraceLogger().debug(LOG_TAG,
                "HandleResult.handleProcessResult(result=" + result
                        + ", drt=" + drt
                        + ", drv=" + drv
                        + ", rollbackEntities=" + StringUtil.collection2String(itemRollbackList)
                        + ", applyEntities=" + StringUtil.collection2String(itemApplyList) + ")");
        do {
            // A null result becomes EXCEPTION because the switch statements below would throw
            // NullPointerException on a null enum. EXCEPTION then falls to the default branch of
            // the bundle handler and is logged there as a remote failure.
            if (result == null) {
                result = DynamicReleaseProcessResult.EXCEPTION;
            }
            // Enum.valueOf throws IllegalArgumentException for a name that is not a constant and
            // NullPointerException for null, so drt must be an exact constant name such as
            // "BUNDLE"; neither exception is caught here.
            DynamicResourceBizType bizType = DynamicResourceBizType.valueOf(drt);
            switch (bizType) {
                case HOTPATCH: {
                    bRet = handleHotpatchResult(context, result, drt, drv, itemRollbackList, itemApplyList);
                }
                break;
                case BUNDLE:
                case BIRDNEST: {
                    bRet = handleBundleResult(context, result, drt, drv, itemRollbackList, itemApplyList, bizType);
                }
                break;
                case CMD:
                case RESOURCE:
                    break;
                default: {
                    bRet = false;
                    LoggerFactory.getTraceLogger().error(LOG_TAG, "Not support dynamic release type: " + bizType);
                }
                break;
            }//end-of-switch
        } while (false);//end of do-while
        return bRet;
    }

    /**
     * Only SUCCESS changes state. Old cache directories are cleared first, while LogContext still
     * holds the previous version, because clearOldCacheFiles keeps that version's directory;
     * LogContext is moved to drv only at the end. NOT_PROCESSED and FAILED return false silently,
     * while any other result writes a Fail_Remote entry for each entity.
     */
    private boolean handleBundleResult(Context context, DynamicReleaseProcessResult result, String drt, String drv,
                                       List<DynamicReleaseEntity> itemRollbackList, List<DynamicReleaseEntity> itemApplyList, DynamicResourceBizType bizType) {
        boolean bRet = false;
        switch (result) {
            case SUCCESS:
                clearOldCacheFiles(context, bizType, drv);
                try {
                    //update items that apply successfully.
                    final Set<String> applyRollbackItems = ItemListHelper.collect(itemApplyList, itemRollbackList, true);
                    TraceLogger.d(LOG_TAG, "handleBundleResult() -> applyRollbackItems=" + StringUtil.collection2String(applyRollbackItems));
                    // Success entries for the behaviour log are written only after this update
                    // returns; if it throws, the catch block logs the same entities as
                    // Fail_Database instead.
                    DynamicReleaseDatabaseHelper.getInstance(context)
                            .updateDynamicResourceItemProcessed(drt, drv,
                                    itemRollbackList, itemApplyList, applyRollbackItems);
                    if (itemRollbackList != null && !itemRollbackList.isEmpty()) {
                        for (DynamicReleaseEntity entity : itemRollbackList) {
                            DynamicReleaseBehaveLogger.writeLog(
                                    drt,
                                    entity.resId,
                                    entity.resVersion,
                                    RES_STATE_ROLLBACK,
                                    "Start|Success");
                        }
                    }
                    if (itemApplyList != null && !itemApplyList.isEmpty()) {
                        for (DynamicReleaseEntity entity : itemApplyList) {
                            DynamicReleaseBehaveLogger.writeLog(
                                    drt,
                                    entity.resId,
                                    entity.resVersion,
                                    RES_STATE_APPLY,
                                    "Start|Download|Verify|Success");
                        }
                    }
                    // From here on, LogContext reports drv as the active version, and the next
                    // clearOldCacheFiles call will keep it as the previous version.
                    if (DynamicResourceBizType.BUNDLE == bizType) {
                        TraceLogger.w(LOG_TAG, "Update LogContext.BundleVersion : "
                                + LoggerFactory.getLogContext().getBundleVersion() + "=>" + drv);
                        LoggerFactory.getLogContext().setBundleVersion(drv);
                    } else if (DynamicResourceBizType.BIRDNEST == bizType) {
                        TraceLogger.w(LOG_TAG, "Update LogContext.BirdNestVersion : "
                                + LoggerFactory.getLogContext().getBirdNestVersion() + "=>" + drv);
                        LoggerFactory.getLogContext().setBirdNestVersion(drv);
                    } else {
                        TraceLogger.w(LOG_TAG, "Unknown DynamicResourceBizType : " + bizType);
                    }
                    bRet = true;
                } catch (Throwable e) {
                    //other exception
                    bRet = false;
                    if (itemRollbackList != null && !itemRollbackList.isEmpty()) {
                        for (DynamicReleaseEntity entity : itemRollbackList) {
                            DynamicReleaseBehaveLogger.writeLog(
                                    drt,
                                    entity.resId,
                                    entity.resVersion,
                                    RES_STATE_ROLLBACK,
                                    "Start|Fail_Database",
                                    e);
                        }
                    }
                    if (itemApplyList != null && !itemApplyList.isEmpty()) {
                        for (DynamicReleaseEntity entity : itemApplyList) {
                            DynamicReleaseBehaveLogger.writeLog(
                                    drt,
                                    entity.resId,
                                    entity.resVersion,
                                    RES_STATE_APPLY,
                                    "Start|Download|Verify|Fail_Database",
                                    e);
                        }
                    }
                    LoggerFactory.getTraceLogger().error(LOG_TAG, e);
                }
                break;
            case NOT_PROCESSED:
                bRet = false;
                break;
            case FAILED: {
                bRet = false;
            }
            break;
            default: {
                bRet = false;
                RuntimeException e = new RuntimeException("DynamicReleaseProcessResult:" + result);
                LoggerFactory.getTraceLogger().error(LOG_TAG, e);
                if (itemRollbackList != null && !itemRollbackList.isEmpty()) {
                    for (DynamicReleaseEntity entity : itemRollbackList) {
                        DynamicReleaseBehaveLogger.writeLog(
                                drt,
                                entity.resId,
                                entity.resVersion,
                                RES_STATE_ROLLBACK,
                                "Start|Fail_Remote",
                                e);
                    }
                }
                if (itemApplyList != null && !itemApplyList.isEmpty()) {
                    for (DynamicReleaseEntity entity : itemApplyList) {
                        DynamicReleaseBehaveLogger.writeLog(
                                drt,
                                entity.resId,
                                entity.resVersion,
                                RES_STATE_APPLY,
                                "Start|Download|Verify|Fail_Remote",
                                e);
                    }
                }
            }
            break;
        }//end-of-switch(result)
        return bRet;
    }

    /**
     * Hotpatch results are acted on only when the result is SUCCESS and the first entity has
     * quickRollback 1; any other result, or any other quickRollback value, returns false with no
     * changes. The apply list takes precedence: if it has entries, the rollback list is not
     * consulted.
     */
    private boolean handleHotpatchResult(Context context, DynamicReleaseProcessResult result, String drt, String drv,
                                         List<DynamicReleaseEntity> itemRollbackList, List<DynamicReleaseEntity> itemApplyList) {
        boolean bRet = false;
        if (DynamicReleaseProcessResult.SUCCESS == result) {
            LoggerFactory.getTraceLogger().warn(LOG_TAG,
                    "Force to handleHotpatchResult(result=" + result
                            + ", drt=" + drt
                            + ", drv=" + drv
                            + ", rollbackEntities=" + StringUtil.collection2String(itemRollbackList)
                            + ", applyEntities=" + StringUtil.collection2String(itemApplyList) + ")");
        }

        switch (result) {
            case SUCCESS: {
                if (itemApplyList != null && !itemApplyList.isEmpty()) {
                    final DynamicReleaseEntity releaseEntity = itemApplyList.get(0);
                    // On an apply, LogContext takes the entity's release version, and a non-empty
                    // issue description is saved in the DynamicReleaseTools preferences under
                    // hotpatch_issue_desc; the write is skipped when the stored value already
                    // matches.
                    bRet = (1 == releaseEntity.getQuickRollback());
                    if (bRet) {
                        LoggerFactory.getLogContext().setHotpatchVersion(releaseEntity.getDynamicReleaseVersion());
                        final String newIssueDesc = releaseEntity.getIssueDesc();
                        if (!TextUtils.isEmpty(newIssueDesc)) {
                            final SharedPreferences prefs = context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE);
                            final String oldIssueDesc = prefs.getString("hotpatch_issue_desc", "");
                            if (TextUtils.equals(newIssueDesc, oldIssueDesc)) {
                                LoggerFactory.getTraceLogger().info(LOG_TAG,
                                        "KEY_HOTPATCH_ISSUE_DESC: " + newIssueDesc + ", not updated (equals).");
                            } else {
                                // apply() makes the new value visible at once to reads through
                                // these preferences but writes it to disk asynchronously.
                                prefs.edit().putString("hotpatch_issue_desc", newIssueDesc).apply();
                                LoggerFactory.getTraceLogger().info(LOG_TAG,
                                        "KEY_HOTPATCH_ISSUE_DESC: \"" + oldIssueDesc + "\" -> \"" + newIssueDesc + "\"");
                            }
                        } else {
                            LoggerFactory.getTraceLogger().info(LOG_TAG,
                                    "KEY_HOTPATCH_ISSUE_DESC: newIssueDesc=" + newIssueDesc + ", not updated (empty).");
                        }
                    }
                } else if (itemRollbackList != null && !itemRollbackList.isEmpty()) {
                    //quick rollback directly.
                    bRet = (1 == itemRollbackList.get(0).getQuickRollback());
                    // A quick rollback resets the hotpatch version to "0", which MonitorCoverage
                    // treats as no active hotpatch, and removes the stored issue description.
                    if (bRet) {
                        LoggerFactory.getLogContext().setHotpatchVersion("0");
                        context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE).edit()
                                .remove("hotpatch_issue_desc").apply();
                        LoggerFactory.getTraceLogger().info(LOG_TAG, "KEY_HOTPATCH_ISSUE_DESC: 0");
                    }
                }
            }
            break;
            default: {
                bRet = false;
            }
        }
        return bRet;
    }

    /**
     * Deletes the subdirectories of files/<lower-case biz type name> that belong to neither the
     * previous version recorded in LogContext nor the given version. Nothing is deleted when there
     * is no previous version or it is "0"; biz types other than BUNDLE and BIRDNEST have no
     * previous version, so they are left alone. Matching is by path prefix: with previous "5" and
     * current "6", files/bundle/4 is deleted, while files/bundle/5, files/bundle/6 and also
     * files/bundle/50 are kept. Plain files are never deleted.
     */
    public static void clearOldCacheFiles(Context context, DynamicResourceBizType bizType, final String version) {
        final File nestDir = new File(context.getFilesDir(), bizType.name().toLowerCase());
        String preVersion = null;
        switch (bizType) {
            case BUNDLE: {
                preVersion = LoggerFactory.getLogContext().getBundleVersion();
            }
            break;
            case BIRDNEST: {
                preVersion = LoggerFactory.getLogContext().getBirdNestVersion();
            }
            break;
            default:
                break;
        }
        if (preVersion != null && !"0".equals(preVersion)) {
            final String preVersionDir = new File(nestDir, preVersion).getAbsolutePath();
            final String currVersionDir = new File(nestDir, version).getAbsolutePath();
            // listFiles returns null when nestDir does not exist or cannot be read, and the check
            // below handles that case.
            final File[] oldCacheDirs = nestDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.isDirectory()
                            && !pathname.getAbsolutePath().startsWith(preVersionDir)
                            && !pathname.getAbsolutePath().startsWith(currVersionDir);
                }
            });
            if (oldCacheDirs != null && oldCacheDirs.length > 0) {
                for (File dir : oldCacheDirs) {
                    FileUtil.deleteFile(dir);
                    TraceLogger.d(LOG_TAG, "Clear old cache files => dir: " + dir
                            + ": \r\n" + StringUtil.join(dir.list(), "\r\n"));
                }
            }
        }
    }
}
