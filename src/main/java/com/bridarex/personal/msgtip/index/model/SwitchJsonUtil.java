/*
 * Static helpers that build the JSON body for a switch update and wrap a single code into a list.
 * buildSwitchBody puts switchCode, state and pushTime at the top level, plus a timeList array that
 * holds zero, one or two start/end pairs.
 */
package com.bridarex.personal.msgtip.index.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchJsonUtil {

    /**
     * 构建开关请求体
     *
     * @param state     开关状态
     * @param pushTime  推送时间
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 请求体 String
     */
    public static String buildSwitchBody(String switchCode, int state, String pushTime,
                                         String startTime, String endTime, String startTime2, String endTime2) {
        // Stays empty if building the JSON throws, so callers get an empty string rather than an
        // exception.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("switchCode", switchCode);
            jsonObject.put("state", state);
            // A null pushTime leaves the key out, because org.json's put removes a key whose value
            // is null.
            jsonObject.put("pushTime", pushTime);
            JSONArray timeListArray = new JSONArray();
            // A pair is added only when both of its ends are non-empty; with startTime set and
            // endTime empty, that pair is skipped. If both pairs are skipped, timeList is still
            // sent as an empty array.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                JSONObject timeObject = new JSONObject();
                timeObject.put("startTime", startTime);
                timeObject.put("endTime", endTime);
                timeListArray.put(timeObject);
            }
            // The second pair follows the first in the array, or sits alone at index 0 when the
            // first was skipped.
            if (!TextUtils.isEmpty(startTime2) && !TextUtils.isEmpty(endTime2)) {
                JSONObject timeObject = new JSONObject();
                timeObject.put("startTime", startTime2);
                timeObject.put("endTime", endTime2);
                timeListArray.put(timeObject);
            }
            jsonObject.put("timeList", timeListArray);
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将非空字符串包装为列表，为空时返回 null
     */
    public static ArrayList<String> wrapInList(String appCode) {
        ArrayList<String> appCodeList = null;
        try {
            // A null code and an empty code both give null, not an empty list.
            if (!TextUtils.isEmpty(appCode)) {
                appCodeList = new ArrayList<>();
                appCodeList.add(appCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCodeList;
    }
}
