/*
 * Data access for group records in the GroupBean.db database, through a GreenDao DAO built once in
 * the constructor. Most queries filter on a user id, and many also filter on studentId, groupId,
 * phyGroupId or childId together with a group type, so one database holds rows for several users
 * and children. Writes either replace a user and student's group set wholesale, replace class
 * groups one by one, or upsert single rows. Reads return the first or the unique match, or null.
 * The lookup methods catch and print exceptions, while the deletes and replaceGroupsForUser let
 * them reach the caller.
 */
package com.bridarex.im.groupmgr;

import android.text.TextUtils;

import com.bridarex.db2.AppDaoMaster;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;

import ixravan.GroupBeanDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * <p> GreenDao </p>
 *
 **/
class GroupBeanRepository {

    private GroupBeanDao groupBeanDao;

    /**
     * Opens the database through GroupDbHelper, using the Core instance as context, and builds the
     * DAO from a session; GroupManager's singleton constructs this once.
     */
    GroupBeanRepository() {
        GroupDbHelper dbHelper = new GroupDbHelper(Core.getInstance());
        AppDaoMaster daoMaster = new AppDaoMaster(dbHelper.getWritableDb());
        groupBeanDao = new GroupBeanDao(daoMaster.createDaoForSession(GroupBeanDao.class));
    }

    /**
     * Deletes every row of types 1, 3, 4 and 5 for this user and student, then bulk-inserts the
     * list in one transaction. The delete and the insert run as separate steps, so an exception
     * during the insert leaves the rows already deleted. With an empty list it only deletes, and
     * rows of any other type are kept.
     */
    public void replaceGroupsForUser(String userId, String studentId, List<GroupBean> groups) throws Exception {
        QueryBuilder<GroupBean> deleteQuery = groupBeanDao.queryBuilder();
        deleteQuery.where(GroupBeanDao.Properties.UserId.eq(userId),
                GroupBeanDao.Properties.StudentId.eq(studentId),
                deleteQuery.or(GroupBeanDao.Properties.GroupType.eq(1),
                        GroupBeanDao.Properties.GroupType.eq(3),
                        GroupBeanDao.Properties.GroupType.eq(4),
                        GroupBeanDao.Properties.GroupType.eq(5)));
        // Deleting without detaching leaves entity objects already held in the DAO's identity
        // scope in place.
        deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();

        if (!ChatUtils.isEmpty(groups)) {
            groupBeanDao.insertInTx(groups);
        }
    }

