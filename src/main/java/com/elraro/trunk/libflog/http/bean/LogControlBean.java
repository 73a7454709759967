/*
 * Decides whether a log call to a given service and method is blocked by a server-sent control
 * rule. MessageBean.parse fills the rule fields from the body JSON. isForbidden then matches the
 * rule either by device id, when one is set, or by app type, device type and app version. Finally
 * it looks the service up in the noright map.
 */
package com.elraro.trunk.libflog.http.bean;

import android.text.TextUtils;

import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.SystemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogControlBean extends RetHttpBean<LogControlBean.MessageBean>{

    public LogControlBean() {
        super();
        body = new MessageBean();
    }

    /**
     * Returns true only when the rule targets this client and servicename is in noright with an
     * empty method list or one containing method; any exception, such as a null field or map, ends
     * in false.
     */
    public boolean isForbidden(String servicename, String method, SystemInfo systemInfo, AliLogSDKConfig.CustomExtraLogMap extraLogMap) {
        try {
            // An empty devid switches to matching by apptype, devtype and versionnum, all of which
            // must be present.
            if (TextUtils.isEmpty(body.devid)) {
                if(TextUtils.isEmpty(body.apptype) || TextUtils.isEmpty(body.devtype) || TextUtils.isEmpty(body.versionnum)){
                    return false;
                }

                String apptypeCode = "";
                // Maps the projectName extra to an app type code; any other project leaves the
                // code empty, so the rule does not apply.
                if ("parent".equals(extraLogMap.getExtraMap().get("projectName"))){
                    apptypeCode = "1";
                } else if ("teacher".equals(extraLogMap.getExtraMap().get("projectName"))) {
                    apptypeCode = "2";
                }

                // apptype and devtype use substring checks, so "1,2" matches code "1"; versionnum
                // must list the exact app version as a comma-separated item.
                if (TextUtils.isEmpty(apptypeCode) || !body.apptype.contains(apptypeCode) || !body.devtype.contains("3")
                        || TextUtils.isEmpty(systemInfo.getAppVersion()) || !listContains(body.versionnum, systemInfo.getAppVersion())) {
                    return false;
                }

                // 处理apptpye判断
                // 判断接口前都要做该判断
                if (TextUtils.isEmpty(servicename) || !body.noright.containsKey(servicename)){
                    return false;
                }

                ArrayList<String> forbiddenList = body.noright.get(servicename);
                // An empty list blocks every method of the service; parse stores one when the
                // array held only empty strings, as in {"submitErrorLog": [""]}.
                if (forbiddenList == null || forbiddenList.size() == 0) {
                    return true;
                }

                if (!TextUtils.isEmpty(servicename) && forbiddenList.contains(method)) {
                    return true;
                }

            } else {
                // devid is matched with contains, so the device id only has to appear somewhere in
                // it.
                if (TextUtils.isEmpty(systemInfo.getDeviceId()) || !body.devid.contains(systemInfo.getDeviceId())) {
                    return false;
                }

                // 处理设备id判断
                // 判断接口前都要做该判断
                if (TextUtils.isEmpty(servicename) || !body.noright.containsKey(servicename)){
                    return false;
                }

                ArrayList<String> forbiddenList = body.noright.get(servicename);
                if (forbiddenList == null || forbiddenList.size() == 0) {
                    return true;
                }

                if (!TextUtils.isEmpty(servicename) && forbiddenList.contains(method)) {
                    return true;
                }
            }
        } catch (Exception e){
        }
        return false;
    }

    /**
     * Splits on commas and trims each item: "1.0, 1.1" with value "1.1" gives items "1.0" and
     * "1.1", so it returns true.
     */
    private static boolean listContains(String list, String value) {
        for (String item : list.split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    public class MessageBean implements JsonParse {
        //"{"apptype":"1,2","devtype","2","versionnum":"1"," +
        // "devid": ","noright": {"submitErrorLog": [""]}}"
        String apptype;
        String devtype;
        String versionnum;
        String devid;
        Map<String, ArrayList<String>> noright;

        @Override
        public void parse(String jsonString) throws JSONException {
            if (TextUtils.isEmpty(jsonString)){
                return;
            }
            try {
                JSONObject object = new JSONObject(jsonString);
                apptype = object.optString("apptype");
                devtype = object.optString("devtype");
                versionnum = object.optString("versionnum");
                devid = object.optString("devid");
                // A missing noright key gives an empty string, the JSONObject constructor then
                // throws, and the catch leaves the map unset, which isForbidden turns into false.
                String noright = object.optString("noright");

                JSONObject jsonObject2 = new JSONObject(noright);
                Iterator<String> iterator = jsonObject2.keys();
                this.noright = new HashMap<>();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    JSONArray array1 = jsonObject2.optJSONArray(key);
                    // Keys whose value is not a non-empty array are skipped, so that service is
                    // absent from the map and never forbidden.
                    if (array1 != null && array1.length() > 0) {
                        ArrayList<String> finalList = new ArrayList<>();
                        for (int i = 0; i < array1.length(); i ++) {
                            String method1 = array1.optString(i);
                            if (!TextUtils.isEmpty(method1)){
                                finalList.add(method1);
                            }
                        }

                        this.noright.put(key, finalList);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
