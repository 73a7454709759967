/*
 * Stores a JSON identity list under one key in a preferences-backed SPCache and parses it back
 * into IdentityType objects. The parsed list is memoized in a static field; saving new JSON clears
 * the memo so the next lookup reparses. isMale and getIdentityName search that list for an exact
 * typeid match.
 */
package com.bridarex.chat.bean;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.bean.IdentityType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CacheIdentityList {

	/**
	 * Created when the class loads; a null context makes SPCache use the application instance, so
	 * that instance must already exist.
	 */
	private static SPCache mSPCache = new SPCache(null);
	private static ArrayList<IdentityType> mIdentityList = null;

	/**
	 * 缓存身份列表
	 */
	public static void saveIdList(String josonString) {
		// Empty input is ignored, so the previously stored list stays in place.
		if (!TextUtils.isEmpty(josonString)) {
			mSPCache.record("ydIdentityList",josonString);
			mIdentityList = null;
		}

	}


	public static ArrayList<IdentityType> getIdList() {

		ArrayList<IdentityType> aMenbers = new ArrayList<IdentityType>();
		try {
			// If nothing is stored, or the stored text is not a JSON array, the parse throws and
			// the catch returns an empty list.
			JSONArray jsonArray = new JSONArray(mSPCache.loadString("ydIdentityList"));
			for (int i = 0; i < jsonArray.length(); ++i) {
				IdentityType identityType = new IdentityType();
				// A missing typeid or typename throws and ends the loop, but entries added before
				// it are still returned; sex is optional.
				identityType.setTypeid(jsonArray.getJSONObject(i).getString(
						"typeid"));
				identityType.setTypename(jsonArray.getJSONObject(i).getString(
						"typename"));
				identityType.setSex(jsonArray.getJSONObject(i).optString("sex"));
				aMenbers.add(identityType);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return aMenbers;
	}

	public static boolean isMale(String id) {

		// Defaults to male when the id is empty or not found.
		boolean isMale = true;
		// An empty parse result also triggers this, so an empty or unreadable store is reread on
		// every call.
		if (null == mIdentityList || mIdentityList.isEmpty()) {
			mIdentityList = getIdList();
		}
		if (null != mIdentityList && !TextUtils.isEmpty(id)) {

			for (IdentityType identityType : mIdentityList) {

				if (id.equals(identityType.getTypeid())) {
					// Only the exact text "male" counts; any other or missing sex gives false.
					isMale = "male".equals(identityType.getSex());
					break;
				}
			}
		}
		return isMale;
	}

	public static String getIdentityName(String id) {

		if (null == mIdentityList || mIdentityList.isEmpty()) {
			mIdentityList = getIdList();
		}
		if (null != mIdentityList && !TextUtils.isEmpty(id)) {

			for (IdentityType identityType : mIdentityList) {

				if (id.equals(identityType.getTypeid())) {
					return identityType.getTypename();
				}
			}
		}
		return "";
	}
}
