/*
 * Tolerant readers for chat message JSON, where a payload holds a msgInfo object with a type and a
 * body. Each accessor catches every exception, including a null msgInfo or a missing body, and
 * returns a default instead: 3 for the type, 0 for numbers, and either "" or null for strings
 * depending on the method. A missing key inside an existing body behaves differently by call: getX
 * throws and falls to that default, while optX returns its own default, such as "" for optString.
 */
package com.bridarex.im;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMMsgJsonParser {

    /**
     * Returns 2 when IMMessageHelper.isTimMessage accepts the object, otherwise 1.
     */
    public static int getMessageChannel(Object message) {
        return IMMessageHelper.isTimMessage(message) ? 2 : 1;
    }

    /**
     * Null when the text is not valid JSON or has no msgInfo object.
     */
    public static JSONObject parseMsgInfo(String json) {
        JSONObject msgInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msgInfo = jsonObject.getJSONObject("msgInfo");
        } catch (Exception e) {
        }
        return msgInfo;
    }

    /**
     * Reads localPath from msgInfo itself, unlike getBodyLocalPath, which reads it from body.
     */
    public static String getLocalPath(JSONObject msgInfo) {
        String localPath = null;
        try {
            if (msgInfo != null) {
                localPath = msgInfo.getString("localPath");
            }
        } catch (Exception e) {
        }
        return localPath;
    }


    /**
     * False for a null msgInfo or a missing key; org.json's getBoolean also accepts the strings
     * "true" and "false".
     */
    public static boolean isCompress(JSONObject msgInfo){
        boolean isCompress=false;
        try {
            if(msgInfo!=null){
                isCompress=msgInfo.getBoolean("compress");
            }
        }catch (Exception e){}

        return isCompress;
    }


    /**
     * Null for a null msgInfo or when cmpPath is missing.
     */
    public static String getCompressPath(JSONObject msgInfo){
        String cmppath=null;
        try {
            if(msgInfo!=null){
                cmppath=msgInfo.getString("cmpPath");
            }
        }catch (Exception e){}
        return cmppath;
    }

    /**
     * Parses the whole payload text and falls back to type 3 when the text, msgInfo or its type
     * cannot be read; getMsgType does the same on an already parsed msgInfo.
     */
    public static int parseMsgType(String json) {
        int type = 3;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject msgInfo = jsonObject.getJSONObject("msgInfo");
            type = msgInfo.getInt("type");
        } catch (Exception e) {
        }
        return type;
    }

    public static int getMsgType(JSONObject msgInfo) {
        int type = 3;
        try {
            type = msgInfo.getInt("type");
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Returns 0 when body or businessId is missing or not a number.
     */
    public static int getBusinessId(JSONObject msgInfo) {
        int businessId = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            businessId = body.getInt("businessId");
        } catch (Exception e) {
        }
        return businessId;
    }

    /**
     * An existing thumbnail without a url gives "", the same as a missing body or thumbnail.
     */
    public static String getThumbnailUrl(JSONObject msgInfo) {
        String url = "";
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject thumbnail = body.getJSONObject("thumbnail");
            url = thumbnail.optString("url");
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * getString throws on a missing key, so a body without textContent also gives "".
     */
    public static String getTextContent(JSONObject msgInfo) {
        String textContent = "";
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            textContent = body.getString("textContent");
        } catch (Exception e) {
        }
        return textContent;
    }

    /**
     * Reads msgId from body, not from msgInfo, with "" as the fallback.
     */
    public static String getMsgId(JSONObject msgInfo) {
        String msgId = "";
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            msgId = body.getString("msgId");
        } catch (Exception e) {
        }
        return msgId;
    }

    /**
     * Unlike most string readers here, the fallback is null, for example when body has no
     * txt_msgType.
     */
    public static String getTxtMsgType(JSONObject msgInfo) {
        String txtMsgType = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            txtMsgType = body.getString("txt_msgType");
        } catch (Exception e) {
        }
        return txtMsgType;
    }

    /**
     * Null when body has no msg_data array.
     */
    public static JSONArray getMsgDataArray(JSONObject msgInfo) {
        JSONArray array = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            array = body.getJSONArray("msg_data");
        } catch (Exception e) {
        }
        return array;
    }

    public static String getOriginalUrl(JSONObject msgInfo) {
        String url = "";
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject original = body.getJSONObject("original");
            url = original.optString("url");
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * A missing or non-numeric width gives 0 through optInt's default, and a missing body or
     * original gives 0 through the catch.
     */
    public static int getOriginalWidth(JSONObject msgInfo) {
        int width = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject original = body.getJSONObject("original");
            width = original.optInt("width", 0);
        } catch (Exception e) {
        }
        return width;
    }

    public static int getOriginalHeight(JSONObject msgInfo) {
        int height = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject original = body.getJSONObject("original");
            height = original.optInt("height", 0);
        } catch (Exception e) {
        }
        return height;
    }

    /**
     * The length is read with optInt and widened to long.
     */
    public static long getOriginalLength(JSONObject msgInfo) {
        long length = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject original = body.getJSONObject("original");
            length = original.optInt("length", 0);
        } catch (Exception e) {
        }
        return length;
    }

    public static int getOriginalDuration(JSONObject msgInfo) {
        int duration = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            JSONObject original = body.getJSONObject("original");
            duration = original.optInt("duration", 0);
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * getDouble also converts numeric strings, so "31.2" gives 31.2; a missing value gives 0.
     */
    public static double getLatitude(JSONObject msgInfo) {
        double latitude = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            latitude = body.getDouble("latitude");
        } catch (Exception e) {
        }
        return latitude;
    }

    public static double getLongitude(JSONObject msgInfo) {
        double longitude = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            longitude = body.getDouble("longitude");
        } catch (Exception e) {
        }
        return longitude;
    }

    /**
     * Null when body or address is missing.
     */
    public static String getAddress(JSONObject msgInfo) {
        String address = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            address = body.getString("address");
        } catch (Exception e) {
        }
        return address;
    }

    public static double getLatitudeDelta(JSONObject msgInfo) {
        double latitudeDelta = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            latitudeDelta = body.getDouble("latitudeDelta");
        } catch (Exception e) {
        }
        return latitudeDelta;
    }

    public static double getLongitudeDelta(JSONObject msgInfo) {
        double longitudeDelta = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            longitudeDelta = body.getDouble("longitudeDelta");
        } catch (Exception e) {
        }
        return longitudeDelta;
    }

    /**
     * Like the coordinate readers, returns 0 when zoomLevel is missing.
     */
    public static double getZoomLevel(JSONObject msgInfo) {
        double level = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            level = body.getDouble("zoomLevel");
        } catch (Exception e) {
        }
        return level;
    }

    /**
     * Null only when body is missing; a body without voiceurl gives "" from optString.
     */
    public static String getVoiceUrl(JSONObject msgInfo) {
        String url = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            url = body.optString("voiceurl");
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * optInt gives 0 for a missing or non-numeric voiceDuration.
     */
    public static int getVoiceDuration(JSONObject msgInfo) {
        int duration = 0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            duration = body.optInt("voiceDuration");
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * Null when body is missing, and "" when body has no localPath.
     */
    public static String getBodyLocalPath(JSONObject msgInfo) {
        String localPath = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            localPath = body.optString("localPath");
        } catch (Exception e) {
        }
        return localPath;
    }

    /**
     * A null msgInfo counts as not lacking a body, so this returns true only for a non-null object
     * without a body key. For example, {"type":1} gives true and null gives false.
     */
    public static boolean lacksBody(JSONObject msgInfo) {
        if(msgInfo == null){
            return false;
        }
        try {
            if(msgInfo.has("body")){
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * As with the other file readers, a missing body gives null, while a missing key in an
     * existing body gives "".
     */
    public static String getFileType(JSONObject msgInfo) {
        String fileType = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileType = body.optString("fileType");
        } catch (Exception e) {
        }
        return fileType;
    }

    public static String getFileUrl(JSONObject msgInfo) {
        String fileUrl = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileUrl = body.optString("fileUrl");
        } catch (Exception e) {
        }
        return fileUrl;
    }

    public static String getFileName(JSONObject msgInfo) {
        String fileName = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileName = body.optString("fileName");
        } catch (Exception e) {
        }
        return fileName;
    }

    /**
     * optDouble returns NaN, not 0, when fileSize is missing or not numeric; 0.0 is returned only
     * when body cannot be read.
     */
    public static double getFileSize(JSONObject msgInfo) {
        double fileSize = 0.0;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileSize = body.optDouble("fileSize");
        } catch (Exception e) {
        }
        return fileSize;
    }


    /**
     * Reads fileExpire as a string, with the same null and "" fallbacks as getFileType.
     */
    public static String getFileExpire(JSONObject msgInfo) {
        String fileExpire = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileExpire = body.optString("fileExpire");
        } catch (Exception e) {
        }
        return fileExpire;
    }

    /**
     * Same fallbacks as getFileType, applied to fileId.
     */
    public static String getFileId(JSONObject msgInfo) {
        String fileExpire = null;
        try {
            JSONObject body = msgInfo.getJSONObject("body");
            fileExpire = body.optString("fileId");
        } catch (Exception e) {
        }
        return fileExpire;
    }

}
