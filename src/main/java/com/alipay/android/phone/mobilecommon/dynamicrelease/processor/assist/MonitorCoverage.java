/*
 * Writes a coverage entry to the behaviour log listing the active hotpatch version and the applied
 * resource items from the database, at most once per calendar day unless forced. The day of the
 * last write is kept under monitor_coverage in the DynamicReleaseTools preferences.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MonitorCoverage {
	private static final String LOG_TAG = "DynamicRelease";
	private static final String KEY_MONITOR_COVERAGE = "monitor_coverage";
	/**
	 * SimpleDateFormat is not thread-safe; here it is used only inside the synchronized writeLog,
	 * and it formats in the device's default time zone.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	
	private MonitorCoverage() {}
	
	private static void writeLog(Context context) {
		final Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("Coverage", "Start");
		
		final String hotpatchVersion = LoggerFactory.getLogContext().getHotpatchVersion();
		if (!TextUtils.isEmpty(hotpatchVersion) && !TextUtils.equals("0", hotpatchVersion)) {
			extraParams.put(DynamicResourceBizType.HOTPATCH.name(), hotpatchVersion);
		}
		
		// Entries from the database map are added after HOTPATCH, so a same-named key from the
		// database replaces the earlier value.
		final Map<String, String> appliedMap = DynamicReleaseDatabaseHelper
		        .getInstance(context)
		        .queryAppliedDynamicResourceItem();
		if (appliedMap != null && !appliedMap.isEmpty()) {
			extraParams.putAll(appliedMap);
		}

		DynamicReleaseBehaveLogger.writeCoverageLog(extraParams);
	}
	
	/**
	 * Without force, a call whose formatted day equals the stored day is skipped. The day is saved
	 * only after the log is written, so an exception while logging leaves the old day in place and
	 * the next call tries again.
	 */
	public static synchronized void writeLog(Context context, boolean force) {
		TraceLogger.i(LOG_TAG, "monitorCoverage(force=" + force + ")");
		final String currDate = DATE_FORMAT.format(new Date());
		final SharedPreferences prefs = context.getSharedPreferences("DynamicReleaseTools", Context.MODE_PRIVATE);
		if (force) {
			MonitorCoverage.writeLog(context);
			prefs.edit().putString(KEY_MONITOR_COVERAGE, currDate).apply();
		} else {
			final String oldDate = prefs.getString(KEY_MONITOR_COVERAGE, "");
			if (StringUtil.equals(currDate, oldDate)) {
				TraceLogger.i(LOG_TAG, "Give up monitorCoverage(force=false) && newDate==oldDate : " + oldDate);
			} else {
				MonitorCoverage.writeLog(context);
				prefs.edit().putString(KEY_MONITOR_COVERAGE, currDate).apply();
			}
		}
	}
}
