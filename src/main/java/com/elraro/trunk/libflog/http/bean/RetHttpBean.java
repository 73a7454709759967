package com.elraro.trunk.libflog.http.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the log server: {"returncode": "10000", "message": "...", "body": {...}}. A subclass
 * sets body to its own bean, which then reads the body's JSON; the plain class has no body.
 */
public class RetHttpBean<T extends JsonParse> {

    protected String returncode;
    protected String message;
    protected T body;

    public RetHttpBean() {
    }

    public void parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        returncode = object.optString("returncode");
        message = object.optString("message");
        if (body != null && object.has("body") && !object.isNull("body")) {
            body.parse(object.optString("body"));
        }
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
