/*
 * Keeps a local table of content items (id, type and author id), each stamped with the current
 * user, baby, school, student, identity, display name and picture. It can read back the keys
 * already stored for the current user and trim the table. One lazily created instance owns a
 * greenDAO DAO on upload.db, and every public method is synchronized on it, so calls run one at a
 * time. Each method catches any Exception, prints it and falls back to a default: no insert, an
 * empty map, 0 or 0L. The count, first-id and delete methods act on the whole table, not just the
 * current user's rows.
 */
package com.bridarex.parent.schoolyard.db;

import com.bridarex.db2.AppDaoMaster;
import com.bridarex.parent.schoolyard.bean.ContentListBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.Core;

import ixravan.CacheUploadDataDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CacheUploadManager {

    private CacheUploadDataDao cacheUploadDao;

    private CacheUploadManager() {
        // Opens upload.db for writing through UploadOpenHelper, whose createAllTables defines this
        // table and the UploadData one.
        UploadOpenHelper helper = new UploadOpenHelper(Core.getContext());
        AppDaoMaster daoMaster = new AppDaoMaster(helper.getWritableDb());
        cacheUploadDao = new CacheUploadDataDao(daoMaster.createDaoForSession(CacheUploadDataDao.class));
    }

    /**
     * The JVM builds INSTANCE once, on the first getInstance call and under its class
     * initialization lock, so no extra locking is needed here.
     */
    private static class InstanceHolder {
        private static final CacheUploadManager INSTANCE = new CacheUploadManager();
    }

    public static CacheUploadManager getInstance() {
        return CacheUploadManager.InstanceHolder.INSTANCE;
    }

    /**
     * 保存列表
     *
     * @param contentList
     */
    public synchronized void saveContentList(ArrayList<ContentListBean> contentList) {
        if (null == contentList || contentList.isEmpty()) {
            return;
        }
        try {
            if (null != cacheUploadDao) {
                ArrayList<CacheUploadData> list = new ArrayList<>();
                for (ContentListBean contentItem : contentList
                        ) {
                    if (null != contentItem) {
                        CacheUploadData cacheUploadData = new CacheUploadData();
                        // User details are read again for every item. If getUserInfo or
                        // getCurrentBaby returns null, the NullPointerException is caught below
                        // before insertInTx runs, so the whole batch is dropped.
                        cacheUploadData.setUserId(UserManager.getInstance().getUserInfo().getUserid());
                        cacheUploadData.setBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
                        cacheUploadData.setSchoolId(UserManager.getInstance().getCurrentBaby().getSchoolid());
                        cacheUploadData.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
                        cacheUploadData.setUserType(UserManager.getInstance().getDefaultIdentity());
                        cacheUploadData.setUserName(UserInfoUtils.getTrueNameWithRelation());
                        cacheUploadData.setUserPic(UserManager.getInstance().getPictureUrl());

                        cacheUploadData.setContentId(contentItem.getContentId());
                        cacheUploadData.setContentType(contentItem.getContentType());
                        cacheUploadData.setContentUserId(contentItem.getContentUserId());
                        list.add(cacheUploadData);
                    }
                }
                // Inserts the collected rows in one transaction; null items add no row.
                cacheUploadDao.insertInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上传过的key
     *
     * @return
     */
    public synchronized HashMap<String, String> getUploadedKeys() {
        try {
            if (null != cacheUploadDao) {
                QueryBuilder<CacheUploadData> queryBuilder = cacheUploadDao.queryBuilder();
                String uploadDataUserid = UserManager.getInstance().getUserInfo().getUserid();
                String uploadDataBabyid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                String schoolid = UserManager.getInstance().getCurrentBaby().getSchoolid();
                // Only rows whose user, baby and school all equal the current ones are read.
                List<CacheUploadData> list = queryBuilder.where(CacheUploadDataDao.Properties.UserId.eq(uploadDataUserid), CacheUploadDataDao.Properties.BabyId.eq(uploadDataBabyid),CacheUploadDataDao.Properties.SchoolId.eq(schoolid)).list();
                HashMap<String, String> hashMap = new HashMap<>();
                for (CacheUploadData uploadData : list
                ) {
                    // The value is always null, so the map works as a set: test containsKey, since
                    // get gives null for every key. For contentId "c9", type 7, user "u1", baby
                    // "b2" and school "s3", the key is "c9_7_u1_b2_s3", and repeated rows collapse
                    // into one key.
                    hashMap.put(uploadData.getContentId() + "_" + uploadData.getContentType() +
                            "_" + uploadDataUserid +
                            "_" + uploadDataBabyid+
                            "_" + schoolid, null);
                }
                return hashMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failure yields an empty map, so callers never receive null.
        return new HashMap<>();
    }

    /**
     * 总数，用于判断是否超过上限
     * @return
     */
    public synchronized long getCount() {
        try {
            if (null != cacheUploadDao) {
                QueryBuilder<CacheUploadData> queryBuilder = cacheUploadDao.queryBuilder();
                // Counts every row, for all users.
                return queryBuilder.count();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取，用于判断是否超过上限时，删除前几个
     *
     * @return
     */
    public synchronized Long getFirstId() {
        try {
            if (null != cacheUploadDao) {
                QueryBuilder<CacheUploadData> queryBuilder = cacheUploadDao.queryBuilder();
                // No orderBy is set, so the row is simply the first one the query yields, not a
                // checked minimum id.
                List<CacheUploadData> list = queryBuilder.limit(1).list();
                if (null != list && list.size() != 0) {
                    return list.get(0).getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0L marks an empty table or a failure; deleteRange treats a fromId of 0 as nothing to do.
        return 0L;
    }

    /**
     * 删除，用于判断是否超过上限时，删除前几个
     *
     * @param deleteCount
     */
    public synchronized void deleteFirst(long deleteCount) {
        try {
            // Zero or a negative count deletes nothing.
            if (deleteCount <= 0) {
                return;
            }
            if (null != cacheUploadDao) {
                QueryBuilder<CacheUploadData> queryBuilder = cacheUploadDao.queryBuilder();
                // The long count is clamped to the int range that limit takes; for example
                // 5000000000 becomes 2147483647.
                List<CacheUploadData> list = queryBuilder.limit((int) Math.min(deleteCount, Integer.MAX_VALUE)).list();
                if (null != list && list.size() != 0) {
                    // The first deleteCount rows that exist, so gaps left by earlier deletes are
                    // skipped.
                    cacheUploadDao.deleteInTx(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据自增id删除
     * @param fromId
     * @param deleteCount
     */
    public synchronized void deleteRange(long fromId,long deleteCount) {
        try {
            // A zero count, or a zero fromId such as getFirstId's fallback, deletes nothing; a
            // negative count leaves ids empty below.
            if (0 == deleteCount || 0 == fromId) {
                return;
            }
            if (null != cacheUploadDao) {
                ArrayList<Long> ids = new ArrayList<>();
                // Builds consecutive keys, so fromId 10 and deleteCount 3 give 10, 11 and 12. Ids
                // with no row match nothing in the delete, so fewer rows than deleteCount may go.
                for (int i = 0; i < deleteCount; i++) {
                    ids.add(fromId + i);
                }
                if (ids.size() > 0) {
                    cacheUploadDao.deleteByKeyInTx(ids);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the given records in one transaction, matched by their keys.
     */
    public synchronized void saveRecords(List<CacheUploadData> mRecordsForUpload) {
        try {
            if (null != cacheUploadDao) {
                cacheUploadDao.deleteInTx(mRecordsForUpload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table for every user, not only the current one.
     */
    public synchronized void clearAll() {
        try {
            if (null != cacheUploadDao) {
                cacheUploadDao.deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
