/*
 * Static helpers for upload tasks. They turn an UploadTaskBean into a BrandDBBean row and back:
 * publish tasks are stored as task type 1 and homework tasks as type 2. They also map an upload
 * file type to one of three content-type codes, delete a task's local files on a background
 * executor, and update stored rows on a worker pool when the app exits or starts. A stored row
 * keeps file paths, content, params and extra data as strings from DataParserUtil.toJson, and
 * fromTaskRecord reads them back, choosing the content class from the stored task type. File-size,
 * existence, main-thread and image-rotation helpers complete the set.
 */
package com.bridarex.parent.home.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;

import com.bridarex.parent.home.upload.bean.ExtraData;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.db.BrandDBManager;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.util.thread.TaskExecutor;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.StatsReporter;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 上传任务工具类
 */
public class UploadTaskUtils {

    /**
     * Each call returns a new random UUID in its standard 36-character hyphenated string form.
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    // 上传文件类型 -> 发布内容类型
    public static int getPublishContentType(int fileType) {
        // Any file type not listed below falls back to 7, so 0 and unknown values such as 5 or -1
        // all give 7. The full map is 3 to 8, 1 to 9, 2 to 10, 0 to 7 and 4 to 24.
        int type = 7;
        if (fileType == 3) {
            type = 8;
        } else if (fileType == 1) {
            type = 9;
        } else if (fileType == 2) {
            type = 10;
        } else if (fileType == 0) {
            type = 7;
        } else if (fileType == 4) {
            type = 24;
        }
        return type;
    }

    // 上传文件类型 -> 作业内容类型
    public static int getHomeWorkContentType(int fileType) {
        // Any file type other than 3, 1 or 2 gives the default 28, so 0 and 4 both map to 28 here,
        // unlike the publish mapping, which gives 24 for 4.
        int type = 28;
        if (fileType == 3) {
            type = 29;
        } else if (fileType == 1) {
            type = 30;
        } else if (fileType == 2) {
            type = 31;
        }
        return type;
    }

    // 上传文件类型 -> 其它内容类型
    public static int getOtherContentType(int fileType) {
        // Same shape as the homework mapping with a base of 32: 3 gives 33, 1 gives 34, 2 gives 35
        // and every other value gives 32.
        int type = 32;
        if (fileType == 3) {
            type = 33;
        } else if (fileType == 1) {
            type = 34;
        } else if (fileType == 2) {
            type = 35;
        }
        return type;
    }

    /**
     * 发布任务转数据库存储模型
     */
    public static BrandDBBean toPublishTaskRecord(UploadTaskBean bean) {
        // A null task yields null. A non-null task must carry upload data with a LifeRecordParam,
        // since the lines below read them without checks.
        if (bean == null) {
            return null;
        }
        BrandDBBean record = new BrandDBBean();
        record.setTaskID(bean.getTaskId());
        // Task type 1 marks a publish task; fromTaskRecord uses this value to parse the content
        // back as PublishRecordContent.
        record.setTaskType(1);
        record.setTaskFileType(bean.getUploadFileType());
        record.setUserId(bean.getUploadData().getLifeRecordParam().getUserId());
        record.setBabyId(bean.getUploadData().getLifeRecordParam().getBabyId());
        record.setSchoolId(bean.getUploadData().getLifeRecordParam().getSchoolId());
        record.setClassId(bean.getUploadData().getLifeRecordParam().getClassId());
        record.setStudentId(bean.getUploadData().getLifeRecordParam().getStudentId());
        // A new row starts with upload state 0 and progress 0.
        record.setUploadState(0);
        record.setTaskProgress(0);
        // Create time is left unset when there is no publish content, so only rows with content
        // carry the publish time.
        if (bean.getUploadData().getContent() != null) {
            record.setCreateTime(bean.getUploadData().getContent().getPublishTime());
        }

        // File paths, content, params and extra data are stored as strings from
        // DataParserUtil.toJson, and fromTaskRecord reads them back with the matching parse calls.
        record.setFilePath(DataParserUtil.toJson(bean.getUploadFilePaths()));
        record.setCompression(bean.isCompress());

        // The content type is derived from the file type, e.g. file type 1 gives 9 through
        // getPublishContentType.
        record.setContentType(getPublishContentType(bean.getUploadFileType()));
        record.setVisible(bean.getUploadData().getVisible());
        record.setContent(DataParserUtil.toJson(bean.getUploadData().getContent()));
        record.setPublishParam(DataParserUtil.toJson(bean.getUploadData().getLifeRecordParam()));
        record.setExtraData(DataParserUtil.toJson(bean.getUploadData().getExtraData()));
        return record;
    }

