/*
 * Stores content items, stamped with the current user's details, in the UploadData table of
 * upload.db. It reads back the rows of the current user, baby and school, and deletes rows passed
 * back to it. It follows the same pattern as CacheUploadManager: a lazily created singleton,
 * synchronized methods, and every Exception caught and printed. On failure getUploadData returns
 * null rather than an empty list, so callers must check for null.
 */
package com.bridarex.parent.schoolyard.db;

import com.bridarex.db2.AppDaoMaster;
import com.bridarex.parent.schoolyard.bean.ContentListBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.Core;

import ixravan.UploadDataDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UploadDataManager {

    private UploadDataDao uploadDao;

    private UploadDataManager() {
        // Opens its own UploadOpenHelper on upload.db, the same file CacheUploadManager opens
        // separately.
        UploadOpenHelper helper = new UploadOpenHelper(Core.getContext());
        AppDaoMaster daoMaster = new AppDaoMaster(helper.getWritableDb());
        uploadDao = new UploadDataDao(daoMaster.createDaoForSession(UploadDataDao.class));
    }

    private static class InstanceHolder {
        /**
         * Built once, on the first getInstance call.
         */
        private static final UploadDataManager INSTANCE = new UploadDataManager();
    }

    public static UploadDataManager getInstance() {
        return UploadDataManager.InstanceHolder.INSTANCE;
    }

    /**
     * 保存列表
     *
     * @param contentList
     */
    public synchronized void saveContentList(ArrayList<ContentListBean> contentList) {

        // A null or empty list writes nothing.
        if (null == contentList || contentList.isEmpty()){
            return;
        }
        try {
            if (null != uploadDao) {
                ArrayList<UploadData> list = new ArrayList<>();
                for (ContentListBean contentItem:contentList
                     ){
                    if (null != contentItem){
                        UploadData uploadData = new UploadData();
                        // User details are read per item. A null user info or current baby throws,
                        // the catch below swallows it, and none of the batch is inserted.
                        uploadData.setUserId(UserManager.getInstance().getUserInfo().getUserid());
                        uploadData.setBabyId(UserManager.getInstance().getCurrentBaby().getBabyuid());
                        uploadData.setSchoolId(UserManager.getInstance().getCurrentBaby().getSchoolid());
                        uploadData.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
                        uploadData.setUserType(UserManager.getInstance().getDefaultIdentity());
                        uploadData.setUserName(UserInfoUtils.getTrueNameWithRelation());
                        uploadData.setUserPic(UserManager.getInstance().getPictureUrl());

                        uploadData.setContentId(contentItem.getContentId());
                        uploadData.setContentType(contentItem.getContentType());
                        uploadData.setContentUserId(contentItem.getContentUserId());
                        list.add(uploadData);
                    }
                }
                // All rows go in one transaction.
                uploadDao.insertInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取列表
     */
    public synchronized List<UploadData> getUploadData() {

        try {
            if (null != uploadDao) {
                QueryBuilder<UploadData> queryBuilder = uploadDao.queryBuilder();
                String uploadDataUserid = UserManager.getInstance().getUserInfo().getUserid();
                String uploadDataBabyid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                String schoolid = UserManager.getInstance().getCurrentBaby().getSchoolid();
                // A row is returned only if its user, baby and school all match the current
                // values; the list may be empty.
                return queryBuilder.where(UploadDataDao.Properties.UserId.eq(uploadDataUserid), UploadDataDao.Properties.BabyId.eq(uploadDataBabyid),                                                                       UploadDataDao.Properties.SchoolId.eq(schoolid)).list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the passed rows in one transaction, matched by key; rows read through getUploadData
     * can be passed straight back.
     */
    public synchronized void saveRecords(List<UploadData> mRecordsForUpload) {
        try {
            if (null != uploadDao) {
                uploadDao.deleteInTx(mRecordsForUpload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
