/*
 * Validates a server-delivered DynamicResourceInfo before it is processed, returning true only
 * when its items pass the checks for its biz type. checkLegal dispatches on bizType: HOTPATCH goes
 * to checkHotpatch, BUNDLE and BIRDNEST to checkBundle, CMD to checkCmd, and any other type yields
 * false. All three share checkLegalFromContent for per-item field checks. Only the bundle path
 * also consults the local database through checkLegalFromDatabase, and the hotpatch path may
 * rewrite the first item's resId and resVersion in place. Item failures are reported through
 * DynamicReleaseBehaveLogger with a "Start|Fail_Server" stage.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.assist;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LogContext;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

import java.util.Iterator;

public class CheckLegal {

    private static final String LOG_TAG = "DynamicRelease";
    /**
     * Status value meaning the item is to be applied; the database check treats 0 as a rollback.
     */
    private static final int RES_STATE_APPLY = 1;

    /**
     * Returns false for null or unsuccessful info, so callers need no null check of their own;
     * once info is accepted, info.bizType is dereferenced without a guard.
     */
    public boolean checkLegal(Context context, DynamicResourceInfo info) {
        boolean bRet = false;
        TraceLogger.i(LOG_TAG, "checkLegal begin : " + info);
        do {
            if (info != null && info.success) {
                String drt = info.bizType.name();
                String drv = info.version;
                switch (info.bizType) {
                    case HOTPATCH: {
                        // A hotpatch needs a version unless it is a rollback: version "" with
                        // rollback=false only logs a warning and returns false, while version ""
                        // with rollback=true still goes on to checkHotpatch.
                        if (!TextUtils.isEmpty(drv) || info.rollback) {
                            bRet = checkHotpatch(info, drt, drv);
                        } else {
                            TraceLogger.w(LOG_TAG, "checkLegal drt= " + drt + ", drv='" + drv + "'");
                        }
                    }
                    break;
                    case BUNDLE:
                    case BIRDNEST: {
                        bRet = checkBundle(context, info, drt, drv);
                    }
                    break;
                    case CMD: {
                        bRet = checkCmd(info, drt, drv);
                    }
                    break;
                    default:
                        break;
                }
            }
        } while (false);//end of do-while
        TraceLogger.i(LOG_TAG, "checkLegal end : bRet=" + bRet);
        return bRet;
    }

    /**
     * Checks that an item carries the fields needed to act on it. resId and resVersion are always
     * required. For any status other than 0, fileMD5 and either fileContent or fileUrl are also
     * required, and if a diff is supplied through diffContent or diffUrl, its diffMD5 must be
     * present too. Items with status 0 pass on id and version alone. The do-while(false) lets the
     * break statements skip the remaining checks once one fails.
     */
    private boolean checkLegalFromContent(String drt, DynamicResourceItem item) {
        boolean bRet = true;
        do {
            if (item == null) {
                bRet = false;

            } else if (TextUtils.isEmpty(item.resId) || TextUtils.isEmpty(item.resVersion)) {
                bRet = false;
                String s1 = "item.resId or item.resVersion is empty";
                DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus, "Start|Fail_Server",
                        new IllegalArgumentException("Invalid item : " + item + ", " + s1 + "."));
            } else {
                if (item.resStatus != 0) {
                    if (TextUtils.isEmpty(item.fileMD5)) {
                        bRet = false;
                        String s2 = "item.fileMD5 is empty";
                        DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus, "Start|Fail_Server",
                                new IllegalArgumentException("Invalid " + item + ": " + s2 + "."));
                        break;
                    }

                    // Either source is enough; for example, an empty fileContent with a non-empty
                    // fileUrl counts as complete content.
                    boolean hasCompleteContent = !TextUtils.isEmpty(item.fileContent) || !TextUtils.isEmpty(item.fileUrl);
                    bRet = hasCompleteContent;

                    if (bRet) {
                        boolean hasCompleteDiffContent = !TextUtils.isEmpty(item.diffContent) || !TextUtils.isEmpty(item.diffUrl);
                        if (hasCompleteDiffContent && TextUtils.isEmpty(item.diffMD5)) {
                            bRet = false;
                            String s3 = "item.diffMD5 is empty, while item.diffContent||item.diffUrl is not empty";
                            DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus, "Start|Fail_Server",
                                    new IllegalArgumentException("Invalid " + item + ": " + s3 + "."));
                            break;
                        }
                    } else {
                        String s4 = "item.fileContent&&item.fileUrl is empty";
                        DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus, "Start|Fail_Server",
                                new IllegalArgumentException("Invalid " + item + ": " + s4 + "."));
                    }
                }
            }
        } while (false);
        return bRet;
    }

    /**
     * Only the first item of a hotpatch is examined, and it must have status 1 in both the
     * rollback and non-rollback branches. The one difference is that a rollback with no items is
     * accepted, while a normal release with no items is rejected. Before the content check, the
     * item's resId and resVersion are overwritten in place with info.version; for example, drv "3"
     * turns an item with resId "a" into resId "3".
     */
    private boolean checkHotpatch(DynamicResourceInfo info, String drt, String drv) {
        boolean bRet = false;
        if (info.rollback) {
            if (info.item == null || info.item.isEmpty()) {
                bRet = true;
            } else {
                DynamicResourceItem item = info.item.get(0);
                if (RES_STATE_APPLY == item.resStatus) {
                    if (!TextUtils.equals(drv, item.resId)) {
                        TraceLogger.w(LOG_TAG, "Adjust HotPatch Item.resId: " + item.resId + "=> " + drv);
                        item.resId = drv;
                    }
                    if (!TextUtils.equals(drv, item.resVersion)) {
                        TraceLogger.w(LOG_TAG, "Adjust HotPatch Item.resVersion: " + item.resVersion + "=> " + drv);
                        item.resVersion = drv;
                    }
                    bRet = checkLegalFromContent(drt, item);
                } else {
                    bRet = false;
                    // The failure log reports drv as both id and version, not the item's own
                    // fields.
                    DynamicReleaseBehaveLogger.writeLog(drt, drv, drv, RES_STATE_APPLY, "Start|Fail_Server",
                            new IllegalArgumentException("info.rollback=true && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item));
                }
            }
        } else {
            if (info.item == null || info.item.isEmpty()) {
                bRet = false;
            } else {
                DynamicResourceItem item = info.item.get(0);
                if (RES_STATE_APPLY == item.resStatus) {
                    if (!TextUtils.equals(drv, item.resId)) {
                        TraceLogger.w(LOG_TAG, "Adjust HotPatch Item.resId: " + item.resId + "=> " + drv);
                        item.resId = drv;
                    }
                    if (!TextUtils.equals(drv, item.resVersion)) {
                        TraceLogger.w(LOG_TAG, "Adjust HotPatch Item.resVersion: " + item.resVersion + "=> " + drv);
                        item.resVersion = drv;
                    }
                    bRet = checkLegalFromContent(drt, item);
                } else {
                    bRet = false;
                    DynamicReleaseBehaveLogger.writeLog(drt, drv, drv, RES_STATE_APPLY, "Start|Fail_Server",
                            new IllegalArgumentException("info.rollback=false && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item));
                }
            }
        }
        return bRet;
    }

    /**
     * Asks the database whether the operation is allowed for this item: status 1 checks an apply,
     * status 0 checks a rollback, and any other status is rejected. item must be non-null;
     * checkBundle reaches this only after checkLegalFromContent returned true, which rules out
     * null.
     */
    private boolean checkLegalFromDatabase(Context context, String drt, DynamicResourceItem item) {
        boolean bRet = false;
        switch (item.resStatus) {
            case 1: {
                bRet = DynamicReleaseDatabaseHelper
                        .getInstance(context)
                        .checkApplyOperationLegal(drt, item.resId, item.resVersion);
            }
            break;
            case 0: {
                bRet = DynamicReleaseDatabaseHelper
                        .getInstance(context)
                        .checkRollbackOperationLegal(drt, item.resId, item.resVersion);
            }
            break;
            default: {
                bRet = false;
            }
        }
        return bRet;
    }

    /**
     * Every item must pass both the content and the database checks, and the loop stops at the
     * first failure because bRet is part of its condition. A null or empty list returns false
     * without touching LogContext. On a failure, the LogContext bundle or birdnest version is set
     * to drv if it differs.
     */
    private boolean checkBundle(Context context, DynamicResourceInfo info, String drt, String drv) {
        boolean bRet = (info.item != null && !info.item.isEmpty());
        if (bRet) {
            for (final Iterator<DynamicResourceItem> iter = info.item.iterator(); bRet && iter.hasNext(); ) {
                DynamicResourceItem item = iter.next();
                bRet = (checkLegalFromContent(drt, item) && checkLegalFromDatabase(context, drt, item));
            }

            if (!bRet) {
                LogContext logContext = LoggerFactory.getLogContext();
                if (info.bizType == DynamicResourceBizType.BUNDLE
                        && !StringUtil.equals(drv, logContext.getBundleVersion())) {
                    logContext.setBundleVersion(drv);
                } else if (info.bizType == DynamicResourceBizType.BIRDNEST
                        && !StringUtil.equals(drv, logContext.getBirdNestVersion())) {
                    logContext.setBirdNestVersion(drv);
                }
            }
        }
        return bRet;
    }

    private boolean checkCmd(DynamicResourceInfo info, String drt, String drv) {
        // Command items need only the content checks, with no database lookup; a null or empty
        // list is logged and rejected.
        boolean bRet = (info.item != null && !info.item.isEmpty());
        if (bRet) {
            for (final Iterator<DynamicResourceItem> iter = info.item.iterator(); bRet && iter.hasNext(); ) {
                DynamicResourceItem item = iter.next();
                bRet = checkLegalFromContent(drt, item);
            }
        } else {
            TraceLogger.w(LOG_TAG, "checkCmd(info=" + info + ", drt=" + drt + ", drv=" + drv + ")");
        }
        return bRet;
    }

}