    /**
     * 作业任务转数据库存储模型
     */
    public static BrandDBBean toHomeWorkTaskRecord(UploadTaskBean bean) {
        if (bean == null) {
            return null;
        }
        BrandDBBean record = new BrandDBBean();
        record.setTaskID(bean.getTaskId());
        // Task type 2 marks a homework task; fromTaskRecord parses the content of any row whose
        // type is not 1 as HomeWorkContent.
        record.setTaskType(2);
        record.setTaskFileType(bean.getUploadFileType());
        // Homework rows also store the LifeRecordParam task id as the opera id, which publish rows
        // leave unset.
        record.setOperaID(bean.getUploadData().getLifeRecordParam().getTaskId());
        record.setUserId(bean.getUploadData().getLifeRecordParam().getUserId());
        record.setBabyId(bean.getUploadData().getLifeRecordParam().getBabyId());
        record.setSchoolId(bean.getUploadData().getLifeRecordParam().getSchoolId());
        record.setClassId(bean.getUploadData().getLifeRecordParam().getClassId());
        record.setStudentId(bean.getUploadData().getLifeRecordParam().getStudentId());
        record.setUploadState(0);
        record.setTaskProgress(0);
        if (bean.getUploadData().getHomeWorkContent() != null) {
            record.setCreateTime(bean.getUploadData().getHomeWorkContent().getPublishTime());
        }

        record.setFilePath(DataParserUtil.toJson(bean.getUploadFilePaths()));
        // Homework rows store an empty string as extra data instead of serialised ExtraData.
        record.setExtraData("");
        record.setCompression(bean.isCompress());
        record.setVisible(bean.getUploadData().getVisible());
        // E.g. file type 3 gives content type 29 through getHomeWorkContentType.
        record.setContentType(getHomeWorkContentType(bean.getUploadFileType()));
        record.setPublishParam(DataParserUtil.toJson(bean.getUploadData().getLifeRecordParam()));
        record.setContent(DataParserUtil.toJson(bean.getUploadData().getHomeWorkContent()));
        return record;
    }


    /**
     * Rebuilds an UploadTaskBean from a stored row; a null row gives null.
     */
    public static UploadTaskBean fromTaskRecord(BrandDBBean record) {
        if (record == null) {
            return null;
        }
        UploadTaskBean bean = new UploadTaskBean();
        bean.setTaskId(record.getTaskID());
        bean.setUploadFileType(record.getTaskFileType());
        bean.setCompress(record.getCompression());

        UploadDataBean dataBean = new UploadDataBean();
        // The stored path string is parsed into FileBean items and copied into the upload data's
        // file list through setFileData.
        dataBean.setFileData(DataParserUtil.parseList(record.getFilePath(), FileBean.class));
        dataBean.setContentType(record.getContentType());
        dataBean.setUploadFileType(record.getTaskFileType());
        dataBean.setUploadTaskType(record.getTaskType());
        // Only task type 1 is read as publish content. Type 2 and any other value are read as
        // homework content, so the content field that was not chosen stays null.
        if (dataBean.getUploadTaskType() == 1) {
            dataBean.setContent(DataParserUtil.parseObject(record.getContent(), PublishRecordContent.class));
        } else {
            dataBean.setHomeWorkContent(DataParserUtil.parseObject(record.getContent(), HomeWorkContent.class));
        }
        dataBean.setLifeRecordParam(DataParserUtil.parseObject(record.getPublishParam(), LifeRecordParam.class));
        dataBean.setVisible(record.getVisible());
        dataBean.setExtraData(DataParserUtil.parseObject(record.getExtraData(), ExtraData.class));
        bean.setUploadData(dataBean);
        return bean;
    }


