/*
 * Holds a status code plus key/value data. toJsonString merges the two into one flat JSON object
 * for the page.
 */
package android.szy.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a bridge call, sent to the page as JSON: {"ret": "HY_SUCCESS" | code, ...data}.
 */
public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";

    /**
     * Starts as HY_FAILED, so an untouched WVResult reports failure.
     */
    private String ret = FAIL;
    private final JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(ret);
    }

    /**
     * A pair that JSONObject refuses is silently dropped.
     */
    public void addData(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Data is copied after "ret", so a data key named "ret" replaces the code. For example,
     * addData("ret", "x") yields {"ret":"x"}, while isSuccess still reads the field.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", ret);
            java.util.Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, data.get(key));
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
