/*
 * Queries the media store's external images by date taken, newest first, on a fresh thread for
 * each load call, and hands the collected list to the callback set at that moment. The callback
 * runs on that worker thread, so callers that touch views must switch to the main thread
 * themselves.
 */
package com.elraro.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elraro.entity.ImageEntity;

import java.util.ArrayList;

/**
 * Reads the phone's pictures from the media store, newest first, and hands them unticked to the callback
 * from a background thread.
 */
public class ImageFinder {

    private SelectionCallback callback;

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void load(final Context context) {
        // The application context is captured so the worker thread does not keep the calling
        // screen alive.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
                try {
                    Cursor cursor = appContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                            null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    // A null cursor leaves the list empty, and the callback is still called with
                    // that empty list.
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            ImageEntity entity = new ImageEntity();
                            entity.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                            images.add(entity);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception above still reaches here, so the callback gets whatever images were
                // read before it.
                if (callback != null) {
                    callback.onImagesLoaded(images);
                }
            }
        }).start();
    }
}
