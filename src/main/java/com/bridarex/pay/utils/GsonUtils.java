/*
 * Wraps Gson parsing so that malformed JSON gives back null instead of throwing.
 */
package com.bridarex.pay.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Gson工具类
 */
public final class GsonUtils {

    private GsonUtils() {

    }


    /**
     * 解析json
     */
    public static <T> T parseJSON(String jsonString, Class<T> tClass) {
        T t = null;
        try {
            Gson g = new Gson();
            t = g.fromJson(jsonString, tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 解析jsonArray
     */
    public static <T> T parseJSONArray(String jsonString, Type type) {
        // The Type form covers generic targets such as lists, which a Class cannot describe; on
        // JsonSyntaxException the trace is printed and null is returned.
        T t = null;
        try {
            Gson g = new Gson();
            t = g.fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }
}
