/*
 * Funnels all access to the BrandDBBean table through one lazily built, process-wide instance.
 * getInstance creates it on first call, and the constructor opens brand.db for writing and builds
 * the DAO once. Every data method is synchronized on that instance, so reads and writes run one at
 * a time. Each data method catches and prints its exceptions, so writes report failure as false or
 * not at all, and list methods return null. Several queries read the current user and baby from
 * UserManager at call time, so their results follow whoever is logged in.
 */
package com.bridarex.parent.home.upload.db;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;

import ixravan.BrandDBBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BrandDBManager {
    private BrandDBBeanDao brandDBBeanDao;

    /**
     * Set once and never cleared, so the Context given on the first getInstance call is the only
     * one used to open the database; later arguments are ignored.
     */
    private static BrandDBManager instance;

    /**
     * Runs outside any try block, so a failure to open the database surfaces as an exception from
     * getInstance rather than as a false or null result later.
     */
    private BrandDBManager(Context context_) {
        BrandDBHelper dbHelper = new BrandDBHelper(context_);
        com.bridarex.db2.AppDaoMaster daoMaster = new com.bridarex.db2.AppDaoMaster(dbHelper.getWritableDb());
        brandDBBeanDao = new BrandDBBeanDao(daoMaster.createDaoForSession(BrandDBBeanDao.class));
    }

    /**
     * 同步锁，保证该类线程安全
     */
    public synchronized static BrandDBManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new BrandDBManager(mContext);
        }
        return instance;
    }

    /**
     * 插入任务数据
     */
    public synchronized boolean insert(BrandDBBean brandDBBean) {
        boolean result = false;
        try {
            if (null != brandDBBeanDao) {

                // The DAO returns the new row id, and -1 is treated as failure. Constraint
                // violations throw instead and become false through the catch.
                long time = brandDBBeanDao.insert(brandDBBean);

                if (time != -1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 更新任务数据
     */
    public synchronized boolean update(BrandDBBean brandDBBean) {
        boolean result = false;
        try {
            if (null != brandDBBeanDao) {
                // insertOrReplace inserts a record whose key is not stored yet and fully
                // overwrites an existing row with the same key, so update also succeeds for new
                // records.
                long time = brandDBBeanDao.insertOrReplace(brandDBBean);
                if (time != -1) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除任务数据
     */
    public synchronized boolean delete(BrandDBBean data) {
        boolean result = false;
        try {
            if (null != brandDBBeanDao) {
                // Reports true once the DAO call returns, even when no stored row had the bean's
                // key.
                brandDBBeanDao.delete(data);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存任务数据
     */
    public synchronized boolean save(BrandDBBean brandDBBean) {
        boolean result = false;
        try {
            // A null bean or an empty taskID is rejected with false before any database work. The
            // DAO's save inserts an entity without a key and updates one that has a key.
            if (null != brandDBBeanDao && null != brandDBBean && !TextUtils.isEmpty(brandDBBean.getTaskID())) {
                brandDBBeanDao.save(brandDBBean);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    public synchronized List<BrandDBBean> listByUserId(String userId){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                // Only the user condition applies, so every task type and upload state for that
                // user comes back, ordered by createTime.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) userId));
                queryBuilder.orderAsc(BrandDBBeanDao.Properties.CreateTime);
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listPendingForCurrentUser(){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                // There is no null check here; if getUserInfo yields null, the
                // NullPointerException is caught below and the method returns null.
                String currentUid= UserManager.getInstance().getUserInfo().getUserid();
                // Conditions given together to where are joined with AND, so only the current
                // user's rows with taskType 1 remain.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) currentUid),BrandDBBeanDao.Properties.TaskType.eq(1));
                queryBuilder.orderAsc(BrandDBBeanDao.Properties.CreateTime);
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listByUserIdIfNotEmpty(String userId){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            // A null or empty userId skips the query and returns null, and unlike listByUserId the
            // result has no ordering clause.
            if (!TextUtils.isEmpty(userId) && null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) userId));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listActiveByOperaId(String operaId){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                String currentUid= UserManager.getInstance().getUserInfo().getUserid();
                String currentBabyId=UserManager.getInstance().getCurrentBaby().getBabyuid();
                // Keeps the current user's and current baby's taskType 2 rows for this operaID,
                // excluding uploadState 3. A missing user or baby throws here, which turns into a
                // null result.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) currentUid),BrandDBBeanDao.Properties.TaskType.eq(2),BrandDBBeanDao.Properties.OperaID.eq((Object) operaId),BrandDBBeanDao.Properties.UploadState.notEq(3),BrandDBBeanDao.Properties.BabyId.eq((Object) currentBabyId));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    /**
     * 获取同一个OperaId 的任务数据
     * @param operaId
     */
    public synchronized List<BrandDBBean> listCompletedByOperaId(String operaId){
        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                String currentUid= UserManager.getInstance().getUserInfo().getUserid();
                String babyID=UserManager.getInstance().getCurrentBaby().getBabyuid();
                // Same scope as listActiveByOperaId, but keeps only rows whose uploadState equals
                // 2.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) currentUid),BrandDBBeanDao.Properties.TaskType.eq(2),BrandDBBeanDao.Properties.OperaID.eq((Object) operaId),BrandDBBeanDao.Properties.BabyId.eq((Object) babyID),BrandDBBeanDao.Properties.UploadState.eq(2));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }



    public synchronized List<BrandDBBean> listIncompleteByOperaId(String operaId){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                // Unlike the neighbouring queries, a missing user or baby does not throw; the
                // value falls back to an empty string and the query still runs with it.
                String currentUid= UserManager.getInstance().getUserInfo()!=null? UserManager.getInstance().getUserInfo().getUserid():"";
                String currentBabyId=UserManager.getInstance().getCurrentBaby()!=null?UserManager.getInstance().getCurrentBaby().getBabyuid():"";
                // The two notEq conditions together leave rows whose uploadState is anything other
                // than 2 or 3.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) currentUid),BrandDBBeanDao.Properties.BabyId.eq((Object) currentBabyId),BrandDBBeanDao.Properties.TaskType.eq(2),BrandDBBeanDao.Properties.OperaID.eq((Object) operaId),BrandDBBeanDao.Properties.UploadState.notEq(2),BrandDBBeanDao.Properties.UploadState.notEq(3));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listInProgressForCurrentUser(){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                String currentUid= UserManager.getInstance().getUserInfo().getUserid();
                // There is no operaID, baby or uploadState filter, so every taskType 2 row of the
                // current user is returned, in no set order.
                queryBuilder.where(BrandDBBeanDao.Properties.UserId.eq((Object) currentUid),BrandDBBeanDao.Properties.TaskType.eq(2));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listByTaskId(String taskId){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                // taskID is not assumed unique, so a list comes back, and it is empty when nothing
                // matches.
                queryBuilder.where(BrandDBBeanDao.Properties.TaskID.eq((Object) taskId));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    public synchronized List<BrandDBBean> listByUploadState(int state){

        List<BrandDBBean> brandDBBeanList = null;

        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                queryBuilder.where(BrandDBBeanDao.Properties.UploadState.notEq(state));
                brandDBBeanList=  queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brandDBBeanList;
    }


    /**
     * 按主键删除任务数据 (the key is the task id)
     * @param brandDBBeanId
     */
    public synchronized void deleteByKey(String brandDBBeanId){
        try {
            if (null != brandDBBeanDao) {
                // Deletes with one SQL statement built from the query and leaves cached entities
                // in the DAO's identity scope attached, so beans already loaded stay in memory
                // after their rows are gone.
                brandDBBeanDao.queryBuilder().where(BrandDBBeanDao.Properties.TaskID.eq(brandDBBeanId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public synchronized void deleteByTaskFilter(String operaId,String userId,String babyId,String studentId,int uploadState){
        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();
                // All five conditions must hold. Rows for this operaID, student, baby and user are
                // removed unless their uploadState equals the given value; those rows are kept.
                queryBuilder.where(BrandDBBeanDao.Properties.StudentId.eq((Object) studentId),BrandDBBeanDao.Properties.BabyId.eq((Object) babyId),BrandDBBeanDao.Properties.UserId.eq((Object) userId),BrandDBBeanDao.Properties.OperaID.eq((Object) operaId),BrandDBBeanDao.Properties.UploadState.notEq(uploadState)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public synchronized void deleteFinishedTasks(){
        try {
            if (null != brandDBBeanDao) {
                QueryBuilder<BrandDBBean> queryBuilder = brandDBBeanDao.queryBuilder();

                // Removes every row with uploadState 3, across all users.
                queryBuilder.where(BrandDBBeanDao.Properties.UploadState.eq(3)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量删除
     * @param ids ArrayList<String>
     */
    public synchronized void deleteByKeys(ArrayList<String> ids) {
        // Returns before any query is built when there is nothing to delete, so no IN clause over
        // an empty list is produced.
        if (ids == null || ids.size() == 0) return;
        try {
            if (null != brandDBBeanDao) {
                // Matches rows by taskID rather than the numeric id, and as in deleteByKey, cached
                // entities stay attached.
                brandDBBeanDao.queryBuilder().where(BrandDBBeanDao.Properties.TaskID.in(ids)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
