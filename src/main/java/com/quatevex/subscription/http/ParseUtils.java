/*
 * Converts a Gson JsonObject into a typed object by writing it back to text and reading that text
 * with one lazily built Jackson mapper, which ignores unknown properties.
 */
package com.quatevex.subscription.http;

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
		// Stays null when reading fails, so callers get null rather than an exception.
		T obj = null;
		try {
			obj = getMapper().readValue(body.toString(), valueType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