    /**
     * Type-3 beans are written one at a time: each first deletes the stored type-3 rows for its
     * user and studentId, then inserts or replaces itself, so only the last class group per user
     * and student in the list remains. For example, two type-3 beans for student S leave only the
     * second. All other types are collected and upserted together in one transaction after the
     * loop. An exception stops the loop and is printed; the writes before it stay, and the other
     * types are not written.
     */
    public void saveGroups(List<GroupBean> groups) {
        if (!ChatUtils.isEmpty(groups)) {
            try {
                List unclassGroups = new ArrayList<GroupBean>();
                for (GroupBean gb : groups) {
                    if (3 == gb.getGroupType()) {
                        QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
                        queryBuilder.where(GroupBeanDao.Properties.UserId.eq(gb.getUserId()))
                                .where(GroupBeanDao.Properties.GroupType.eq(3))
                                .where(GroupBeanDao.Properties.StudentId.eq(gb.getStudentId()));
                        List<GroupBean> gbs = queryBuilder.list();
                        if (!ChatUtils.isEmpty(gbs)) {
                            groupBeanDao.deleteInTx(gbs);  //删除本地历史班级数据
                        }
                        groupBeanDao.insertOrReplace(gb); //插入班级数据
                    } else {
                        unclassGroups.add(gb);
                    }
                }
                if (!ChatUtils.isEmpty(unclassGroups)) {
                    groupBeanDao.insertOrReplaceInTx(unclassGroups);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts by group id: when a row with this user and groupId exists, its key is copied onto
     * the bean, so save updates that row instead of adding a second one.
     */
    public void saveGroup(GroupBean groupBean) {
        GroupBean exist = findByClassId(groupBean.getUserId(), groupBean.getGroupId());
        if (exist != null) groupBean.setId(exist.getId());
        groupBeanDao.save(groupBean);
    }

    /**
     * The second argument is compared with the groupId column; the first matching row is returned,
     * or null when there is none.
     */
    public GroupBean findByClassId(String userId, String classId) {
        QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
        queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
        queryBuilder.where(GroupBeanDao.Properties.GroupId.eq(classId));

        List<GroupBean> groupBeans = queryBuilder.list();
        return groupBeans.size() > 0 ? groupBeans.get(0) : null;
    }

    /**
     * Removes this user's rows whose groupId equals the argument, the same column findByClassId
     * reads.
     */
    public void deleteByClassId(String userId, String classId) {
        QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
        queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
        queryBuilder.where(GroupBeanDao.Properties.GroupId.eq(classId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches on phyGroupId, so it removes rows by a different id from deleteByClassId.
     */
    public void deleteByGroupId(String userId, String groupId) {
        QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
        queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
        queryBuilder.where(GroupBeanDao.Properties.PhyGroupId.eq(groupId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns at once when the set or the user id is empty; otherwise it runs one groupId delete
     * per id with no shared transaction, so an exception partway through leaves the earlier
     * deletes applied.
     */
    public void deleteByClassIds(String userId, Set<String> classIds) throws Exception {
        if (ChatUtils.isEmpty(classIds) || TextUtils.isEmpty(userId)) return;

        for (String classId : classIds) {
            QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
            queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
            queryBuilder.where(GroupBeanDao.Properties.GroupId.eq(classId));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Type-5 row for this user and child; unique() throws when several rows match, and that is
     * caught here and turns into null.
     */
    public GroupBean findChildGroup(String userId, String childId) {
        GroupBean group = null;
        try {
            QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
            queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
            queryBuilder.where(GroupBeanDao.Properties.GroupType.eq(5));
            queryBuilder.where(GroupBeanDao.Properties.ChildId.eq(childId));
            group = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Type-1 row for this user and student; as with the child lookup, several matches make
     * unique() throw, which ends in null.
     */
    public GroupBean findStudentGroup(String userId, String studentId) {
        GroupBean group = null;
        try {
            QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
            queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
            queryBuilder.where(GroupBeanDao.Properties.GroupType.eq(1));
            queryBuilder.where(GroupBeanDao.Properties.StudentId.eq(studentId));

            group = queryBuilder.unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Uses list() and takes the first row, so several type-3 rows for one student still give a
     * result instead of null.
     */
    public GroupBean findClassGroup(String userId, String studentId) {
        GroupBean group = null;
        try {
            QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
            queryBuilder.where(GroupBeanDao.Properties.UserId.eq(userId));
            queryBuilder.where(GroupBeanDao.Properties.GroupType.eq(3));
            queryBuilder.where(GroupBeanDao.Properties.StudentId.eq(studentId));

            List<GroupBean> groupBeans = queryBuilder.list();
            if (!ChatUtils.isEmpty(groupBeans)){
                group = groupBeans.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * Matches each id against phyGroupId and the current child's studentId, with no user filter,
     * and keeps the first hit per id. Misses are skipped, so the result can be shorter than the
     * input. An exception ends the loop and returns what has been gathered so far.
     */
    public List<GroupBean> findGroupsByGroupIds(ArrayList<String> groupids) {
        List<GroupBean> result = new ArrayList<>();
        try {
            String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
            for (String groupId : groupids) {
                QueryBuilder<GroupBean> queryBuilder = groupBeanDao.queryBuilder();
                queryBuilder.where(GroupBeanDao.Properties.PhyGroupId.eq(groupId));
                queryBuilder.where(GroupBeanDao.Properties.StudentId.eq(studentId));
                List<GroupBean> groups = queryBuilder.list();
                if (groups != null && groups.size() > 0) {
                    result.add(groups.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
