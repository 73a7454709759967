// Stand-in for the MTOP SDK (mtopsdk): the gateway's answer to one request. The MTOP envelope carries
// "ret": ["CODE::message"] and "data"; the POP envelope carries "success", "errorCode", "errorMsg" and "data".
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads the envelope of a body that came back from the gateway. */
    public void parseJsonByte(boolean popApi) {
        if (bytedata == null || bytedata.length == 0) {
            retCode = "ANDROID_SYS_NETWORK_ERROR";
            retMsg = "网络错误";
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(bytedata, Charset.forName("UTF-8")));
            dataJsonObject = json.optJSONObject("data");
            if (popApi && json.has("success")) {
                if (json.optBoolean("success", false)) {
                    retCode = SUCCESS;
                    retMsg = json.optString("errorMsg", "");
                } else {
                    retCode = json.optString("errorCode", "");
                    retMsg = json.optString("errorMsg", "");
                }
                return;
            }
            api = json.optString("api", api);
            v = json.optString("v", v);
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.optString(0) : "";
            int split = first.indexOf("::");
            if (split >= 0) {
                retCode = first.substring(0, split);
                retMsg = first.substring(split + 2);
            } else {
                retCode = first;
                retMsg = "";
            }
        } catch (JSONException e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = "数据解析错误";
        }
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isNetworkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_NETWORK");
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The envelope's "data" object; throws when the body held none. */
    public JSONObject getDataJsonObject() throws JSONException {
        if (dataJsonObject == null) {
            throw new JSONException("no data in response");
        }
        return dataJsonObject;
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
