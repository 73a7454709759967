/*
 * Scans the device media store for recent camera and chat-app photos and turns them into growth
 * photo beans, adding place names for photos that carry GPS data. queryLocalPhotos reads rows
 * newest first. It keeps supported image files that are not yet in the growth photo database, or
 * that are stored there with status 0, and gives each kept photo a sequence number. Photos whose
 * place is not yet known are batched into one reverse-geocode call through GrowthUpModel, and the
 * replies are matched back to the photos by sequence number. The geo request list and the cursor
 * are instance fields that each query resets or closes, so two queries running at once on one
 * loader would share them.
 */
package com.bridarex.parent.home.model;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.amap.api.location.CoordinateConverter;
import com.bridarex.growupguide.GeoAddressRequestInfo;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoDbManager;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.utils.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地相册中的照片
 */
public class LocalPhotoLoader {

    private Context context;

    private GrowthUpModel growthUpModel;

    private static final String TAG = "LocalImageData";

    /**
     * These extensions are matched as substrings of the lowercased MIME type; for example,
     * "image/jpeg" contains "jpeg".
     */
    private final String EXT_PNG = "png";
    private final String EXT_JPG = "jpg";
    private final String EXT_JPEG = "jpeg";
    private final String EXT_BMP = "bmp";
    private final String EXT_GIF = "gif";
    /**
     * Order matters: the loop reads display name, path, size, date added and MIME type by indexes
     * 0 to 4 of this array.
     */
    private final String[] projectionColumns = new String[] {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE};

    public LocalPhotoLoader(Context context) {
        this.context = context;
        this.growthUpModel = new GrowthUpModel();
    }

    /**
     * Caps the scan through the LIMIT clause appended to the sort order, so each query reads at
     * most 500 rows.
     */
    private final static int MAX_QUERY_COUNT = 500;
    private ArrayList<GeoAddressRequestInfo> geoRequests = new ArrayList<>();
    private Cursor cursor;

    /**
     * Keeps rows whose data path contains the camera folder, a localized camera folder name, or
     * the QQ or WeChat image folders, using SQL LIKE.
     */
    private String baseSelection = projectionColumns[1]
            + " like '%DCIM/Camera/%' or " + projectionColumns[1]
            + " like '%相机%' or " + projectionColumns[1]
            + " like '%tencent/QQ_Images%' or " + projectionColumns[1]
            + " like '%tencent/MicroMsg/Weixin%' ";

    private Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Sorts by DATE_ADDED descending, so the newest photos come first and the loop can stop at the
     * first older one.
     */
    private String sortOrder = projectionColumns[3] + " DESC limit " + MAX_QUERY_COUNT;

    private String formatTime(long msTime) {
        return DateUtils.format(msTime, 12);
    }

