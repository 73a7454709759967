/*
 * Turns a Gson JsonObject into an instance of the given class by writing it out as JSON text and
 * reading that text back with one shared Jackson ObjectMapper.
 */
package com.bridarex.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

public class JsonConverter {

    /**
     * Created on first use by getMapper and then reused by every fromJson call.
     */
    private static ObjectMapper mapper;

    /**
     * Synchronized so that two threads calling at once cannot each build and configure their own
     * mapper.
     */
    private static synchronized ObjectMapper getMapper() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            // Lets JSON fields that have no matching property in the target class be skipped, so
            // they do not abort the read.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

    /**
     * Any failure, including a null body, is caught here: the stack trace is printed and null is
     * returned, so callers must check for null.
     */
    public static <T> T fromJson(JsonObject body, Class<T> clz) {
        T obj = null;
        try {
            obj = getMapper().readValue(body.toString(), clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
