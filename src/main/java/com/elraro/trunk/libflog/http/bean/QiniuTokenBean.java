/*
 * Holds the upload token and rule string returned by the server, exposed through MessageBean
 * getters and setters. The constructor creates the body so it has a parse target. parse skips an
 * empty string and otherwise requires both keys.
 */
package com.elraro.trunk.libflog.http.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuTokenBean extends RetHttpBean<QiniuTokenBean.MessageBean>{

    public QiniuTokenBean() {
        super();
        body = new MessageBean();
    }

    public class MessageBean implements JsonParse {
        String uploadtoken;
        String qiniurule;

        public String getUploadtoken() {
            return uploadtoken;
        }

        public void setUploadtoken(String uploadtoken) {
            this.uploadtoken = uploadtoken;
        }

        public String getQiniurule() {
            return qiniurule;
        }

        public void setQiniurule(String qiniurule) {
            this.qiniurule = qiniurule;
        }

        @Override
        public void parse(String jsonString) throws JSONException {
            if (TextUtils.isEmpty(jsonString)){
                return;
            }
            // getString throws JSONException when either key is missing, and the exception reaches
            // the caller.
            JSONObject object = new JSONObject(jsonString);
            this.uploadtoken = object.getString("uploadtoken");
            this.qiniurule = object.getString("qiniurule");
        }
    }
}
