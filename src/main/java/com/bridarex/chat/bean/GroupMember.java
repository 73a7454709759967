/*
 * Models one group chat member and moves it between storage, network and display forms. Factories
 * build it from a database cursor, from explicit parent or teacher values, from a server member
 * bean, or from a selection Member. generateValues writes it back as fixed columns plus one JSON
 * text column whose keys match the ones parse reads. Display helpers derive a label, a default
 * avatar and a role name from role and type. Fields such as fullName, sort, headId, count,
 * sexIsMan and the list-layout flags are never written by generateValues, so they do not survive a
 * storage round trip.
 */
package com.bridarex.chat.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.chat.db.dao.IMDataStore.GroupMemberColumns;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.im.chat.bean.GroupMemberBean;
import com.bridarex.utils.AvatarResolver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 群成员bean
 */
public class GroupMember implements Serializable {

    /**
     * Each constant repeats one three-bit pattern at shifts 0, 4 and 8. leaderManager is 001 in
     * each group (273), leader is 010 (546) and teacher is 100 (1092). teacherManager, parent and
     * service are bitwise ORs of two of these; for example teacherManager = 273 | 546 = 819.
     */
    public interface Sort{
        int leaderManager = 1<<8 | 1<<4 | 1;
        int leader = 1<<9 | 1<<5 | 1<<1;
        int teacherManager = 1<<9 | 1<<8 | 1<<5 | 1<<4 | 1<<1 | 1;
        int teacher = 1<<10 | 1<<6 | 1<<2;
        int parent = 1<<10 | 1<<8 | 1<<6 | 1<<4 | 1<<2 | 1;
        int service = 1<<10 | 1<<9 | 1<<6 | 1<<5 | 1<<2 | 1<<1;
    }

    /**
     * Values stored in role. isParent, isTeacher and isLeader compare against them, and the
     * factories that set a literal 1, 2 or 3 rely on these same values. A role of 0 matches none
     * of them.
     */
    public interface Role{
        int parent = 1;
        int teacher = 2;
        int leader = 3;
    }

    /**
     * Values for grouprole. Only groupowner is tested here, by isGroupMaster.
     */
    public interface GroupRole{
        int ordinary = 0;
        int manager = 1;
        int groupowner = 2;
    }

    /**
     * String codes that isFirstOrSecondLevel compares against contactstype, not against the int
     * field parentlevel.
     */
    public interface ParentLevel{
        String firstLevel = "1";
        String secondLevel = "2";
        String other = "3";
    }

    /**
     * getDefaultHead swaps in the add or delete icon for 1 and 2. isAddOrDel treats any non-zero
     * value as such an entry.
     */
    private int type;//为0,则是正常成员;1,添加该成员;2,删除该成员
    /**
     * 群id
     */
    private String sdkGroupId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * imaccountid IM账号id
     */
    private String imaccount;
    /**
     * imtype  IM服务商
     */
    private String imtype;
    /**
     * 名字
     */
    private String name;
    /**
     * 职位
     */
    private String jobname;
    /**
     * 头像
     */
    private String headerUrl;
    /**
     * 身份： 1 parent, 2 teacher, 3 leader
     */
    private int role;
    /**
     * 性别 male|female
     */
    private String gender;
    /**
     * 昵称
     */
    private String callName;
    /**
     * 家庭关系
     */
    private String familyrelation;
    /**
     * 群主为2，管理员为1，普通成员为0
     */
    private int grouprole;
    /**
     * 一二级家长 1 一级家长， 2 二级家长,3是其他
     */
    private int parentlevel;
    /**
     * 所属老人名字；
     */
    private String parentname;
    /**
     * 全称，非缓存字段
     */
    private String fullName;
    private long headId;

    /**
     * 关联学生的ID
     */
    private String studentId;
    /**
     * 父母关系
     */
    private String relationname;
    /**
     * isFirstOrSecondLevel compares this with the ParentLevel codes "1" and "2".
     */
    private String contactstype;
    /**
     * 排序值(该值不用于数据库查询)
     */
    private int sort;
    /**
     * Set by getClassMember and generateGroupChat independently of gender. parse never sets it and
     * generateValues stores only gender, so this flag is not persisted.
     */
    private boolean sexIsMan;
    //是否增加群成员
    private boolean addMember;
    /**
     * 角色在成员表中第一个还是最后一个
     */
    private boolean isLaseItemForRole;
    /**
     * 成员头像旁的标签数字
     */
    private int count;


