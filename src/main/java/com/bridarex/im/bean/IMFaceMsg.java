/*
 * Holds a face message: text, a face type and a JSON array of face data, filled from TIM custom
 * JSON, from an HX row or through setters. faceData is transient, so faceDataString keeps its text
 * across Java serialization and getFaceData rebuilds the array from it on first use. getMsgInfo
 * writes the three fields back under type 4.
 */
package com.bridarex.im.bean;

import com.bridarex.im.db.HxMsginfo;
import android.text.TextUtils;

import com.bridarex.im.ChatHintText;
import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMFaceMsg extends IMMsg implements Serializable {

    private String text;
    private String faceType;

    private transient JSONArray faceData;
    // serialized copy of the transient faceData
    private String faceDataString = null;

    public String getText() {
        return text;
    }

    public void setText(String txt) {
        this.text = txt;
    }

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public JSONArray getFaceData() {
        try {
            // Rebuilds the array only when it is missing but the string copy exists, e.g. after
            // deserialization; a malformed string is logged and null is returned.
            if (null == faceData && !TextUtils.isEmpty(faceDataString)) {
                faceData = new JSONArray(faceDataString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faceData;
    }

    public void setFaceData(JSONArray faceData) {
        this.faceData = faceData;
        // Keeps the string copy in step with the array, so both setters leave the two fields
        // consistent, and a null array clears both.
        faceDataString = faceData == null ? null : faceData.toString();
    }

    public void setFaceData(String faceData) {
        try {
            // An empty or malformed string is ignored, leaving the current face data unchanged.
            if (!TextUtils.isEmpty(faceData)) {
                setFaceData(new JSONArray(faceData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public IMFaceMsg() {
    }

    public IMFaceMsg(TIMMessage message) {
        super(message);
        JSONObject body = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(body);
    }

    /**
     * An HX row: the app's msgInfo when it has one, else Easemob's txt body with the face data
     * that the row's ext carries (msg_data, txt_msgType).
     */
    public IMFaceMsg(HxMsginfo msg) {
        super(msg);
        if (msg.getMsgInfo() != null) {
            parseMsgInfo(msg.getMsgInfo());
        } else {
            if (msg.getMsgBody() != null) {
                setText(msg.getMsgBody().optString("msg"));
            }
            setFaceType(msg.getFaceDataString());
            setFaceData(msg.getFaceData());
        }
    }

    private void parseMsgInfo(JSONObject body) {
        setText(IMMsgJsonParser.getTextContent(body));
        setFaceType(IMMsgJsonParser.getTxtMsgType(body));
        setFaceData(IMMsgJsonParser.getMsgDataArray(body));
    }

    @Override
    protected String getMsg() {
        return ChatHintText.getEmojiHint();
    }

    @Override
    public JSONObject getMsgInfo() {
        JSONObject info = null;
        try {
            info = new JSONObject();
            info.put("type", 4);

            JSONObject body = new JSONObject();
            body.put("txt_msgType", getFaceType());
            // org.json's put removes the key when the value is null, so a message without face
            // data or text leaves out msg_data or textContent.
            body.put("msg_data",  getFaceData());
            body.put("textContent", getText());

            info.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    @Override
    public int getMsgType() {
        return 4;
    }

}
