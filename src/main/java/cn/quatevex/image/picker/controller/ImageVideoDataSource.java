/*
 * Overrides queryItems to add a video query to the inherited image read, then sorts the combined
 * list by add time, newest first, so the folders and the all folder mix both kinds. Videos are
 * read without any path condition. Grouping and delivery are inherited from ImageDataSource
 * unchanged.
 */
package cn.quatevex.image.picker.controller;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.quatevex.image.picker.bean.ImageItem;

/**
 * The multi-select source: the device's images and videos together, newest first, grouped as
 * ImageDataSource groups them. Videos carry isVideo and their duration (ms).
 */
public class ImageVideoDataSource extends ImageDataSource {

    /**
     * The same column order as the images, plus DURATION at index 7.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION};

    /**
     * saveRectangle is the picker's setting as the grid hands it on; the read does not depend on
     * it.
     */
    public ImageVideoDataSource(Activity activity, String path, boolean saveRectangle, OnDataLoadedListener listener) {
        super(activity, path, listener);
    }

    @Override
    protected List<ImageItem> queryItems() {
        // Images come first, through the shared query that respects the path.
        List<ImageItem> items = queryImages();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                item.duration = cursor.getInt(7);
                // isVideo lets the preview screen drop videos from its pages.
                item.isVideo = true;
                if (item.path != null && new File(item.path).exists() && item.size > 0) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Merges the two newest-first lists into one. Collections.sort is stable, so items with
        // the same add time keep images ahead of videos.
        Collections.sort(items, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                // Compares instead of subtracting, so large long values cannot overflow; e.g. an
                // add time of 200 sorts before 100.
                return a.addTime == b.addTime ? 0 : (a.addTime > b.addTime ? -1 : 1);
            }
        });
        return items;
    }
}