    /**
     * Rebuilds a member from one row: the id columns are read directly and the rest is unpacked
     * from the JSON in the member-data column. Any failure, such as a null or malformed JSON
     * string, is logged and yields null, so callers must check the result. Missing JSON keys
     * become "" for strings and 0 for ints, so an absent role reads as 0 and matches no Role.
     */
    public static GroupMember parse(Cursor cursor, GroupMemberColumns columns){
        GroupMember groupMember;

        try {
            groupMember = new GroupMember();
            groupMember.setSdkGroupId(cursor.getString(columns.sdkGroupIdIndex));
            groupMember.setUserId(cursor.getString(columns.userIdIndex));
            groupMember.setImaccount(cursor.getString(columns.imAccountIndex));
            groupMember.setImtype(cursor.getString(columns.imTypeIndex));
            groupMember.setStudentId(cursor.getString(columns.studentIdIndex));

            String memberData = cursor.getString(columns.memDataIndex);
            JSONObject jsonObject = new JSONObject(memberData);
            groupMember.setName(jsonObject.optString("name"));
            groupMember.setJobname(jsonObject.optString("jobname"));
            groupMember.setHeaderUrl(jsonObject.optString("headerUrl"));
            groupMember.setRole(jsonObject.optInt("role"));
            groupMember.setCallName(jsonObject.optString("callName"));
            // A sex of 0, or a missing one, maps to "female"; any other number maps to "male".
            // This mirrors generateValues, which writes 0 only for "female".
            groupMember.setGender(jsonObject.optInt("sex", 0) == 0 ? "female" : "male");
            groupMember.setFamilyrelation(jsonObject.optString("familyrelation"));
            groupMember.setRelationname(jsonObject.optString("relationname"));
            groupMember.setGrouprole(jsonObject.optInt("grouprole"));
            groupMember.setParentlevel(jsonObject.optInt("parentlevel"));
            groupMember.setParentname(jsonObject.optString("parentname"));
            groupMember.setContactstype(jsonObject.optString("contactstype"));
        } catch (Exception e) {
            e.printStackTrace();
            groupMember = null;
        }

        return groupMember;
    }



    /**
     * Builds a parent member (role 1, Role.parent) from explicit values. The name is xueSengName,
     * falling back to babyNiknName when xueSengName is null or empty, while callName always gets
     * babyNiknName. imtype, grouprole and studentId are left unset.
     */
    public static GroupMember generateParent(String userId,String imAccountId,String sdkGroudId,String xueSengName,String babyNiknName,String headUrl
            ,String fanliyrelation,String relationname,String contactstype,String parentname){
        GroupMember groupMember = new GroupMember();
        groupMember.setSdkGroupId(sdkGroudId);
        groupMember.setUserId(userId);
        groupMember.setImaccount(imAccountId);
        groupMember.setCallName(babyNiknName);
        if (TextUtils.isEmpty(xueSengName)){
            groupMember.setName(babyNiknName);
        }else{
            groupMember.setName(xueSengName);
        }
        groupMember.setHeaderUrl(headUrl);
        groupMember.setRole(1);
        groupMember.setFamilyrelation(fanliyrelation);
        groupMember.setRelationname(relationname);
        groupMember.setContactstype(contactstype);
        groupMember.setParentname(parentname);
        return groupMember;
    }

    /**
     * Builds a teacher, or a leader when isleader is true, with gender taken as given. callName,
     * the relation fields and studentId stay unset.
     */
    public static GroupMember generateTeacher(String userId,String imAccountId,String sdkGroudId,String name,String headUrl
            ,boolean isleader,String jobname,String gender){
        GroupMember groupMember = new GroupMember();
        groupMember.setSdkGroupId(sdkGroudId);
        groupMember.setUserId(userId);
        groupMember.setImaccount(imAccountId);
        groupMember.setName(name);
        groupMember.setJobname(jobname);
        groupMember.setHeaderUrl(headUrl);
        if (isleader){
            groupMember.setRole(Role.leader);
        }else{
            groupMember.setRole(Role.teacher);
        }
        groupMember.setGender(gender);
        return groupMember;
    }


