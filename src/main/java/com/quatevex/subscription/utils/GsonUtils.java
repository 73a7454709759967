/*
 * Thin Gson wrappers that turn malformed JSON into a null result instead of a thrown
 * JsonSyntaxException; each call builds a new Gson.
 */
package com.quatevex.subscription.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 工具类 - json解析
 */
public final class GsonUtils {
	/**
	 * 将json转换成实体对象
	 */
	public static <T> T parseJSON(String json, Class<T> clazz) {
		T obj = null;
		try {
			Gson gson = new Gson();
			obj = gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Json转换成List<T>
	 */
	public static <T> T parseJSONArray(String jsonArr, Type type) {
		T obj = null;
		try {
			Gson gson = new Gson();
			// Pass a TypeToken type such as new TypeToken<List<Foo>>(){}.getType() so Gson knows
			// the element class.
			obj = gson.fromJson(jsonArr, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return obj;
	}

	private GsonUtils() {};
}
