/*
 * Maps the parsed response body onto an instance of the given class once the parent parse
 * succeeds.
 */
package com.bridarex.http;

import android.util.Log;

import com.google.gson.Gson;
import com.quatevex.common.utils.KeepClass;

public class ObjResponse<T> extends OkResponse implements KeepClass {
	public T obj;
	
	private Class<T> clazz;

	public ObjResponse(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	public T newInstance() {
		T t = null;
		try {
			// Needs an accessible no-argument constructor; on failure this logs and returns null.
			t = clazz.newInstance();
		} catch (Exception e) {
			Log.e("objresponse", "newInstance fail:" + e.getMessage());
		}
		
		return t;
	}
	
	@Override
	public boolean exchange() {
		if (super.exchange()) {
			try {
				// A mapping failure is only logged, leaving obj unchanged while exchange still
				// returns true.
				obj = new Gson().fromJson(mBody, clazz);
			} catch (Exception e) {
				Log.e("response", "objresponse exchange exception:" + e.getMessage());
			}
			return true;
		} else {
			return false;
		}
	}
}
