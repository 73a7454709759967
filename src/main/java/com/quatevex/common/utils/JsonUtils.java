package com.quatevex.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ApiResult;

import java.lang.reflect.Type;

/**
 * JSON helpers of the ApiResult requests (see {@link DataParserUtil}).
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Type type) {
        return DataParserUtil.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return DataParserUtil.parseObject(json, clazz);
    }

    public static JSONObject parseObject(String json) {
        return DataParserUtil.parseObject(json);
    }

    public static JSONObject toJsonObject(String json) {
        return DataParserUtil.parseObject(json);
    }

    public static int getInt(JSONObject json, String key) {
        return DataParserUtil.getInt(json, key);
    }

    public static String getString(JSONObject json, String key) {
        return DataParserUtil.getString(json, key);
    }

    public static String toJson(Object object) {
        return DataParserUtil.toJson(object);
    }

    /**
     * The answer's returncode and message, and its body read as type. Text that is not JSON
     * throws, so the caller reports a parse error.
     */
    public static <T> ApiResult<T> parseResult(String json, Type type) {
        JSONObject root = com.alibaba.fastjson.JSON.parseObject(json);
        if (root == null) {
            throw new IllegalArgumentException("empty response");
        }
        ApiResult<T> result = new ApiResult<>();
        result.setCode(root.getIntValue("returncode"));
        result.setMessage(root.getString("message"));
        String body = root.getString("body");
        if (body != null) {
            result.setData(DataParserUtil.<T>fromJson(body, type));
        }
        return result;
    }
}
