/*
 * parseJsonResult resets success and data, fills all four fields from the text, and returns this
 * so the call can be chained.
 */
package android.szy.windvane.connect.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a config API's answer {"ret": ["SUCCESS::..."], "data": {...}}: success when the first ret
 * entry starts with SUCCESS; data is the "data" object.
 */
public class ApiResponse {
    public static final String SUCCESS = "SUCCESS";

    public boolean success;
    public JSONObject data;
    public String retCode;
    public String retMsg;

    public ApiResponse parseJsonResult(String content) {
        // The reset keeps a reused object from reporting the previous answer's success when
        // content is null.
        success = false;
        data = null;
        if (content == null) {
            return this;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONArray ret = json.optJSONArray("ret");
            // A missing or empty ret array gives "", so retCode is "" and success is false.
            String first = ret != null && ret.length() > 0 ? ret.optString(0) : "";
            // "SUCCESS::ok" splits at index 7 into retCode "SUCCESS" and retMsg "ok". An entry
            // without "::" becomes the whole retCode, with an empty retMsg.
            int split = first.indexOf("::");
            retCode = split >= 0 ? first.substring(0, split) : first;
            retMsg = split >= 0 ? first.substring(split + 2) : "";
            success = retCode.startsWith(SUCCESS);
            data = json.optJSONObject("data");
        } catch (JSONException e) {
            success = false;
        }
        return this;
    }
}