    /**
     * Builds a member from roster values and chooses the role from the usertype text. "parent"
     * fills the relation fields and sets role 1; "teacher" and "leader" set role 2 or 3 with
     * jobname; any other text leaves role 0. A null usertype throws NullPointerException, which is
     * not caught here. For parents, both callName and familyrelation get babyniknname. Only
     * sexIsMan is set, not gender, so generateValues later stores sex 1.
     */
    public static GroupMember getClassMember(String sdkGroupId,String userId,String imAccountId,String name,String headUrl
            ,String usertype,boolean isMan,String jobname,String babyniknname,String studentId,String relationName,String contactsStype,String parentname){
        GroupMember groupMember = new GroupMember();
        groupMember.setSdkGroupId(sdkGroupId);
        groupMember.setUserId(userId);
        groupMember.setImaccount(imAccountId);
        groupMember.setName(name);
        groupMember.setHeaderUrl(headUrl);
        groupMember.setSexIsMan(isMan);
        groupMember.setStudentId(studentId);
        if (usertype.equals("parent")){
            groupMember.setCallName(babyniknname);
            groupMember.setFamilyrelation(babyniknname);
            groupMember.setRelationname(relationName);
            groupMember.setRole(1);
            groupMember.setContactstype(contactsStype);
            groupMember.setParentname(parentname);
        }else if (usertype.equals("teacher")){
            groupMember.setRole(2);
            groupMember.setJobname(jobname);
        }else if (usertype.equals("leader")){
            groupMember.setRole(3);
            groupMember.setJobname(jobname);
        }
        return groupMember;
    }

    /**
     * Converts one server member entry, mapping usertype the same way as getClassMember and also
     * copying grouprole and parentlevel. A null sex or usertype makes its equals call throw, and
     * the catch turns that into a null result, so callers must check for null.
     */
    public static GroupMember generateGroupChat(String sdkGroudId, GroupMemberBean.MembersBean bean){
        GroupMember groupMember;
        try {
            groupMember = new GroupMember();
            groupMember.setSdkGroupId(sdkGroudId);
            groupMember.setUserId(bean.getUserid());
            groupMember.setImaccount(bean.getImaccountid());
            groupMember.setName(bean.getUsername());
            groupMember.setHeaderUrl(bean.getUserpic());
            groupMember.setSexIsMan(bean.getSex().equals("male"));
            groupMember.setStudentId(bean.getStudentid());
            groupMember.setGrouprole(bean.getGrouprole());
            groupMember.setParentlevel(bean.getParentlevel());
            String usertype = bean.getUsertype();
            if (usertype.equals("parent")){
                // For a parent, callName is the relation name, so getMemberName later yields the
                // name followed by that relation.
                groupMember.setCallName(bean.getRelationname());
                groupMember.setRelationname(bean.getRelationname());
                groupMember.setFamilyrelation(bean.getFamilyrelation());
                groupMember.setParentname(bean.getParentname());
                groupMember.setRole(1);
            }else if (usertype.equals("teacher")){
                groupMember.setRole(2);
                groupMember.setJobname(bean.getJobname());
            }else if (usertype.equals("leader")){
                groupMember.setRole(3);
                groupMember.setJobname(bean.getJobname());
            }
        } catch (Exception e) {
            e.printStackTrace();
            groupMember = null;
        }
        return groupMember;
    }