    /**
     * Returns whole kilobytes by integer division, so 1500 bytes gives 1 and 1023 bytes gives 0.
     * An empty path, a missing file or a directory also gives 0.
     */
    public static long getFileSizeKb(String filePath) {
        long fileSize = 0;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                fileSize = file.length() / 1024;
            }
        }
        return fileSize;
    }


    /**
     * 删除任务关联的文件
     */
    public static void deleteUploadFiles(UploadTaskBean bean) {
        // A null task is ignored; otherwise the task's file list is handed to the asynchronous
        // delete.
        if (bean != null) {
            deleteFileListAsync(bean.getUploadFilePaths());
        }
    }


    /**
     * 异步删除任务文件
     */
    public static void deleteFileArrayAsync(final ArrayList<FileBean> pathList) {
        // Null or empty lists return at once without scheduling anything. Otherwise the deletion
        // runs later on the TaskExecutor and the caller does not wait for it.
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deleteFilesNow(pathList);
            }
        });
    }


    /**
     * Same as deleteFileArrayAsync but accepts any List; deleteUploadFiles and cleanupOnExit use
     * it.
     */
    public static void deleteFileListAsync(final List<FileBean> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deleteFilesNow(pathList);
            }
        });
    }

    /**
     * 实时删除文件
     */
    private static void deleteFilesNow(List<FileBean> pathList) {
        // One try spans the whole loop, so an exception on one entry, such as a null path, stops
        // the rest of the list and is only printed.
        try {
            for (FileBean fileBean : pathList) {
                File file = null;
                // Type 1 entries delete the original file itself.
                if (fileBean.getType() == 1) {
                    file = new File(fileBean.getOriginalPath());
                } else if (fileBean.getType() == 2 || fileBean.getType() == 3) {
                    //没有压缩路径，说明未压缩，无须删除
                    if (TextUtils.isEmpty(fileBean.getCompressPath())) {
                        continue;
                    }
                    // Types 2 and 3 delete only a compressed copy whose path differs from the
                    // original, so the source file is kept. Other types delete nothing.
                    if (!TextUtils.isEmpty(fileBean.getCompressPath()) && !fileBean.getCompressPath().equals(fileBean.getOriginalPath())) {
                        LogUtil.error("UplaodManager", "删除压缩文件 " + fileBean.getCompressPath());
                        file = new File(fileBean.getCompressPath());
                    }
                }

                // Missing paths and directories are skipped, and the result of delete is not
                // checked.
                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only on the main thread; a thread without a Looper gets null from myLooper and so
     * returns false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * 清理数据库中无效的记录
     */
    public static void cleanupOnExit(final String userId) {
        // The work runs on the ThreadPoolManager2 pool, so the method returns before any row is
        // checked.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Loads the user's rows from BrandDBManager, and the loop below walks them from
                // last to first.
                List<BrandDBBean> recordList = BrandDBManager.getInstance(Core
                        .getInstance()).listByUserIdIfNotEmpty(userId);
                if (!CollectionUtils.isEmpty(recordList)) {
                    ArrayList<String> deleteKeys = new ArrayList<>();
                    for (int i = recordList.size() - 1; i >= 0; i--) {
                        BrandDBBean dbBean = recordList.get(i);
                        if (dbBean != null) {
                            // A row whose baby id no longer resolves through UserManager is queued
                            // for deletion and its local files are deleted asynchronously. The
                            // continue skips the state update for that row.
                            if (UserManager.getInstance().getBabyByUid(dbBean.getBabyId()) == null) {
                                LogUtil.error("UplaodManager", "退出APP时   检查无效上传印记");
                                deleteKeys.add(recordList.get(i).getTaskID());
                                deleteFileListAsync(DataParserUtil.parseList(dbBean.getFilePath(), FileBean.class));
                                continue;
                            }
                            // Each remaining row whose state is neither 2 nor 3 is set to 2 and
                            // saved on its own. For example, a row in state 0 or 1 ends as 2,
                            // while rows already in 2 or 3 are left alone.
                            if (2 != dbBean
                                    .getUploadState()
                                    && 3 != dbBean.getUploadState()) {
                                LogUtil.error("UplaodManager", "退出APP时   更新任务状态");
                                dbBean.setUploadState(2);
                                BrandDBManager.getInstance(Core.getInstance()).save(dbBean);
                            }
                        }
                    }

                    // All queued keys are deleted in one call after the loop, even when none were
                    // queued.
                    BrandDBManager.getInstance(Core.getInstance())
                            .deleteByKeys(deleteKeys);
                }
            }
        });
    }


    /**
     * 进入APP时，重置任务状态
     */
    public static void resetUploadingOnStart() {
        // Runs on the ThreadPoolManager2 pool and returns at once; it works on the rows that
        // listByUploadState(3) returns.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<BrandDBBean> recordList = BrandDBManager.getInstance(Core
                        .getInstance()).listByUploadState(3);
                if (!CollectionUtils.isEmpty(recordList)) {
                    for (int i = recordList.size() - 1; i >= 0; i--) {
                        BrandDBBean dbBean = recordList.get(i);
                        if (dbBean != null && 2 != dbBean
                                .getUploadState()
                                && 3 != dbBean.getUploadState()) {
                            LogUtil.error("UplaodManager", "进入APP时   更新任务状态");
                            dbBean.setUploadState(2);
                            BrandDBManager.getInstance(Core.getInstance()).save(dbBean);
                        }
                    }
                }
            }
        });
    }


    /**
     * A null or empty path gives false, and any exception from the check is swallowed and also
     * gives false. Directories count as existing.
     */
    public static boolean fileExists(String url) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                isExist = new File(url).exists();
            } catch (Exception e) {
            }
        }
        return isExist;
    }

    /**
     * 调整图片方向
     *
     * @param orginPath 旧文件路径
     * @param angle     旋转角度
     * @param newPath   新文件路径
     */
    public static String rotateAndCompress(String orginPath, int angle, String newPath) {
        // Decodes the whole image, rotates it by angle degrees and writes it to newPath as JPEG at
        // quality 100, replacing any existing file. It returns newPath on success, null when the
        // image cannot be decoded, and null after reporting any Throwable to StatsReporter.
        try {
            String outFileName = null;
            Bitmap bitmap = BitmapFactory.decodeFile(orginPath);
            // BitmapFactory.decodeFile returns null for a missing or unreadable image, which leads
            // to a null result without an exception.
            if (bitmap == null) {
                outFileName = null;
            } else {
                Matrix matrix = new Matrix();
                // 图片按照角度旋转
                matrix.postRotate(angle);
                // With filter set to true the rotated pixels are smoothed. For angle 0 the matrix
                // is the identity and Android may return the source bitmap itself, which the
                // isRecycled checks below allow for.
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);

                outFileName = newPath;
                File file = new File(outFileName);
                if (file.exists()) {
                    file.delete();
                }
                //构造输出流
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The stream is closed in finally even when compress or flush throws, and the
                // throw still reaches the outer catch.
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                LogUtil.info("CompressFileTask", "保存成功  " + outFileName);
                // Both bitmaps are recycled after saving to free their pixel memory, and each one
                // is checked first so an already recycled object is skipped.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    LogUtil.error("CompressFileTask", "bitmap.recycle");
                }
                if (!bm.isRecycled()) {
                    bm.recycle();
                    LogUtil.error("CompressFileTask", "bm.recycle");
                }
            }
            return outFileName;
        } catch (Throwable e) {
            e.printStackTrace();
            StatsReporter.reportError(Core.getContext(), e);
        }
        return null;
    }
}
