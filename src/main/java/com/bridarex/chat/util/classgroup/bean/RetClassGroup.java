/*
 * Turns a JSON response body into a RetClassGroup whose list holds one ClassGroup per usable entry
 * of its "classgroups" array, with each entry decoded by ClassGroup.fromJson.
 */
package com.bridarex.chat.util.classgroup.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetClassGroup {

    private ArrayList<ClassGroup> groupData;

    /**
     * Returns an empty list, not null, when the array is absent, and skips entries that fromJson
     * turns into null; any exception, including one from a null body, makes the whole result null
     * rather than partial.
     */
    public static RetClassGroup parse(JSONObject body) {
        RetClassGroup celebrityBrokerList = null;
        try {
            celebrityBrokerList = new RetClassGroup();
            ArrayList<ClassGroup> groupData = new ArrayList<>();
            celebrityBrokerList.setGroupData(groupData);
            JSONArray jsonArray = body.optJSONArray("classgroups");
            if (jsonArray != null) {
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    ClassGroup classGroup = ClassGroup.fromJson(jsonItem);
                    if (classGroup != null) {
                        groupData.add(classGroup);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            celebrityBrokerList = null;
        }
        return celebrityBrokerList;
    }

    public ArrayList<ClassGroup> getGroupData() {
        return groupData;
    }

    public void setGroupData(ArrayList<ClassGroup> groupData) {
        this.groupData = groupData;
    }
}
