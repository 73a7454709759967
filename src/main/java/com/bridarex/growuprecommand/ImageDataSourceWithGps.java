/*
 * Loads images from the device media store, builds ImageItemWithGps entries carrying their EXIF
 * GPS coordinates, and hands the list to an OnImagesLoadedListener. The constructor starts a
 * LoaderManager loader, either across all images or filtered by a path fragment. onLoadFinished
 * turns cursor rows into items and drops files that are missing or empty, as well as those stored
 * with status 1; it also reuses stored addresses. Items still lacking an address are sent for
 * reverse geocoding through RecordLifePresenter. The listener is notified after that reply or
 * failure, or at once when nothing needs geocoding.
 */
package com.bridarex.growuprecommand;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.amap.api.location.CoordinateConverter;
import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.base.AppContext;
import com.bridarex.db.BabyDBManager;
import com.bridarex.growupguide.GeoAddressRequestInfo;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.quatevex.common.utils.ListUtils;
import com.calvorix.base.XActivity;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDataSourceWithGps implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Queries and row reading address these columns by index, so index 1 must stay DATA and index
     * 6 must stay DATE_ADDED; reordering the array would mix up fields.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME, //文件名
            MediaStore.Images.Media.DATA, //文件路径
            MediaStore.Images.Media.SIZE, //文件大小
            MediaStore.Images.Media.WIDTH, //图片宽度
            MediaStore.Images.Media.HEIGHT, //图片高度
            MediaStore.Images.Media.MIME_TYPE, //图片类型
            MediaStore.Images.Media.DATE_ADDED //图片的创建时间
    };
    /**
     * Appended to the sort order of the all-images query only; folder loads have no limit.
     */
    private static final int LIMIT = 500;
    public static final int LOADER_ALL = 0; //加载所有图片
    public static final int LOADER_CATEGORY = 1; //按类别加载图片
    private FragmentActivity activity;
    private OnImagesLoadedListener mLoadedListener;
    /**
     * Rebuilt at the start of every onLoadFinished, so it holds requests for the latest load only.
     */
    private ArrayList<GeoAddressRequestInfo> mGeoRequestInfo = new ArrayList<>();
    private RecordLifePresenter mLifePresenter;

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageItemWithGps> imageItems);
    }

    /**
     * activity must also be an XActivity, since it is cast for RecordLifePresenter. A null path
     * loads all images. Any other value loads images whose file path contains it, passed on under
     * the "path" bundle key.
     */
    public ImageDataSourceWithGps(FragmentActivity activity, String path, OnImagesLoadedListener loadedListener) {
        this.activity = activity;
        this.mLoadedListener = loadedListener;
        mLifePresenter = new RecordLifePresenter((XActivity)activity);

        LoaderManager loaderManager = activity.getSupportLoaderManager();
        if (path == null) {
            loaderManager.initLoader(LOADER_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.initLoader(LOADER_CATEGORY, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For LOADER_ALL, paths containing Screenshot are excluded, and the newest 500 by
        // DATE_ADDED are kept through "DESC limit 500" in the sort order. For LOADER_CATEGORY, the
        // path is wrapped in % and bound as a LIKE argument, so "DCIM" matches any path containing
        // DCIM. Any other id returns null.
        CursorLoader cursorLoader = null;
        //扫描所有图片
        if (id == LOADER_ALL)
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, IMAGE_PROJECTION[1] + " not like '%Screenshot%' ", null, IMAGE_PROJECTION[6] + " DESC limit " + LIMIT);
        //扫描某个图片文件夹
        if (id == LOADER_CATEGORY)
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, IMAGE_PROJECTION[1] + " like ?", new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[6] + " DESC");

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An exception while reading rows is caught and printed, and then the listener is never
        // called. A null cursor also yields no callback.
        try {
            ArrayList<ImageItemWithGps> gpsItems = new ArrayList<ImageItemWithGps>();
            mGeoRequestInfo = new ArrayList<>();
            if (cursor != null) {
                // seq numbers only the items that pass the filters, starting at 1, and is used to
                // tie geocoding replies back to their item.
                int seq = 0;
                int count = 0;
                if (cursor.moveToFirst()) {
                    do {
                        count++;

                        String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
                        long addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));

                        ImageItemWithGps gpsItem = new ImageItemWithGps();
                        gpsItem.name = name;
                        gpsItem.path = path;
                        gpsItem.size = size;
                        gpsItem.width = width;
                        gpsItem.height = height;
                        gpsItem.mimeType = mimeType;
                        // DATE_ADDED is in seconds; times 1000 gives milliseconds, so 1,700
                        // becomes 1,700,000.
                        gpsItem.addTime = addTime * 1000;

                        // Stays at 0,0 when the file has no EXIF location or cannot be read, and
                        // the GPS check below treats that as no location. A missing file fails
                        // here and is then dropped by the filter.
                        float[] latLongValues = new float[2];
                        try {
                            ExifInterface exif = new ExifInterface(gpsItem.path);
                            exif.getLatLong(latLongValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //空图片，不符合规范的图片，过滤掉
                        if (gpsItem.size == 0 || StringUtils.isEmpty(gpsItem.path) || !new File(gpsItem.path).exists())
                            continue;

                        //状态为1的图片不予显示
                        GrowupRecommandItem uploadedItem = BabyDBManager.getPhotoGroupItem(gpsItem.path, AppContext.getInstance().getUser().getUserid());
                        // A record stored for this path and the current user's id with status 1
                        // hides the image. Otherwise the same record supplies cached address
                        // fields further down.
                        if (uploadedItem != null && uploadedItem.getStatus() == 1)
                            continue;

                        // Example: of three rows where the second has size 0, the two kept items
                        // get seq 1 and 2.
                        seq++;
                        gpsItem.setSeq(seq);

                        //有gps时补充地址信息
                        if (latLongValues[0] != 0 && latLongValues[1] != 0) {
                            // Reached only when latitude and longitude are both non-zero, so a
                            // point exactly on the equator or the prime meridian counts as having
                            // no GPS. Cached addresses come from the first image item of the
                            // stored record.
                            if (uploadedItem != null && !ListUtils.isEmpty(uploadedItem.getImageItems())) {
                                gpsItem.setCountry(uploadedItem.getImageItems().get(0).getCountry());
                                gpsItem.setCity(uploadedItem.getImageItems().get(0).getCity());
                                gpsItem.setTownship(uploadedItem.getImageItems().get(0).getTownship());
                            }

                            // The float coordinates are widened to double for isOverseas.
                            gpsItem.setOverSea(isOverseas(activity, latLongValues[0], latLongValues[1]));
                            gpsItem.setLatLongValues(latLongValues);

                            //地址缺失时请求逆地理编码
                            if((gpsItem.isOverSea() && StringUtils.isEmpty(gpsItem.getCountry())) || (StringUtils.isEmpty(gpsItem.getCity()) && StringUtils.isEmpty(gpsItem.getTownship()))) {
                                // Requested when an overseas item has no country, or when city and
                                // township are both empty. An overseas item with a country but no
                                // city or township is therefore still requested. seq lets the
                                // reply be matched to its item, and the coordinates are sent as
                                // wgs84ll, the EXIF GPS datum.
                                GeoAddressRequestInfo request = new GeoAddressRequestInfo();
                                request.setLat(latLongValues[0] + "");
                                request.setLng(latLongValues[1] + "");
                                request.setSeq(gpsItem.getSeq());
                                request.setCoordtype("wgs84ll");
                                mGeoRequestInfo.add(request);
                            }
                        }

                        // Items without GPS are still kept, with no coordinates or address set.
                        gpsItems.add(gpsItem);

                    } while (cursor.moveToNext());
                }


                //gps地址逆编码
                if (mGeoRequestInfo != null && mGeoRequestInfo.size() > 0) {
                    // All requests go out in one batch, and the view registered next handles the
                    // reply. Both callbacks close over the local gpsItems list, so the listener
                    // gets that same list on success or failure.
                    mLifePresenter.reverseGeoAddress(mGeoRequestInfo);
                    mLifePresenter.setGeoAddressReverseView(new RecordLifeContract.GeoAddressReverseView() {
                        @Override
                        public void onGetGeoAddressReverse(GpsReverseInfoData gpsReverseInfoData) {
                            if (gpsReverseInfoData != null && !ListUtils.isEmpty(gpsReverseInfoData.getAddrs())) {
                                for (GpsReverseInfoData.GpsReverseInfo gpsInfo : gpsReverseInfoData.getAddrs()) {
                                    for (ImageItemWithGps gpsItem : gpsItems) {
                                        // Matching is by seq, which is unique within a load, so
                                        // the loop stops at the first hit. Overseas items take the
                                        // address as their country; the others take the city and
                                        // use the address as township.
                                        if (gpsInfo.getSeq() == gpsItem.getSeq()) {
                                            if (gpsItem.isOverSea())
                                                gpsItem.setCountry(gpsInfo.getAddr());
                                            else {
                                                gpsItem.setCity(gpsInfo.getCity());
                                                gpsItem.setTownship(gpsInfo.getAddr());
                                            }
                                            break;
                                        }
                                    }
                                }


                            }
                            notifyImagesLoaded();
                        }

                        @Override
                        public void onGetGeoAddressReverseFail() {
                            // On failure, items keep only their cached addresses and the listener
                            // still receives the whole list.
                            LogUtil2.e("zqr", "获取gps逆编码失败, 照片集按照照片纬度显示");
                            notifyImagesLoaded();
                        }

                        private void notifyImagesLoaded() {
                            if (mLoadedListener != null) {
                                mLoadedListener.onImagesLoaded(gpsItems);
                            }
                        }
                    });

                } else {
                    // With nothing to geocode, the listener is called synchronously within
                    // onLoadFinished.
                    if (mLoadedListener != null) {
                        mLoadedListener.onImagesLoaded(gpsItems);
                    }
                }

            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Nothing is released on reset; only a marker line is printed.
        System.out.println("--------");
    }

    /**
     * 根据经纬度判断是否是海外
     *
     * @param latitude
     * @param longtitude
     */
    public boolean isOverseas(Context context, double latitude, double longtitude) {
        // Returns true when AMap reports no map data for the coordinates. Any exception makes it
        // return false, so the point is then treated as not overseas.
        try {
            CoordinateConverter pCoordinateConverter = new CoordinateConverter(context);
            return !CoordinateConverter.isAMapDataAvailable(latitude, longtitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
