package com.bridarex.im.conversation;

import android.database.Cursor;

import com.bridarex.db2.AppDaoMaster;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;

import ixravan.ConversationBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConversationManager {

    private static volatile ConversationManager INSTANCE;

    private ConversationBeanDao conversationDao;

    private ConversationManager() {
        ConversationDbHelper dbHelper = new ConversationDbHelper(Core.getInstance());
        AppDaoMaster daoMaster = new AppDaoMaster(dbHelper.getWritableDb());
        this.conversationDao = new ConversationBeanDao(daoMaster.createDaoForSession(ConversationBeanDao.class));
    }

    public static ConversationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ConversationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConversationManager();
                }
            }
        }
        return INSTANCE;
    }

    private String getCurrentUserId() {
        return UserManager.getInstance().getUserInfo().getUserid();
    }


    public void insertBean(ConversationBean bean) { // 插入一个
        try {
            conversationDao.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceBean(ConversationBean bean) { // 替换
        ConversationBean conversationBean = findConversation(bean.getStudentId(), bean.getConversationType(), bean.getConversationId());
        if (conversationBean != null) {
            bean.setId(conversationBean.getId());
        }
        conversationDao.save(bean);
    }

    public void insertAll(List<ConversationBean> list) {
        if (!ChatUtils.isEmpty(list)) {
            for (ConversationBean conversationBean : list) {
                replaceBean(conversationBean);
            }
        }
    }

    public void replaceAll(List<ConversationBean> list) {
        try {
            if (!ChatUtils.isEmpty(list)) {

                String studentId = UserManager.getInstance().getCurrentBaby().getStudentid();
                String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
                String userId = UserManager.getInstance().getUserInfo().getUserid();
                conversationDao.queryBuilder()
                        .where(ConversationBeanDao.Properties.StudentId.eq(
                                studentId), new WhereCondition[0])
                        .where(ConversationBeanDao.Properties.SchoolId.eq(
                                schoolId), new WhereCondition[0])
                        .where(ConversationBeanDao.Properties.UserId.eq(
                                userId), new WhereCondition[0])
                        .buildDelete().executeDeleteWithoutDetachingEntities();

                conversationDao.insertInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ConversationBean> listVisible(String studentId) {
        QueryBuilder<ConversationBean> qs = conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(
                        UserManager.getInstance().getUserInfo().getUserid()), new WhereCondition[]{ConversationBeanDao.Properties.StudentId.eq(
                        studentId)});
        qs.where(ConversationBeanDao.Properties.Delete.eq(false), new WhereCondition[0]);
        return qs.list();
    }

    public ConversationBean findFamilyConversation(String studentId){
        QueryBuilder<ConversationBean> qs = conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(
                        UserManager.getInstance().getUserInfo().getUserid()), new WhereCondition[]{ConversationBeanDao.Properties.StudentId.eq(
                        studentId)});
        qs.where(ConversationBeanDao.Properties.ConversationType.eq(ConversationType.FamilyGroup), new WhereCondition[0]);

        List<ConversationBean> list = qs.list();
        return ChatUtils.isEmpty(list) ? null : list.get(0);
    }

    public List<ConversationBean> searchByPrefix(String prefix) {
        prefix = prefix + "%";
        QueryBuilder<ConversationBean> qs = conversationDao.queryBuilder();
        qs.where(ConversationBeanDao.Properties.UserId.eq(getCurrentUserId()),
                qs.or(
                        ConversationBeanDao.Properties.Name.like(prefix),
                        ConversationBeanDao.Properties.Letter.like(prefix)));
        return qs.list();
    }

    public void deleteBean(ConversationBean bean) { // 删除一个
        conversationDao.delete(bean);
    }

    public void deleteByType(String currentBabyId, @ConversationType int conversationType) { // 根据类型删除
        conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(currentBabyId), new WhereCondition[0])
                .where(ConversationBeanDao.Properties.ConversationType.eq(conversationType), new WhereCondition[0])
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteById(String currentBabyId, String conversationId) { // 根据id删除
        conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(currentBabyId), new WhereCondition[0])
                .where(ConversationBeanDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0])
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public ConversationBean findConversation(String currentBabyId, @ConversationType int conversationType, String conversationId) {
        return conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.StudentId.eq(currentBabyId), new WhereCondition[0])
                .where(ConversationBeanDao.Properties.ConversationType.eq(conversationType), new WhereCondition[0])
                .where(ConversationBeanDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0])
                .unique();
    }

    public ConversationBean findFirstByIds(String currentBabyId, String conversationId) {
        ConversationBean conversationBean = null;
        try {
            List<ConversationBean> conversationBeans = conversationDao.queryBuilder()
                    .where(ConversationBeanDao.Properties.StudentId.eq(currentBabyId), new WhereCondition[0])
                    .where(ConversationBeanDao.Properties.ConversationId.eq(conversationId), new WhereCondition[0])
                    .list();
            conversationBean = ChatUtils.isEmpty(conversationBeans) ? null : conversationBeans.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conversationBean;
    }

    public int countUnread(String schoolId) { // 未读数
        int unreadCount = 0;
        try {
            String sqlCount = "" + ConversationBeanDao.Properties.UnreadCount.columnName + ") FROM CONVERSATION_BEAN T WHERE "
                    + ConversationBeanDao.Properties.UserId.columnName + " = ? AND "
                    + "T." + "'" + ConversationBeanDao.Properties.Delete.columnName + "' = 0 AND "
                    + ConversationBeanDao.Properties.UnreadCount.columnName + " > 0"
                    + buildSchoolFilter();
            Cursor cursor = conversationDao.getDatabase().rawQuery(sqlCount,
                    new String[]{String.valueOf(getCurrentUserId()), String.valueOf(schoolId)});
            cursor.moveToFirst();
            unreadCount = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unreadCount <= 0) {
            try {
                String sqlCount = "" + ConversationBeanDao.Properties.UserId.columnName
                        + " = ? AND "
                        + "T." + "'" + ConversationBeanDao.Properties.Delete.columnName + "' = 0 AND "
                        + ConversationBeanDao.Properties.UnreadCount.columnName + " < 0";
                Cursor cursor = conversationDao.getDatabase().rawQuery(sqlCount,
                        new String[]{String.valueOf(getCurrentUserId())});
                cursor.moveToFirst();
                unreadCount = cursor.getInt(0) > 0 ? -1 : 0;
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unreadCount;
    }

    public void markAllRead(String schoolId) {
        String sql = ""
                + ConversationBeanDao.Properties.UnreadCount.columnName + " = 0 WHERE "
                + ConversationBeanDao.Properties.UserId.columnName + " = ?"
                + buildSchoolFilter();
        conversationDao.getDatabase().execSQL(sql,
                new Object[]{String.valueOf(getCurrentUserId()), String.valueOf(schoolId)});
    }

    // 学校条件，学校ID通过绑定参数传入
    private String buildSchoolFilter() {
        String col = ConversationBeanDao.Properties.SchoolId.columnName;
        return " AND (" + col + " IS NULL OR " + col
                + "" + col + " = ?"
                + ")";
    }

    public void deleteBySchool(String currentUserId, String schoolId) {  //删除切换的用户，该用户在该学校的消息
        conversationDao.queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(currentUserId), new WhereCondition[0])
                .where(ConversationBeanDao.Properties.SchoolId.eq(schoolId), new WhereCondition[0])
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
