/*
 * Stores and reads photo groups ("照片集"), individual photos, and the join rows linking them,
 * through three greenDAO DAOs that share one writable database. The DAOs are built once in a
 * process-wide singleton. insertGroups stores each group, stores its photos (reusing rows already
 * known by path) and then writes join rows, so group and photo ids must exist before relations are
 * made. getPhotoGroups reverses this path: it loads the open, not-uploaded groups of the current
 * user, resolves them through the join table to valid photos whose files still exist, keeps groups
 * with at least three, and sorts them newest first. Other public methods add single or stamp
 * photos and flip a group's closed or uploaded flag.
 */
package com.bridarex.parent.home.db;

import android.content.Context;

import com.bridarex.db2.AppDaoMaster;
import com.bridarex.parent.home.bean.GroupPhotoItemList;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.MediaFileUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;

import ixravan.GrowthGroupPhotoBeanDao;
import ixravan.GrowthGroupToPhotoBeanDao;
import ixravan.GrowthPhotoBeanDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class GrowthPhotoDbManager {

    private static final String TAG = "GrowthPhotoDbManager";
    private static GrowthPhotoDbManager instance = null;

    private GrowthGroupPhotoBeanDao groupPhotoDao;
    private GrowthGroupToPhotoBeanDao groupToPhotoDao;
    private GrowthPhotoBeanDao photoDao;

    /**
     * Synchronized so that only one instance and one database helper are created; the context
     * passed on later calls is ignored once the instance exists.
     */
    public static synchronized GrowthPhotoDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new GrowthPhotoDbManager(context);
        }
        return instance;
    }

    private GrowthPhotoDbManager(Context context) {
        GrowthUpPhotoOpenHelper helper = new GrowthUpPhotoOpenHelper(context);
        // All three DAOs are created from the same AppDaoMaster over one writable database, so
        // they work against the same database file.
        final AppDaoMaster appDaoMaster = new AppDaoMaster(helper.getWritableDb());
        groupPhotoDao = new GrowthGroupPhotoBeanDao(appDaoMaster.createDaoForSession(GrowthGroupPhotoBeanDao.class));
        groupToPhotoDao = new GrowthGroupToPhotoBeanDao(appDaoMaster.createDaoForSession(GrowthGroupToPhotoBeanDao.class));
        photoDao = new GrowthPhotoBeanDao(appDaoMaster.createDaoForSession(GrowthPhotoBeanDao.class));
    }

    /**
     * 关闭照片集
     */
    public void closeGroup(Long groupId) {
        // Passing true makes updateGroupFlag set IsClosed rather than IsUpload; the result is only
        // logged, never returned.
        boolean updated = updateGroupFlag(groupId, true);
        LogUtil.error(TAG, "关闭照片集：" + groupId + ";" + (updated ? "成功" : "失败"));
    }

    /**
     * 更新照片集上传状态
     */
    public void uploadGroup(long groupId) {
        // Passing false sets IsUpload to 1; a missing group id just logs a failure.
        boolean updated = updateGroupFlag(groupId, false);
        LogUtil.error(TAG, "上传照片集，更新照片集状态：" + groupId + ";" + (updated ? "成功" : "失败"));

    }

    /**
     * 获取照片集列表（生日照片集和公共照片集），按时间排序
     */
    public List<GrowthGroupPhotoBean> getPhotoGroups() {

        // Both ids scope every query below, so groups stored under another user or baby never
        // appear.
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        String babyUid = UserManager.getInstance().getCurrentBaby().getBabyuid();

        //首先查询跟宝宝生日相关的照片集
        List<GrowthGroupPhotoBean> babyGroups = queryBabyGroups(userId, babyUid);
        //查询公共的照片集
        List<GrowthGroupPhotoBean> userGroups = queryUserGroups(userId);

        // Baby groups come first and public groups after, but this order is replaced by the sort
        // below whenever any group survives filtering.
        List<GrowthGroupPhotoBean> allGroups = new ArrayList<>(babyGroups.size() + userGroups.size());
        allGroups.addAll(babyGroups);
        allGroups.addAll(userGroups);

        List<GrowthGroupPhotoBean> datas = new ArrayList<>();

        LogUtil.info(TAG, "用户Id:" + userId + ";宝宝Id:" + babyUid + ",从数据库查询出宝宝生日照片集个数：" + babyGroups.size() + ";公共照片集个数：" + userGroups.size());

        if (!CollectionUtils.isEmpty(allGroups)) {

            // Captured before filtering so the final log can compare groups read against groups
            // kept.
            int size = allGroups.size();

            //遍历照片集，查询照片集对应的照片
            for (GrowthGroupPhotoBean itemBean : allGroups) {
                List<GrowthGroupToPhotoBean> relations = queryRelationsByGroupId(itemBean.getId());

                if (CollectionUtils.isEmpty(relations)) {
                    LogUtil.error(TAG, "照片集对应照片中间表数据列表为空！此照片集无照片数据");
                    continue;
                }

                // Only photos that are not marked invalid and whose file still exists on disk are
                // counted here.
                List<GrowthPhotoBean> normalPhotos = getNormalPhotos(relations);

                //如果正常的照片数量少于3张，不要
                if (!CollectionUtils.isEmpty(normalPhotos) && normalPhotos.size() >= 3) {
                    //添加到照片集中
                    GroupPhotoItemList list = new GroupPhotoItemList();
                    list.addAll(normalPhotos);
                    itemBean.setItemList(list);
                    datas.add(itemBean);
                } else {
                    LogUtil.error(TAG, "照片集中照片的数量不足，不添加到照片集中！");
                }
            }

            if (!CollectionUtils.isEmpty(datas)) {
                sortGroupsByTime(datas);
            }

            LogUtil.error(TAG, "从数据库中总共查询出【" + size + "】个照片集，成功匹配的个数：" + datas.size());

        }
        return datas;
    }

    //根据第一张照片的添加时间倒序排序
    public List<GrowthGroupPhotoBean> sortGroupsByTime(List<GrowthGroupPhotoBean> datas) {
        // Sorts the given list in place and returns the same list.
        Collections.sort(datas, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareGroups((GrowthGroupPhotoBean) o1, (GrowthGroupPhotoBean) o2);
            }

            public int compareGroups(GrowthGroupPhotoBean one, GrowthGroupPhotoBean two) {
                // Compares the first photo of each group, which is the first row of whatever order
                // queryPhotosByIds returned, not necessarily the newest photo.
                long result = two.getItemList().get(0).addTime - one.getItemList().get(0).addTime;
                // Maps the long difference to -1, 0 or 1 instead of casting it to int, so large
                // time gaps cannot flip the sign; e.g. first photos at 100 and 200 give
                // 200-100=100 → 1, so the 200 group sorts ahead (descending).
                return result > 0 ? 1 : result < 0 ? -1 : 0;

            }

        });
        return datas;
    }

    /**
     * 获取正常的照片列表
     */
    private List<GrowthPhotoBean> getNormalPhotos(List<GrowthGroupToPhotoBean> relations) {
        List<GrowthPhotoBean> datas = new ArrayList<>();
        // Collects the photo ids of every join row so they can be resolved with one IN query.
        List<Long> photoIds = new ArrayList<>(relations.size());
        for (GrowthGroupToPhotoBean bean : relations) {
            photoIds.add(bean.getPhotoId());
        }
        // May return null when the query throws, which the isEmpty check below treats as no
        // photos.
        List<GrowthPhotoBean> growthPhotoBeans = queryPhotosByIds(photoIds);
        if (!CollectionUtils.isEmpty(growthPhotoBeans)) {
            for (GrowthPhotoBean bean : growthPhotoBeans) {
                if (MediaFileUtils.fileExists(bean.getPath())) {
                    datas.add(bean);
                }
            }
        }
        LogUtil.info(TAG, "获取正常的照片数量：" + datas.size());
        return datas;
    }

    /**
     * 向数据库中增加照片集
     */
    public synchronized boolean insertGroups(boolean isBirthday, List<GrowthGroupPhotoBean> beans) {

        boolean result = false;

        int newSize = 0;
        int willAddSize = 0;
        String babyId;

        if (!CollectionUtils.isEmpty(beans)) {
            // Birthday groups are tied to the current baby; public groups get the baby id "0",
            // which is what keeps them out of queryBabyGroups for a real baby.
            babyId = isBirthday ? UserManager.getInstance().getCurrentBaby().getBabyuid() : "0";
            String userId = UserManager.getInstance().getUserInfo().getUserid();
            willAddSize = beans.size();

            for (GrowthGroupPhotoBean itemBean : beans) {
                // New groups always start open and not uploaded, so they match the filters used by
                // getPhotoGroups.
                itemBean.setIsUpload(0);
                itemBean.setIsClosed(0);
                itemBean.setBabyId(babyId);
                itemBean.setUserId(userId);

                GroupPhotoItemList phones = itemBean.getItemList();

                //插入到照片集表
                long id = insertGroup(itemBean);

                LogUtil.info(TAG, "添加成功的照片集Id:" + id);

                // Returns the newly inserted photos followed by rows already stored for the same
                // paths, so a photo shared by several groups is stored once.
                GroupPhotoItemList insertPhones =
                        insertPhotoItems(phones);

                //添加到中间关系表
                insertGroupPhotoRelations(id, insertPhones);

                // Counts only groups that received a real row id.
                newSize = id != -1 ? newSize + 1 : newSize;

            }
            LogUtil.error(TAG, "总共有" + (isBirthday ? "宝宝生日" : "公共") + "照片集【" + willAddSize + "】个，成功添加照片集到数据库的个数：" + newSize);
            // True only when every group was inserted; e.g. 3 groups with one insert failure give
            // 2 != 3 → false. Null or empty input leaves result false.
            result = newSize == willAddSize;
        } else {
            LogUtil.error(TAG, "总共有照片集【" + willAddSize + "】个，成功添加照片集到数据库的个数：" + newSize);
        }
        return result;
    }

    /**
     * 向数据库中 添加 照片项
     */
    private synchronized GroupPhotoItemList insertPhotoItems(GroupPhotoItemList photos) {
        final GroupPhotoItemList group = new GroupPhotoItemList();
        final GroupPhotoItemList hasGroup = new GroupPhotoItemList();
        boolean result = false;
        if (!CollectionUtils.isEmpty(photos)) {
            for (GrowthPhotoBean bean : photos) {
                // Existing photos are matched by file path only; the stored bean, not the caller's
                // bean, is kept so its database id can be used for relations.
                GrowthPhotoBean p = getPhotoByPath(bean.getPath());
                if (p == null) {
                    group.add(bean);
                } else {
                    hasGroup.add(p);
                }
            }
            if (!CollectionUtils.isEmpty(group)) {
                // The outcome is only logged; if the batch insert throws, the new beans are still
                // returned but are skipped for relations when they carry no id.
                result = insertNewPhotos(group);
            }
        }

        LogUtil.info(TAG, "添加照片到数据库成功："+ result + "，新添加个数：" + group.size() + ";已经添加的个数：" + hasGroup.size());
        // New photos precede existing ones in the returned list.
        group.addAll(hasGroup);
        return group;
    }

    /**
     * 向数据库中添加新的照片
     */
    private boolean insertNewPhotos(List<GrowthPhotoBean> photos) {
        boolean result;
        try {
            // One transaction, so the batch is inserted entirely or, when an exception rolls it
            // back, not at all.
            photoDao.insertInTx(photos);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 将照片对象更新到数据库
     */
    private boolean updatePhotos(List<GrowthPhotoBean> photos) {
        boolean result;
        try {
            // Writes every bean in one transaction, matching rows by their ids.
            photoDao.updateInTx(photos);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 照片是否已经在数据库中
     *
     * @param mPath 照片路径
     */
    private boolean hasPhoto(String mPath) {
        boolean result = false;
        try {
            // Any query exception is treated as "not present".
            GrowthPhotoBean nodeB = getPhotoByPath(mPath);
            if (nodeB != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加到中间关系表
     */
    private boolean insertGroupPhotoRelations(long groupId, GroupPhotoItemList insertPhones) {
        boolean result = false;
        int relationSize = 0;

        if (groupId != -1 && !CollectionUtils.isEmpty(insertPhones)) {

            List<GrowthGroupToPhotoBean> relations = new ArrayList<>(insertPhones.size());

            for (GrowthPhotoBean bean : insertPhones) {
                // Only photos with a database id get a join row; greenDAO fills in the key of each
                // bean it inserts, so newly inserted photos qualify as well as existing ones.
                if (bean.getId() != null) {
                    GrowthGroupToPhotoBean relation = new GrowthGroupToPhotoBean();
                    relation.setGroupId(groupId);
                    relation.setPhotoId(bean.getId());
                    relations.add(relation);
                }
            }

            // The log reports relations attempted, even when insertRelations returns false.
            if (!CollectionUtils.isEmpty(relations)) {
                relationSize = relations.size();
                result = insertRelations(relations);
            }
        }

        LogUtil.info(TAG, "添加到中间关系表id：" + groupId + ",成功：" + result + ";成功添加个数：" + relationSize);
        return result;
    }

    /**
     * 插入印记拍
     */
    public void addStampPhotos(List<String> paths) {
        if (!CollectionUtils.isEmpty(paths)) {

            List<GrowthPhotoBean> updatePhotos = new ArrayList<>(paths.size());
            List<GrowthPhotoBean> newPhotos = new ArrayList<>(paths.size());

            // Lookups happen before any insert, so a new path listed twice produces two new photo
            // rows.
            for (String path : paths) {
                GrowthPhotoBean bean = getPhotoByPath(path);
                if (bean != null) {
                    // Status 1 marks a stamp photo; existing rows keep their other fields and only
                    // change status.
                    bean.setStatus(1);
                    updatePhotos.add(bean);
                } else {
                    bean = new GrowthPhotoBean();
                    bean.setStatus(1);
                    // New stamp photos get only status and path; no add time is set here, unlike
                    // addPhoto.
                    bean.setPath(path);
                    newPhotos.add(bean);
                }
            }

            if (!CollectionUtils.isEmpty(updatePhotos)) {
                // Return values of both writes are ignored; failures only print a stack trace.
                updatePhotos(updatePhotos);
            }

            if (!CollectionUtils.isEmpty(newPhotos)) {
                insertNewPhotos(newPhotos);
            }

            LogUtil.info(TAG, "添加印记拍照片到数据库,数量：" + newPhotos.size() + ";更新数量:" + updatePhotos.size());

        }
    }

    /**
     * 添加照片到数据库
     */
    public long addPhoto(String path, boolean isAnnualStamp) {
        long id;
        // Returns the new row id, or -1 when the file does not exist or the insert throws.
        if (MediaFileUtils.fileExists(path)) {
            GrowthPhotoBean bean = new GrowthPhotoBean();
            // Annual stamp photos are stored with status 1, ordinary photos with status 0.
            bean.setStatus(isAnnualStamp ? 1 : 0);
            bean.setPath(path);
            bean.setAddTime(System.currentTimeMillis());
            id = insertPhoto(bean);
        } else {
            id = -1;
        }

        return id;
    }

    /**
     * 根据路径获取照片
     */
    public GrowthPhotoBean getPhotoByPath(String path) {
        GrowthPhotoBean bean = null;
        try {
            // limit(1) lets unique() succeed even if several rows share the path; returns null for
            // no match or on any exception.
            bean = photoDao.queryBuilder().where(GrowthPhotoBeanDao.Properties.Path.eq(path),
                    new WhereCondition[0]).limit(1).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    ////////////////////////////////db operate////////////////////////////////

    /**
     * 根据照片ID集合查询照片
     */
    private List<GrowthPhotoBean> queryPhotosByIds(List<Long> photoIds) {
        List<GrowthPhotoBean> datas;
        try {
            // Both where calls are ANDed, so photos with IsInvalid other than 0 are dropped even
            // when a join row points at them.
            datas = photoDao.queryBuilder().where(GrowthPhotoBeanDao.Properties.Id.in(photoIds),
                    new WhereCondition[0])
                    .where(GrowthPhotoBeanDao.Properties.IsInvalid.eq(0),
                            new WhereCondition[0]).list();
        } catch (Exception e) {
            e.printStackTrace();
            // Null here, not an empty list, signals a failed query to the caller.
            datas = null;
        }
        return datas;
    }


    /**
     * 根据id查询照片
     */
    private GrowthPhotoBean getPhotoById(Long id) {
        GrowthPhotoBean data = null;
        try {
            // unique() throws if more than one row matches; the exception is caught and null
            // returned.
            data = photoDao.queryBuilder().where(GrowthPhotoBeanDao.Properties.Id.eq(id),
                    new WhereCondition[0]).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 添加照片
     */
    private long insertPhoto(GrowthPhotoBean bean) {
        long id;
        try {
            // Returns the row id that greenDAO assigns, or -1 on failure; callers use -1 as the
            // failure marker.
            id = photoDao.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return id;
    }

    /**
     * 添加中间关系表
     */
    private boolean insertRelations(List<GrowthGroupToPhotoBean> relations) {
        boolean flag;
        try {
            // One transaction for all join rows of a group.
            groupToPhotoDao.insertInTx(relations);
            flag = true;
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * 添加照片集信息
     */
    private long insertGroup(GrowthGroupPhotoBean groupBean) {
        long id;
        try {
            // A failure returns -1, which insertGroups uses to skip relations and count the group
            // as not added.
            id = groupPhotoDao.insert(groupBean);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return id;
    }

    /**
     * 根据宝宝 Id 和用户Id 查询新照片集
     */
    private List<GrowthGroupPhotoBean> queryBabyGroups(String userId, String currentBabyId) {
        List<GrowthGroupPhotoBean> groups = new ArrayList<>();
        try {
            // Returns only groups of this user and baby that are neither closed nor uploaded,
            // ordered by SortKey; on a query exception the list stays empty rather than null.
            groups.addAll(groupPhotoDao.queryBuilder()
                    .where(GrowthGroupPhotoBeanDao.Properties.UserId.eq(userId),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.BabyId.eq(currentBabyId),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.IsClosed.eq(0),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.IsUpload.eq(0),
                            new WhereCondition[0])
                    .orderAsc(new Property[]{GrowthGroupPhotoBeanDao.Properties.SortKey})
                    .list());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return groups;
    }

    /**
     * 根据用户Id 查询公共的新照片集
     */
    private List<GrowthGroupPhotoBean> queryUserGroups(String userId) {
        List<GrowthGroupPhotoBean> groups = new ArrayList<>();
        try {
            groups.addAll(groupPhotoDao.queryBuilder()
                    .where(GrowthGroupPhotoBeanDao.Properties.UserId.eq(userId),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.Type.notEq(1),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.IsClosed.eq(0),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.IsUpload.eq(0),
                            new WhereCondition[0])
                    .orderAsc(new Property[]{GrowthGroupPhotoBeanDao.Properties.SortKey})
                    .list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 根据照片集id 查询中间表
     */
    private List<GrowthGroupToPhotoBean> queryRelationsByGroupId(final Long groupId) {
        List<GrowthGroupToPhotoBean> relations = new ArrayList<>();
        try {
            // An exception yields an empty list, which getPhotoGroups treats as a group without
            // photos.
            relations.addAll(groupToPhotoDao.queryBuilder()
                    .where(GrowthGroupToPhotoBeanDao.Properties.GroupId.eq(groupId),
                            new WhereCondition[0]).list());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relations;
    }

    /**
     * 更新Group IsClosed或IsUpload字段
     */
    private boolean updateGroupFlag(final Long groupId, boolean isClose) {
        try {
            final GrowthGroupPhotoBean bean = groupPhotoDao.queryBuilder()
                    .where(GrowthGroupPhotoBeanDao.Properties.Id.eq(groupId),
                            new WhereCondition[0]).unique();
            // Returns true only when the group row exists and the update does not throw; false for
            // an unknown id or any database error.
            if (bean != null) {
                if (isClose) {
                    bean.setIsClosed(1);
                } else {
                    bean.setIsUpload(1);
                }
                groupPhotoDao.update(bean);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 生日发生改变时，将当前宝宝的生日照片集标记为已上传和已关闭
     */
    public void updateBirthdayGroups() {
        String userId = UserManager.getInstance().getUserInfo().getUserid();
        String currentBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();

        List<GrowthGroupPhotoBean> changedGroups = null;
        try {
            // Selects the current baby's Type 1 groups that are not yet both uploaded and closed;
            // groups already having both flags set are left out.
            changedGroups = groupPhotoDao.queryBuilder()
                    .where(GrowthGroupPhotoBeanDao.Properties.UserId.eq(userId),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.BabyId.eq(currentBabyId),
                            new WhereCondition[0])
                    .whereOr(GrowthGroupPhotoBeanDao.Properties.IsUpload.eq(0),
                            GrowthGroupPhotoBeanDao.Properties.IsClosed.eq(0),
                            new WhereCondition[0])
                    .where(GrowthGroupPhotoBeanDao.Properties.Type.eq(1),
                            new WhereCondition[0])
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!CollectionUtils.isEmpty(changedGroups)) {
            try {
                // Both flags are set so these groups drop out of every query used by
                // getPhotoGroups.
                for (GrowthGroupPhotoBean itemBean : changedGroups) {
                    itemBean.setIsUpload(1);
                    itemBean.setIsClosed(1);
                }
                // The whole batch is written in one transaction, so a failure leaves all these
                // groups unchanged in the database.
                groupPhotoDao.updateInTx(changedGroups);
                LogUtil.info(TAG, "生日发生改变，更新【" + changedGroups.size() + "】个生日照片集!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
