/*
 * Turns a JSON object into a list of IMGroupBean entries, one for each element of its babysgroup
 * array. Nine fields are copied into each entry.
 */
package com.bridarex.chat.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetIMGroup implements KeepClass {

	private List<IMGroupBean> babysgroup;

	/**
	 * Never throws, because any exception is caught and printed and the object is still returned.
	 * A missing babysgroup array gives an empty list. A null argument or a non-object array
	 * element stops the parse before setBabysgroup, so the list stays null.
	 */
	public static RetIMGroup parse(JSONObject jsonObject) {
		RetIMGroup core = new RetIMGroup();
		IMGroupBean bean;
		JSONObject object;
		try {
			List<IMGroupBean> mGroupBeans = new ArrayList<IMGroupBean>();
			JSONArray array = jsonObject.optJSONArray("babysgroup");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					object = array.getJSONObject(i);
					bean = new IMGroupBean();
					bean.setPhygroupid(object.optString("phygroupid"));
					bean.setClassid(object.optString("classid"));
					bean.setSchoolid(object.optString("schoolid"));
					bean.setCurrentgroupid(object.optString("currentgroupid"));
					// Absent fields fall back to the opt defaults: empty strings, 0 for the
					// provider ints and 0 for the switch times.
					bean.setCurrentimprovider(object.optInt("currentimprovider"));
					bean.setCurrentswitchtime(object.optLong("currentswitchtime"));
					bean.setBeforegroupid(object.optString("beforegroupid"));
					bean.setBeforeimprovider(object.optInt("beforeimprovider"));
					bean.setBeforeswitchtime(object.optLong("beforeswitchtime"));
					mGroupBeans.add(bean);
				}

			}
			core.setBabysgroup(mGroupBeans);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return core;
	}

	public List<IMGroupBean> getBabysgroup() {
		return babysgroup;
	}

	public void setBabysgroup(List<IMGroupBean> babysgroup) {
		this.babysgroup = babysgroup;
	}
}
