package com.quatevex.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.net.http.HttpConnectResult;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers (fastjson) and the parser of the server's answer: {"returncode": ..., "message":
 * ..., "body": ...}. The getters never throw: a missing key or a bad value gives the empty value.
 */
public class DataParserUtil {

    private static final String TAG = "DataParserUtil";

    /**
     * Turns an answer into the data the caller wants. It gets the whole answer object (returncode,
     * message, body), as the app's parsers read "body" out of it.
     */
    public interface OnParseListener {
        Object onParseBody(JSONObject jsonObject);
    }

    // ---------- the server's answer ----------

    /**
     * Reads returncode and message; when the body is an object the listener turns the whole answer
     * into the data, otherwise the body is kept as it is. Text that is not JSON throws, so the
     * caller reports a parse error.
     */
    public static ResponseBean parseResponse(String json, OnParseListener listener) {
        ResponseBean response = new ResponseBean();
        JSONObject root = JSON.parseObject(json);
        if (root == null) {
            throw new IllegalArgumentException("empty response");
        }
        response.setCode(root.getIntValue("returncode"));
        response.setMsg(root.getString("message"));
        Object body = root.get("body");
        if (body instanceof JSONObject && listener != null) {
            response.setData(listener.onParseBody(root));
        } else {
            response.setData(body);
        }
        return response;
    }

    /** The answer with its body kept as it came (an object, an array or a string). */
    public static ResponseBean parseResponse(String json) {
        return parseResponse(json, null);
    }

    public static ResponseBean parseResponse(byte[] bytes) {
        return parseResponse(bytes == null ? null : new String(bytes, Charset.forName("UTF-8")), null);
    }

    public static ResponseBean parseResponse(HttpConnectResult result) {
        return parseResponse(result == null ? null : result.getStringContent(), null);
    }

    /** The answer with its body object turned into type. */
    public static ResponseBean parseTypedResponse(String json, final Type type) {
        return parseResponse(json, new OnParseListener() {
            @Override
            public Object onParseBody(JSONObject jsonObject) {
                return parseObject(getJSONObject(jsonObject, "body"), type);
            }
        });
    }

    // ---------- reading fields ----------

    public static String getString(JSONObject json, String key) {
        if (json == null || key == null) {
            return "";
        }
        try {
            String value = json.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        try {
            return json.getIntValue(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        try {
            return json.getLongValue(key);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean getBoolean(JSONObject json, String key) {
        if (json == null || key == null) {
            return false;
        }
        try {
            return json.getBooleanValue(key);
        } catch (Exception e) {
            return false;
        }
    }

    /** The object under key, or null. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            return json.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return getJSONObject(json, key);
    }

    /** The array under key, or null. */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        try {
            return json.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    // ---------- text to objects ----------

    /** The object of the text, or null when it is empty or not an object. */
    public static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogUtil.error(TAG, "parseObject " + e.getMessage());
            return null;
        }
    }

    public static JSONObject parseJson(String json) {
        return parseObject(json);
    }

    public static JSONObject parseJsonObject(String json) {
        return parseObject(json);
    }

    public static JSONObject parseJSONObject(String json) {
        return parseObject(json);
    }

    public static JSONObject toJsonObject(String json) {
        return parseObject(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.error(TAG, "parseObject " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return (T) JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtil.error(TAG, "fromJson " + e.getMessage());
            return null;
        }
    }

    /**
     * An object as type. A String type gives the object's text; Object gives the object itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(JSONObject json, Type type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            if (type == String.class) {
                return (T) json.toJSONString();
            }
            if (type == Object.class || type == JSONObject.class) {
                return (T) json;
            }
            return (T) JSON.parseObject(json.toJSONString(), type);
        } catch (Exception e) {
            LogUtil.error(TAG, "parseObject " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseObject(JSONObject json, Class<T> clazz) {
        return parseObject(json, (Type) clazz);
    }

    public static <T> T parseBean(JSONObject json, Class<T> clazz) {
        return parseObject(json, (Type) clazz);
    }

    public static <T> T toBean(JSONObject json, Class<T> clazz) {
        return parseObject(json, (Type) clazz);
    }

    public static <T> T toJavaObject(JSONObject json, Class<T> clazz) {
        return parseObject(json, (Type) clazz);
    }

    /** The list of the text, or an empty list. */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            LogUtil.error(TAG, "parseList " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public static <T> List<T> parseList(JSONArray array, Class<T> clazz) {
        return array == null ? new ArrayList<T>() : parseList(array.toJSONString(), clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    // ---------- objects to text ----------

    /** The JSON text of the object, or "" when it can't be written. */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            LogUtil.error(TAG, "toJson " + e.getMessage());
            return "";
        }
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static String toJSONString(Object object) {
        return toJson(object);
    }

    public static String serialize(Object object) {
        return toJson(object);
    }

    public static String fromList(List<?> list) {
        return toJson(list);
    }
}
