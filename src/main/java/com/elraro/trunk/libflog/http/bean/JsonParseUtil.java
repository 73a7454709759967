/*
 * Static helpers that turn JSON into Java objects. One overload builds a RetHttpBean subclass
 * reflectively and lets it parse itself. The others delegate to fastjson and, on any failure,
 * print the stack trace and return null instead of throwing.
 */
package com.elraro.trunk.libflog.http.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class JsonParseUtil {

    /**
     * Needs a public no-argument constructor; reflection or parse failures propagate as
     * exceptions, unlike the other overloads.
     */
    public static <T extends  RetHttpBean> T parseObject(String json, Class<T> tClass) throws Exception{
        T httpBean = tClass.getConstructor().newInstance();
        httpBean.parse(json);
        return httpBean;
    }

    public static <T> T _parseObject(String json, Class<T> tClass) {
        T value = null;
        try {
            value = JSON.parseObject(json, tClass);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static <T> T parseObject(JSONObject json, Class<T> tClass) {

        T value = null;
        try {
            value = json.toJavaObject(tClass);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Serialises the array back to text and reparses it, so tClass must be mappable from a JSON
     * array.
     */
    public static <T> T parseObject(JSONArray json, Class<T> tClass) {

        T value = null;
        try {
            value = JSON.parseObject(json.toJSONString(), tClass);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static <T> T parseObject(String json, Type tClass) {

        T value = null;
        try {
            value = JSON.parseObject(json, tClass);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
