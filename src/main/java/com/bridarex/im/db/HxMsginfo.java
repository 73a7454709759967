/*
 * Carries one stored message's fields, already unpacked from its database row and JSON body, from
 * HxDBManager to HXParse.parseMsg. The constructor takes the eleven core fields. zoomInfo,
 * faceData and faceDataString start null and are set afterwards through setters that return the
 * same object, so the calls can be chained.
 */
package com.bridarex.im.db;

import org.json.JSONArray;
import org.json.JSONObject;

public class HxMsginfo {
    private String msgid;
    private int commandType;
    private long msgTime;
    private int msgDirect;
    /**
     * Status code taken from column 8 of the message row.
     */
    private int msgStus;
    private String msgTo;
    private String msgFrom;
    private boolean expiredMedia;
    /**
     * True when the row's islistened column is 1; getHxConversation always passes false.
     */
    private boolean isListened;

    /**
     * msgInfo is parsed from a JSON string inside ext; msgBody is the first element of the bodies
     * array, or null when that array is empty or missing.
     */
    private JSONObject msgInfo;
    private JSONObject msgBody;

    private JSONObject zoomInfo;
    private JSONArray  faceData = null;
    private String     faceDataString = null;

    public HxMsginfo(String msgid, int cmdtype, long msgTime, int msgDirect, int msgStus, String msgTo, String msgFrom, boolean expiredMedia, boolean isListened, JSONObject msgInfo, JSONObject msgBody) {
        this.msgid = msgid;
        this.commandType = cmdtype;
        this.msgTime = msgTime;
        this.msgDirect = msgDirect;
        this.msgStus = msgStus;
        this.msgTo = msgTo;
        this.msgFrom = msgFrom;
        this.expiredMedia = expiredMedia;
        this.isListened = isListened;
        this.msgInfo = msgInfo;
        this.msgBody = msgBody;
    }

    public String getMsgid(){
        return msgid;
    }

    public int getCommandType() {
        return commandType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgDirect() {
        return msgDirect;
    }

    public int getMsgStus() {
        return msgStus;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public boolean isExpiredMedia() {
        return expiredMedia;
    }

    public boolean isListened() {
        return isListened;
    }

    public JSONObject getMsgInfo() {
        return msgInfo;
    }

    public JSONObject getMsgBody() {
        return msgBody;
    }

    public JSONObject getZoomInfo() {
        return zoomInfo;
    }

    /**
     * Returns this so that HxDBManager can set all three extra fields in one statement.
     */
    public HxMsginfo setZoomInfo(JSONObject zoomInfo) {
        this.zoomInfo = zoomInfo;
        return this;
    }

    public JSONArray getFaceData() {
        return faceData;
    }

    public HxMsginfo setFaceData(JSONArray faceData) {
        this.faceData = faceData;
        return this;
    }

    public String getFaceDataString() {
        return faceDataString;
    }

    public HxMsginfo setFaceDataString(String faceDataString) {
        this.faceDataString = faceDataString;
        return this;
    }
}
