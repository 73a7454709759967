/*
 * Turns a Gson JsonObject into a typed object by printing it to JSON text and reading that text
 * with one Jackson mapper, which is built on first use and ignores unknown fields.
 */
package com.bridarex.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

public class ParseUtils {
    private static ObjectMapper mMapper;

    private static ObjectMapper getMapper() {
        if (mMapper == null) {
            mMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mMapper;
    }

    public static <T> T parse(JsonObject body, Class<T> valueType) {
        T object = null;
        try {
            // Any failure, including a null body, is printed and yields null.
            object = getMapper().readValue(body.toString(), valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
