/*
 * Stores pending upload tasks and per-account photo records in an SQLite database reached through
 * SzypDatabaseHelper's singleton. Upload tasks live in an "outbox" table keyed by pid and read
 * back by babyid. Photo rows live in a "photo_group" table keyed by photo_key and account, holding
 * place names and a status. Every database method holds the shared static lock for its whole body,
 * so calls from different threads run one at a time, and syncBarrier can wait for them. Upload
 * entities are spread over columns on save, with video info, background music and labels stored as
 * JSON text, and are rebuilt from those columns on read. Photo writes run inside a transaction, so
 * a batch commits only if no exception escapes its loop.
 */
package com.bridarex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quatevex.image.picker.bean.ImageItem;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.model.VideoInfo;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.Upload.UploadEntity;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class BabyDBManager {

    private static ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Single monitor taken by every reading and writing method below, so a query never sees a
     * half-done batch from another thread.
     */
    private static Object lock = new Object();

    // Blocks until any database operation holding the lock has finished
    public static void syncBarrier() {
        synchronized (lock){

        }
    }


    /**
     * Returns one UploadEntity per outbox row whose babyid matches. An unknown babyid gives an
     * empty list. Because the outer catch swallows any failure, a failure to open the query also
     * gives an empty list, and a failure partway through keeps the rows already added.
     */
    public static ArrayList<UploadEntity> getOutboxEntities(String babyid) {
        ArrayList<UploadEntity> entities = new ArrayList<UploadEntity>();
        synchronized (lock) {
            try {
                Cursor cursor = SzypDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select * from outbox where babyid = ?", new String[]{babyid});
                while (cursor.moveToNext()) {
                    UploadEntity uploadEntity = new UploadEntity();
                    uploadEntity.setTaskId(cursor.getString(cursor.getColumnIndex("pid")));
                    uploadEntity.setBabyId(cursor.getString(cursor.getColumnIndex("babyid")));
                    uploadEntity.setStudentId(cursor.getString(cursor.getColumnIndex("studentid")));
                    uploadEntity.setVideoPath(cursor.getString(cursor.getColumnIndex("videopath")));
                    uploadEntity.setVideoUrl(cursor.getString(cursor.getColumnIndex("videourl")));
                    uploadEntity.setImgsPath(cursor.getString(cursor.getColumnIndex("imgspath")));
                    uploadEntity.setImgsUrl(cursor.getString(cursor.getColumnIndex("imgsurl")));
                    uploadEntity.setImgsSize(cursor.getString(cursor.getColumnIndex("imgsize")));
                    uploadEntity.setTextcontent(cursor.getString(cursor.getColumnIndex("czdacontent")));
                    uploadEntity.setRecordtime(cursor.getString(cursor.getColumnIndex("czdatime")));
                    uploadEntity.setAddrstr(cursor.getString(cursor.getColumnIndex("czdaaddress")));
                    uploadEntity.setAddrlat(cursor.getString(cursor.getColumnIndex("czdaaddLat")));
                    uploadEntity.setAddrlng(cursor.getString(cursor.getColumnIndex("czdaaddLng")));
                    uploadEntity.setVideoPathOrigin(cursor.getString(cursor.getColumnIndex("videopathorigin")));
                    // mv_extra holds the video cut parameters as written by
                    // toJsonVideoCutParameter in saveOutboxEntity, so the two methods must stay in
                    // step.
                    uploadEntity.fromJsonVideoCutParameter(cursor.getString(cursor.getColumnIndex("mv_extra")));
                    // Each optional column is parsed in its own try, so a null, missing or
                    // malformed value leaves only that field unset and the row is still loaded.
                    try {
                        uploadEntity.setVideoInfo(DataParserUtil.fromJson(cursor.getString(cursor.getColumnIndex("video_info")), VideoInfo.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        uploadEntity.setUploadType(cursor.getInt(cursor.getColumnIndex("type")));
                        uploadEntity.setUploadTaskType(cursor.getInt(cursor.getColumnIndex("upload_type")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // backgroundmusic is a JSON object with music_name and music_url, the same
                        // keys saveOutboxEntity writes. A value that cannot be read as such leaves
                        // both fields unset.
                        JSONObject modelJsObject = JSONObject.parseObject(cursor.getString(cursor.getColumnIndex("backgroundmusic")));
                        uploadEntity.setMusicname(modelJsObject.getString("music_name"));
                        uploadEntity.setMusicurl(modelJsObject.getString("music_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // labels is a JSON array of objects with labelid and labelname. A null or
                        // non-array value throws into the catch, and an array of length zero also
                        // leaves the labels unset rather than setting an empty list.
                        JSONArray labelArray = new JSONArray(cursor.getString(cursor.getColumnIndex("labels")));
                        if (labelArray != null && labelArray.length() > 0) {
                            ArrayList<AlbumLabel> labels=new ArrayList<>();
                            for(int i=0;i<labelArray.length();i++){
                                org.json.JSONObject jsonObject= labelArray.getJSONObject(i);
                                AlbumLabel albumLabel=new AlbumLabel();
                                albumLabel.setLabelId(jsonObject.optString("labelid"));
                                albumLabel.setLabelName(jsonObject.optString("labelname"));
                                labels.add(albumLabel);
                            }
                            uploadEntity.setLabels(labels);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every loaded entity starts at upload state -1 whatever happened before,
                    // since saveOutboxEntity writes no state column.
                    uploadEntity.setUploadStates(-1);
                    entities.add(uploadEntity);
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
        return entities;
    }

    /**
     * Adds one outbox row built from the entity. getOutboxEntities reads it back column by column,
     * so a column added here needs the matching read there.
     */
    public static void saveOutboxEntity(UploadEntity uploadEntity) {
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = SzypDatabaseHelper.getInstance().getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("pid", uploadEntity.getTaskId());
            contentValues.put("babyid", uploadEntity.getBabyId());
            contentValues.put("studentid", uploadEntity.getStudentId());
            contentValues.put("videopath", uploadEntity.getVideoPath());
            contentValues.put("videourl", uploadEntity.getVideoUrl());
            contentValues.put("imgspath", uploadEntity.getImgsPath());
            contentValues.put("imgsurl", uploadEntity.getImgsUrl());
            contentValues.put("imgsize", uploadEntity.getImgsSize());
            contentValues.put("czdacontent", uploadEntity.getTextcontent());
            contentValues.put("czdatime", uploadEntity.getRecordtime());
            contentValues.put("czdaaddress", uploadEntity.getAddrstr());
            contentValues.put("czdaaddLat", uploadEntity.getAddrlat());
            contentValues.put("czdaaddLng", uploadEntity.getAddrlng());
            contentValues.put("videopathorigin", uploadEntity.getVideoPathOrigin());
            //将视频剪切参数保存到数据库
            contentValues.put("mv_extra", uploadEntity.toJsonVideoCutParameter());
            try {
                VideoInfo videoInfo = uploadEntity.getVideoInfo();
                // With no video info the column is not written at all, and the reader's parse of
                // it falls into its catch.
                if (videoInfo != null) {
                    contentValues.put("video_info", DataParserUtil.toJson(videoInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentValues.put("type", uploadEntity.getUploadType());
            contentValues.put("upload_type", uploadEntity.getUploadTaskType());
            try {
                // Music name and url go into one JSON object. If building it throws, an empty
                // string is stored instead, so the column is always written.
                JSONObject modelJsObject = new JSONObject();
                modelJsObject.put("music_name", uploadEntity.getMusicname());
                modelJsObject.put("music_url", uploadEntity.getMusicurl());
                contentValues.put("backgroundmusic", modelJsObject.toJSONString());

            } catch (Exception e) {
                contentValues.put("backgroundmusic", "");
            }
            try{
                ArrayList<AlbumLabel> labels=uploadEntity.getLabels();
                // Labels are written only when the list has entries. A null or empty list leaves
                // the column unwritten, which reads back as no labels, and an exception stores an
                // empty string.
                if(labels!=null && !labels.isEmpty()){
                    JSONArray labelArray=new JSONArray();
                    for(AlbumLabel label:labels){
                        org.json.JSONObject jsonObject=new org.json.JSONObject();
                        jsonObject.put("labelid",label.getLabelId());
                        jsonObject.put("labelname",label.getLabelName());
                        labelArray.put(jsonObject);
                    }
                    contentValues.put("labels", labelArray.toString());
                }
            }catch (Exception e) {
                contentValues.put("labels", "");
            }
            sqLiteDatabase.insert("outbox", null, contentValues);
        }
    }

    /**
     * Deletes every outbox row with this pid. No match deletes nothing and raises no error.
     */
    public static void removeOutboxEntity(String taskid) {
        synchronized (lock) {
            SQLiteDatabase sqLiteDatabase = SzypDatabaseHelper.getInstance().getReadableDatabase();
            String where = "pid = ?";
            String[] whereArgas = {taskid};
            sqLiteDatabase.delete("outbox", where, whereArgas);
        }
    }

    /**
     * Applies the caller's values to the rows whose pid equals taskid. The keys in updateValues
     * must be outbox column names as used in saveOutboxEntity, for example "videourl". Any
     * exception, such as an unknown column, is swallowed, so the caller gets no sign of failure.
     */
    public static void updateOutbox(String taskid, ContentValues updateValues) {
        synchronized (lock) {
            try {
                SQLiteDatabase sqLiteDatabase = SzypDatabaseHelper.getInstance().getWritableDatabase();
                String where = "pid = ?";
                String[] whereArgas = {taskid};
                sqLiteDatabase.update("outbox", updateValues, where, whereArgas);
            } catch (Exception e) {
            }
        }
    }

    /********成长指南********/
    /**
     * 根据PhotoKey和Account获取某条照片的信息
     */
    public static GrowupRecommandItem getPhotoGroupItem(String photoKey, String account) {
        // Only the first matching row is used. The result wraps one ImageItemWithGps whose path is
        // the photo key itself plus the stored place names, together with the row's status. With
        // no row, or on any exception, the method returns null, and the finally block closes the
        // cursor on every path, including the early return.
        synchronized (lock) {
            Cursor cursor=null;
            try {
                cursor = SzypDatabaseHelper.getInstance().getReadableDatabase()
                        .query("photo_group",null,"photo_key=? and account=?",new String[]{photoKey,account},null,null,null,null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        ArrayList<ImageItemWithGps> imageItems = new ArrayList<>();
                        ImageItemWithGps imageItem=new ImageItemWithGps();
                        imageItem.setPath(photoKey);
                        imageItem.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                        imageItem.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        imageItem.setTownship(cursor.getString(cursor.getColumnIndex("township")));
                        imageItems.add(imageItem);
                        GrowupRecommandItem growupRecommandItem = new GrowupRecommandItem();
                        growupRecommandItem.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        growupRecommandItem.setImageItems(imageItems);
                        return growupRecommandItem;
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if(cursor!=null)
                    cursor.close();
            }
            return null;
        }
    }

    /**
     * Writes one photo_group row per item with status 0 and an empty group_key. replace is
     * SQLite's insert-or-replace, so a row that conflicts on a unique constraint is overwritten
     * and its status goes back to 0.
     */
    public static void insertPhotos(List<ImageItemWithGps> imageItems) {
        if (!CollectionUtils.isEmpty(imageItems)){
            long sst=System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase sqLiteDatabase = SzypDatabaseHelper.getInstance().getWritableDatabase();
                sqLiteDatabase.beginTransaction();
                try {
                    for (ImageItemWithGps item : imageItems) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("group_key", "");
                        contentValues.put("photo_key", item.getPath());
                        contentValues.put("status", 0);
                        contentValues.put("country", item.getCountry());
                        contentValues.put("city", item.getCity());
                        // The account is the current user id taken per row, not a parameter. If
                        // reading it throws, the catch logs the error and endTransaction rolls
                        // back the whole batch.
                        contentValues.put("account", UserManager.getInstance().getUserInfo().getUserid());
                        // A blank township falls back to the city: an item with city "A" and
                        // township "" stores "A" in both columns.
                        contentValues.put("township", StringUtils2.isBlank(item.getTownship()) ? item.getCity() : item.getTownship());
                        sqLiteDatabase.replace("photo_group", null, contentValues);
                    }
                    // Reached only when every replace returned without throwing, so endTransaction
                    // in the finally block commits all rows or none.
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("photo_db","BabyDBManager insertPhotos exception: "+(e!=null?e.getMessage():""));
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                long eet =System.currentTimeMillis();
            }
        }
    }


    /**
     * Sets the status of each item's path under the given account. The update and any fallback
     * insert for all items share one transaction.
     */
    public static void updatePhotoStatus(String account, int status, List<ImageItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            long st = System.currentTimeMillis();
            synchronized (lock) {
                SQLiteDatabase sqLiteDatabase = SzypDatabaseHelper.getInstance().getWritableDatabase();
                sqLiteDatabase.beginTransaction();
                try {
                    for (ImageItem imageItem : items) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("status", status);
                        long rows =
                                sqLiteDatabase.update("photo_group", contentValues, "photo_key=? and account=?", new String[]{imageItem.path, account});
                        LogUtil.info("photo_db", "更新照片状态 updatePhotoStatus updateResult=" + rows);
                        if (rows <= 0) {//Update rows是0，说明找不到这条数据，那么插入一条进入
                            ContentValues contentValues_1 = new ContentValues();
                            contentValues_1.put("photo_key", imageItem.getPath());
                            // The inserted row's account is the current user id from UserManager
                            // rather than the account argument, and its place columns are left
                            // unset.
                            contentValues_1.put("status", status);
                            contentValues_1.put("account", UserManager.getInstance().getUserInfo().getUserid());
                            long result =
                                    sqLiteDatabase.insert("photo_group", null, contentValues_1);
                            LogUtil.info("photo_db", result > 0 ? "更新插入新发布的图片数据成功 " : "更新插入新发布的图片数据失败");
                        }
                    }
                    // An exception before this line rolls back the updates and inserts already
                    // made for earlier items in the list.
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                long et = System.currentTimeMillis();
                // Logs the elapsed time in milliseconds and in seconds; 1500 ms logs "1500ms,
                // 1.5".
                LogUtil.info("photo_db", "BabyDBManager updatePhotoStatus cost time=" + (et - st) + "ms, " + (((et - st)) / 1000f));
            }
        }
    }

    /**
     * Reads every photo_group row for the account and logs each row's status and path. It returns
     * nothing, so its only effect is the log output.
     */
    public static void queryItemsByAccount(String account) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = SzypDatabaseHelper.getInstance().getReadableDatabase()
                        .query("photo_group", null, "account=?", new String[]{account}, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ImageItemWithGps imageItem = new ImageItemWithGps();
                        imageItem.setPath(cursor.getString(cursor.getColumnIndex("photo_key")));
                        imageItem.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                        imageItem.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        imageItem.setTownship(cursor.getString(cursor.getColumnIndex("township")));
                        LogUtil.info("photo_db", "queryItemByAccount：" + cursor.getInt(cursor.getColumnIndex("status")) + "," + imageItem.path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

}
