/*
 * Turns stored message records into typed message objects. parseMsgType picks a numeric type code,
 * and parseMsg maps that code to a message class. The code comes from the record's msgInfo JSON
 * when it exists; otherwise it comes from the body's "type" string. The remaining helpers read
 * map-view numbers from a JSON object and fall back to 0 when a value is missing or not a number.
 */
package com.bridarex.im;

import android.text.TextUtils;

import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.im.db.HxMsginfo;

import org.json.JSONObject;

public class HXParse {
    /**
     * Returns null for a null record and for any code without a case, such as the fallback 6, so
     * callers must check the result.
     */
    public static IMMsg parseMsg(HxMsginfo msg) {
        IMMsg imMsg = null;
        if (msg != null) {
            int type = parseMsgType(msg);
            switch (type) {
                case 3:
                    imMsg = new IMTextMsg(msg);
                    break;
                case 1:
                    imMsg = new IMImageMsg(msg);
                    break;
                case 2:
                    imMsg = new IMVideoMsg(msg);
                    break;
                case 4:
                    imMsg = new IMFaceMsg(msg);
                    break;
                case 5:
                     imMsg = new IMLocationMsg(msg);
                    break;
                case 7:
                    imMsg = new IMVoiceMsg(msg);
                    break;
            }
        }
        return imMsg;
    }
    public static int parseMsgType(HxMsginfo msg) {
        try {
            // When msgInfo exists, its "type" value is used as is. If the key is missing, getInt
            // throws, the catch runs and the method returns 6.
            if (msg.getMsgInfo() != null) {
                return msg.getMsgInfo().getInt("type");
            }

            // Only "txt", "loc" and "audio" are recognised here. Any other body type, for example
            // "img", falls through to 6.
            String type = msg.getMsgBody().optString("type");
            switch (type) {
                case "txt":
                    // A text body that carries non-empty face data is treated as a face message
                    // (4) rather than plain text (3).
                    if (msg.getFaceData() != null && !TextUtils.isEmpty(msg.getFaceDataString())) {
                        return 4;
                    } else {
                        return 3;
                    }
                case "loc":
                    return 5;
                case "audio":
                    return 7;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for unrecognised types and for any exception, for example when getMsgBody()
        // returns null.
        return 6;
    }
    /**
     * A missing key or a non-numeric value makes getDouble throw, so the result is 0.
     */
    public static double parseZoomLevel(JSONObject object) {
        try {
            return object.getDouble("zoomLevel");
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseLatitudeDelta(JSONObject object) {
        try {
            return object.getDouble("latitudeDelta");
        } catch (Exception e) {
        }
        return 0;
    }

    public static double parseLongitudeDelta(JSONObject object) {
        try {
            return object.getDouble("longitudeDelta");
        } catch (Exception e) {
        }
        return 0;
    }

}