    /**
     * Builds a parent-role member from a selection entry, taking the parent's id, IM account and
     * picture but the student's name. Unlike the other catching factories, an exception is only
     * logged: the partly filled object is still returned and the result is never null. sdkGroupId
     * is left unset.
     */
    public static GroupMember fromMember(Member member) {
        GroupMember groupMember = new GroupMember();
        try {
            groupMember.setRole(1);
            groupMember.setFamilyrelation(member.getFamilyrelation());
            groupMember.setRelationname(member.getRelationname());
            groupMember.setHeaderUrl(member.getParentpic());
            groupMember.setImaccount(member.getParentimaccountid());
            groupMember.setUserId(member.getParentid());
            groupMember.setStudentId(member.getStudentid());
            groupMember.setName(member.getStudentname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupMember;
    }

    public String getContactstype() {
        return contactstype;
    }

    public void setContactstype(String contactstype) {
        this.contactstype = contactstype;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAddMember() {
        return addMember;
    }

    public void setAddMember(boolean addMember) {
        this.addMember = addMember;
    }

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public String getSdkGroupId() {
        return sdkGroupId;
    }

    public void setSdkGroupId(String sdkGroupId) {
        this.sdkGroupId = sdkGroupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getImtype() {
        return imtype;
    }

    public void setImtype(String imtype) {
        this.imtype = imtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * True only when contactstype is exactly "1" or "2"; null or "3" gives false.
     */
    public boolean isFirstOrSecondLevel(){
        return ParentLevel.firstLevel.equals(getContactstype()) || ParentLevel.secondLevel.equals(getContactstype());
    }

    public boolean isLeader() {
        return role == Role.leader;
    }

    public boolean isParent() {
        return role == Role.parent;
    }

    public boolean isTeacher() {
        return role == Role.teacher;
    }

    public boolean isGroupMaster(){
        return  grouprole == GroupRole.groupowner;
    }

    /**
     * Any non-zero type, 1 for add or 2 for delete, marks an action entry rather than a normal
     * member (type 0).
     */
    public boolean isAddOrDel(){
        return type != 0;
    }

    public boolean sexIsMan() {
        return sexIsMan;
    }


    /**
     * Never returns null: a null or empty studentId becomes "", and that is also what
     * generateValues stores.
     */
    public String getStudentId() {
        return TextUtils.isEmpty(studentId) ? "" : studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getGrouprole() {
        return grouprole;
    }

    public void setGrouprole(int grouprole) {
        this.grouprole = grouprole;
    }

    public int getParentlevel() {
        return parentlevel;
    }

    public void setParentlevel(int parentlevel) {
        this.parentlevel = parentlevel;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getHeadId() {
        return headId;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    public boolean isLaseItemForRole() {
        return isLaseItemForRole;
    }

    public void setLaseItemForRole(boolean laseItemForRole) {
        isLaseItemForRole = laseItemForRole;
    }

    public boolean isSexIsMan() {
        return sexIsMan;
    }

    public void setSexIsMan(boolean sexIsMan) {
        this.sexIsMan = sexIsMan;
    }

    /**
     * Flattens the member into one row: id columns, plus the JSON text under memdata using the
     * same keys parse reads back. imtype comes from the argument, not from the imtype field. On
     * any exception the result is null. A null gender is written as sex 1 and is read back by
     * parse as "male".
     */
    public ContentValues generateValues(int imType){
        ContentValues cv;
        try {
            cv = new ContentValues();
            cv.put("sdkgroupid", getSdkGroupId());
            cv.put("imaccount", getImaccount());
            cv.put("imtype", imType);
            cv.put("userid", getUserId());
            cv.put("studentid", getStudentId());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", getName());
            jsonObject.put("jobname", getJobname());
            jsonObject.put("headerUrl", getHeaderUrl());
            jsonObject.put("role", getRole());
            jsonObject.put("callName", getCallName());
            jsonObject.put("sex", "female".equals(getGender()) ? 0 : 1);
            jsonObject.put("familyrelation", getFamilyrelation());
            jsonObject.put("relationname", getRelationname());
            jsonObject.put("grouprole", getGrouprole());
            jsonObject.put("parentlevel", getParentlevel());
            jsonObject.put("parentname", getParentname());
            jsonObject.put("contactstype", getContactstype());

            cv.put("memdata", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
            cv = null;
        }
        return cv;
    }

    /**
     * Appends a suffix to the name by role: relationname for parents and jobname for teachers and
     * leaders. For example, name "Sam" with jobname "Teacher" gives "SamTeacher". Other roles get
     * the bare name. A null suffix is appended as the text "null" by Java string concatenation.
     */
    public String getMemberName() {
        String name = getName();
        if (isParent()){
            name = getName() + getRelationname();
        } else if (isTeacher()){
            name = getName() + getJobname();
        } else if (isLeader()){
            name = getName() + getJobname();
        }
        return name;
    }

    /**
     * Picks a drawable id: the generic avatar by default, a relation-based avatar from
     * AvatarResolver for parents, or fixed teacher and leader avatars. The type check runs last,
     * so add (1) and delete (2) entries show their action icons whatever the role.
     */
    public int getDefaultHead() {
        int avatarResId = R.drawable.common_avatar_moreman;

        int role = getRole();
        if (GroupMember.Role.parent == role){
            avatarResId = AvatarResolver.getAvatarResId(getFamilyrelation());
        } else if (GroupMember.Role.teacher == role){
            avatarResId = R.drawable.common_avatar_teacher;
        } else if (GroupMember.Role.leader == role){
            avatarResId = R.drawable.common_avatar_leader;
        }

        if (getType() == 1) {
            avatarResId = R.drawable.ic_member_add;
        } else if (getType() == 2) {
            avatarResId = R.drawable.ic_member_del;
        }
        return avatarResId;
    }

    /**
     * Returns the label for the role, or "" when role matches none, such as 0 after an unknown
     * usertype.
     */
    public String getRoleName() {
        String roleName = "";
        if (isParent()){
            roleName = "家长";
        } else if (isTeacher()){
            roleName = "老师";
        } else if (isLeader()){
            roleName = "园长";
        }
        return roleName;
    }
}
