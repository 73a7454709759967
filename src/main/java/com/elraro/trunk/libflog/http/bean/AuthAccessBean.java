/*
 * Parses the log server's credential reply. RetHttpBean.parse reads returncode and message, then
 * passes the body's JSON text to the MessageBean created in the constructor, which fills its six
 * string fields. Callers read the credentials through the getters only after parse has run.
 */
package com.elraro.trunk.libflog.http.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply with the credentials of the Aliyun log service: access key, secret, endpoint, the log
 * stores (a JSON map) and the upload rhythm (entries per upload, interval).
 */
public class AuthAccessBean extends RetHttpBean<AuthAccessBean.MessageBean> {

    public AuthAccessBean() {
        super();
        // Setting body here is what makes RetHttpBean.parse read the credentials; with a null body
        // the reply's body object would be skipped.
        body = new MessageBean();
    }

    public static class MessageBean implements JsonParse {
        String accesskeyid;
        String accesskeysecret;
        String endpoint;
        String logstore;
        String logcountonce;
        String loginterval;

        public String getAccesskeyid() {
            return accesskeyid;
        }

        public String getAccesskeysecret() {
            return accesskeysecret;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getLogstore() {
            return logstore;
        }

        public String getLogcountonce() {
            return logcountonce;
        }

        public String getLoginterval() {
            return loginterval;
        }

        @Override
        public void parse(String jsonString) throws JSONException {
            // An empty body text leaves every field null, while a missing key becomes "" through
            // optString, so callers may see either.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JSONObject object = new JSONObject(jsonString);
            accesskeyid = object.optString("accesskeyid");
            accesskeysecret = object.optString("accesskeysecret");
            endpoint = object.optString("endpoint");
            logstore = object.optString("logstore");
            // The count and interval stay as text here; turning them into numbers is left to
            // whoever reads them.
            logcountonce = object.optString("logcountonce");
            loginterval = object.optString("loginterval");
        }
    }
}
