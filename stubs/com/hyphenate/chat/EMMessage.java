// Stand-in for the Easemob (Hyphenate) chat SDK: a message with its body and attributes.
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private final Type type;
    private final Direct direct;
    private final Map<String, Object> attributes = new HashMap<>();
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private String from;
    private String to;
    private boolean listened;
    private int progress;

    public EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Attachment transfer progress, 0-100, as the SDK's send/download callbacks set it. */
    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public int getIntAttribute(String key, int def) {
        Object v = attributes.get(key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long getLongAttribute(String key, long def) {
        Object v = attributes.get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public boolean getBooleanAttribute(String key, boolean def) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public String getStringAttribute(String key) {
        Object v = attributes.get(key);
        return v == null ? null : v.toString();
    }

    public String getStringAttribute(String key, String def) {
        String v = getStringAttribute(key);
        return v == null ? def : v;
    }

    public JSONObject getJSONObjectAttribute(String key) throws JSONException {
        Object v = attributes.get(key);
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        return new JSONObject(v.toString());
    }

    public JSONArray getJSONArrayAttribute(String key) throws JSONException {
        Object v = attributes.get(key);
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        return new JSONArray(v.toString());
    }
}
