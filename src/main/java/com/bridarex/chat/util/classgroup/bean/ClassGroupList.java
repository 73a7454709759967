/*
 * Turns a server reply into a list of ClassGroup objects read from its "classgroups" array. It
 * returns null only when parsing throws, and callers test for that before using the list.
 */
package com.bridarex.chat.util.classgroup.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Danh sách nhóm lớp
 */
public class ClassGroupList {
    private ArrayList<ClassGroup> classGroups;

    /**
     * Phân tích danh sách nhóm lớp từ JSON, trả về null nếu lỗi
     */
    public static ClassGroupList parse(JSONObject jsonObject) {
        try {
            ClassGroupList chatGroupList = new ClassGroupList();
            ArrayList<ClassGroup> classGroups = new ArrayList<>();
            chatGroupList.setClassGroups(classGroups);

            // An absent array leaves an empty list, not null, so a reply with no groups still
            // parses.
            JSONArray chatgroupsJa = jsonObject.optJSONArray("classgroups");
            if (chatgroupsJa != null) {
                for (int i = 0; i < chatgroupsJa.length(); i++) {
                    // Throws if an element is not a JSON object. The catch below then returns null
                    // for the whole list and drops groups already parsed.
                    JSONObject classGroupJo = chatgroupsJa.getJSONObject(i);
                    ClassGroup classGroup = ClassGroup.fromJson(classGroupJo);

                    if (classGroup != null) {
                        classGroups.add(classGroup);
                    }
                }
            }
            return chatGroupList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<ClassGroup> getClassGroups() {
        return classGroups;
    }

    public void setClassGroups(ArrayList<ClassGroup> classGroups) {
        this.classGroups = classGroups;
    }
}
