/*
 * Static facade that forwards group member reads and writes to the IMDataStore singleton, and
 * defines the names of the member table and its columns. Members are stored and queried per SDK
 * group id and IM type.
 */
package com.bridarex.chat.db;

import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.db.dao.IMDataStore;

import java.util.ArrayList;
import java.util.List;

public class IMMemberDao {

    public interface Column {
        String USER_ID = "userid";
        String IM_ACCOUNT = "imaccount";
        String IM_TYPE = "imtype";
        String SDK_GROUP_ID = "sdkgroupid";
        String STUDENT_ID = "studentid";
        String DATA = "memdata";
    }

    /**
     * Rows are keyed by account, IM type, student id and group id together, as created in
     * IMDatabaseHelper.
     */
    public static final String TABLE_NAME = "groupmember532";

    public static void saveMembers(boolean clearBefore, String sdkGroupId, int imType, List<GroupMember> listGroupMember) {
        IMDataStore.getInstance().saveMembers(clearBefore, sdkGroupId, imType, listGroupMember);
    }

    public static ArrayList<GroupMember> getMembers(int imtype, String sdkGroupId) {
        return IMDataStore.getInstance().getMembers(imtype, sdkGroupId);
    }

    /**
     * Has no body, so stored rows stay as they are; saveMembers with clearBefore set is the call
     * that deletes a group's members.
     */
    public static void clearMembers(int imtype, String sdkGroupId) {
    }

    //查询成员
    public static GroupMember getMember(int imtype, String imAccount, String sdkGroupId) {
        return IMDataStore.getInstance().getMember(imtype, imAccount, sdkGroupId);
    }

    //保存成员
    public static void saveMember(boolean clearBefore, String sdkGroupId, int imType, GroupMember groupMember) {
        IMDataStore.getInstance().saveMember(clearBefore, sdkGroupId, imType, groupMember);
    }
}