    /**
     * Returns the kept photos newest first. Without read permission it returns an empty list. On
     * any Throwable it returns what was collected so far, and the cursor is closed in finally.
     */
    public ArrayList<GrowthPhotoBean> queryLocalPhotos(long minTime) {
        ArrayList<GrowthPhotoBean> data = new ArrayList<>();
        geoRequests.clear();
        try {
            boolean canRead = PermissionUtil.hasPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            LogUtil.info(TAG, "允许读取图片 = " + canRead + ";VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            if (!canRead) {
                return data;
            }
            LogUtil.info(TAG, "本地数据库查询开始时间：" + formatTime(minTime) + ";time:" + minTime);

            String selection = baseSelection;
            // minTime is in milliseconds while DATE_ADDED is in seconds, hence the division: for
            // example, 1700000000000 becomes ">= 1700000000". A minTime of 0 adds no date
            // condition.
            if (minTime != 0) {
                selection += "and " + projectionColumns[3] + " >= " + minTime / 1000;
            }

            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(contentUri, projectionColumns, selection, null, sortOrder);

            LogUtil.info(TAG, "本地数据库查询条件:" + selection + " order by " + sortOrder);
            int order = 0;
            if (cursor.moveToFirst()) {

                while (true) {

                    // 照片的相关信息
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[0]));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[1]));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[2]));
                    long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(projectionColumns[3]));
                    String fileType = cursor.getString(cursor.getColumnIndexOrThrow(projectionColumns[4]));

                    // Converts to milliseconds so the value can be compared with minTime.
                    addTime = addTime * 1000L;

                    // Because rows come newest first, the first row that is not newer than minTime
                    // ends the scan.
                    if (addTime > minTime) {

                        GrowthPhotoBean bean = new GrowthPhotoBean();
                        bean.name = displayName;
                        bean.path = path;
                        bean.size = size;
                        bean.addTime = addTime;

                        // Rows with zero size, a blank path or no file on disk are skipped
                        // silently and take no sequence number.
                        if (bean.size != 0 && !StringUtils2.isBlank(bean.path)) {
                            File f = new File(bean.path);
                            if (f.exists()) {

                                LogUtil.info(TAG, "图片类型：" + fileType + ";图片：" + path);

                                // A blank MIME type is accepted along with the listed image types.
                                if (StringUtils2.isBlank(fileType) || fileType.toLowerCase().contains(EXT_JPEG)
                                        || fileType.toLowerCase().contains(EXT_JPG) || fileType.toLowerCase().contains(EXT_BMP)
                                        || fileType.toLowerCase().contains(EXT_PNG) || fileType.toLowerCase().contains(EXT_GIF)) {

                                    // 允许的图片类型

                                    GrowthPhotoBean gb = GrowthPhotoDbManager.getInstance(context).getPhotoByPath(bean.path);
                                    // A photo already in the growth photo database is processed
                                    // again only when its stored status is 0; any other status
                                    // skips it.
                                    if (gb == null || gb.getStatus() == 0) {

                                        // 本地数据库中没有记录，或记录状态为0

                                        float[] attrs = new float[2];
                                        // getLatLong leaves the zero-filled array untouched when
                                        // the file has no GPS tags, and a read failure is only
                                        // printed. Either way latitude and longitude stay 0.
                                        try {
                                            ExifInterface ef = new ExifInterface(path);
                                            ef.getLatLong(attrs);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The sequence number counts kept photos only, starting at
                                        // 1, and is the key that links geocode replies back to
                                        // beans.
                                        order += 1;
                                        bean.setSeq(order);

                                        // A coordinate of exactly 0 on either axis is treated as
                                        // no location, so the photo gets no place data.
                                        if (attrs[0] != 0 && attrs[1] != 0) {

                                            // Place names from the database row are copied first,
                                            // so a photo that already has them is not queued
                                            // again.
                                            if (gb != null) {
                                                // 如果照片已经解析过，需要继承原来的解析结果
                                                bean.setCountry(gb.getCountry());
                                                bean.setCity(gb.getCity());
                                                bean.setTownship(gb.getTownship());
                                            }

                                            boolean isOverSea = isOverseas(context, attrs[0], attrs[1]);
                                            LogUtil.info(TAG, "照片在" + (isOverSea ? "海外" : "国内") + ";path:" + bean.path);

                                            bean.setOverSea(isOverSea);
                                            bean.setLatLongValues(attrs);

                                            // 有地址信息，但是没有详细的城市信息，需要把地址信息保存起来，去服务器换取
                                            if ((bean.isOverSea() && StringUtils2.isBlank(bean.getCountry()))
                                                    || (StringUtils2.isBlank(bean.getCity()) && StringUtils2.isBlank(bean.getTownship()))) {

                                                LogUtil.info(TAG, "海外国家或者国内城市信息未获取到，需要添加到待获取gps信息列表！");

                                                // A request is queued when an overseas photo has no
                                                // country, or when any photo has neither city nor
                                                // township. For example, a domestic photo with a
                                                // stored city but no township is not queued.
                                                GeoAddressRequestInfo geoAddressRequestInfo = new GeoAddressRequestInfo();
                                                geoAddressRequestInfo.setLat(String.valueOf(attrs[0]));
                                                geoAddressRequestInfo.setLng(String.valueOf(attrs[1]));
                                                geoAddressRequestInfo.setSeq(bean.getSeq());
                                                // Sends the coordinates as read from EXIF, labelled
                                                // as WGS-84.
                                                geoAddressRequestInfo.setCoordtype("wgs84ll");
                                                geoRequests.add(geoAddressRequestInfo);
                                            }
                                        }

                                        data.add(bean);
                                    } else {
                                        LogUtil.info(TAG, "照片已经在本地数据库,状态非0：" + bean.path);
                                    }
                                } else {
                                    LogUtil.error(TAG, "不支持的图片类型：" + fileType + ";图片：" + path);
                                }
                            }
                        }
                    } else {
                        LogUtil.info(TAG, "photo count=" + order);
                        break; // 小于查询开始,直接结束操作
                    }
                    if (!cursor.moveToNext()) {
                        LogUtil.info(TAG, "photo count=" + order);
                        break;
                    }
                }
            }

            // 访问服务器获取真正的地址
            if (geoRequests != null && geoRequests.size() > 0) {
                // Makes one batched call for all queued photos, on the calling thread, after the
                // scan has finished.
                GpsReverseInfoData gpsReverseInfoData = growthUpModel.reverseGeocode(geoRequests);
                LogUtil.info(TAG, "从服务器获取Gps信息：" + geoRequests.size() + ";info:" + geoRequests
                        + ";服务器获取到的数据数量：" + gpsReverseInfoData + ";");
                if (gpsReverseInfoData != null && !CollectionUtils.isEmpty(gpsReverseInfoData.getAddrs())) {
                    List<GpsReverseInfoData.GpsReverseInfo> addrLists = gpsReverseInfoData.getAddrs();
                    for (GpsReverseInfoData.GpsReverseInfo gpsReverseInfo : addrLists) {
                        for (GrowthPhotoBean photoBean : data) {
                            // Each reply is matched to the photo with the same sequence number,
                            // and the inner break stops at the first match. Overseas photos take
                            // the reply's address as their country, while domestic ones keep their
                            // country and take only city and district.
                            if (gpsReverseInfo.getSeq() == photoBean.getSeq()) {
                                if (photoBean.isOverSea()) {
                                    // 海外的地址信息
                                    LogUtil.info(TAG, "根据Gps信息，从服务器获取的海外的信息：" + gpsReverseInfo.getAddr());
                                    photoBean.setCountry(gpsReverseInfo.getAddr());
                                    photoBean.setCity(gpsReverseInfo.getCity());
                                    photoBean.setTownship(gpsReverseInfo.getDistrict());
                                } else {
                                    // 国内的地址信息
                                    LogUtil.info(TAG, "根据Gps信息，从服务器获取的国内城市的信息：" + gpsReverseInfo.getCity() + ";" + gpsReverseInfo.getDistrict());
                                    photoBean.setCity(gpsReverseInfo.getCity());
                                    photoBean.setTownship(gpsReverseInfo.getDistrict());
                                }
                                break;
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            LogUtil.error(TAG, "异常：" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 判断该坐标位置是否在海外
     *
     * @param lat 纬度
     * @param lon 经度
     * @return true 表示海外
     */
    public boolean isOverseas(Context context, double lat, double lon) {
        // Returns true only when AMap reports that its data does not cover the coordinate. If the
        // check throws, the coordinate counts as domestic.
        boolean out = false;
        try {
            new CoordinateConverter(context);
            boolean available = CoordinateConverter.isAMapDataAvailable(lat, lon);
            if (!available) {
                out = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }
}
