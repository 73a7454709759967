package com.elraro.entity.ret;

import com.elraro.entity.HxUserParent;
import com.elraro.entity.HxUserTeacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetGroupMember extends RetMessage{
	
	private ArrayList<HxUserParent> familyinfo;
	private ArrayList<HxUserTeacher> teachersinfo;
	private int hideleader;

	public ArrayList<HxUserParent> getFamilyinfo() {
		return familyinfo;
	}
	public void setFamilyinfo(ArrayList<HxUserParent> familyinfo) {
		this.familyinfo = familyinfo;
	}
	public ArrayList<HxUserTeacher> getTeachersinfo() {
		return teachersinfo;
	}
	
	public ArrayList<HxUserTeacher> getTeachersHideLeaderIfNeed () {
		if (hideleader == 0 && teachersinfo != null) {
			ArrayList<HxUserTeacher> teachers = new ArrayList<HxUserTeacher>();
			for (HxUserTeacher t : teachersinfo) {
				if (!t.isLeader()) {
					teachers.add(t);
				}
			}
			return teachers;
		}
		
		return teachersinfo;
	}
	
	public void setTeachersinfo(ArrayList<HxUserTeacher> teachersinfo) {
		this.teachersinfo = teachersinfo;
	}
	
	public void setHideleader(int hideleader) {
		this.hideleader = hideleader;
	}
	
	public String toJsonString () {
		final String FAMILY = "family", TEACHERS = "teacher", HIDE_FLAG = "flag_hide";
		
		try {
			JSONObject json = new JSONObject();
			JSONArray family = new JSONArray();
			JSONArray teachers = new JSONArray();
			json.put(FAMILY, family);
			
			json.put(TEACHERS, teachers);
			
			json.put(HIDE_FLAG, hideleader);
			
			if (familyinfo != null) {
				for (HxUserParent f : familyinfo) {
					JSONObject j = f.toJsonObject();
					if (j != null)
						family.put(j);
				}
			}
			
			if (teachersinfo != null) {
				for (HxUserTeacher t : teachersinfo) {
					JSONObject j = t.toJsonObject();
					if (j != null)
						teachers.put(j);
				}
			}
			
			return json.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public RetGroupMember fromJsonString (String json) {
		final String FAMILY = "family", TEACHERS = "teacher", HIDE_FLAG = "flag_hide";
		
		try {
			JSONObject j = new JSONObject(json);
			
			hideleader = j.optInt(HIDE_FLAG, 0);
			
			familyinfo = new ArrayList<HxUserParent>();
			teachersinfo = new ArrayList<HxUserTeacher>();
			
			JSONArray fa = j.getJSONArray(FAMILY);
			for (int i = 0; i < fa.length(); i++) {
				HxUserParent p = new HxUserParent().fromJsonObject(fa.getJSONObject(i));
				if (p != null) {
					familyinfo.add(p);
				}
			}
			
			JSONArray te = j.getJSONArray(TEACHERS);
			for (int i = 0; i < te.length(); i++) {
				HxUserTeacher t = new HxUserTeacher().fromJsonObject(te.getJSONObject(i));
				if (t != null) {
					teachersinfo.add(t);
				}
			}
			
			return this;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
