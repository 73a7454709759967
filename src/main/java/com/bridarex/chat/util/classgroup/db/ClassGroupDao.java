/*
 * A thin data-access layer for the class-group table. Each method forwards to the
 * ClassGroupDatabase singleton, which owns the SQLite access, while this class holds the table and
 * column names that the database and its open helper build their SQL from. The id naming is split:
 * the groupId column stores ClassGroup.getPhyGroupId and the sdkGroupId column stores
 * ClassGroup.getGroupId. The update and mark methods therefore match on the former, while the
 * replace, delete, icon, change-time and find-by-sdk methods match on the latter.
 */
package com.bridarex.chat.util.classgroup.db;

import com.bridarex.chat.util.classgroup.bean.ClassGroup;

import java.util.ArrayList;
import java.util.Map;

public class ClassGroupDao {
    public static final String TABLE_NAME = "tbClassGroup";
    /**
     * These column names serve alike as the create statement's column names, as ContentValues keys
     * and as cursor lookup names.
     */
    interface Column {
        String studentId = "studentId"; // 家长在此班级关联的studentId
        String classId = "classId"; // 家长在此班级的classId
        String groupId = "groupId"; // 当前班级的groupId
        String sdkGroupId = "sdkGroupId";
        String enable = "enable"; // 是否生效
        String joined = "joined"; // 是否已经入群
        String changeTime = "changeTime"; // 变更时间
        String groupName = "groupName"; // 群名称
        String groupIcon = "groupIcon"; // 群头像
        String notifyMode = "notifyMode"; // 提醒方式
    }

    public void replaceAll(ArrayList<ClassGroup> classGroupList) {
        saveAll(classGroupList, true);
    }

    public void addAll(ArrayList<ClassGroup> classGroupList) {
        saveAll(classGroupList, false);
    }
    private void saveAll(ArrayList<ClassGroup> classGroupList, boolean clearOld) {
        // Because && binds tighter than ||, a clearOld of true always reaches the database, even
        // with a null or empty list, so replaceAll(null) empties the table. With clearOld false, a
        // null or empty list does nothing.
        if (clearOld || classGroupList != null && !classGroupList.isEmpty()) {
            ClassGroupDatabase.getInstance().saveAll(classGroupList, clearOld);
        }
    }

    public Map<String, ClassGroup> getAll() {
        return ClassGroupDatabase.getInstance().loadAll();
    }

    public ClassGroup findByStudentId(String studentId) {
        return ClassGroupDatabase.getInstance().findByStudentId(studentId);
    }

    public boolean updateEnable(String groupId, boolean enable) {
        return ClassGroupDatabase.getInstance().updateEnable(groupId, enable);
    }

    public boolean markJoined(String groupId) {
        return ClassGroupDatabase.getInstance().markJoined(groupId);
    }

    public boolean updateGroupName(String groupId, String groupName) {
        return ClassGroupDatabase.getInstance().updateGroupName(groupId, groupName);
    }

    public boolean updateNotifyMode(String groupId, boolean notifyMode) {
        return ClassGroupDatabase.getInstance().updateNotifyMode(groupId, notifyMode);
    }

    public void replaceBySdkGroupId(String sdkGroupId, ArrayList<ClassGroup> classGroupList){
        ClassGroupDatabase.getInstance().replaceBySdkGroupId(sdkGroupId, classGroupList);
    }

    public long getChangeTime(String sdkGroupId) {
        return ClassGroupDatabase.getInstance().getChangeTime(sdkGroupId);
    }

    public void deleteBySdkGroupId(String sdkGroupId) {
        ClassGroupDatabase.getInstance().deleteBySdkGroupId(sdkGroupId);
    }

    public String getGroupIcon(String sdkGroupId) {
        return ClassGroupDatabase.getInstance().getGroupIcon(sdkGroupId);
    }

    public ClassGroup findBySdkGroupId(String sdkGroupId) {
        return ClassGroupDatabase.getInstance().findBySdkGroupId(sdkGroupId);
    }
}
