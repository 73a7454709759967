/*
 * Gathers string key/value tracking parameters into two JSON objects, app params and custom
 * params, and fixes them as JSON text. Builder2 starts empty or from an existing instance, takes
 * puts into either set, and build() serializes both into a new TrackExtraInfo.
 */
package com.bridarex.customserver.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：YWTrackUtil的扩展参数
 */

public class TrackExtraInfo {
    /**
     * Both fields hold JSON object text and are set only by build(), since the constructor is
     * private.
     */
    private String appParams;
    private String customParams;

    public String getAppParams() {
        return appParams;
    }

    public String getCustomParams() {
        return customParams;
    }

    private TrackExtraInfo() {
    }

    public static class Builder2 {
        private JSONObject appParams;
        private JSONObject customParams;

        public Builder2() {
            appParams = new JSONObject();
            customParams = new JSONObject();
        }

        /**
         * Re-parses an existing instance's two strings so its entries can be extended; a null info
         * starts empty, and text that fails to parse becomes an empty object for that set alone.
         */
        public Builder2(TrackExtraInfo info) {
            if (info == null) {
                appParams = new JSONObject();
                customParams = new JSONObject();
            } else {
                try {
                    appParams = new JSONObject(info.getAppParams());
                } catch (JSONException e) {
                    appParams = new JSONObject();
                }

                try {
                    customParams = new JSONObject(info.getCustomParams());
                } catch (JSONException e) {
                    customParams = new JSONObject();
                }
            }
        }

        /**
         * Putting an existing key replaces its value; a JSONException is printed and swallowed, so
         * the chain always continues.
         */
        public Builder2 putAppParam(String key, String value) {
            try {
                appParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder2 putCustomParam(String key, String value) {
            try {
                customParams.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Takes a snapshot: later puts on this builder leave a built instance unchanged, and an
         * empty set becomes "{}".
         */
        public TrackExtraInfo build() {
            TrackExtraInfo info = new TrackExtraInfo();
            info.appParams = appParams.toString();
            info.customParams = customParams.toString();
            return info;
        }
    }
}
