/*
 * Adds typed decoding to OkResponse: once the base exchange succeeds, Gson converts the parsed
 * body object into the class given to the constructor and keeps it in obj.
 */
package com.quatevex.subscription.http;

import android.util.Log;

import com.google.gson.Gson;

public class ObjResponse<T> extends OkResponse {

	public T obj;

	// 返回的body要转化成的类型
	private Class<T> clazz;

	public ObjResponse(Class<T> clazz) {
		this.clazz = clazz;
	}

	/**
	 * Builds an empty T through its no-arg constructor; any failure is logged and yields null.
	 */
	public T newInstance()
	{
		T ret = null;
		try {
			ret = clazz.newInstance();
		}catch (Exception e){
			Log.e("objresponse","newInstance fail:"+e.getMessage());
		}
		return ret;
	}

	@Override
	public boolean exchange() {
		boolean ret = false;
		// A Gson failure is only logged: the method still returns true, and obj keeps its earlier
		// value, null on first use.
		if (super.exchange()) {
			try {
				Gson gson = new Gson();
				obj = gson.fromJson(mBody, clazz);
			} catch (Exception e) {
				Log.e("response", "objresponse exchange exception:" + e.getMessage());
			}
			ret = true;
		}
		return ret;
	}

}
