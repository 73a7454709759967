/*
 * Carries the log count and the begin and end dates sent by the server as a response body. The
 * constructor creates the MessageBean so parsing has a target. MessageBean.parse leaves all three
 * fields null for empty input and otherwise reads them as strings.
 */
package com.elraro.trunk.libflog.http.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitLogBean extends RetHttpBean<SubmitLogBean.MessageBean>{

    public SubmitLogBean() {
        super();
        body = new MessageBean();
    }

    /**
     * Static nested, unlike the other beans' inner classes, so it can be created without an
     * enclosing bean.
     */
    public static class MessageBean implements JsonParse {
        String lognum;
        String begindate;
        String enddate;

        public String getLognum() {
            return lognum;
        }

        public void setLognum(String lognum) {
            this.lognum = lognum;
        }

        public String getBegindate() {
            return begindate;
        }

        public void setBegindate(String begindate) {
            this.begindate = begindate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        @Override
        public void parse(String jsonString) throws JSONException {
            if (TextUtils.isEmpty(jsonString)){
                return;
            }
            // Each getString throws JSONException on a missing key; fields read before the failure
            // keep their new values.
            JSONObject object = new JSONObject(jsonString);
            lognum = object.getString("lognum");
            begindate = object.getString("begindate");
            enddate = object.getString("enddate");
        }
    }
}
