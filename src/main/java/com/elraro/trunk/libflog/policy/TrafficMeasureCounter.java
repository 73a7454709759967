/*
 * Counts bytes sent per day in three buckets: Wi-Fi, mobile HTTP logs and mobile log files. Each
 * measure call goes through addSize, which picks the bucket from the current network state.
 * addSize then saves all counters, with their date, as JSON under the "traffic" preference key,
 * and the constructor reads that key back. Counters belong to a yyyy-MM-dd date, and every measure
 * or getter first zeroes them when the day has changed.
 */
package com.elraro.trunk.libflog.policy;

import android.text.TextUtils;

import com.elraro.trunk.libflog.netstatus.NetworkStatusManager;
import com.elraro.trunk.libflog.utils.LogDateUtil;
import com.elraro.trunk.libflog.utils.LogRemember;

import java.io.File;

import org.json.JSONObject;

/**
 * description : 流量统计
 */
public class TrafficMeasureCounter {

    private long mMobileHttpByteUsed = 0;
    private long mMobileFileByteUsed = 0;
    private long mWifiByteUsed = 0;
    /**
     * Starts as today, so a fresh counter needs no reset on its first use.
     */
    private String mDate = LogDateUtil.getCurrentTime("yyyy-MM-dd");

    public TrafficMeasureCounter() {
        String traffic = LogRemember.getString("traffic", "");
        //如果是第二天则重置数据
        if (!TextUtils.isEmpty(traffic)) {
            try {
                JSONObject trafficJson = new JSONObject(traffic);
                String date = trafficJson.getString("date");

                // Stored values are restored only when their date is today, and an older record
                // leaves the counters at zero. If a key is missing part way, the fields already
                // read keep their stored values.
                if (LogDateUtil.getCurrentTime("yyyy-MM-dd").equals(date)) {
                    mDate = date;
                    mMobileHttpByteUsed = trafficJson.getLong("mobile-http");
                    mMobileFileByteUsed = trafficJson.getLong("mobile-file");
                    mWifiByteUsed = trafficJson.getLong("wifi");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void measure(String log) {
        if (!TextUtils.isEmpty(log)) {
            // The size is the length of the string encoded in the platform default charset. Null
            // or empty strings are not counted.
            byte[] bytes = log.getBytes();
            addSize(bytes.length, 1);
        }
    }

    public void measure(File logFile) {
        if (logFile.exists()) {
            addSize(logFile.length(), 2);
        }
    }

    private void resetIfNewDay() {
        String today = LogDateUtil.getCurrentTime("yyyy-MM-dd");
        if (!today.equals(mDate)) {
            mDate = today;
            mMobileHttpByteUsed = 0;
            mMobileFileByteUsed = 0;
            mWifiByteUsed = 0;
        }
    }

    // sendType: 1 = http log, 2 = log file
    private void addSize(long size, int sendType) {
        resetIfNewDay();
        // The bucket follows the network state at the moment the send is measured. On Wi-Fi the
        // send type is ignored. On mobile, a type other than 1 or 2 adds nothing but still
        // rewrites storage.
        if (NetworkStatusManager.getInstance().isWifi()) {
            mWifiByteUsed += size;
        } else if (sendType == 1) {
            mMobileHttpByteUsed += size;
        } else if (sendType == 2) {
            mMobileFileByteUsed += size;
        }

        //记录到sp
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", mDate);
            jsonObject.put("wifi", mWifiByteUsed);
            jsonObject.put("mobile-http", mMobileHttpByteUsed);
            jsonObject.put("mobile-file", mMobileFileByteUsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved on every call so that a counter built later can restore today's totals.
        LogRemember.putString("traffic", jsonObject.toString());
    }

    public long getMobileHttpCount(String unit) {
        // A day change seen here zeroes the fields in memory only. Storage is rewritten at the
        // next addSize.
        resetIfNewDay();
        long result = 0;
        if (TextUtils.isEmpty(unit)) {
            result = mMobileHttpByteUsed;
        } else {
            // Unit matching ignores case and surrounding spaces. A null or empty unit returns raw
            // bytes.
            result = convertUnit(mMobileHttpByteUsed, unit.trim().toUpperCase());
        }

        return result;
    }

    public long getMobileFileCount(String unit) {
        resetIfNewDay();
        long result = 0;
        if (TextUtils.isEmpty(unit)) {
            result = mMobileFileByteUsed;
        } else {
            result = convertUnit(mMobileFileByteUsed, unit.trim().toUpperCase());
        }

        return result;
    }

    public long getWifiCount(String unit) {
        resetIfNewDay();
        long result = 0;
        if (TextUtils.isEmpty(unit)) {
            result = mWifiByteUsed;
        } else {
            result = convertUnit(mWifiByteUsed, unit.trim().toUpperCase());
        }

        return result;
    }

    /**
     * Integer division truncates, so 1,572,864 bytes gives 1536 for "KB" and 1 for "MB". An
     * unknown unit returns the byte count unchanged.
     */
    private long convertUnit(long value, String unit) {
        long size = value;

        switch (unit) {
            case "B":
            case "BYTE":
                break;
            case "K":
            case "KB":
                size = size / 1024;
                break;
            case "M":
            case "MB":
                size = size / 1024 / 1024;
                break;
            case "G":
            case "GB":
                size = size / 1024 / 1024 / 1024;
                break;
            default:
                break;
        }

        return size;
    }
}
