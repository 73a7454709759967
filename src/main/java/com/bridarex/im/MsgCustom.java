/*
 * Reads fields from custom message JSON and maps message classes to numeric type codes. Most
 * readers look inside the "body" object; parseMsgInfo extracts the "msgInfo" object, which
 * parseLocalPath, parseIsCompress, parseCompressPath and parseIsNeedUpload then take as input.
 * Every reader catches exceptions and returns a fallback instead of throwing. The fallback differs
 * by method: null, "", 0, false or 3. Callers must therefore match their checks to the method they
 * call.
 */
package com.bridarex.im;

import com.bridarex.im.bean.IMCommandMsg;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgCustom {
    public static int parseMode(Object object) {
        // Maps the boolean from TXParse to mode 2, or to 1 otherwise. These are the same codes
        // that MsgHelper.addSendMsg sets from the IM setting.
        return TXParse.parseMode(object) ? 2 : 1;
    }

    public static int parseType(IMMsg msg) {
        // A null message or any class not listed keeps the default 3, the text code. The codes
        // match the ones HXParse.parseMsg switches on.
        int type = 3;
        if (msg instanceof IMImageMsg) {
            type = 1;
        } else if (msg instanceof IMVideoMsg) {
            type = 2;
        } else if (msg instanceof IMTextMsg) {
            type = 3;
        } else if (msg instanceof IMFaceMsg) {
            type = 4;
        } else if (msg instanceof IMLocationMsg) {
            type = 5;
        } else if (msg instanceof IMCommandMsg) {
            type = 6;
        } else if (msg instanceof IMVoiceMsg){
            type = 7;
        }
        return type;
    }

    public static JSONObject parseMsgInfo(String msg) {
        JSONObject result = null;
        try {
            // Returns null when the string is not valid JSON or has no "msgInfo" object.
            result = new JSONObject(msg).getJSONObject("msgInfo");
        } catch (Exception e) {
        }
        return result;
    }

    public static String parseLocalPath(JSONObject msgInfo) {
        if (msgInfo != null) {
            try {
                return msgInfo.getString("localPath");
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static boolean parseIsCompress(JSONObject msgInfo) {
        if (msgInfo != null) {
            try {
                return msgInfo.getBoolean("compress");
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static String parseCompressPath(JSONObject msgInfo) {
        if (msgInfo != null) {
            try {
                return msgInfo.getString("cmpPath");
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Unlike HXParse.parseMsgType, which falls back to 6, this falls back to 3 when the string
     * cannot be parsed or has no type.
     */
    public static int parseMsgType(String msg) {
        try {
            return new JSONObject(msg).getJSONObject("msgInfo").getInt("type");
        } catch (Exception e) {
        }
        return 3;
    }

    public static String parseThumbnail(JSONObject msg) {
        try {
            // optString gives "" when "url" is missing. A missing "body" or "thumbnail" object
            // throws and also ends in "".
            return msg.getJSONObject("body").getJSONObject("thumbnail").optString("url");
        } catch (Exception e) {
        }
        return "";
    }

    public static String parseTextContent(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getString("textContent");
        } catch (Exception e) {
        }
        return "";
    }

    public static String parseWithdrawId(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getString("msgId");
        } catch (Exception e) {
        }
        return "";
    }
    public static String parseFace(JSONObject msg) {
        try {
            // Returns null rather than "" when the value is missing, so callers should test for
            // null.
            return msg.getJSONObject("body").getString("txt_msgType");
        } catch (Exception e) {
        }
        return null;
    }
    public static JSONArray parseFaceData(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getJSONArray("msg_data");
        } catch (Exception e) {
        }
        return null;
    }
    public static String parseOriginal(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getJSONObject("original").optString("url");
        } catch (Exception e) {
        }
        return "";
    }

    public static int parseOriginalWidth(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getJSONObject("original").optInt("width",0);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int parseOriginalHeight(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getJSONObject("original").optInt("height",0);
        } catch (Exception e) {
        }
        return 0;
    }

    public static long parseOriginalLength(JSONObject msg) {
        try {
            // The length is read with optInt and then widened to long, so only the int range is
            // available.
            return msg.getJSONObject("body").getJSONObject("original").optInt("length",0);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int parseOriginalDuration(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getJSONObject("original").optInt("duration", 0);
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseLatitude(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getDouble("latitude");
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseLongitude(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getDouble("longitude");
        } catch (Exception e) {
        }
        return 0;
    }
    public static String parseAddress(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getString("address");
        } catch (Exception e) {
        }
        return null;
    }
    public static double parseLatitudeDelta(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getDouble("latitudeDelta");
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseLongitudeDelta(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getDouble("longitudeDelta");
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseZoomLevel(JSONObject msg) {
        try {
            return msg.getJSONObject("body").getDouble("zoomLevel");
        } catch (Exception e) {
        }
        return 0;
    }

    public static String parseVoiceUrl(JSONObject msg) {
        try {
           // optString returns "" for a missing "voiceurl". null comes back only when "body"
           // itself is missing.
           return msg.getJSONObject("body").optString("voiceurl");
        } catch (Exception e) {
        }
        return null;
    }

    public static int parseVoiceDuration(JSONObject msg) {
        try {
            // optInt gives 0 for a missing or non-numeric "voiceDuration", the same as the
            // fallback.
            return msg.getJSONObject("body").optInt("voiceDuration");
        } catch (Exception e) {
        }
        return 0;
    }
    public static String parseVoiceLocalPath(JSONObject msg) {
        try {
            return msg.getJSONObject("body").optString("localPath");
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Returns true only for a non-null object without a "body" key. For example, {"type":1} gives
     * true, {"body":{}} gives false, and null gives false.
     */
    public static boolean parseIsNeedUpload(JSONObject msgInfo) {
        if (msgInfo == null) {
            return false;
        }
        try {
            if (msgInfo.has("body")) {
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
